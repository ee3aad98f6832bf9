/*
 * Full-screen floating panel that shows the state of an NFC backup, toggling between a result area
 * (icons plus status text) and a progress area (title, percentage, bar). handleStatus maps
 * authentication codes to result or progress screens, and updateProgress fills the bar, switching
 * to the completion screen at exactly 100%. cancelBackup uses the session and task list from
 * setBackupData to send one batch cancel request for every task to the peer. It then broadcasts a
 * cancel progress update. The back key and the close icon both close the panel through
 * FloatWindowManager.
 */
package com.lordator.transferdemon.nfc.floatwindow;

import SocketMsg.FileTransfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.avatar.TransferProgress;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.manager.MessageRouter;

/**
 * NFC无线备份进程
 * 
 */
public class NfcBackupView extends LinearLayout {
    /**
     * Static, so each new panel overwrites the size read from its inflated layout.
     */
    public static int layoutWidth;
    public static int layoutHeight;

    private LinearLayout resultLayout;
    private ImageView layer2Icon;
    private ImageView layer3Icon;
    private TextView statusText;
    private TextView operateHint;
    private ImageView closeIcon;
    private LinearLayout progressLayout;
    private TextView titleText;
    private TextView percentText;
    private ProgressBar progressBar;
    /**
     * Package-visible so BackupCancelListener can disable it after a cancel is sent.
     */
    Button cancelButton;
    /**
     * The peer to cancel against; null until setBackupData, and while null cancelBackup returns
     * false.
     */
    private DeviceInfo session;

    private TransferTask taskList;
    /**
     * Only read by showComplete, to decide whether to show the content-deleted hint.
     */
    private boolean deleteContentAfterBackup = false;
    /**
     * Created per view; BackupCancelListener posts delayed message 43 to it to close the panel.
     */
    Handler handler = new BackupHandler(this, Looper.getMainLooper());

    /**
     * Started only by showLoading; every other state calls clearAnimation so the spinner stops.
     */
    private Animation rotateAnimation;

