/*
 * Keeps at most one of each of the three NFC floating panels (lock, unlock, backup) as static
 * singletons, added full-screen to the WindowManager. Each show method creates its view only when
 * none is held, and each hide method removes it and clears the reference so the next show builds a
 * fresh view. The update, setBackupData and handleBackupEvent methods forward to the current view
 * and do nothing when it is hidden. So setBackupData must come after showBackupView, or the data
 * is dropped and the new view starts without a session. Every method touches UI state and expects
 * the main thread.
 */
package com.lordator.transferdemon.nfc.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.avatar.TransferProgress;
import com.lordator.transferdemon.avatar.TransferTask;

public class FloatWindowManager {

    /**
     * Cached on first use by getWindowManager and shared by all three panels.
     */
    private static WindowManager windowManager;

    /**
     * Non-null exactly while the lock panel is attached; hideLockScreen relies on this to avoid
     * removing a view twice.
     */
    private static NfcLockScreenView lockScreenView;
    /**
     * Built on the first show and kept after hide, so later shows reuse the screen size measured
     * at that first show.
     */
    private static WindowManager.LayoutParams lockScreenParams;

    private static NfcUnlockScreenView unlockScreenView;
    private static WindowManager.LayoutParams unlockScreenParams;

    private static NfcBackupView backupView;
    private static WindowManager.LayoutParams backupParams;

    /**
     * 显示锁定页面小悬浮window
     * 
     * @param context
     */
    public static void showLockScreen(Context context) {

        // The screen size is read on every call but used only when the params are first built.
        WindowManager wm = getWindowManager(context);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        // A second show while the panel is visible does nothing, so no duplicate window is added.
        if (lockScreenView == null) {
            lockScreenView = new NfcLockScreenView(context);
            if (lockScreenParams == null) {
                lockScreenParams = new WindowManager.LayoutParams();
                lockScreenParams.x = 0;
                lockScreenParams.y = 0;
                // TYPE_PHONE puts the panel above application windows; adding such a window needs
                // the system overlay permission.
                lockScreenParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                lockScreenParams.format = PixelFormat.RGBA_8888;
                // With gravity LEFT|TOP, x=0 and y=0 pin the window to the top-left corner, and
                // the full-screen width and height make it cover the display.
                lockScreenParams.gravity = Gravity.LEFT | Gravity.TOP;
                lockScreenParams.width = screenWidth;
                lockScreenParams.height = screenHeight;
            }
            wm.addView(lockScreenView, lockScreenParams);
        }
    }

    /**
     * 隐藏锁定页面小悬浮window
     * 
     * @param context
     */
    public static void hideLockScreen(Context context) {
        if (lockScreenView != null) {
            WindowManager wm = getWindowManager(context);
            // The view must be removed before the reference is cleared, or it would stay attached
            // with nothing able to remove it.
            wm.removeView(lockScreenView);
            lockScreenView = null;
        }
    }

    public static void updateLockScreenStatus(Context context, int what) {
        if (lockScreenView != null) {
            // The status code goes straight to the view's switch; codes it does not handle leave
            // the panel unchanged.
            lockScreenView.setStatus(what);
        }
    }

    /**
     * 显示解锁页面小悬浮window
     * 
     * @param context
     */
    public static void showUnlockScreen(Context context) {

        WindowManager wm = getWindowManager(context);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        if (unlockScreenView == null) {
            unlockScreenView = new NfcUnlockScreenView(context);
            if (unlockScreenParams == null) {
                unlockScreenParams = new WindowManager.LayoutParams();
                unlockScreenParams.x = 0;
                unlockScreenParams.y = 0;
                unlockScreenParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                unlockScreenParams.format = PixelFormat.RGBA_8888;
                unlockScreenParams.gravity = Gravity.LEFT | Gravity.TOP;
                unlockScreenParams.width = screenWidth;
                unlockScreenParams.height = screenHeight;
            }
            // Same pattern as the lock panel, using its own params and view reference so both
            // panels can be shown at once.
            wm.addView(unlockScreenView, unlockScreenParams);
        }
    }

    /**
     * 隐藏解锁页面小悬浮window
     * 
     * @param context
     */
    public static void hideUnlockScreen(Context context) {
        if (unlockScreenView != null) {
            WindowManager wm = getWindowManager(context);
            wm.removeView(unlockScreenView);
            unlockScreenView = null;
        }
    }

    public static void updateUnlockScreenStatus(Context context, int what) {
        if (unlockScreenView != null) {
            // The unlock view uses its own status codes, which differ from those of the lock view.
            unlockScreenView.setStatus(what);
        }
    }

    /**
     * 显示备份页面小悬浮window
     * 
     * @param context
     */
    public static void showBackupView(Context context) {

        WindowManager wm = getWindowManager(context);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        if (backupView == null) {
            backupView = new NfcBackupView(context);
            if (backupParams == null) {
                backupParams = new WindowManager.LayoutParams();
                backupParams.x = 0;
                backupParams.y = 0;
                backupParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                backupParams.format = PixelFormat.RGBA_8888;
                backupParams.gravity = Gravity.LEFT | Gravity.TOP;
                backupParams.width = screenWidth;
                backupParams.height = screenHeight;
            }
            // The new view holds no session or task list until setBackupData is called, so
            // canceling before then does nothing.
            wm.addView(backupView, backupParams);
        }
    }

    /**
     * 隐藏备份页面小悬浮window
     * 
     * @param context
     */
    public static void hideBackupView(Context context) {
        if (backupView != null) {
            WindowManager wm = getWindowManager(context);
            wm.removeView(backupView);
            backupView = null;
        }
    }

    public static void setBackupData(DeviceInfo session, boolean deleteContentAfterBackup, TransferTask taskList) {
        if (backupView != null) {
            // Stored on the current view only, so each time the panel is shown it has to be set
            // again.
            backupView.setBackupData(session, deleteContentAfterBackup, taskList);
        }
    }

    public static void updateBackupProgress(Context context, TransferProgress progress) {
        if (backupView != null) {
            backupView.updateProgress(progress);
        }
    }

    public static void handleBackupEvent(Context context, final int what, final Object obj) {
        if (backupView != null) {
            // Status codes and their payloads are read by NfcBackupView.handleStatus; for code 35
            // the payload must be an Integer.
            backupView.handleStatus(what, obj);
        }
    }

    private static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            // The context passed first is the one used to look up the service; later contexts are
            // ignored.
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }
}
