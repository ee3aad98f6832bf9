/*
 * Runs on the given Looper and turns message codes into updates of three floating views through
 * FloatWindowManager: the lock screen (codes 1 to 11), the unlock screen (17 to 27) and backup (33
 * to 45). Several status codes show a state and then post the matching hide code after a delay
 * read from the service. That delay is shortDelayMs for the lock and unlock views and longDelayMs
 * for backup. Codes not listed here are ignored.
 */
package com.lordator.transferdemon.nfc;

import SocketMsg.FileTransfer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lordator.transferdemon.avatar.TransferProgress;
import com.lordator.transferdemon.query.ImageBackupManager;
import com.lordator.transferdemon.nfc.floatwindow.FloatWindowManager;

import java.io.File;
import java.util.ArrayList;

class NfcMessageHandler extends Handler {

    /**
     * Supplies the application context and the two delay values, which are read again each time a
     * message is handled.
     */
    final ParseNdefService service;
    
    /**
     * Messages are handled on the thread that owns this looper, so every window update runs there.
     */
    NfcMessageHandler(ParseNdefService service, Looper looper){
        super(looper);
        this.service = service;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:// show lock-screen
            FloatWindowManager.updateLockScreenStatus(service.getApplicationContext(), 1);
            break;
        case 3:
            FloatWindowManager.updateLockScreenStatus(service.getApplicationContext(), 3);
            // Nothing here removes a pending 11, so a lock-screen show that arrives within the
            // delay still sees hideLockScreen called when the delay ends.
            sendEmptyMessageDelayed(11, service.shortDelayMs);
            break;
        case 5:
            FloatWindowManager.updateLockScreenStatus(service.getApplicationContext(), 5);
            sendEmptyMessageDelayed(11, service.shortDelayMs);
            break;
        case 7:
            FloatWindowManager.updateLockScreenStatus(service.getApplicationContext(), 7);
            sendEmptyMessageDelayed(11, service.shortDelayMs);
            break;
        case 9:
            FloatWindowManager.updateLockScreenStatus(service.getApplicationContext(), 9);
            sendEmptyMessageDelayed(11, service.shortDelayMs);
            break;
        case 11:// hide lock-screen
            FloatWindowManager.hideLockScreen(service.getApplicationContext());
            break;

        case 17:// show unlock-screen
            FloatWindowManager.updateUnlockScreenStatus(service.getApplicationContext(), 17);
            break;
        case 19:
            FloatWindowManager.updateUnlockScreenStatus(service.getApplicationContext(), 19);
            sendEmptyMessageDelayed(27, service.shortDelayMs);
            break;
        case 21:
            FloatWindowManager.updateUnlockScreenStatus(service.getApplicationContext(), 21);
            sendEmptyMessageDelayed(27, service.shortDelayMs);
            break;
        case 23:
            FloatWindowManager.updateUnlockScreenStatus(service.getApplicationContext(), 23);
            sendEmptyMessageDelayed(27, service.shortDelayMs);
            break;
        case 25:
            FloatWindowManager.updateUnlockScreenStatus(service.getApplicationContext(), 25);
            sendEmptyMessageDelayed(27, service.shortDelayMs);
            break;
        case 27:// hide unlock-screen
            FloatWindowManager.hideUnlockScreen(service.getApplicationContext());
            break;

        case 33:// show backup
            FloatWindowManager.handleBackupEvent(service.getApplicationContext(),
                    33, null);
            break;
        case 35:// preparing backup
            // getChangedFiles must not return null, and its size is boxed and passed as the third
            // argument.
            ArrayList<File> fileList = ImageBackupManager.getInstance().getChangedFiles();
            FloatWindowManager.handleBackupEvent(service.getApplicationContext(),
                    35, fileList.size());
            break;
        case 37:
            FloatWindowManager.handleBackupEvent(service.getApplicationContext(),
                    37, null);
            break;
        case 39:
            FloatWindowManager.handleBackupEvent(service.getApplicationContext(),
                    39, null);
            // Only status 39 schedules the backup hide on its own, while 33, 35, 37 and 41 leave
            // the view for a later 43.
            sendEmptyMessageDelayed(43, service.longDelayMs);
            break;
        case 41:
            FloatWindowManager.handleBackupEvent(service.getApplicationContext(),
                    41, null);
            break;
        case 43:// hide backup
            FloatWindowManager.hideBackupView(service.getApplicationContext());
            break;
        case 45:// update backup speed/progress
        {
            // msg.obj must hold a TransferProgress, or the cast throws.
            TransferProgress progress = (TransferProgress) msg.obj;
            FloatWindowManager.updateBackupProgress(service.getApplicationContext(), progress);
            // The hide is posted only when the transfer is finished and complete: transferred 10
            // of total 10 schedules 43, while 8 of 10 schedules nothing here.
            if (progress.status == FileTransfer.CTransferStatus.TransferFinish) {
                if (progress.transferred == progress.total) {
                    sendEmptyMessageDelayed(43, service.longDelayMs);
                }
            }
            break;
        }
        }
    }
}
