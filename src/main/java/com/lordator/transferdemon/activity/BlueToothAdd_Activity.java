package com.lordator.transferdemon.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.estimote.sdk.Beacon;
import com.nineoldandroids.view.ViewHelper;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.callback.ResultCallback;
import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.manager.BeaconManager;
import com.lordator.transferdemon.query.BeaconConfigurator;

import java.util.ArrayList;

/**
 * Adds a bluetooth recognition point: binds the nearest beacon to the device passed under
 * AppConfig.deviceInfoKey, plays the hand, send and pc animations in a loop meanwhile, then opens
 * BluetoothResult_Activity with the BeaconWriteState ordinal as the "result" extra.
 */
public class BlueToothAdd_Activity extends Common_Activity implements
		ResultCallback<BeaconConfigurator.BeaconWriteState> {

	private ImageView handImage;
	ImageView sendImage;
	private ImageView pcImage;
	AnimationDrawable sendAnim;
	AnimationDrawable pcAnim;

	@Override
	public void initViews() {
		setTitle(getString(R.string.bluetooth_add_new));
		hideRightButton();
		setLeftClickListener(new BlueToothAddBackListener(this));
		inflateContent(R.layout.bluetooth_add);

		handImage = (ImageView) findViewById(R.id.iv_bt_hand);
		sendImage = (ImageView) findViewById(R.id.iv_bt_send);
		pcImage = (ImageView) findViewById(R.id.iv_bt_pc);

		sendImage.setBackgroundResource(R.drawable.nfc_band_send_animation);
		sendImage.setVisibility(View.INVISIBLE);
		pcImage.setBackgroundResource(R.drawable.nfc_band_pc_animation);

		playHandAnim();
	}

	@Override
	public void initData() {
		DeviceInfo device = (DeviceInfo) getIntent().getSerializableExtra(
				AppConfig.deviceInfoKey);
		// The add button let us in only with a beacon close by; the nearest is the first.
		ArrayList<Beacon> beacons = BeaconManager.getInstance().getBeacons();
		// With no beacon in range, connect_failed goes through the same result path, with no
		// beacon key.
		if (beacons.size() == 0) {
			onResult(null, BeaconConfigurator.BeaconWriteState.connect_failed);
			return;
		}
		new BeaconConfigurator(beacons.get(0), device, this).write();
	}

	final void playHandAnim() {
		// Reset to the start so each round of the loop slides from the same place.
		ViewHelper.setTranslationX(handImage, 0.0F);
		com.nineoldandroids.view.ViewPropertyAnimator.animate(handImage).translationX(84.0F)
				.setDuration(1200L).setListener(new BlueToothAddAnimListener(this));
	}

	/**
	 * Plays the send animation once; BlueToothAddStopRunnable then starts the pc animation.
	 */
	final void startSendAnim() {
		sendAnim = (AnimationDrawable) sendImage.getBackground();
		sendAnim.start();
		// Delayed by the summed frame durations so the next step starts as this animation ends.
		new Handler().postDelayed(new BlueToothAddStopRunnable(this), totalDuration(sendAnim));
	}

	/**
	 * Plays the pc animation once; BlueToothAddHideRunnable then starts the hand again.
	 */
	final void startPcAnim() {
		pcAnim = (AnimationDrawable) pcImage.getBackground();
		pcAnim.start();
		new Handler().postDelayed(new BlueToothAddHideRunnable(this), totalDuration(pcAnim));
	}

	private static int totalDuration(AnimationDrawable animation) {
		// Sum of every frame's duration; four 100 ms frames, for example, give 400 ms.
		int duration = 0;
		for (int i = 0; i < animation.getNumberOfFrames(); ++i) {
			duration += animation.getDuration(i);
		}
		return duration;
	}

	@Override
	public void onResult(String beaconKey, BeaconConfigurator.BeaconWriteState state) {
		Intent intent = new Intent(this, BluetoothResult_Activity.class);
		// The ordinal is what BluetoothResult_Activity receives, so reordering BeaconWriteState
		// changes its meaning.
		intent.putExtra("result", state.ordinal());
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.no_move);
		// Closed so going back from the result screen does not return here.
		finish();
	}

	@Override
	public void widgetClick(View v) {
	}
}
