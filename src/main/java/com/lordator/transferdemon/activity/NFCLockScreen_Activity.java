/*
 * Writes a lock-screen command to a tapped NFC tag for the device passed in through the intent,
 * while playing hand, send and PC animations. Setup in initViews finds the views, starts the hand
 * animation, checks the NFC adapter and prepares the foreground-dispatch settings, and initData
 * reads the DeviceInfo. Each onResume enables dispatch. A tech-discovered tag intent leads to a
 * payload built from the device's ip, the local device key and code 11 with no rules, which
 * NfcWriteTask writes and reports through resultCallback. The file also declares the result
 * callback interface that the backup activity uses.
 */
package com.lordator.transferdemon.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nineoldandroids.view.ViewHelper;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.nfc.NdefMessageFactory;
import com.lordator.transferdemon.nfc.NdefRecordParser;
import com.lordator.transferdemon.nfc.NfcWriteTask;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.DeviceKeyManager;

public class NFCLockScreen_Activity extends Common_Activity {

    private static String LOG_TAG = "mohe.nfc";

    private ImageView handImage;
    private ImageView blandImage;
    ImageView sendImage;
    AnimationDrawable sendAnimation;
    AnimationDrawable pcAnimation;
    private ImageView pcImage;

    private IntentFilter[] intentFilters = null;
    private PendingIntent pendingIntent = null;
    private String[][] techLists = null;
    private NfcAdapter nfcAdapter = null;

    private DeviceInfo devInfo;

    private boolean enabledFlag = true;

    /**
     * This instance is handed to each NfcWriteTask started in onResume.
     */
    OnNfcResultListener resultCallback = new NFCLockScreenResultCallback(this);

    @Override
    public void initViews() {

        setTitle(getString(R.string.nfc_onekey_lock));
        hideRightButton();
        setLeftClickListener(new NFCLockScreenBackClickListener(this));
        inflateContent(R.layout.nfc_onekey_lock);

        findViews();
        // This is the only assignment of nfcAdapter, and the dispatch helpers skip their work when
        // it is null, so it has to come before any resume.
        checkNfcAvailable();
        initNfc();

    }

    private void findViews() {

        handImage = (ImageView) findViewById(R.id.iv_nfc_hand);
        blandImage = (ImageView) findViewById(R.id.iv_nfc_bland);
        sendImage = (ImageView) findViewById(R.id.iv_nfc_send);
        pcImage = (ImageView) findViewById(R.id.iv_nfc_pc);

        sendImage.setBackgroundResource(R.drawable.nfc_band_send_animation);
        sendImage.setVisibility(View.INVISIBLE);

        pcImage.setBackgroundResource(R.drawable.nfc_band_pc_animation);

        // Called last, so every image reference and animation background is already in place.
        startHandAnimation();
    }

    final void playSendAnimation() {
        // The cast relies on findViews having set an animation drawable as this view's background.
        sendAnimation = (AnimationDrawable) sendImage.getBackground();

        sendAnimation.start();

        postAfterSendAnimation();
    }

    final void playPcAnimation() {
        pcAnimation = (AnimationDrawable) pcImage.getBackground();
        pcAnimation.start();

        postAfterPcAnimation();
    }

    private void postAfterSendAnimation() {
        int duration = 0;
        // The delay equals one full pass through the frames. For example, 4 frames of 200 ms post
        // the runnable after 800 ms.
        for (int i = 0; i < sendAnimation.getNumberOfFrames(); ++i) {
            duration += sendAnimation.getDuration(i);
        }
        // The no-argument Handler attaches to the calling thread's looper, which means this has to
        // run on the main thread.
        new Handler().postDelayed(new NFCLockScreenStopRunnable(this), duration);
    }
    private void postAfterPcAnimation() {
        int duration = 0;
        for (int i = 0; i < pcAnimation.getNumberOfFrames(); ++i) {
            duration += pcAnimation.getDuration(i);
        }
        new Handler().postDelayed(new NFCLockScreenHideRunnable(this), duration);
    }
    final void startHandAnimation() {
        // Starting from translation 0 keeps repeated runs identical: the hand slides 84 pixels in
        // 1200 ms, and the listener gets the end events.
        ViewHelper.setTranslationX(handImage, 0.0F);
        com.nineoldandroids.view.ViewPropertyAnimator.animate(handImage).translationX(84.0F).setDuration(1200L).setListener(new NFCLockScreenAnimationListener(this));
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The tag arrives here before onResume. Storing it with setIntent is what lets onResume's
        // getIntent see the tag action and extra.
        setIntent(intent);
    }

