/*
 * Matches incoming TransferProgress updates to transfer cards held by CardManager and rewrites
 * them as card-level progress. It records the file's transferred size on the matching FileItem,
 * replaces the counts with sums over all of the card's items, and sets display text chosen from
 * the status and from whether the card sends or receives. Error messages are parsed according to
 * their route and turned into a file_card_update event through MessageRouter. The public entry
 * points synchronize on the singleton.
 */
package com.lordator.transferdemon.manager;

import SocketMsg.DevInfoNotification;
import SocketMsg.FileTransfer;

import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.avatar.TransferProgress;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.utils.AppLog;

import java.util.ArrayList;

public class FileTransferManager {

    private FileTransferManager() {
    }

    public static FileTransferManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * First treats progress.speed as a card key matched against each item's save path. Only when
     * no card has that key does it try progress.priority as a file id matched against each item's
     * transfer flag. If a card is found by key but no item matches, null is returned without the
     * fallback. Returns the same progress object after changing it, or null.
     */
    public synchronized TransferProgress matchTransferProgress(TransferProgress progress) {
        TransferTask task = CardManager.getInstance().findCardByKey(progress.speed);
        if (task != null) {
            ArrayList<FileItem> items = task.getItems();
            for (int i = 0; i < items.size(); i++) {
                FileItem item = items.get(i);
                if (item != null && progress.speed.equals(item.getSavePath())) {
                    // Updates smaller than what the item has recorded are dropped so sizes never
                    // go backwards; e.g. with 500 recorded, an update of 300 returns null and an
                    // update of 500 is accepted.
                    if (item.getTransferSize() > progress.transferred) {
                        return null;
                    }
                    item.setTransferSize(progress.transferred);
                    // From here transferred and total are card-wide sums, and buildStatusText
                    // compares these sums, not the single file's counts.
                    progress.transferred = sumTransferredBytes(task, false);
                    progress.total = sumTransferredBytes(task, true);
                    String[] texts = buildStatusText(task, progress);
                    progress.text = texts[0];
                    progress.deviceName = texts[1];
                    // speed held the lookup key until this point and is replaced with the card
                    // title for display.
                    progress.speed = task.getTitle();
                    return progress;
                }
            }
        }

        if (task == null) {
            task = CardManager.getInstance().findCardByFileId(progress.priority);
            if (task != null) {
                ArrayList<FileItem> items = task.getItems();
                for (int i = 0; i < items.size(); i++) {
                    FileItem item = items.get(i);
                    if (item != null && progress.priority == item.getTransferFlag()) {
                        if (item.getTransferSize() > progress.transferred) {
                            return null;
                        }
                        item.setTransferSize(progress.transferred);
                        progress.transferred = sumTransferredBytes(task, false);
                        progress.total = sumTransferredBytes(task, true);
                        String[] texts = buildStatusText(task, progress);
                        progress.text = texts[0];
                        progress.deviceName = texts[1];
                        progress.speed = task.getTitle();
                        return progress;
                    }
                }
            }
        }
        return null;
    }

    /**
     * With total set, sums each item's getTaskId value; otherwise sums the transferred sizes, e.g.
     * items at 100 and 250 give 350.
     */
    private long sumTransferredBytes(TransferTask task, boolean total) {
        long sum = 0;
        for (int i = 0; i < task.getItems().size(); i++) {
            FileItem item = task.getItems().get(i);
            if (total) {
                sum += item.getTaskId();
            } else {
                sum += item.getTransferSize();
            }
        }
        return sum;
    }