    public NfcBackupView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_window_nfc_backup, this);
        View view = findViewById(R.id.float_window_layout);
        // Reads the root layout's declared size from the XML; for match_parent or wrap_content
        // these are the negative constants, not pixels.
        layoutWidth = view.getLayoutParams().width;
        layoutHeight = view.getLayoutParams().height;

        resultLayout = (LinearLayout) findViewById(R.id.ll_backup_result);
        layer2Icon = (ImageView) findViewById(R.id.icon_layer2);
        layer3Icon = (ImageView) findViewById(R.id.icon_layer3);
        statusText = (TextView) findViewById(R.id.backup_status);
        operateHint = (TextView) findViewById(R.id.backup_operate_hint);
        closeIcon = (ImageView) findViewById(R.id.iv_nfc_hint_close);
        closeIcon.setOnClickListener(new BackupCloseListener(this));

        progressLayout = (LinearLayout) findViewById(R.id.ll_backup_progress);
        titleText = (TextView) findViewById(R.id.backup_title);
        percentText = (TextView) findViewById(R.id.backup_progress_percent);
        progressBar = (ProgressBar) findViewById(R.id.backup_progress_bar);

        cancelButton = (Button) findViewById(R.id.bt_cancel);
        // Enabled on each new panel, since a cancel disables the button and a later show builds a
        // fresh view.
        cancelButton.setEnabled(true);
        cancelButton.setOnClickListener(new BackupCancelListener(this));

        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.clockwise_circulate_rotation);
        // A linear interpolator keeps the rotation speed even, so repeated cycles join without a
        // pause.
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * 取消备份
     */
    final boolean cancelBackup() {
        // Returns false when setBackupData has not supplied both a session and a task list; the
        // caller then keeps the button enabled and the panel open.
        if (session != null && taskList != null) {
            FileTransfer.CFileTransferCancelBatRequest.Builder cancelRequestList = FileTransfer.CFileTransferCancelBatRequest
                    .newBuilder();
            // One cancel entry per task item, all sent in a single batch message; an empty item
            // list still sends a batch with no entries.
            for (int i = 0; i < taskList.getItems().size(); i++) {
                FileTransfer.CFileTransferCancelRequest.Builder cancelRequest = FileTransfer.CFileTransferCancelRequest
                        .newBuilder();
                cancelRequest.setTaskId(((FileItem) taskList.getItems().get(i)).getTransferFlag());
                String address = ((FileItem) taskList.getItems().get(i)).getSavePath();
                // Protobuf builder setters throw on null, so a missing save path is sent as an
                // empty string.
                cancelRequest.setTransferFlag(address == null ? ""
                        : ((FileItem) taskList.getItems().get(i)).getSavePath());
                cancelRequestList.addTaskList(cancelRequest);
            }
            byte[] bytes = cancelRequestList.build().toByteArray();
            // The message goes out with the descriptor's full type name and session.id, so the
            // peer can decode it and the right device receives it.
            PushJni.get().sendMsg(bytes, bytes.length,
                    FileTransfer.CFileTransferCancelBatRequest.getDescriptor().getFullName(), session.id);

            // A zeroed progress with status TransferCancel and the task title in the speed field
            // tells listeners of file_card_update that this transfer was cancelled.
            TransferProgress progress = new TransferProgress();
            progress.transferred = 0;
            progress.total = 0;
            progress.speed = taskList.getTitle();
            progress.status = FileTransfer.CTransferStatus.TransferCancel;
            progress.taskType = 0;
            progress.priority = 0;
            MessageRouter.getInstance().dispatch("file_card_update", progress);
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_BACK:
            // The back key closes the panel and is consumed; every other key goes on to the
            // default handling.
            FloatWindowManager.hideBackupView(getContext());
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Must be called after FloatWindowManager.showBackupView, since only the current panel keeps
     * these values.
     */
    public void setBackupData(DeviceInfo session, boolean deleteContentAfterBackup, TransferTask taskList) {
        this.session = session;
        this.deleteContentAfterBackup = deleteContentAfterBackup;
        this.taskList = taskList;
    }

    public void updateProgress(TransferProgress progress) {
        // Any progress update hides the result area, even while a failure screen is shown.
        resultLayout.setVisibility(View.INVISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        if (layer2Icon != null) {
            layer2Icon.clearAnimation();
        }
        progressBar.setMax(100);

        // Percent is transferred*100/total; for example, 50 of 200 gives 25. A total of zero or
        // less leaves it at 0 instead of dividing by zero.
        int ratio = 0;
        if (progress.total > 0) {
            ratio = (int) ((progress.transferred * 100) / progress.total);
        }
        // Only an exact 100 switches to the completion screen; the bar and text are not set to 100
        // first.
        if (ratio == 100) {
            showComplete();
        } else {
            percentText.setText(ratio + "%");
            progressBar.setProgress(ratio);
        }
    }

    public void handleStatus(int what, Object obj) {
        // Codes not listed here leave the panel unchanged.
        switch (what) {
        case 33: // 等待认证
            showLoading();
            break;
        case 35: // 认证成功
            // For code 35 the payload is unboxed as an Integer device count; a null payload would
            // throw here.
            setAuthSuccess((Integer) obj);
            break;
        case 37: // 认证超时
            showTimeout();
            break;
        case 39: // 认证失败
            showAuthFailed();
            break;
        case 41: // 无备份数据
            showNoData();
            break;
        }

    }

    private void showNoData() {
        progressLayout.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        layer2Icon.setImageResource(R.drawable.nfc_layer2_blue);
        layer3Icon.setImageResource(R.drawable.nfc_layer3_succeed);
        statusText.setText(R.string.nfc_backup_no_data);
        operateHint.setVisibility(View.INVISIBLE);
        if (layer2Icon != null) {
            layer2Icon.clearAnimation();
        }
    }

    private void showLoading() {
        progressLayout.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        // The load icons and the started rotation form the waiting spinner; showing a result or
        // the progress area stops it.
        layer2Icon.setImageResource(R.drawable.nfc_layer2_load);
        layer3Icon.setImageResource(R.drawable.nfc_layer3_load);
        statusText.setText(R.string.nfc_backup_auth_waiting);
        operateHint.setVisibility(View.INVISIBLE);
        if (layer2Icon != null) {
            layer2Icon.startAnimation(rotateAnimation);
        }
    }

    private void setAuthSuccess(int deviceCount) {
        resultLayout.setVisibility(View.INVISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        if (layer2Icon != null) {
            layer2Icon.clearAnimation();
        }

        // Replaces every "0" character in the title resource with the count; for example, a count
        // of 3 turns each 0 into 3.
        String tmp = getContext().getResources().getString(R.string.nfc_backup_progress_title)
                .replace("0", deviceCount + "");
        titleText.setText(tmp);
        percentText.setText("0%");
        progressBar.setMax(100);
        // Resets the bar to 0% so a new backup does not show an earlier run's progress.
        progressBar.setProgress(0);
    }

    private void showTimeout() {
        progressLayout.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        layer2Icon.setImageResource(R.drawable.nfc_layer2_red);
        layer3Icon.setImageResource(R.drawable.nfc_layer3_fail);
        statusText.setText(R.string.nfc_backup_fail);
        // Unlike the no-data and complete screens, both failure screens show the hint line with a
        // reason.
        operateHint.setVisibility(View.VISIBLE);
        operateHint.setText(R.string.nfc_backup_auth_timeout);
        if (layer2Icon != null) {
            layer2Icon.clearAnimation();
        }
    }

    private void showAuthFailed() {
        progressLayout.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        layer2Icon.setImageResource(R.drawable.nfc_layer2_red);
        layer3Icon.setImageResource(R.drawable.nfc_layer3_fail);
        statusText.setText(R.string.nfc_backup_auth_fail);
        operateHint.setVisibility(View.VISIBLE);
        operateHint.setText(R.string.nfc_backup_auth_fail_reson);
        if (layer2Icon != null) {
            layer2Icon.clearAnimation();
        }
    }

    private void showComplete() {
        progressLayout.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        layer2Icon.setImageResource(R.drawable.nfc_layer2_blue);
        layer3Icon.setImageResource(R.drawable.nfc_layer3_succeed);
        statusText.setText(R.string.nfc_backup_complete);
        // The completion hint appears only when the backup was set up to delete content afterward.
        if (deleteContentAfterBackup) {
            operateHint.setVisibility(View.VISIBLE);
            operateHint.setText(R.string.nfc_backup_content_deleted);
        }else {
            operateHint.setVisibility(View.INVISIBLE);
            
        }
        if (layer2Icon != null) {
            layer2Icon.clearAnimation();
        }
    }

}
