/*
 * Keeps one in-memory, newest-first list of cards (TransferTask) for the whole process. The list
 * is seeded from CardInfoDao and the enabled guide cards when the instance is first created.
 * handleMessage turns a raw protobuf payload from an online device into a new card, choosing the
 * parser by matching msgName against each message type's descriptor full name. It stores the card
 * through addCard, which also persists it and plays a sound, and announces it through
 * MessageRouter. File-transfer cards are tied to RequestCache through their transfer flags and
 * titles: updateTransferProgress, replaceFileNames, findCardByKey and resumeTransferCard find
 * cards by those keys, update them and persist them. The other public methods edit cards in place
 * and usually dispatch "card_need_update" so the UI redraws; the synchronized ones all lock the
 * single instance.
 */
package com.lordator.transferdemon.manager;

import DateType.DateTypeMessages.CDateType;

import SocketMsg.CClipboardMessageProb;
import SocketMsg.CallMessages;
import SocketMsg.CallMessages.CCallNotice;
import SocketMsg.CallMessages.CallingStatus;
import SocketMsg.DevInfoNotification;
import SocketMsg.DevInfoNotification.CBatteryNotification;
import SocketMsg.DevInfoNotification.CLocationInfo;
import SocketMsg.DevInfoNotification.CMemberCardNotification;
import SocketMsg.DevInfoNotification.CNewImageNotification;
import SocketMsg.DevInfoNotification.CNewMemberNotification;
import SocketMsg.DevTypeProb;
import SocketMsg.FileTransfer;
import SocketMsg.MonitorNotification.CAPPRecommend;
import SocketMsg.MonitorNotification.CWebBrowseMsg;
import SocketMsg.MonitorNotification.CWebBrowsePluginMsg;
import SocketMsg.PSTransNotificationProb;
import SocketMsg.SMSMessage;
import SocketMsg.ScreenStatus;
import SocketMsg.ScreenStatus.ServerScreenStatusNotification;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.CardAdapter;
import com.lordator.transferdemon.avatar.TransferRequest.TransferMode;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.avatar.TransferProgress;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.database.CardInfoDao;
import com.lordator.transferdemon.query.ContactInfo;
import com.lordator.transferdemon.query.ContactInfo.ContactEmail;
import com.lordator.transferdemon.query.ContactInfo.ContactParser;
import com.lordator.transferdemon.query.ContactInfo.ContactPhone;
import com.lordator.transferdemon.query.ImageBackupManager;
import com.lordator.transferdemon.query.SmsSaver;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.BitmapCache;
import com.lordator.transferdemon.utils.CommonUtil;
import com.lordator.transferdemon.utils.DateFormatter;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.NotificationHelper;
import com.lordator.transferdemon.utils.PrefsManager;
import com.lordator.transferdemon.utils.SoundPlayer;
import com.lordator.transferdemon.utils.StringUtils;
import com.lordator.transferdemon.utils.SystemUtils;
import com.lordator.transferdemon.utils.VibratorUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The NewApi lint check is suppressed for the whole class. Callers reach the one instance only
 * through getInstance, because the constructor is private.
 */
@SuppressLint("NewApi")
public class CardManager {

    // card消息缓存
    private ArrayList<TransferTask> cards = new ArrayList<TransferTask>();

    /**
     * Lazy holder idiom: the JVM initializes InstanceHolder on the first call, so the constructor
     * runs exactly once, and class-initialization rules make that thread-safe without explicit
     * locking.
     */
    public static CardManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Stored cards are loaded first, in the order the DAO query returns them, and the guide cards
     * are appended after them. Guides therefore sit behind the stored cards until newer cards are
     * inserted at the front.
     */
    private CardManager() {
        cards.addAll(CardInfoDao.getInstance().queryAllOrderedByTime());

        cards.addAll(createGuideCards());

        // The update signal carries a null payload, so receivers learn only that the list changed
        // and must re-read it through getCards.
        MessageRouter.getInstance().dispatch("card_need_update", null);
    }

    /**
     * The INSTANCE field is created when this nested class is first touched, which happens only
     * inside getInstance.
     */
    private static final class InstanceHolder {
        public static final CardManager INSTANCE = new CardManager();
    }

    /**
     * Returns the backing list itself rather than a copy. Changes a caller makes through it affect
     * the manager directly, and later insertions show up in the caller's reference.
     */
    public synchronized ArrayList<TransferTask> getCards() {
        return cards;
    }

