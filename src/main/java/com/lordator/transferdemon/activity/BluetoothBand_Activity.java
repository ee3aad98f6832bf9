/*
 * Screen for one online device that shows two per-device toggle switches and a hint text, watches
 * the accelerometer while in the foreground, and listens for online-state changes of that device.
 * initViews looks up the device passed in the intent in the registry of online devices, and
 * registers with the message router only when that lookup succeeds. initData then either closes
 * the screen when no device was found, or gets the sensor and vibrator services and wires the
 * toggle and click listeners. Sensor registration follows onResume and onPause, and the router
 * listener is removed in onDestroy.
 */
package com.lordator.transferdemon.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.callback.ResultCallback;
import com.lordator.transferdemon.manager.BeaconManager;
import com.lordator.transferdemon.manager.DeviceRegistry;
import com.lordator.transferdemon.manager.MessageRouter;
import com.lordator.transferdemon.utils.PrefsManager;
import com.lordator.transferdemon.widget.ToggleView;

public class BluetoothBand_Activity extends Common_Activity implements
		ResultCallback<Object> {

	@Override
	public void initViews() {
		inflateContent(R.layout.bluetooth_bind);

		setTitle(getString(R.string.bluetooth_band));
		hideRightButton();
		setLeftClickListener(new BluetoothBandBackListener(this));

		// If the extra is missing or the device is no longer online, setup stops here with
		// bindDevice null, and initData closes the screen.
		bindDevice = (DeviceInfo) getIntent().getSerializableExtra(
				AppConfig.deviceInfoKey);
		if (bindDevice == null)
			return;
		// Only the ip of the deserialized extra is used; the registry's entry for that ip replaces
		// it, so later code works on the registry's object.
		bindDevice = DeviceRegistry.getInstance().getOnlineDevice(
				bindDevice.ip);
		if (bindDevice == null)
			return;
		unlockScreenSwitch = (ToggleView) findViewById(R.id.unlock_screen_switch);
		lockScreenSwitch = (ToggleView) findViewById(R.id.lock_screen_switch);

		// Each switch state is stored in its own preference group under the device ip string, with
		// default true, so a device with nothing stored shows both switches on.
		boolean isAutoScreen = PrefsManager.getInstance().getBoolean(
				"lock_screen_bluetooth", bindDevice.ip + "", true);
		lockScreenSwitch.setOnSwitchState(isAutoScreen);

		boolean isUnlockScreen = PrefsManager.getInstance().getBoolean(
				"unlock_screen_bluetooth", bindDevice.ip + "", true);
		unlockScreenSwitch.setOnSwitchState(isUnlockScreen);

		dragTipView = (TextView) findViewById(R.id.drag_tip);
		// Only link states 2 and 1 set a hint; any other value leaves the text from the layout.
		if (bindDevice.linkState == 2) {
			dragTipView.setText(R.string.bluetooth_drag_tip);
		} else if (bindDevice.linkState == 1) {
			dragTipView.setText(R.string.bluetooth_lock_drag_tip);
		}

		// Registered last, after both early returns, so onResult can only run once bindDevice is
		// non-null.
		MessageRouter.getInstance().addListener(this);
	}

	@Override
	public void initData() {
		if (bindDevice == null) {
			Toast.makeText(this, "用户不在线，检查网络！！", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// On the early return above sensorManager stays null, which is why onResume and onPause
		// check it before use.
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		unlockScreenSwitch
				.setOnSwitchStateListener(new BluetoothBandUnlockToggleListener(
						this));
		lockScreenSwitch
				.setOnSwitchStateListener(new BluetoothBandLockToggleListener(
						this));

		findViewById(R.id.add_bluetooth_point).setOnClickListener(
				new BluetoothBandAddClickListener(this));
	}

	@Override
	public void widgetClick(View v) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (sensorManager != null) {
			sensorManager.registerListener(sensorListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
		// bindRequested limits the Bluetooth request to once per activity instance, so later
		// resumes with the beacon manager still inactive do not repeat it.
		if (!BeaconManager.getInstance().isActive() && !bindRequested) {
			bindRequested = true;
			BeaconManager.getInstance().requestBluetooth(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (sensorManager != null) {
			// Unregistering in onPause stops accelerometer updates while the screen is in the
			// background; onResume registers again.
			sensorManager.unregisterListener(sensorListener);
		}
	}

	@Override
	public void onResult(String key, Object data) {
		if ("bind_online_change".equals(key)) {
			// Only change events whose ip matches the bound device are passed on, as message 100
			// through the handler rather than handled here.
			if (data != null && data instanceof DeviceInfo
					&& ((DeviceInfo) data).ip.equals(bindDevice.ip)) {
				handler.sendEmptyMessage(100);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageRouter.getInstance().removeListener(this);
	}

	private ToggleView lockScreenSwitch;
	private ToggleView unlockScreenSwitch;
	private SensorManager sensorManager;
	Vibrator vibrator;
	DeviceInfo bindDevice;
	/**
	 * Set once the Bluetooth request has been made; nothing in this class resets it.
	 */
	private boolean bindRequested = false;
	private SensorEventListener sensorListener = new BluetoothBandSensorListener(this);
	boolean locked = false;
	Handler handler = new BluetoothBandHandler(this);
	TextView dragTipView;
}
