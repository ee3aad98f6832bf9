/*
 * Reacts to NFC tags carrying NDEF data by locking or unlocking a bound PC's screen or by starting
 * an image backup to it. Each start command passes its intent to handleNdefIntent, which checks
 * the tag, the payload, the parsed record, the local device key and the network, then picks
 * lockScreen or backupImage by record.size. Those methods send requests and show float windows.
 * Replies return through MessageRouter into onResult, which is registered in onCreate and removed
 * in onDestroy, and become numbered messages on uiHandler. The static backup fields carry state
 * from backupImage to the later agree and progress callbacks.
 */
package com.lordator.transferdemon.nfc;

import SocketMsg.ScreenLockMsg;

import SellaVio.FunctionMsg;

import android.app.Service;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.avatar.TransferProgress;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.callback.ResultCallback;
import com.lordator.transferdemon.manager.BackupImageManager;
import com.lordator.transferdemon.manager.DeviceRegistry;
import com.lordator.transferdemon.manager.MessageRouter;
import com.lordator.transferdemon.nfc.floatwindow.FloatWindowManager;
import com.lordator.transferdemon.stat.StatMessages;
import com.lordator.transferdemon.stat.StatSender;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.DateTimeFields;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.HttpHelper;
import com.lordator.transferdemon.utils.StringUtils;
import com.lordator.transferdemon.utils.DeviceKeyManager;

import java.util.List;

public class ParseNdefService extends Service implements ResultCallback<Object> {

    private String logTag = "ParseNdefService";
    /**
     * Holds the device from the last backupImage call that could enter the nearby network. It is
     * cleared when entering fails, after an agreed backup is sent, or on disagreement. Because it
     * is static, every instance of the service shares it.
     */
    private static DeviceInfo pendingBackupDevice;
    /**
     * Title of the agreed backup task; only file_card_update progress whose speed field equals it
     * is forwarded to uiHandler.
     */
    private static String backupFileId;
    /**
     * True only when the tag record's first extra is "1"; it is passed along with the agreed
     * backup.
     */
    private static boolean forceBackup = false;