    /**
     * Adds a finished card at the front of the list and persists it. If RequestCache holds a
     * save-path list for this card, path i is written onto item i. The cached list must therefore
     * be no longer than the card's item list, or get(i) throws.
     */
    public synchronized void addCard(TransferTask card) {
        ArrayList<String> list = RequestCache.getInstance().takeList(card);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                card.getItems().get(i).setSavePath(list.get(i));
            }
            // The same paths are stored again under the card's title. That title is the key
            // findCardByKey resolves to and the key updateTransferProgress removes once the
            // transfer completes.
            RequestCache.getInstance().put(card.getTitle(), list);
        }
        // Inserting at index 0 keeps the list newest-first. This also means first-match searches
        // such as findRingingCall and findCardByFileId prefer the most recent card.
        cards.add(0, card);

        // 存入数据库
        CardInfoDao.getInstance().save(card);

        // The send tone plays only when AppConfig.cacheEnabled is true; otherwise adding a card is
        // silent.
        notifySend();

        // The card must have a non-null file type, since equals is called on it. Only the
        // photo-backup card built from CQueryBackupImageRightReply carries "copy_image" and
        // triggers the extra dispatch.
        String type = card.getFileType();
        if (type.equals("copy_image")) {
            // The backup card itself is handed to listeners so they can start uploading its files.
            MessageRouter.getInstance().dispatch("Agree_Backup_Image", card);
        }
    }

    /**
     * 更新传输进度条消息体
     */
    public synchronized void updateTransferProgress(TransferProgress progress) {
        // Finds the card by linear search; the first card whose title equals progress.speed is
        // used.
        TransferTask bean = findCardById(progress.speed);
        // 满足条件,更新文件传输进度
        // progress.speed 对应卡片 title
        if (bean != null
                && (bean.getTransferred() <= progress.transferred)) {
            bean.setTransferred(progress.transferred);
            bean.setSize(progress.total);

            // Once the name holds the completion text it is never overwritten. Any later report
            // that passes the byte check runs the completion block below again.
            if (!"文件已传输完成！".equals(bean.getName())) {
                bean.setName(progress.text);
            }

            if ("文件已传输完成！".equals(bean.getName())) {

                // A finished app transfer opens its first item's file with the Android package
                // MIME type. NEW_TASK is added because the intent is started from GlobalApp rather
                // than from an activity.
                if ("app".equals(bean.getFileType())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    intent.setDataAndType(
                            Uri.fromFile(new File(bean.getItems().get(0)
                                    .getFilePath())),
                            "application/vnd.android.package-archive");
                    GlobalApp.getInstance().startActivity(intent);

                } else if ("copy_image".equals(bean.getFileType())) {
                    // The subtitle counts the card's items; for example, 3 items produce a message
                    // that 3 new photos were backed up. The "copy_ed" status marks the batch as
                    // finished for the UI.
                    bean.setSubtitle("您的"+bean.getItems().size()+"张新照片已备份完成");
					bean.setStatusText("copy_ed");
                    // BackupImageManager is told which batch finished, using the same title the
                    // progress was matched by.
                    BackupImageManager.getInstance().onBatchDone(bean.getTitle());
                }

                // 更新完成清除 资源ID集合信息
                RequestCache.getInstance().remove(progress.speed);
                // The card is written to the database only on completion; byte counts from
                // intermediate reports live in memory only.
                CardInfoDao.getInstance().save(bean);
            }

        } else if (bean == null) {
            // Only a missing card is logged. A report with fewer bytes than already recorded falls
            // through both branches without any trace.
            AppLog.error("传输错误", "严重错误  文件传输 没有找到 cardBean");
        }
    }

    /**
     * Returns the first non-null card whose title equals the argument, or null when none does. It
     * is called only from synchronized updateTransferProgress, so the list is already locked.
     */
    private TransferTask findCardById(String title) {
        for (int i = 0; i < cards.size(); i++) {
            TransferTask cardBean = cards.get(i);
            if (cardBean != null && cardBean.getTitle().equals(title)) {
                return cardBean;
            }
        }
        return null;
    }

    /**
     * Builds one card per incoming message. The parser is picked by comparing msgName with
     * descriptor full names; the exception is the member-card branch, which compares against a
     * fixed string. Parse failures propagate as exceptions. Several branches return early without
     * storing anything: the call-status update, screen status from non-desktop devices, battery
     * above the threshold, and backup replies with no right or no changed files.
     */
    public void handleMessage(byte[] bt, String msgName, int sessionID) throws Exception {

        AppLog.error("CardBeanMgr", "msgName is >>>>>>> 00000" + msgName
                + " sessionId is " + sessionID);

        // sessionID picks the online device. Messages from a session with no online device are
        // dropped before anything is parsed.
        DeviceInfo info = DeviceRegistry.getInstance().findOnlineByIndex(sessionID);

        if (info == null)
            return;

        AppLog.error("CardBeanMgr", "msgName is >>>>>>>" + msgName);

        // 创建数据实体类
        final TransferTask cardBean = new TransferTask();
        // These defaults are shared by every branch. Transfer requests that still await acceptance
        // set done back to false, and the backup branch restamps the time.
        cardBean.setDone(true);
        cardBean.setTime(System.currentTimeMillis());
        // status carries the session id and taskId carries the device ip. The ip is the key that
        // removeLockScreenCard, handlePasswordChanged and pauseCopyCard compare against.
        cardBean.setStatus(sessionID);
        cardBean.setPath(info.name);
        cardBean.setIconIndex(info.iconIndex);
        cardBean.setTaskId(info.ip);
        if (FileTransfer.CFileTransferBatRequestToUI.getDescriptor().getFullName()
                .equals(msgName)) {// 文件批量传输

            FileTransfer.CFileTransferBatRequestToUI recvContent = (FileTransfer.CFileTransferBatRequestToUI) FileTransfer.CFileTransferBatRequestToUI
                    .parseFrom(bt);
            cardBean.setDone(false);
            long totalSize = 0L;
            ArrayList<String> idList = new ArrayList<String>();
            ArrayList<String> nameList = new ArrayList<String>();
            // Each task in the batch becomes one FileItem. The item's task-id field receives the
            // file size, its save-path field the transfer flag, and its transfer-flag field the
            // inner task id. findCardByFileId and replaceFileNames match on that last field.
            for (int i = 0; i < recvContent.getTaskListCount(); i++) {
                FileTransfer.CFileTransferRequestToUI item = recvContent
                        .getTaskList(i);
                FileTransfer.CTransferTask innertask = item.getTask();
                FileTransfer.CFileInfo fileInfo = innertask.getFileInfo();

                FileItem fileItem = new FileItem();
                fileItem.setName(fileInfo.getFileName());
                fileItem.setTaskId(fileInfo.getFileSize());
                fileItem.setFilePath(item.getSavePath());
                fileItem.setSavePath(item.getTransferFlag());
                fileItem.setTransferFlag(innertask.getTaskId());
                fileItem.setFileType(fileInfo.getFileClass());
                cardBean.getItems().add(fileItem);

                // The card size is the sum of all file sizes; for example, files of 1000 and 2500
                // bytes give 3500.
                totalSize += fileInfo.getFileSize();
                nameList.add(fileInfo.getFileName());
                idList.add(item.getTransferFlag());
            }

            // The card takes the first file's class as its type, so a batch with no tasks throws
            // here on get(0).
            cardBean.setFileType(cardBean.getItems().get(0).getFileType());
            cardBean.setSize(totalSize);

            cardBean.setName("等待文件传输");

            cardBean.setSubtitle(StringUtils.joinStrings(nameList));
            cardBean.setHint("file_Recevie");
            // The tag is false for batch cards and true for single-file cards. Request cards use
            // the "file_Recevie" hint, while the logic-layer accept branches use "file_pasue".
            cardBean.setTag(false);
            // 根据传输 ids 发送接受请求
            cardBean.setTitle(idList.get(0));

            // Every transfer flag of the batch is recorded, not just the title, so RequestCache
            // has the whole id set for addCard's takeList and findCardByKey's findKey.
            RequestCache.getInstance().putList(idList);

        } else if (FileTransfer.CFileTransferAcceptByLogicLayer
                .getDescriptor().getFullName().equals(msgName)) {// 逻辑层定义文件传输

            FileTransfer.CFileTransferAcceptByLogicLayer recvContent = (FileTransfer.CFileTransferAcceptByLogicLayer) FileTransfer.CFileTransferAcceptByLogicLayer
                    .parseFrom(bt);

            // A logic-layer accept is treated as already agreed, so the card starts as done,
            // unlike the request branches.
            cardBean.setDone(true);
            FileTransfer.CTransferTask innertask = recvContent.getTask();
            FileTransfer.CFileInfo fileInfo = innertask.getFileInfo();

            FileItem fileItem = new FileItem();
            fileItem.setName(fileInfo.getFileName());
            fileItem.setFileType(fileInfo.getFileClass());
            fileItem.setTaskId(fileInfo.getFileSize());
            fileItem.setFilePath(recvContent.getSavePath());
            fileItem.setTransferFlag(innertask.getTaskId());
            fileItem.setSavePath(recvContent.getTransferFlag());
            cardBean.getItems().add(fileItem);
            cardBean.setFileType(cardBean.getItems().get(0).getFileType());
            cardBean.setSize(fileInfo.getFileSize());

            cardBean.setName("等待文件传输");

            cardBean.setSubtitle(fileInfo.getFileName());
            cardBean.setTag(true);
            cardBean.setHint("file_pasue");
            // For a single file, the transfer flag is both the title and the only cached id.
            cardBean.setTitle(recvContent.getTransferFlag());

            ArrayList<String> entry = new ArrayList<String>();
            entry.add(cardBean.getTitle());
            RequestCache.getInstance().putList(entry);

        } else if (FileTransfer.CFileTransferRequestToUI.getDescriptor()
                .getFullName().equals(msgName)) {// 文件传输请求(单一)

            FileTransfer.CFileTransferRequestToUI recvContent = (FileTransfer.CFileTransferRequestToUI) FileTransfer.CFileTransferRequestToUI
                    .parseFrom(bt);
            cardBean.setDone(false);

            FileTransfer.CTransferTask innertask = recvContent.getTask();
            FileTransfer.CFileInfo fileInfo = innertask.getFileInfo();

            FileItem fileItem = new FileItem();
            fileItem.setName(fileInfo.getFileName());
            fileItem.setFileType(fileInfo.getFileClass());
            fileItem.setTaskId(fileInfo.getFileSize());
            fileItem.setFilePath(recvContent.getSavePath());
            fileItem.setTransferFlag(innertask.getTaskId());
            fileItem.setSavePath(recvContent.getTransferFlag());
            cardBean.getItems().add(fileItem);
            cardBean.setFileType(cardBean.getItems().get(0).getFileType());
            cardBean.setSize(fileInfo.getFileSize());

            cardBean.setName("等待文件传输");

            cardBean.setSubtitle(fileInfo.getFileName());
            cardBean.setTag(true);
            cardBean.setHint("file_Recevie");
            cardBean.setTitle(recvContent.getTransferFlag());

            ArrayList<String> entry = new ArrayList<String>();
            entry.add(cardBean.getTitle());
            RequestCache.getInstance().putList(entry);

        } else if (FileTransfer.CFileTransferBatAcceptByLogicLayer
                .getDescriptor().getFullName().equals(msgName)) {

            FileTransfer.CFileTransferBatAcceptByLogicLayer recvContent = (FileTransfer.CFileTransferBatAcceptByLogicLayer) FileTransfer.CFileTransferBatAcceptByLogicLayer
                    .parseFrom(bt);
            cardBean.setDone(true);
            long totalSize = 0L;
            ArrayList<String> idList = new ArrayList<String>();
            ArrayList<String> nameList = new ArrayList<String>();
            for (int i = 0; i < recvContent.getTaskListCount(); i++) {
                FileTransfer.CFileTransferAcceptByLogicLayer item = recvContent
                        .getTaskList(i);
                FileTransfer.CTransferTask innertask = item.getTask();
                FileTransfer.CFileInfo fileInfo = innertask.getFileInfo();

                FileItem fileItem = new FileItem();
                fileItem.setName(fileInfo.getFileName());
                fileItem.setTaskId(fileInfo.getFileSize());
                fileItem.setFilePath(item.getSavePath());
                fileItem.setSavePath(item.getTransferFlag());
                fileItem.setTransferFlag(innertask.getTaskId());
                fileItem.setFileType(fileInfo.getFileClass());
                cardBean.getItems().add(fileItem);

                totalSize += fileInfo.getFileSize();
                nameList.add(fileInfo.getFileName());
                idList.add(item.getTransferFlag());
            }

            cardBean.setFileType(cardBean.getItems().get(0).getFileType());
            cardBean.setSize(totalSize);

            cardBean.setName("等待文件传输");

            cardBean.setSubtitle(StringUtils.joinStrings(nameList));
            cardBean.setHint("file_pasue");
            cardBean.setTag(false);
            // 根据传输 ids 发送接受请求
            cardBean.setTitle(idList.get(0));

            RequestCache.getInstance().putList(idList);

        } else if (PSTransNotificationProb.PSTransNotification
                .getDescriptor().getFullName().equals(msgName)) {// 消息传输
            PSTransNotificationProb.PSTransNotification recvContent = (PSTransNotificationProb.PSTransNotification) PSTransNotificationProb.PSTransNotification
                    .parseFrom(bt);

            recvContent.getIcon();

            String title = recvContent.getText();
            String text = recvContent.getText2();

            // Both notification texts go into the subtitle, joined by a comma.
            cardBean.setSubtitle(title + "," + text);
            cardBean.setFileType("push");

            // 唯一区分，只有一个id,防止信息的重复覆盖..
            cardBean.setTitle("notification" + System.currentTimeMillis());

        } else if (CClipboardMessageProb.CClipboardMessage.getDescriptor()
                .getFullName().equals(msgName)) {
            // 剪切板消息提示
            CClipboardMessageProb.CClipboardMessage recvContent = (CClipboardMessageProb.CClipboardMessage) CClipboardMessageProb.CClipboardMessage
                    .parseFrom(bt);

            com.google.protobuf.ByteString cp = recvContent.getContent();
            // The clipboard bytes are decoded as UTF-8. The text is recorded as received through
            // GlobalApp and then copied through SmsSaver.
            cardBean.setSubtitle(cp.toStringUtf8());
            cardBean.setFileType("clipboard");
            // 唯一区分时间戳..
            cardBean.setTitle("clipboard" + System.currentTimeMillis());

            GlobalApp.getInstance().recordAndCopy(cardBean.getSubtitle(),
                    TransferMode.RECV);

            SmsSaver.getInstance(cardBean.getSubtitle()).copyToClipboard();

        } else if (SMSMessage.CSMSMessage.getDescriptor().getFullName().equals(msgName)) {
            // 底层短信消息推送上来的情况~~!
            SMSMessage.CSMSMessage msg = (SMSMessage.CSMSMessage) SMSMessage.CSMSMessage
                    .parseFrom(bt);

            CDateType cDate = msg.getRecvTime();
            String fromName = msg.getFromName();

            // An empty sender name falls back to the phone number for display. The card name
            // always holds the number, which later phone-card lookups compare against.
            if (TextUtils.isEmpty(fromName)) {
                fromName = msg.getFromTel();
            }

            cardBean.setSubtitle(fromName + ": " + msg.getText() + "  "
                    + DateFormatter.formatDateType(cDate)); // 推送内容
            cardBean.setName(msg.getFromTel());
            cardBean.setHint("");
            cardBean.setFileType("message");
            // 唯一区分时间戳..
            cardBean.setTitle("message" + System.currentTimeMillis());

            playAlertSound();

            // The message text is passed to SmsSaver, which copies it to the clipboard.
            SmsSaver.getInstance(msg.getText()).copyToClipboard();

            // 来电消息底层推送上来的情况
        } else if (CallMessages.CCallNotice.getDescriptor().getFullName().equals(msgName)) {
            CCallNotice msgNot = (CCallNotice) CCallNotice
                    .parseFrom(bt);

            CallingStatus status = msgNot.getStatus();
            CDateType cDate = msgNot.getRecvTime();

            // Any status other than ringing updates an existing card for the same number and
            // returns without creating a card. CallAnswer and CallEndRinging get their own texts;
            // every other status is shown as a missed call.
            if (status != CallingStatus.CallRinging) { // 挂断或未接等处理
                // Only a card still ringing or in a call is found. For example, after CallAnswer
                // sets the tag, later notices for that number find nothing and are dropped.
                TransferTask cb = findRingingCall(msgNot.getFromTel());
                if (cb == null)
                    return;
                cb.setTag(status);
                if (cb.getTag().equals(CallingStatus.CallAnswer)) {
                    if (TextUtils.isEmpty(msgNot.getFromName())) {
                        cb.setSubtitle("您已接听" + msgNot.getFromTel() + "的电话");
                    } else {
                        cb.setSubtitle("您已接听" + msgNot.getFromName() + "的电话");
                    }
                } else if (cb.getTag().equals(CallingStatus.CallEndRinging)) {
                    if (TextUtils.isEmpty(msgNot.getFromName())) {
                        cb.setSubtitle("正在与" + msgNot.getFromTel() + "通话中");
                    } else {
                        cb.setSubtitle("正在与" + msgNot.getFromName() + "通话中");
                    }
                } else {
                    if (TextUtils.isEmpty(msgNot.getFromName())) {
                        cb.setSubtitle("您有一个" + msgNot.getFromTel() + "的未接电话");
                    } else {
                        cb.setSubtitle("您有一个" + msgNot.getFromName() + "的未接电话");
                    }
                }
                // The formatted receive time is appended to whichever subtitle was chosen,
                // separated by two spaces.
                cb.setSubtitle(cb.getSubtitle() + "  "
                        + DateFormatter.formatDateType(cDate));
                MessageRouter.getInstance().dispatch("phone_update", cb); // 更新电话卡片
                // The edited card is persisted with update rather than save, since it already
                // exists in the list and the database.
                CardInfoDao.getInstance().update(cb);
                return; // 不加入缓存数据中
            }

            // A ringing notice starts a new phone card. The number goes into the name and the
            // status into the tag, and findRingingCall and markMissedCallsOperated read both of
            // these later.
            cardBean.setName(msgNot.getFromTel());
            if (TextUtils.isEmpty(msgNot.getFromName())) {
                cardBean.setSubtitle("您有一个" + msgNot.getFromTel() + "的电话");
            } else {
                cardBean.setSubtitle("您有一个" + msgNot.getFromName() + "的电话");
            }
            cardBean.setSubtitle(cardBean.getSubtitle() + "  "
                    + DateFormatter.formatDateType(cDate));
            cardBean.setFileType("phone");
            // 唯一区分时间戳..
            cardBean.setTitle("call" + System.currentTimeMillis());
            cardBean.setTag(status);
            playAlertSound();

            // 锁屏
        } else if (ScreenStatus.ServerScreenStatusNotification.getDescriptor().getFullName()
                .equals(msgName)) {
            // Screen-status messages are handled only for PC and macOS devices; any other device
            // type returns with no card.
            if (!info.devType.equals(DevTypeProb.DevType.DevPC)
                    && !info.devType.equals(DevTypeProb.DevType.DevMacOS))
                return;

            // The device's previous lock-screen card is removed from the list and the database
            // first, so this path keeps at most one such card per device ip.
            removeLockScreenCard(cardBean.getTaskId());

            final ServerScreenStatusNotification msgNot = ServerScreenStatusNotification
                    .parseFrom(bt);

            cardBean.setFileType("lockscreen");
            // A tag of true means the screen is unlocked and the card offers to lock it; false
            // means it is locked and the card offers to unlock it.
            if (msgNot.getScreenStatus().equals(ScreenStatus.ScreenLockStatus.UnLocked)) {
                cardBean.setSubtitle("您的电脑还没有锁屏，是否需要进行锁屏？");
                cardBean.setTag(true);
            } else {
                cardBean.setSubtitle("您的电脑已锁屏，是否需要进行解锁？");
                cardBean.setTag(false);
            }
            // 唯一区分时间戳..
            cardBean.setTitle("lockscreen" + System.currentTimeMillis());

            // Lock cards get their own notification here when the app is in the background. The
            // generic notification further down skips this type, so it is not shown twice.
            if (!SystemUtils.getInstance().isAppOnTop()) {
                NotificationHelper.getInstance().showLockNotification(cardBean);
            }

            // 设备电量较低，请及时充电
        } else if (CBatteryNotification.getDescriptor().getFullName()
                .equals(msgName)) {
            CBatteryNotification msgNot = (CBatteryNotification) CBatteryNotification
                    .parseFrom(bt);

            int powerValue = msgNot.getPowerValue();
            // Only a power value of 11 or less continues; for example, 11 builds a card and 12
            // returns.
            if (powerValue > 11)
                return; // 电量不高于11%时才提示

            CLocationInfo locationBean = msgNot.getLocationInfo();
            if (locationBean != null) {
                // The place name from the location sub-message, after StringUtils strips its city
                // prefix, becomes the card name.
                cardBean.setName(StringUtils
                        .stripCityPrefix(locationBean.getPlaceName()));

            } else {
                cardBean.setName(" ");
            }

            cardBean.setFileType("power");
            cardBean.setSubtitle(info.name
                    + "的设备电量已经低于10%，请及时充电");

            cardBean.setTitle("battery" + System.currentTimeMillis());

            // 新增联系人
        } else if (CNewMemberNotification.getDescriptor().getFullName().equals(msgName)) {

            CNewMemberNotification msgNot = (CNewMemberNotification) CNewMemberNotification
                    .parseFrom(bt);

            cardBean.setSubtitle(msgNot.getName());
            FileItem msg = new FileItem();

            ArrayList<String> emailmData = new ArrayList<String>();

            // 数组转化为集合
            ContactInfo c = new ContactInfo((msgNot.getName()));

            for (int i = 0; i < msgNot.getEmailCount(); i++) {
                ContactEmail acontantEmail = new ContactEmail();
                acontantEmail.address = msgNot.getEmail(i);
                c.getEmails().add(acontantEmail);
                emailmData.add(acontantEmail.address);
            }
            msg.setData(StringUtils.joinStrings(emailmData));

            ArrayList<String> phonemData = new ArrayList<String>();
            for (int i = 0; i < msgNot.getPhoneNoCount(); i++) {
                ContactPhone acontantPhone = new ContactPhone();
                acontantPhone.number = msgNot.getPhoneNo(i);
                c.getPhones().add(acontantPhone);
                phonemData.add(acontantPhone.number);
            }

            msg.setName(StringUtils.joinStrings(phonemData));
            ArrayList<ContactInfo> list = new ArrayList<ContactInfo>();
            list.add(c);

            cardBean.setFileType("people");
            // 唯一区分时间戳..
            cardBean.setTitle("newmenber" + System.currentTimeMillis());
            // The tag holds the compressed one-contact list. A hint of "true" marks this as a
            // new-contact card, while the member-card branch below uses "false".
            cardBean.setTag(ContactParser.compress(list));
            cardBean.setHint("true");

            cardBean.getItems().add(msg);

        } else if ("SocketMsg.CMemberCardNotification".equals(msgName)) {
            CMemberCardNotification msgNot = (CMemberCardNotification) CMemberCardNotification
                    .parseFrom(bt);

            // The raw card text is kept in the tag and also parsed into contacts, whose names form
            // the subtitle.
            String cardContent = msgNot.getCardContent().toStringUtf8();
            cardBean.setTag(cardContent);

            List<ContactInfo> cardList = ContactParser
                    .parse(cardContent);

            ArrayList<String> nameData = new ArrayList<String>();

            for (int i = 0; i < cardList.size(); i++) {
                nameData.add(cardList.get(i).getName());
            }

            // 如果是单个的联系人信息,添加电话和邮箱信息
            if (cardList.size() == 1) {

                ArrayList<String> phonemData = new ArrayList<String>();
                ArrayList<String> emailmData = new ArrayList<String>();
                ContactInfo c = cardList.get(0);
                for (int i = 0; i < c.getPhones().size(); i++) {
                    phonemData.add(((ContactPhone) c.getPhones().get(i)).number);
                }

                for (int i = 0; i < c.getEmails().size(); i++) {
                    emailmData.add(((ContactEmail) c.getEmails().get(i)).address);
                }
                FileItem msg = new FileItem();
                msg.setData(StringUtils.joinStrings(emailmData));
                msg.setName(StringUtils.joinStrings(phonemData));
                cardBean.getItems().add(msg);

            }

            cardBean.setSubtitle(StringUtils.joinStrings(nameData));

            cardBean.setFileType("people");
            // 唯一区分时间戳..
            cardBean.setHint("false");
            cardBean.setTitle("connectgroup" + System.currentTimeMillis());

            // 增加最新照片
        } else if (CNewImageNotification.getDescriptor().getFullName().equals(msgName)) {

            CNewImageNotification msgNot = (CNewImageNotification) CNewImageNotification
                    .parseFrom(bt);

            int count = msgNot.getCount();
            // Each image is written under the receive directory. Names that resolve outside it are
            // skipped, so the card can end up with fewer items than count.
            for (int ix = 0; ix < count; ix++) {
                String imagepath = msgNot.getImageName(ix);

                com.google.protobuf.ByteString imageicon = msgNot.getImageContent(ix);
                String lastPah = resolveRecvPath(imagepath);
                if (lastPah == null) {
                    continue;
                }
                Bitmap bitmap = BitmapCache.getInstance().decodeBytes(
                        imageicon.toByteArray());
                BitmapCache.getInstance().putMemory(lastPah, bitmap);
                // The decoded bitmap is cached in memory under its path and saved to that path at
                // quality 100.
                BitmapCache.getInstance().saveToFile(bitmap, lastPah, 100);

                FileItem msg = new FileItem();
                msg.setFilePath(lastPah);
                msg.setData(imagepath);
                msg.setName(cardBean.getPath() + "的设备新增相片" + "“" + imagepath
                        + "”");

                cardBean.getItems().add(msg);
            }

            cardBean.setFileType("image_new");
            // The tag is true only when exactly one image was kept. Transferred and size are both
            // set to 100, so the card reads as complete.
            cardBean.setTag(cardBean.getItems().size() == 1);
            cardBean.setTransferred(100);
            cardBean.setSize(100);
            // 唯一区分时间戳..
            cardBean.setTitle("newimage" + System.currentTimeMillis());

            // 获取地理位置
        } else if (CLocationInfo.getDescriptor().getFullName().equals(msgName)) {
            CLocationInfo msgNot = (CLocationInfo) CLocationInfo
                    .parseFrom(bt);
            cardBean.setFileType("location");

            float lo = msgNot.getLongitude();
            float latitude = msgNot.getLatitude();
            String address = msgNot.getPlaceName();
            // The place's thumbnail is decoded as the map image.
            com.google.protobuf.ByteString imageIcon = msgNot.getPlaceThumb();

            Bitmap bitmap = BitmapCache.getInstance().decodeBytes(
                    imageIcon.toByteArray());

            // The thumbnail is cached and saved only when the address resolves inside the receive
            // directory. Otherwise the item's file path stays null.
            String lastPah = resolveRecvPath(address);
            if (lastPah != null) {
                BitmapCache.getInstance().putMemory(lastPah, bitmap);
                BitmapCache.getInstance().saveToFile(bitmap, lastPah, 100);
            }

            cardBean.setSubtitle(address);
            // 唯一区分时间戳..
            cardBean.setTitle("map" + System.currentTimeMillis());
            // The final subtitle holds the longitude and the hint the latitude, both as strings.
            // The address remains available as the item's name.
            cardBean.setSubtitle(String.valueOf(lo));
            cardBean.setHint(String.valueOf(latitude));
            cardBean.setTransferred(1000);
            cardBean.setSize(1000);

            FileItem msg = new FileItem();
            msg.setFilePath(lastPah);
            msg.setName(address);

            cardBean.getItems().add(msg);

        } else if (DevInfoNotification.CQueryBackupImageRightReply
                .getDescriptor().getFullName().equals(msgName)) {

            DevInfoNotification.CQueryBackupImageRightReply reply = (DevInfoNotification.CQueryBackupImageRightReply) DevInfoNotification.CQueryBackupImageRightReply
                    .parseFrom(bt);
            boolean needCopy = reply.getHaveRight();
            AppLog.debug("CardBeanMgr", "CQueryBackupImageRightReply"
                    + " needCopy = " + needCopy);
            // Without backup permission, listeners are told and no card is made.
            if (!needCopy) {

                MessageRouter.getInstance().dispatch("Disagree_Backup_Image", null);
                return;
            }
            ImageBackupManager.getInstance().saveUpdateTime(
                    System.currentTimeMillis());

            // Each changed file becomes a picture item with its length as the size and a transfer
            // flag of 0. The card total is their sum; for example, files of 2000 and 3000 bytes
            // give 5000.
            ArrayList<File> changed = ImageBackupManager.getInstance()
                    .getChangedFiles();

            if (changed.size() < 1) {
                return;
            }

            long totalSize = 0;
            for (int i = 0; i < changed.size(); i++) {

                File file = changed.get(i);
                FileItem msg = new FileItem();
                msg.setName(file.getName());
                msg.setFilePath(file.getPath());
                msg.setFileType("picture");
                msg.setTaskId(file.length());
                totalSize += file.length();

                msg.setTransferFlag(0);
                cardBean.getItems().add(msg);
            }

            cardBean.setSubtitle("您有" + changed.size() + "张新照片待备份");
            cardBean.setFileType("copy_image");
            // 唯一区分时间戳..
            cardBean.setTitle("copyImage" + System.currentTimeMillis());
            cardBean.setTime(System.currentTimeMillis());
            cardBean.setName("正在请求文件传输");
            cardBean.setHint("copy_ing");
            cardBean.setStatusText("copy_ing");
            cardBean.setSize(totalSize);
            cardBean.setTag(reply.getTask());
            // This second setTag replaces the reply's task, leaving only the single-file flag in
            // the tag.
            cardBean.setTag(changed.size() == 1);
            cardBean.setName(" ");
        }

        // 推送通知
        if (!SystemUtils.getInstance().isAppOnTop()
                && !"lockscreen".equals(cardBean.getFileType()))
            NotificationHelper.getInstance().showMessageNotification(cardBean);

        // The card is stored only while CardAdapter.isActive is false. "have_new_card" is
        // dispatched either way, so while the adapter is active this path only hands the card to
        // listeners.
        if (!CardAdapter.isActive) {
            addCard(cardBean);
        }
        MessageRouter.getInstance().dispatch("have_new_card", cardBean);

    }

    /**
     * 生成接收目录下的文件路径，路径不在接收目录内时返回 null
     */
    private static String resolveRecvPath(String name) {
        // Resolves a name under the receive directory and returns base plus name only if its
        // canonical path stays inside the directory. For example, with base "/recv/", "a.jpg" is
        // accepted and "../a.jpg" returns null. The base needs a trailing separator: with "/recv",
        // "a.jpg" becomes the sibling "/recva.jpg" and is rejected. The separator added to the
        // prefix stops a sibling such as "/recv2" from passing the startsWith check.
        String base = String.valueOf(CommonUtil.getInstance().recvDir);
        try {
            String dir = new File(base).getCanonicalPath();
            String target = new File(base + name).getCanonicalPath();
            String prefix = dir.endsWith(File.separator) ? dir : dir + File.separator;
            if (target.startsWith(prefix)) {
                return base + name;
            }
        } catch (IOException e) {
            // A failure to canonicalize either path is logged and treated like an escaping path,
            // returning null.
            AppLog.error("CardBeanMgr", "resolve path failed: " + e.getMessage());
        }
        return null;
    }

    /**
     * 手机 短信 来电提醒 震动处理
     */
    private void playAlertSound() {
        // Vibrates for 1200 ms, but only when AppConfig.logEnabled is true.
        if (AppConfig.logEnabled) {
            VibratorUtils.vibrate(GlobalApp.getInstance(), 1200);
        }
    }

    /**
     * 播放发送提示音
     */
    private void notifySend() {
        if (AppConfig.cacheEnabled) {
            SoundPlayer.getInstance(GlobalApp.getInstance()).play("send");
        }
    }

    /**
     * 删除一条锁屏的消息
     */
    private synchronized void removeLockScreenCard(String taskId) {
        // Only the first lock-screen card with a matching task id is removed, from both memory and
        // the database.
        TransferTask lockCard = null;
        for (TransferTask card : cards) {
            if (card.getFileType().equals("lockscreen")) {
                if (card.getTaskId().equals(taskId)) {
                    lockCard = card;
                    break;
                }
            }
        }

        if (lockCard != null) {
            cards.remove(lockCard);
            // 删除数据库卡片信息
            CardInfoDao.getInstance().delete(lockCard);
        }
    }

    /**
     * 根据Ui的信息来修改所有uuid的名称
     */
    public synchronized void updateCardName(String uuid, String name) {

        // Every card whose task id equals uuid gets the new name. The database is updated once and
        // the UI notified only if at least one card matched.
        boolean isChanged = false;
        for (int i = 0; i < cards.size(); i++) {
            TransferTask it = cards.get(i);
            if (it.getTaskId().equals(uuid)) {
                it.setPath(name);
                isChanged = true;
            }
        }

        if (isChanged) {
            CardInfoDao.getInstance().updateFriendName(uuid, name);
            MessageRouter.getInstance().dispatch("card_need_update", null);
        }
    }

    /**
     * 根据Ui编辑的信息来修改所有uuid的头像信息
     */
    public synchronized void updateCardFlag(String uuid, int flag) {
        // Works like updateCardName but sets the icon index, persisting it through updatePortrait.
        boolean isChanged = false;
        for (int i = 0; i < cards.size(); i++) {
            TransferTask it = cards.get(i);
            if (it.getTaskId().equals(uuid)) {
                it.setIconIndex(flag);
                isChanged = true;
            }
        }

        if (isChanged) {
            CardInfoDao.getInstance().updatePortrait(uuid, flag);
            MessageRouter.getInstance().dispatch("card_need_update", null);
        }
    }

    /**
     * 将请求重定位至新的文件列表中..
     */
    public synchronized TransferTask replaceFileNames(
            ArrayList<Integer> fileTransferIds, ArrayList<String> filePaths) {

        // The first card whose first item's transfer flag is among the ids is matched. Paths are
        // assigned by position, so filePaths must have at least as many entries as the card has
        // items.
        for (int i = 0; i < cards.size(); i++) {
            TransferTask card = cards.get(i);
            ArrayList<FileItem> items = card.getItems();
            if (items != null && items.size() > 0
                    && fileTransferIds.contains(items.get(0).getTransferFlag())) {
                for (int j = 0; j < items.size(); j++) {
                    items.get(j).setSavePath(filePaths.get(j));
                }
                RequestCache.getInstance().put(card.getTitle(), filePaths);
                return card;
            }
        }

        // 增加ids cache
        RequestCache.getInstance().putByIds(fileTransferIds, filePaths);
        return null;

    }

    /**
     * 主动拒绝接收文件传输...(界面操作)
     */
    public void sendTransferRejected(TransferTask info) {
        if (info == null)
            return;

        // A TransferProgress is built in the same shape updateTransferProgress expects, with speed
        // set to the card title. filePath carries the device ip, and deviceName carries the error
        // marker. It is only dispatched; this method changes no card itself.
        TransferProgress progress = new TransferProgress();
        progress.speed = info.getTitle();
        progress.filePath = info.getTaskId();
        progress.transferred = info.getTransferred();
        progress.total = info.getSize();
        progress.deviceName = "file_trans_error";
        progress.text = "对方拒绝接受！";

        MessageRouter.getInstance().dispatch("file_card_update", progress);
    }

    public synchronized void handleMonitorMessage(byte[] bt, String msgName)
            throws Exception {

        // Monitor cards share a fixed sender name and default values. Each branch makes its task
        // id and title unique with the current time, and transferred and size are set to 100 so
        // the card reads as complete.
        final TransferTask bean = new TransferTask();
        bean.setDone(true);
        bean.setTime(System.currentTimeMillis());
        bean.setStatus(0);
        bean.setPath("飞兔小秘书");
        bean.setIconIndex(7); // 默认小秘书图标
        if (CAPPRecommend.getDescriptor().getFullName().equals(msgName)) {
            bean.setTaskId("CAPPRecommend" + System.currentTimeMillis());
            CAPPRecommend recvContent = (CAPPRecommend) CAPPRecommend
                    .parseFrom(bt);

            String url = recvContent.getUrl();
            bean.setSubtitle("推荐您安装" + recvContent.getName() + "客户端");
            bean.setName(url);
            bean.setFileType("recomment_app");
            bean.setTransferred(100);
            bean.setSize(100);
            // 唯一区分时间戳..
            bean.setTitle("recommentApp" + System.currentTimeMillis());

        } else if (CWebBrowseMsg.getDescriptor().getFullName().equals(msgName)) {
            bean.setTaskId("CWebBrowseMsg" + System.currentTimeMillis());
            CWebBrowseMsg recvContent = (CWebBrowseMsg) CWebBrowseMsg
                    .parseFrom(bt);

            String cp = recvContent.getPagecontent();
            bean.setSubtitle(cp.trim());
            bean.setFileType("CWebBrowseMsg");
            bean.setTransferred(100);
            bean.setSize(100);
            // 唯一区分时间戳..
            bean.setTitle("CWebBrowseMsg" + System.currentTimeMillis());

        } else if (CWebBrowsePluginMsg.getDescriptor().getFullName().equals(msgName)) {
            bean.setTaskId("CWebBrowsePluginMsg" + System.currentTimeMillis());
            CWebBrowsePluginMsg recvContent = (CWebBrowsePluginMsg) CWebBrowsePluginMsg
                    .parseFrom(bt);

            String cp = recvContent.getPagetitle();
            String link = recvContent.getPaglink();
            String body = recvContent.getPagecontent();

            bean.setSubtitle(cp);
            bean.setName(link);
            bean.setHint(body);
            bean.setFileType("CWebBrowsePluginMsg");
            bean.setTransferred(100);
            bean.setSize(100);
            // 唯一区分时间戳..
            bean.setTitle("CWebBrowsePluginMsg" + System.currentTimeMillis());

        }

        // Monitor cards are never added to the list or the database; listeners receive them only
        // through this dispatch.
        MessageRouter.getInstance().dispatch("have_new_card", bean);

    }

    public synchronized void handlePasswordChanged(int sessionId) {

        DeviceInfo info = DeviceRegistry.getInstance().findOnlineByIndex(sessionId);
        if (info == null)
            return;

        // The title is always the fixed "input_password", and the device ip in taskId tells these
        // cards apart.
        TransferTask bean = new TransferTask();
        bean.setFileType("input_password");
        bean.setTitle("input_password");
        bean.setTaskId(info.ip);
        bean.setTime(System.currentTimeMillis());
        bean.setPath(info.name);
        bean.setIconIndex(info.iconIndex);
        bean.setSubtitle("您的" + info.name + "设备密码发生变化");
        bean.setHint("");

        // 删除已有卡片项，重新定义新卡片..
        TransferTask exist = null;
        for (int i = 0; i < cards.size(); i++) {
            TransferTask card = cards.get(i);
            if (card != null && card.getFileType().equals("input_password")
                    && card.getTaskId().equals(info.ip)) {
                exist = card;
                break;
            }
        }

        // An earlier password card for the same ip is dropped from memory only. The new card is
        // not inserted here; it reaches the UI only through the dispatch.
        if (exist != null)
            cards.remove(exist);

        MessageRouter.getInstance().dispatch("have_new_card", bean);

    }

    /**
     * 查找仍在响铃或通话中的来电卡片
     */
    private synchronized TransferTask findRingingCall(String number) {
        // An empty number returns null at once. Otherwise the newest phone card whose name equals
        // the number and whose tag is ringing or in-call is returned.
        if (TextUtils.isEmpty(number))
            return null;
        TransferTask hit = null;
        for (int i = 0; i < cards.size(); i++) {
            TransferTask it = cards.get(i);
            if (it != null && it.getFileType().equals("phone")) {
                if (number.equals(it.getName())) {
                    // The tag of a phone card is cast to CallingStatus, the value handleMessage
                    // stores for every phone card it creates.
                    CallingStatus ori = (CallingStatus) it.getTag();
                    if (ori.equals(CallingStatus.CallRinging)
                            || ori.equals(CallingStatus.CallEndRinging)) {
                        hit = it;
                        break;
                    }
                }
            }
        }

        return hit;
    }

    /**
     * 将该号码的未接来电卡片标记为已操作
     */
    public synchronized void markMissedCallsOperated(String number) {
        // Every missed-call card for the number gets the "operated_message" hint and is written to
        // the database. One UI update follows if any card changed.
        if (TextUtils.isEmpty(number))
            return;

        boolean isChanged = false;
        for (int i = 0; i < cards.size(); i++) {
            TransferTask it = cards.get(i);
            if (it != null && it.getFileType().equals("phone")) { // 电话
                if (number.equals(it.getName())) {
                    CallingStatus ori = (CallingStatus) it.getTag();
                    if (ori.equals(CallingStatus.CallMiss)) {
                        it.setHint("operated_message");
                        CardInfoDao.getInstance().update(it);
                        isChanged = true;
                    }
                }
            }
        }

        if (isChanged) {
            MessageRouter.getInstance().dispatch("card_need_update", null);
        }
    }

    /**
     * 是否小秘书消息
     */
    public boolean isMonitorMessage(String msgName) {

        // These are the same three names handleMonitorMessage branches on.
        return CAPPRecommend.getDescriptor().getFullName().equals(msgName)
                || CWebBrowsePluginMsg.getDescriptor().getFullName().equals(msgName)
                || CWebBrowseMsg.getDescriptor().getFullName().equals(msgName);

    }

    /**
     * 是否需要显示card
     */
    public boolean isCardMessage(String msgName) {

        // This accepts the same message names that handleMessage has branches for, the member-card
        // name included as a fixed string.
        return FileTransfer.CFileTransferBatRequestToUI.getDescriptor().getFullName()
                .equals(msgName)

                || FileTransfer.CFileTransferRequestToUI.getDescriptor().getFullName()
                .equals(msgName)

                || "SocketMsg.CMemberCardNotification".equals(msgName)
                || PSTransNotificationProb.PSTransNotification.getDescriptor()
                .getFullName().equals(msgName)

                || CClipboardMessageProb.CClipboardMessage.getDescriptor().getFullName()
                .equals(msgName)

                || SMSMessage.CSMSMessage.getDescriptor().getFullName().equals(msgName)

                || CallMessages.CCallNotice.getDescriptor().getFullName().equals(msgName)

                || DevInfoNotification.CNewImageNotification.getDescriptor().getFullName()
                .equals(msgName)

                || ScreenStatus.ServerScreenStatusNotification.getDescriptor().getFullName().equals(msgName)

                || DevInfoNotification.CBatteryNotification.getDescriptor().getFullName()
                .equals(msgName)

                || DevInfoNotification.CNewMemberNotification.getDescriptor().getFullName()
                .equals(msgName)

                || DevInfoNotification.CLocationInfo.getDescriptor().getFullName()
                .equals(msgName)

                || FileTransfer.CFileTransferAcceptByLogicLayer.getDescriptor()
                .getFullName().equals(msgName)

                || FileTransfer.CFileTransferBatAcceptByLogicLayer
                .getDescriptor().getFullName().equals(msgName)

                || DevInfoNotification.CQueryBackupImageRightReply.getDescriptor().getFullName()
                .equals(msgName);

    }

    /**
     * Returns the first card holding any item with this transfer flag. File items keep the inner
     * task id in that field, backup items keep 0, and guide items keep a drawable id.
     */
    public synchronized TransferTask findCardByFileId(int flag) {
        TransferTask result = null;
        for (int i = 0; i < cards.size(); i++) {
            TransferTask card = cards.get(i);
            if (card != null) {
                boolean found = false;
                for (FileItem item : card.getItems()) {
                    if (item.getTransferFlag() == flag) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    result = card;
                    break;
                }
            }
        }
        return result;
    }

    public synchronized TransferTask findCardByKey(String title) {
        // RequestCache maps the given key to a stored card title. A null or empty result means no
        // card, and otherwise the first card with that title is returned.
        String id = RequestCache.getInstance().findKey(title);
        if (TextUtils.isEmpty(id)) return null;

        // 找到对应title的卡片信息..
        TransferTask result = null;
        for (TransferTask si : cards) {
            if (id.equals(si.getTitle())) {
                result = si;
                break;
            }
        }
        return result;
    }


    /**
     * 创建引导卡片..
     */
    private Vector<TransferTask> createGuideCards() {

        // 创建7个引导卡片..
        Vector<TransferTask> space = new Vector<TransferTask>();
        // Each guide card is created only while its preference flag is still true, and flags
        // default to true. The cards are built from notification7 down to notification1, so the
        // welcome card comes last.
        boolean notification7 = PrefsManager.getInstance().getBoolean("feitu_login", "notification7",
                true);
        if (notification7) {

            final TransferTask bean = new TransferTask();
            bean.setFileType("gif_guide");
            bean.setTitle("notification7");
            bean.setTaskId("deault_card_your_sister");
            bean.setPath("星帆小组");
            bean.setIconIndex(7); // 默认小秘书图标
            bean.setTransferred(100);
            bean.setSize(100);

            // Guide items put a drawable id in the transfer-flag field and its resource name in
            // the file path. The index field holds a second drawable id, or 0 for the first and
            // last guides.
            FileItem item = new FileItem();
            item.setName("");
            item.setTransferFlag(R.drawable.using_guide_end);
            item.setFilePath("using_guide_end");
            item.setIndex(0);

            bean.getItems().add(item);
            space.add(bean);

        }

        boolean notification6 = PrefsManager.getInstance().getBoolean("feitu_login", "notification6",
                true);
        if (notification6) {

            final TransferTask bean = new TransferTask();
            bean.setFileType("gif_guide");
            bean.setTitle("notification6");
            bean.setTaskId("deault_card_your_sister");
            bean.setPath("星帆小组");
            bean.setIconIndex(7); // 默认小秘书图标
            bean.setTransferred(100);
            bean.setSize(100);

            FileItem item = new FileItem();
            item.setName("gif5.gif");
            item.setTransferFlag(R.drawable.gif_first_frame_5);
            item.setFilePath("gif_first_frame_5");
            item.setIndex(R.drawable.card_guide_xinxi);

            bean.getItems().add(item);
            space.add(bean);
        }

        boolean notification5 = PrefsManager.getInstance().getBoolean("feitu_login", "notification5",
                true);
        if (notification5) {
            final TransferTask bean = new TransferTask();
            bean.setFileType("gif_guide");
            bean.setTitle("notification5");
            bean.setTaskId("deault_card_your_sister");
            bean.setPath("星帆小组");
            bean.setIconIndex(7); // 默认小秘书图标
            bean.setTransferred(100);
            bean.setSize(100);

            FileItem item = new FileItem();
            item.setName("gif4.gif");
            item.setTransferFlag(R.drawable.gif_first_frame_4);
            item.setFilePath("gif_first_frame_4");
            item.setIndex(R.drawable.card_guide_suoping);

            bean.getItems().add(item);
            space.add(bean);

        }

        boolean notification4 = PrefsManager.getInstance().getBoolean("feitu_login", "notification4",
                true);
        if (notification4) {

            final TransferTask bean = new TransferTask();
            bean.setFileType("gif_guide");
            bean.setTitle("notification4");
            bean.setTaskId("deault_card_your_sister");
            bean.setPath("星帆小组");
            bean.setIconIndex(7); // 默认小秘书图标
            bean.setTransferred(100);
            bean.setSize(100);

            FileItem item = new FileItem();
            item.setName("gif3.gif");
            item.setTransferFlag(R.drawable.gif_first_frame_3);
            item.setFilePath("gif_first_frame_3");
            item.setIndex(R.drawable.card_guide_miaochuan);

            bean.getItems().add(item);
            space.add(bean);

        }

        boolean notification3 = PrefsManager.getInstance().getBoolean("feitu_login", "notification3",
                true);
        if (notification3) {

            final TransferTask bean = new TransferTask();
            bean.setFileType("gif_guide");
            bean.setTitle("notification3");
            bean.setTaskId("deault_card_your_sister");
            bean.setPath("星帆小组");
            bean.setIconIndex(7); // 默认小秘书图标
            bean.setTransferred(100);
            bean.setSize(100);

            FileItem item = new FileItem();
            item.setName("gif2.gif");
            item.setTransferFlag(R.drawable.gif_first_frame_2);
            item.setFilePath("gif_first_frame_2");
            item.setIndex(R.drawable.card_guide_tongbu);

            bean.getItems().add(item);
            space.add(bean);

        }

        boolean notification2 = PrefsManager.getInstance().getBoolean("feitu_login", "notification2",
                true);
        if (notification2) {

            final TransferTask bean = new TransferTask();
            bean.setFileType("gif_guide");
            bean.setTitle("notification2");
            bean.setTaskId("deault_card_your_sister");
            bean.setPath("星帆小组");
            bean.setIconIndex(7); // 默认小秘书图标
            bean.setTransferred(100);
            bean.setSize(100);

            FileItem item = new FileItem();
            item.setName("gif1.gif");
            item.setTransferFlag(R.drawable.gif_first_frame_1);
            item.setFilePath("gif_first_frame_1");
            item.setIndex(R.drawable.card_guide_anzhuang);

            bean.getItems().add(item);
            space.add(bean);

        }

        boolean notification1 = PrefsManager.getInstance().getBoolean("feitu_login", "notification1",
                true);
        if (notification1) {
            final TransferTask bean = new TransferTask();
            bean.setFileType("gif_guide");
            bean.setTitle("notification1");
            bean.setTaskId("deault_card_your_sister");
            bean.setPath("星帆小组");
            bean.setIconIndex(7); // 默认小秘书图标
            bean.setTransferred(100);
            bean.setSize(100);

            FileItem item = new FileItem();
            item.setName("");
            item.setTransferFlag(R.drawable.using_guide_welcome);
            item.setFilePath("using_guide_welcome");
            item.setIndex(0);

            bean.getItems().add(item);
            space.add(bean);
        }

        return space;
    }

    /**
     * 移除某个index的某个引导card
     */
    public synchronized TransferTask removeCard(int index) {
        // An out-of-range index returns null and changes nothing. The removed card is not deleted
        // through CardInfoDao here.
        if (index < 0 || index >= cards.size()) return null;

        TransferTask card = cards.remove(index);
        if (card != null) {
            // The removed card's title is passed on so a matching guide card stays hidden on later
            // starts.
            clearGuideFlag(card.getTitle());
        }

        return card;
    }

    /**
     * 根据当前 引导类型，清除对应的标示
     */
    private void clearGuideFlag(String guideType) {

        // Only titles notification1 to notification4 switch their preference flag off; any other
        // title leaves the preferences unchanged.
        if (guideType.equals("notification1")) {

            PrefsManager.getInstance().putBoolean("feitu_login", "notification1", false);

        } else if (guideType.equals("notification2")) {
            PrefsManager.getInstance().putBoolean("feitu_login", "notification2", false);

        } else if (guideType.equals("notification3")) {
            PrefsManager.getInstance().putBoolean("feitu_login", "notification3", false);

        } else if (guideType.equals("notification4")) {
            PrefsManager.getInstance().putBoolean("feitu_login", "notification4", false);
        }

    }

    /**
     * 清除卡片..
     */
    public synchronized void clearCards() {
        // Only the in-memory list is emptied, and no CardInfoDao call is made.
        cards.clear();
        MessageRouter.getInstance().dispatch("card_need_update", null);
    }

    public synchronized void resumeTransferCard(DeviceInfo info,
                                                ArrayList<Integer> taskIds, String title) {

        TransferTask result = null;
        for (int i = 0; i < cards.size(); i++) {
            TransferTask card = cards.get(i);
            // The first card whose title equals the given title is the one resumed.
            if (card.getTitle().equals(title)) {
                result = card;
                break;
            }
        }

        if (result != null) {

            ArrayList<FileItem> items = result.getItems();
            // Items whose files still exist get a new task id by position and a reset byte count;
            // for example, item 1 takes taskIds.get(1). A missing file's item is removed, and i is
            // stepped back so the item that shifted into that slot is checked next.
            for (int i = 0; i < items.size(); i++) {
                boolean isExist = CommonUtil.fileExists(
                        items.get(i).getFilePath());
                if (isExist) { // 判断文件是否存在...
                    result.getItems().get(i)
                            .setTransferFlag(taskIds.get(i));

                    result.setTransferred(0);
                    result.getItems().get(i).setTransferSize(0);

                } else {
                    // 文件不存在或者已经被删除...

                    result.getItems().remove(i);
                    i--;
                }
            }

            // The resumed card is left paused with a finished copy status; it is persisted
            // elsewhere, not here.
            result.setHint("file_pasue");
            result.setStatusText("copy_ed");
            MessageRouter.getInstance().dispatch("card_need_update", null);
        }
    }

    /**
     * ui层手动操作卡片项暂停文件拷贝...
     */
    public synchronized TransferTask pauseCopyCard(ArrayList<String> paths,
                                                   DeviceInfo info) {

        TransferTask result = null;
        for (int i = 0; i < cards.size(); i++) {
            TransferTask card = cards.get(i);
            // Matches the device's photo-backup card whose first item path equals the first given
            // path. Only that first match is marked paused and returned, or null if none matched.
            if (card.getFileType().equals("copy_image") // 拷贝图片文件
                    && card.getTaskId().equals(info.ip)) {
                if (card.getItems().get(0).getFilePath().equals(paths.get(0))) {
                    card.setStatusText("copy_ed");
                    card.setHint("file_pasue");
                    result = card;
                    break;
                }
            }
        }

        if (result != null)
            MessageRouter.getInstance().dispatch("card_need_update", null);

        return result;
    }

}