    @Override
    public void initData() {
        devInfo = (DeviceInfo) getIntent().getSerializableExtra(AppConfig.deviceInfoKey);
    }

    @Override
    public void widgetClick(View v) {}

    @Override
    protected void onResume() {
        super.onResume();
        enableForegroundDispatch();

        // Only a tech-discovered intent triggers a write. The launch intent and other actions only
        // re-enable dispatch.
        if(NfcAdapter.ACTION_TECH_DISCOVERED.equals(getIntent().getAction())) {
            AppLog.infoTagged(LOG_TAG, "ACTION_TECH_DISCOVERED");
            // When no target device was passed in, a tapped tag shows a "target device does not
            // exist" toast and closes the screen.
            if(devInfo==null) {
                AppLog.debug(LOG_TAG, "devInfo is null");
                Toast.makeText(appContext, "目标设备不存在！", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Tag tag = getIntent().getParcelableExtra(NfcAdapter.EXTRA_TAG);
                String[] techList = tag.getTechList();
                if(NdefRecordParser.isTechSupported(techList)){
                    String devKey = DeviceKeyManager.getInstance().getDeviceKey();
                    // Code 11 with no rule list, unlike the backup screen, which sends 13 with one
                    // rule.
                    final String payload = NdefRecordParser.buildPayload(devInfo.ip, devKey, 11, null);
                    AppLog.debug(LOG_TAG, "payload = "+ payload);
                    final NdefMessage message = NdefMessageFactory.createMessage(payload, true, false);
                    new NfcWriteTask(this, message, tag, resultCallback).execute();
                }
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        disableForegroundDispatch();
    }

    private void initNfc () {
        AppLog.infoTagged(LOG_TAG, "into initNFC");

        // FLAG_ACTIVITY_SINGLE_TOP on an intent for this class routes a dispatched tag back to
        // this instance through onNewIntent.
        PendingIntent pi = PendingIntent.getActivity(this, 0,
                new Intent(this, this.getClass()).addFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        pendingIntent = pi;
        IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);

        IntentFilter ndef = new IntentFilter(
                NfcAdapter.ACTION_NDEF_DISCOVERED);

        IntentFilter filter_tech = new IntentFilter(
                NfcAdapter.ACTION_TECH_DISCOVERED);
        intentFilters = new IntentFilter[] { ndef };

        // The outer array lists alternatives, so a tag offering either Ndef or NdefFormatable
        // matches the dispatch.
        techLists = new String[][] { new String[] { Ndef.class.getName() },
                new String[] { NdefFormatable.class.getName(), } };
    }

    private void enableForegroundDispatch () {

        if (nfcAdapter != null)
            nfcAdapter.enableForegroundDispatch(this, pendingIntent,
                    intentFilters, techLists);
    }

    private void disableForegroundDispatch () {
        if (nfcAdapter != null)
            nfcAdapter.disableForegroundDispatch(this);
    }


    /**
     * Both dialogs are non-cancelable and ignore outside touches, so the user must answer with a
     * button. If NFC exists and is enabled, nothing is shown.
     */
    private void checkNfcAvailable() {

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(NFCLockScreen_Activity.this);
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("没发现NFC设备，请确认您的手机支持NFC功能!");
            dialogBuilder.setPositiveButton("是", new NFCLockScreenConfirmExitListener(this));
            dialogBuilder.setNegativeButton("否", new NFCLockScreenDismissExitListener(this));
            Dialog d = dialogBuilder.create();
            d.setCancelable(false);
            d.setCanceledOnTouchOutside(false);
            d.show();
        } else if (!nfcAdapter.isEnabled()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(NFCLockScreen_Activity.this);
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("请确认NFC功能是否开启!");
            dialogBuilder.setPositiveButton("是", new NFCLockScreenWirelessSettingsListener(this));
            dialogBuilder.setNegativeButton("否", new NFCLockScreenCancelListener(this));
            Dialog d = dialogBuilder.create();
            d.setCancelable(false);
            d.setCanceledOnTouchOutside(false);
            d.show();
        }
    }

    /**
     * A single-method callback that receives the write outcome as a boolean. This activity and
     * NFCBackUp_Activity both pass an implementation into NfcWriteTask.
     */
    public interface OnNfcResultListener {
        public void onResult(final boolean result);
    }

}