    /**
     * texts[1] is either empty or the file_trans_error marker, which callers store in deviceName.
     * texts[0] stays null while transferring, for unmatched statuses, and when a finished card's
     * sums differ. Cancel text depends on whether anything was transferred, and any card type
     * other than "send" gets the receive-side texts.
     */
    private String[] buildStatusText(TransferTask task, TransferProgress progress) {
        String[] texts = new String[2];
        texts[1] = "";

        if (task.getFileType().equals("send")) {
            if (FileTransfer.CTransferStatus.TransferError.equals(progress.status)) {
                texts[0] = "发送中断";
                texts[1] = "file_trans_error";
            } else if (FileTransfer.CTransferStatus.TransferCancel.equals(progress.status)) {
                if (progress.transferred == 0) {
                    texts[0] = "对方拒绝接收";
                } else {
                    texts[0] = "对方终止接收";
                }
                texts[1] = "file_trans_error";
            } else if (FileTransfer.CTransferStatus.TransferFinish.equals(progress.status)) {
                if (progress.transferred == progress.total) {
                    texts[0] = "文件已传输完成！";
                }
            } else if (FileTransfer.CTransferStatus.TransferInit.equals(progress.status)) {
                texts[0] = "正在请求文件传输！";
            } else if (FileTransfer.CTransferStatus.TransferPause.equals(progress.status)) {
                texts[0] = "对方暂停接收";
            } else if (FileTransfer.CTransferStatus.Transferring.equals(progress.status)) {
                // no text for active transfer
            } else if (FileTransfer.CTransferStatus.TransferWait.equals(progress.status)) {
                texts[0] = "等待文件传输";
            }
        } else {
            if (FileTransfer.CTransferStatus.TransferError.equals(progress.status)) {
                texts[0] = "传输中断";
                texts[1] = "file_trans_error";
            } else if (FileTransfer.CTransferStatus.TransferCancel.equals(progress.status)) {
                if (progress.transferred == 0) {
                    texts[0] = "对方取消发送";
                } else {
                    texts[0] = "对方终止发送";
                }
                texts[1] = "file_trans_error";
            } else if (FileTransfer.CTransferStatus.TransferFinish.equals(progress.status)) {
                if (progress.transferred == progress.total) {
                    texts[0] = "文件已传输完成！";
                }
            } else if (FileTransfer.CTransferStatus.TransferInit.equals(progress.status)) {
                texts[0] = "正在请求文件传输";
            } else if (FileTransfer.CTransferStatus.TransferPause.equals(progress.status)) {
                texts[0] = "文件已被暂停";
            } else if (FileTransfer.CTransferStatus.Transferring.equals(progress.status)) {
                // no text for active transfer
            } else if (FileTransfer.CTransferStatus.TransferWait.equals(progress.status)) {
                texts[0] = "等待文件传输";
            }
        }
        return texts;
    }

    public synchronized void onFindDeviceReply(int id, DevInfoNotification.CFindDeviceReply reply) {
        // The reply is currently ignored
        if (DeviceRegistry.getInstance().findOnlineByIndex(id) == null || reply.getRet()) {
        }
    }

    /**
     * The route is compared with each message type's protobuf full name to choose the parser. The
     * first type finds its card by transfer-flag key and the second by task id. An unknown route
     * or a missing card dispatches nothing, and malformed bytes throw from parseFrom.
     */
    public synchronized void onFileTransferError(byte[] data, String route, int id) throws Exception {
        TransferTask card = null;

        if (FileTransfer.CFileTransferErrorToUI.getDescriptor().getFullName().equals(route)) {
            FileTransfer.CFileTransferErrorToUI error = FileTransfer.CFileTransferErrorToUI.parseFrom(data);
            String path = error.getTransferFlag();
            card = CardManager.getInstance().findCardByKey(path);
            AppLog.error("test", "文件发送失败 ：" + error.getErrorDiscription() + "state = " + error.getErrorNo());
        } else if (FileTransfer.CFileTransferBeginErrorToUI.getDescriptor().getFullName().equals(route)) {
            FileTransfer.CFileTransferBeginErrorToUI error = FileTransfer.CFileTransferBeginErrorToUI.parseFrom(data);
            card = CardManager.getInstance().findCardByFileId(error.getTaskId());
            AppLog.error("test", "文件发送失败 ：" + error.getErrorDiscription() + "state = " + error.getErrorNo());
        }

        // The error update carries the card title in speed, the task id in filePath, the card's
        // stored counts and a direction-specific interruption text with the error marker.
        TransferProgress progress = new TransferProgress();
        if (card != null) {
            progress.speed = card.getTitle();
            progress.filePath = card.getTaskId();
            progress.transferred = card.getTransferred();
            progress.total = card.getSize();
            if (card.getFileType().equals("send")) {
                progress.text = "发送中断";
                progress.deviceName = "file_trans_error";
            } else {
                progress.text = "传输中断";
                progress.deviceName = "file_trans_error";
            }
            MessageRouter.getInstance().dispatch("file_card_update", progress);
        }
    }

    private static final class InstanceHolder {
        public static final FileTransferManager INSTANCE = new FileTransferManager();
    }
}
