/*
 * Shows the details of one bound device, which comes in through the Intent extra "device", and
 * lets the user lock or unlock its screen, open the NFC or Bluetooth band pages, and flip two
 * per-device switches. initViews reads the device and its saved switch states and binds the views.
 * initData registers with MessageRouter, fills the header and decides which controls appear, since
 * PC and macOS devices get the lock and band options. A lock-button click sends a protobuf lock or
 * unlock request through PushJni and arms a 30-second handler timeout. onResult closes the loading
 * dialog when a reply arrives and passes this device's online changes to uiHandler; exitPage
 * unregisters and reports the page stay time.
 */
package com.lordator.transferdemon.activity;

import SocketMsg.DevTypeProb;
import SocketMsg.ScreenLockMsg;

import SellaVio.FunctionMsg;
import SellaVio.PageMsg;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.LoginDialog;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.callback.ResultCallback;
import com.lordator.transferdemon.manager.BeaconManager;
import com.lordator.transferdemon.manager.DeviceRegistry;
import com.lordator.transferdemon.manager.MessageRouter;
import com.lordator.transferdemon.stat.StatMessages;
import com.lordator.transferdemon.stat.StatSender;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.DateTimeFields;
import com.lordator.transferdemon.utils.HttpHelper;
import com.lordator.transferdemon.utils.PrefsManager;
import com.lordator.transferdemon.widget.CircleImageView;
import com.lordator.transferdemon.widget.ToggleView;

/**
 * 设备详情
 * 
 */
public class DeviceDetail_Activity extends Common_Activity implements ResultCallback<Object> {

    /**
     * Set from the Intent in initViews and read by every other method, so initViews must run
     * before initData, clicks or callbacks.
     */
    DeviceInfo device;
    private CircleImageView userIcon;
    private TextView userName;
    private TextView deviceTypeText;
    Button lockButton;
    private RelativeLayout nfcBandLayout;
    private View nfcBandLine;

    private RelativeLayout bluetoothLayout;
    private View bluetoothLine;
    boolean clipboardOn = false;
    boolean shakeOn = false;
    /**
     * True unless the device's linkState is 1; it only chooses the lock button's starting text.
     */
    boolean locked = true;
    /**
     * Reset again at the end of initData; exitPage reports it as the page entry time.
     */
    private long enterTime = System.currentTimeMillis();
    private ToggleView clipboardToggle;
    private ToggleView shakeToggle;
    /**
     * Created on the first lock click and reused on later clicks.
     */
    LoginDialog loadingDialog;// 加载对话框
    ToggleView.OnSwitchStateListener clipboardSwitchListener = new DeviceDetailToggleListener(this);
    boolean isLockBusy = false;

    /**
     * Receives message codes 34, 24, 25 and 32 posted from this class; the DeviceDetailHandler
     * instance holds this activity.
     */
    Handler uiHandler = new DeviceDetailHandler(this);

    /**
     * Set in onResult to the opposite of linkState == 1 for a matching device, just before message
     * 24 is posted.
     */
    boolean bindOnline = false;

    @Override
    public void initViews() {
        // The extra must be present; if it is missing, getSerializableExtra returns null and
        // reading linkState on the next line throws NullPointerException.
        device = (DeviceInfo) getIntent().getSerializableExtra("device");
        if (device.linkState == 1) {
            locked = false;
        } else {
            locked = true;
        }
        AppLog.debug("update", "devInfo.isLock" + locked);

        // Both switches are stored per device, keyed by the IP as a string, in separate groups
        // "device_info" and "alter_info", and default to on when never saved.
        clipboardOn = PrefsManager.getInstance().getBoolean("device_info",
                device.ip + "", true);
        shakeOn = PrefsManager.getInstance().getBoolean("alter_info", device.ip + "",
                true);

        setTitle(this.getString(R.string.device_detail_activity_title));
        hideRightButton();
        setLeftClickListener(new DeviceDetailClickListener(this));

        // The content layout must be inflated before any findViewById below can find these views.
        inflateContent(R.layout.device_detail);
        userIcon = (CircleImageView) findViewById(R.id.iv_user_icon);
        deviceTypeText = (TextView) findViewById(R.id.tv_device_type);
        userName = (TextView) findViewById(R.id.tv_user_name);
        lockButton = (Button) findViewById(R.id.btn_lock);
        lockButton.setOnClickListener(this);
        nfcBandLayout = (RelativeLayout) findViewById(R.id.rl_nfc_band);
        nfcBandLayout.setOnClickListener(this);
        nfcBandLine = findViewById(R.id.view_line);
        bluetoothLayout = (RelativeLayout) findViewById(R.id.rl_nfc_bluetooth);
        bluetoothLayout.setOnClickListener(this);
        bluetoothLine = findViewById(R.id.bluetooth_line);
        clipboardToggle = (ToggleView) findViewById(R.id.toggle_clipboard);
        shakeToggle = (ToggleView) findViewById(R.id.toggle_shake);
        clipboardToggle.setOnSwitchState(clipboardOn);
        clipboardToggle.setOnSwitchStateListener(clipboardSwitchListener);
        shakeToggle.setOnSwitchState(shakeOn);
        shakeToggle.setOnSwitchStateListener(new DeviceDetailAlterToggleListener(this));
    }