    int shortDelayMs = 1500;
    int longDelayMs = 3000;

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service is driven only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.debug(logTag, "onCreate()");
        // Registers for the replies delivered to onResult; onDestroy undoes this so the router
        // stops calling a destroyed service.
        MessageRouter.getInstance().addListener(this);
        GlobalApp.getInstance();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        AppLog.debug(logTag, "onStart()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the lock-screen float window when the service ends.
        FloatWindowManager.hideLockScreen(getApplicationContext());
        MessageRouter.getInstance().removeListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.debug(logTag, "onStartCommand");
        // Runs before super.onStartCommand, which in turn calls onStart, so the intent is handled
        // before onStart logs. The base class's return value is passed through unchanged.
        handleNdefIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleNdefIntent(Intent intent) {
        // The do/while(false) lets each failed check break out to the end; a failure either
        // returns silently or shows a toast, and starts no request.
        do {
            if (intent == null)
                break;
            if (!NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction()))
                break;
            // Ndef.get returns null for tags without NDEF support, which is handled just below.
            Ndef ndef = Ndef.get((Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG));
            if (ndef == null) {
                // NDEF is not supported by this Tag.
                AppLog.debug(logTag, "不是NDEF格式！！");
                break;
            }
            AppLog.infoTagged(logTag, "NDEF type : " + ndef.getType());
            AppLog.infoTagged(logTag, "NDEF 最大数据容量 : " + ndef.getMaxSize() + " bytes");
            // A missing payload and an unparsable record both mean the tag has not been bound to a
            // PC, so both get the same toast.
            NdefPayload beamePayload = NdefPayload.fromIntent(intent);
            if (beamePayload == null) {
                Toast.makeText(getApplicationContext(), "该贴片还未绑定目标PC,请先绑定！", Toast.LENGTH_SHORT).show();
                break;
            }
            NdefRecordParser.ParsedRecord record = NdefRecordParser.parseTagInfo(beamePayload.getText());
            if(record == null){
                Toast.makeText(getApplicationContext(), "该贴片还未绑定目标PC,请先绑定！", Toast.LENGTH_SHORT).show();
                break;
            }
            DeviceKeyManager userSettingManager = DeviceKeyManager.getInstance();
            // record.value must equal this device's key; a tag written for another phone is
            // rejected here.
            if(!userSettingManager.getDeviceKey().equals(record.value)) {
                Toast.makeText(getApplicationContext(), "该贴片未绑定本设备，请先绑定！", Toast.LENGTH_SHORT).show();
                break;
            }
            if(!HttpHelper.isNetworkAvailable(getApplicationContext())){
                Toast.makeText(getApplicationContext(), "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                break;
            }
            // Only size 11 (screen lock or unlock) and size 13 (image backup) are acted on; any
            // other value is ignored without a message.
            switch(record.size) {
                case 11:
                    lockScreen(record);
                    break;
                case 13:
                    backupImage(record);
                    break;
                default:
                    break;
            }
        }while(false);
    }

    /**
     * Returns true only for a non-null, visible device; otherwise it shows a toast saying the
     * target PC is offline.
     */
    private boolean checkOnline(DeviceInfo deviceInfo){
        boolean online = false;
        if(deviceInfo == null || !deviceInfo.visible){
            Toast.makeText(getApplicationContext(), "目标PC已下线！", Toast.LENGTH_SHORT).show();
        }else{
            online = true;
        }
        return online;
    }

    private void backupImage(NdefRecordParser.ParsedRecord record) {
        AppLog.debug(logTag,"imageBackUp PayloadBeam  " + record.type);
        // record.type is the key for the bound-device lookup, as in lockScreen.
        DeviceInfo deviceInfo = DeviceRegistry.getInstance().getBoundDevice(record.type);
        AppLog.debug(logTag,"imageBackUp devinfo = " + deviceInfo);
        if(deviceInfo != null){
            AppLog.debug(logTag, "imageBackUp devInfo.isOnLine = " + deviceInfo.visible);
            AppLog.debug(logTag,"imageBackUp sessionId  " + deviceInfo.id);
        }
        if(!checkOnline(deviceInfo)){
            return ;
        }
        // Set before entering so that a later Agree_Backup_Image reply in onResult can find the
        // target device.
        pendingBackupDevice = deviceInfo;
        List<String> dataList = record.extras;
        // Example: extras ["1", ...] sets forceBackup to true; [] or ["0"] sets it to false.
        // record.extras must not be null.
        if(dataList.size() > 0 && "1".equals(dataList.get(0))){
            forceBackup = true;
        }else{
            forceBackup = false;
        }
        BackupImageManager.getInstance().reset();
        BackupImageManager.EnterResult result = BackupImageManager.getInstance().enterNearbyNet(deviceInfo);
        // Only CanBackUp proceeds: the backup float window opens and receives event 33. Every
        // other result shows its reason in a toast and drops the pending device, so no agree reply
        // can start a backup.
        if(result == BackupImageManager.EnterResult.CanBackUp){
            FloatWindowManager.showBackupView(getApplicationContext());
            FloatWindowManager.handleBackupEvent(getApplicationContext(),33,null);
        }else{
            handleEnterResult(result);
            pendingBackupDevice = null;
        }

    }

    private void handleEnterResult(BackupImageManager.EnterResult result){
        // Each refusal has its own toast; CanBackUp and any other value fall to default and show
        // nothing.
        switch(result){
            case AlreadySended:
                Toast.makeText(getApplicationContext(), "已经有正在备份任务！", Toast.LENGTH_SHORT).show();
                break;
            case NonBackupFile:
                Toast.makeText(getApplicationContext(), "没有可备份文件", Toast.LENGTH_SHORT).show();
                break;
            case NonBind:
                Toast.makeText(getApplicationContext(), "目标设备没有绑定，不支持备份！", Toast.LENGTH_SHORT).show();
                break;
            case NonNearNet:
                Toast.makeText(getApplicationContext(), "当前非周边网络，不允许备份！", Toast.LENGTH_SHORT).show();
                break;
            case NonPcOrMac:
                Toast.makeText(getApplicationContext(), "目标非PC或MAC，不支持备份！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    private void lockScreen(NdefRecordParser.ParsedRecord record) {
        AppLog.debug(logTag,"lockScreen PayloadBeam  " + record.type);
        DeviceInfo deviceInfo = DeviceRegistry.getInstance().getBoundDevice(record.type);
        AppLog.debug(logTag, "lockScreen devinfo = " + deviceInfo);
        if (deviceInfo != null){
            AppLog.debug(logTag, "lockScreen devInfo.isOnLine = " + deviceInfo.visible);
            AppLog.debug(logTag, "lockScreen sessionId  " + deviceInfo.id);
        }
        if(!checkOnline(deviceInfo)){
            return ;
        }
        AppLog.debug(logTag,"ScreenState : " + deviceInfo.linkState);
        // A linkState of 0 or 1 counts as unlocked and leads to a lock request. Any other value,
        // for example 2, counts as locked and leads to an unlock request.
        boolean isLocked = (deviceInfo.linkState != 1 && deviceInfo.linkState != 0);
        if (isLocked) {
            FloatWindowManager.showUnlockScreen(getApplicationContext());
            // Message 17 is sent at once and message 21 after 30 s. onResult removes 21 when an
            // unlock reply arrives, so 21 only fires if no reply came in time.
            uiHandler.sendEmptyMessage(17);
            uiHandler.sendEmptyMessageDelayed(21, 30000);
            postUnlockOrder(deviceInfo);
        } else {
            FloatWindowManager.showLockScreen(getApplicationContext());
            // Same pattern for locking: message 1 is sent at once, and message 5 acts as the 30 s
            // timeout that a lock reply cancels.
            uiHandler.sendEmptyMessage(1);
            uiHandler.sendEmptyMessageDelayed(5, 30000);
            postLockOrder(deviceInfo);
        }
    }

    private void postLockOrder(DeviceInfo deviceInfo) {
        AppLog.debug(logTag, "postLockOrder ... ");
        // Both lock and unlock requests use the fixed task id 1234.
        int taskId = 1234;
        ScreenLockMsg.CScreenLockRequest.Builder temp = ScreenLockMsg.CScreenLockRequest.newBuilder();
        temp.setTask(taskId);
        temp.setDoLock(true);
        byte msgs[] = temp.build().toByteArray();
        // Sent to the session id of the device that lockScreen already checked was online.
        PushJni.get().sendMsg(msgs, msgs.length, ScreenLockMsg.CScreenLockRequest.getDescriptor().getFullName(), deviceInfo.id);
        AppLog.debug(logTag, "postLockOrder sessionid = " + deviceInfo.id);

        // After the request is sent, a usage-statistics record names the NFC background page and
        // the one-tap lock function, with the current time converted by
        // DateTimeFields.toSecondsString.
        FunctionMsg.CFunctionMsg.Builder functionMsg = StatMessages.getInstance().buildFunctionMsg();
        functionMsg.setPagename("Nfc后台服务") ;
        functionMsg.setFunctionname("Nfc一键锁屏");
        functionMsg.setCreatetime(DateTimeFields.toSecondsString(System.currentTimeMillis()));
        StatSender.getInstance().sendAppBackTimeMsg(functionMsg);
    }

    private void postUnlockOrder(DeviceInfo deviceInfo) {
        AppLog.debug(logTag,"postUnlockOrder ... ");
        int taskId = 1234;

        ScreenLockMsg.CScreenUnlockRequest.Builder temp = ScreenLockMsg.CScreenUnlockRequest.newBuilder();
        // No user or password is included: unlike PasswordDialog's request, this one is sent with
        // haveAccount false.
        temp.setHaveAccount(false);
        temp.setTask(taskId);
        byte msgs[] = temp.build().toByteArray();
        PushJni.get().sendMsg(msgs, msgs.length, ScreenLockMsg.CScreenUnlockRequest
                .getDescriptor().getFullName(), deviceInfo.id);
        AppLog.debug(logTag,"postUnlockOrder sessionid = " + deviceInfo.id);

        FunctionMsg.CFunctionMsg.Builder functionMsg = StatMessages.getInstance().buildFunctionMsg();
        functionMsg.setPagename("Nfc后台服务") ;
        functionMsg.setFunctionname("Nfc一键解屏");
        functionMsg.setCreatetime(DateTimeFields.toSecondsString(System.currentTimeMillis()));
        StatSender.getInstance().sendAppBackTimeMsg(functionMsg);
    }

    @Override
    public void onResult(String key, Object data) {
        // Keys are protobuf full names for lock and unlock replies, or plain event names for
        // backup results and file progress. Data of the wrong type is ignored.
        if (ScreenLockMsg.CScreenLockReply.getDescriptor().getFullName().equals(key)) {
            if (data == null || !(data instanceof ScreenLockMsg.CScreenLockReply)) {
                return;
            }
            ScreenLockMsg.CScreenLockReply screenLockReply = (ScreenLockMsg.CScreenLockReply) data;
            ScreenLockMsg.LockReturnCode code= screenLockReply.getCode();
            boolean result = screenLockReply.getResult();
            // A code takes priority over the result flag. Each code listed here sends its message
            // and cancels the 30 s timeout 5; a code not listed does neither, so message 5 still
            // fires later.
            if (code!=null) {
                AppLog.debug(logTag, "CScreenLockReply code = " + code);
                if(code.equals(ScreenLockMsg.LockReturnCode.ErrPwd)){
                    uiHandler.sendEmptyMessage(7);
                    uiHandler.removeMessages(5);
                }else if(code.equals(ScreenLockMsg.LockReturnCode.LockSucceed)){
                    uiHandler.sendEmptyMessage(3);
                    uiHandler.removeMessages(5);
                }else if(code.equals(ScreenLockMsg.LockReturnCode.NotAllowLock)){
                    uiHandler.sendEmptyMessage(9);
                    uiHandler.removeMessages(5);
                }else if(code.equals(ScreenLockMsg.LockReturnCode.NotAllowUnlock)){
                    uiHandler.sendEmptyMessage(9);
                    uiHandler.removeMessages(5);
                }
            } else if (result) {
                uiHandler.sendEmptyMessage(3);
                uiHandler.removeMessages(5);
            } else {
                // With no code and a false result, the pending timeout is removed and 5 is sent at
                // once, so the failure message shows now and only once.
                uiHandler.removeMessages(5);
                uiHandler.sendEmptyMessage(5);
                AppLog.debug(logTag, "锁屏失败，未知原因！");
            }
        } else if (ScreenLockMsg.CScreenUnlockReply.getDescriptor().getFullName().equals(key)) {
            if (data == null || !(data instanceof ScreenLockMsg.CScreenUnlockReply)) {
                return;
            }
            ScreenLockMsg.CScreenUnlockReply screenUnlockReply = (ScreenLockMsg.CScreenUnlockReply) data;
            ScreenLockMsg.LockReturnCode code= screenUnlockReply.getCode();
            boolean result = screenUnlockReply.getResult();
            // Follows the lock-reply pattern with timeout 21: ErrPwd gives 23, either success code
            // gives 19, and either not-allowed code gives 25.
            if ( code!=null) {
                AppLog.debug(logTag,"CScreenUnlockReply code = " + code);
                if(code.equals(ScreenLockMsg.LockReturnCode.ErrPwd)){
                    uiHandler.sendEmptyMessage(23);
                    uiHandler.removeMessages(21);
                }else if(code.equals(ScreenLockMsg.LockReturnCode.LockSucceed)){
                    uiHandler.sendEmptyMessage(19);
                    uiHandler.removeMessages(21);
                }else if(code.equals(ScreenLockMsg.LockReturnCode.NotAllowLock)){
                    uiHandler.sendEmptyMessage(25);
                    uiHandler.removeMessages(21);
                }else if(code.equals(ScreenLockMsg.LockReturnCode.NotAllowUnlock)){
                    uiHandler.sendEmptyMessage(25);
                    uiHandler.removeMessages(21);
                }else if(code.equals(ScreenLockMsg.LockReturnCode.UnlockSucceed)){
                    uiHandler.sendEmptyMessage(19);
                    uiHandler.removeMessages(21);
                }
            } else if (result) {
                uiHandler.sendEmptyMessage(19);
                uiHandler.removeMessages(21);
            } else {
                uiHandler.removeMessages(21);
                uiHandler.sendEmptyMessage(21);
                AppLog.debug(logTag, "解屏失败，未知原因！");
            }
        } else if ("Agree_Backup_Image".equals(key)) {
            // 鉴权成功
            AppLog.debug(logTag, "AgreeBackupImage 鉴权成功");
            if (data != null && data instanceof TransferTask) {
                TransferTask backupData = (TransferTask) data;
                // backupFileId is recorded before the pending-device check, so progress that
                // matches it is forwarded even when this reply sends no batch.
                backupFileId = backupData.getTitle();
                if (pendingBackupDevice == null) {
                    AppLog.debug(logTag, "AgreeBackupImage mBackUpDevInfo = null");
                    return;
                }
                BackupImageManager.getInstance().sendBackupBatch(pendingBackupDevice, forceBackup, backupData);
                FloatWindowManager.setBackupData(pendingBackupDevice, forceBackup, backupData);
                uiHandler.sendEmptyMessage(35);
                // Cleared after sending so that a repeated agree reply cannot send the same batch
                // twice.
                pendingBackupDevice = null;
                AppLog.debug(logTag, "AgreeBackupImage requestSendImage");
            } else {
                return;
            }
        } else if ("Disagree_Backup_Image".equals(key)) {
            // 鉴权失败
            AppLog.debug(logTag, "DisagreeBackupImage 鉴权失败");
            // With the device dropped, a late agree reply only records backupFileId and returns.
            pendingBackupDevice = null;
            uiHandler.sendEmptyMessage(39);
        } else if ("file_card_update".equals(key) && data != null && data instanceof TransferProgress) {
            TransferProgress transferData = (TransferProgress) data;
            // Progress is forwarded as message 45, with the TransferProgress as obj, only when its
            // speed field equals the agreed backupFileId. A blank or unset id drops every update.
            if (!StringUtils.isBlankText(backupFileId)
                    && backupFileId.equals(transferData.speed)) {
                Message msg = Message.obtain();
                msg.what = 45;
                msg.obj = data;
                uiHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Bound to the main looper, so messages sent from onResult are handled on the UI thread
     * whichever thread calls it. It is initialized with the other fields at construction, before
     * onCreate runs.
     */
    private Handler uiHandler = new NfcMessageHandler(this, Looper.getMainLooper());

}