    @Override
    public void initData() {
        // Registered here and removed only in exitPage; onResult is called for routed messages in
        // between.
        MessageRouter.getInstance().addListener(this);

        userIcon.setResource(DeviceInfo.getIconResAt(device.iconIndex), true);
        userName.setText(device.name);
        // Strips the first three characters of the enum name, e.g. DevPC gives "PC"; names without
        // "Dev" are shown whole.
        if (device.devType.name().contains("Dev")) {
            deviceTypeText.setText(device.devType.name().substring(3, device.devType.name().length()));
        } else {
            deviceTypeText.setText(device.devType.name());
        }

        if (BeaconManager.getInstance().isSupported()
                && device.devType.equals(DevTypeProb.DevType.DevPC)
                || device.devType.equals(DevTypeProb.DevType.DevMacOS)) {
            bluetoothLayout.setVisibility(View.VISIBLE);
            bluetoothLine.setVisibility(View.VISIBLE);
        } else {
            bluetoothLayout.setVisibility(View.GONE);
            bluetoothLine.setVisibility(View.GONE);
        }

        // The lock button and NFC row exist only for PC and macOS; for other types the divider is
        // made INVISIBLE rather than GONE, so it still takes up its space.
        if (!device.devType.equals(DevTypeProb.DevType.DevPC) && !device.devType.equals(DevTypeProb.DevType.DevMacOS)) {
            lockButton.setVisibility(View.GONE);
            nfcBandLayout.setVisibility(View.GONE);
            nfcBandLine.setVisibility(View.INVISIBLE);
        } else {
            // A PC or macOS device that is neither visible nor locally reachable keeps the lock
            // button but disables it and greys it with the line colour.
            if (!device.visible) {
                if (!device.isLocallyReachable()) {
                    lockButton.setEnabled(false);
                    lockButton.setBackgroundColor(getResources().getColor(R.color.line_color));
                }
            }
        }
        // The text names the opposite action: an unlocked device offers a lock, a locked one
        // offers an unlock.
        if (!locked) {
            lockButton.setText("一键锁屏");
        } else {
            lockButton.setText("一键解锁");
        }
        enterTime = System.currentTimeMillis();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
        case R.id.btn_lock:
            // Without a network the click stops here, before any dialog or timeout is started.
            if (!HttpHelper.isNetworkAvailable(this)) {
                Toast.makeText(this, "未连接网络", Toast.LENGTH_SHORT).show();
                break;
            }
            if (loadingDialog == null) {
                loadingDialog = new LoginDialog(this, "操作中...");
            }
            // Cancelling first lets repeated clicks reuse the one dialog and show it afresh.
            loadingDialog.cancel();
            loadingDialog.show();
            // Only one timeout stays pending: any earlier code 34 is removed before a new one is
            // posted 30 * 1000 = 30000 ms ahead.
            uiHandler.removeMessages(34);
            uiHandler.sendEmptyMessageDelayed(34, 30 * 1000);
            AppLog.debug("DeviceDetail", "isLock=====" + isLockBusy);
            // The registry is consulted by IP instead of the Intent copy, so the lock or unlock
            // choice follows the device's current linkState.
            DeviceInfo boundDevice = DeviceRegistry.getInstance().getBoundDevice(device.ip);
            if (boundDevice == null) {
                Toast.makeText(this, "设备已经解绑", Toast.LENGTH_SHORT).show();
                break;
            }
            // A linkState other than 1 sends an unlock request; linkState 1 sends a lock request
            // with doLock set, matching the button text.
            if (boundDevice.linkState != 1) {

                ScreenLockMsg.CScreenUnlockRequest.Builder builder = ScreenLockMsg.CScreenUnlockRequest.newBuilder();
                builder.setHaveAccount(false);
                builder.setTask(Integer.MAX_VALUE);
                byte[] arrayOfByte = builder.build().toByteArray();
                // The session id is the device's registry index; 0 means no session, so nothing is
                // sent or counted, and the dialog stays until the timeout fires.
                int nSessionID = DeviceRegistry.getInstance().getDeviceIndex(device.ip);
                if (nSessionID != 0) {
                    // The protobuf full name travels with the bytes as the message type; onResult
                    // matches reply types by full name in the same way.
                    PushJni.get().sendMsg(
                            arrayOfByte,
                            arrayOfByte.length,
                            ScreenLockMsg.CScreenUnlockRequest.getDescriptor().getFullName(), nSessionID);
                    //功能统计消息
                    FunctionMsg.CFunctionMsg.Builder functionmsg = StatMessages.getInstance()
                            .buildFunctionMsg();
                    functionmsg.setPagename("飞兔号设备详情界面");
                    functionmsg.setFunctionname("一键解屏");
                    functionmsg.setCreatetime(DateTimeFields
                            .toSecondsString(System.currentTimeMillis()));
                    StatSender.getInstance().sendAppBackTimeMsg(functionmsg);
                }
            } else {
                ScreenLockMsg.CScreenLockRequest.Builder builder = ScreenLockMsg.CScreenLockRequest.newBuilder();
                builder.setTask(Integer.MAX_VALUE);
                builder.setDoLock(true);
                byte[] arrayOfByte = builder.build().toByteArray();
                int nSessionID = DeviceRegistry.getInstance().getDeviceIndex(device.ip);
                if (nSessionID != 0) {
                    PushJni.get().sendMsg(arrayOfByte, arrayOfByte.length,
                            ScreenLockMsg.CScreenLockRequest.getDescriptor().getFullName(), nSessionID);

                    AppLog.infoTagged("DeviceDetail", "oneKeyLockScreen sessionid = " + device.id);
                    //功能统计消息
                    FunctionMsg.CFunctionMsg.Builder functionmsg = StatMessages.getInstance()
                            .buildFunctionMsg();
                    functionmsg.setPagename("飞兔号设备详情界面");
                    functionmsg.setFunctionname("一键锁屏");
                    functionmsg.setCreatetime(DateTimeFields
                            .toSecondsString(System.currentTimeMillis()));
                    StatSender.getInstance().sendAppBackTimeMsg(functionmsg);
                }
            }
            break;

        case R.id.rl_nfc_band:
            openNfcBand();
            break;

        case R.id.rl_nfc_bluetooth:
            openBluetoothBand();
            break;

        default:
            break;
        }
    }

    /**
     * Passes the whole device under AppConfig.deviceInfoKey and slides the new page in from the
     * right.
     */
    private void openNfcBand() {
        Intent i = new Intent();
        i.setClass(this, NfcBand_Activity.class);
        i.putExtra(AppConfig.deviceInfoKey, device);
        startActivity(i);
        overridePendingTransition(R.anim.in_from_right, R.anim.no_move);
    }

    private void openBluetoothBand() {
        Intent i = new Intent();
        i.setClass(this, BluetoothBand_Activity.class);
        i.putExtra(AppConfig.deviceInfoKey, device);
        startActivity(i);
        overridePendingTransition(R.anim.in_from_right, R.anim.no_move);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back leaves through exitPage so the listener is removed and the stay time is reported;
        // the super call still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
        }
        return super.onKeyUp(keyCode, event);
    }

    final void exitPage() {
        // Unregistering before finishing stops further onResult calls reaching the closing
        // activity.
        MessageRouter.getInstance().removeListener(this);
        finish();
        overridePendingTransition(R.anim.no_move, R.anim.out_to_right);
        //页面计时
        PageMsg.CPageMsg.Builder pagemsg = StatMessages.getInstance().buildPageMsg();
        pagemsg.setPagename("飞兔号设备详情界面");
        pagemsg.setEntertime(DateTimeFields.toSecondsString(enterTime));
        pagemsg.setQuittime(DateTimeFields.toSecondsString(System.currentTimeMillis()));
        pagemsg.setOutpagename("设备管理界面");
        StatSender.getInstance().sendAppBackTimeMsg(pagemsg);
    }

    @Override
    public void onResult(final String action, Object msg) {
        // Replies are matched by message type only, so either reply closes the dialog, whichever
        // device it came from.
        if (ScreenLockMsg.CScreenUnlockReply.getDescriptor().getFullName().equals(action)
                || ScreenLockMsg.CScreenLockReply.getDescriptor().getFullName().equals(action)) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        if ("bind_online_change".equals(action)) {
            if (msg != null) {
                DeviceInfo devInfo = (DeviceInfo) msg;
                // This branch compares IPs exactly, while the online and offline branches below
                // ignore case.
                if (devInfo.ip.equals(device.ip)) {// 根据ip判断是不是这个设备上下线操作
                    if (devInfo.linkState == 1) {
                        bindOnline = false;
                    } else {
                        bindOnline = true;
                    }
                    // This method only records bindOnline and posts the code; the view changes are
                    // left to uiHandler.
                    uiHandler.sendEmptyMessage(24);
                }
            }
        } else if ("user_online".equals(action)) {
            DeviceInfo devInfo = (DeviceInfo) msg;
            if (device.ip.equalsIgnoreCase(devInfo.ip)) {
                uiHandler.sendEmptyMessage(25);
            }
        } else if ("user_offline".equals(action)) {
            DeviceInfo devInfo = (DeviceInfo) msg;
            if (device.ip.equalsIgnoreCase(devInfo.ip)) {
                uiHandler.sendEmptyMessage(32);
            }
        }

    }

}
