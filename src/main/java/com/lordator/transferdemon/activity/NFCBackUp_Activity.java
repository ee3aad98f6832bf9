/*
 * Writes a backup command to a tapped NFC tag for the device passed in through the intent, while
 * playing hand, send and picture animations. initViews finds the views, starts the hand animation,
 * checks the adapter and prepares the foreground-dispatch settings, and initData reads the
 * DeviceInfo. onResume enables dispatch. When the current intent is a tech-discovered tag,
 * onResume builds a payload from the device's ip, the local device key, code 13 and the checkbox
 * rule, and hands it to NfcWriteTask with resultCallback. onPause disables dispatch, and
 * onNewIntent swaps in the tag intent so that the next onResume sees it.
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
import android.widget.CheckBox;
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

import java.util.ArrayList;
import java.util.List;

public class NFCBackUp_Activity extends Common_Activity {
    private static String LOG_TAG = "mohe.nfc";

    private ImageView handImage;
    private ImageView blandImage;
    ImageView sendImage;
    AnimationDrawable sendAnimation;
    AnimationDrawable picAnimation;
    private ImageView picImage;
    private CheckBox deleteBackupCheckBox;

    /**
     * NFC
     */
    private IntentFilter[] intentFilters = null;
    private PendingIntent pendingIntent = null;
    private String[][] techLists = null;
    private NfcAdapter nfcAdapter = null;

    private DeviceInfo devInfo;

    /**
     * This callback goes into every NfcWriteTask this activity starts. Its type is the listener
     * interface declared in NFCLockScreen_Activity.
     */
    NFCLockScreen_Activity.OnNfcResultListener resultCallback = new NFCBackUpResultCallback(this);

    @Override
     public void initViews() {

        setTitle(getString(R.string.nfc_oneky_alter));
        hideRightButton();
        setLeftClickListener(new NFCBackUpBackClickListener(this));
        inflateContent(R.layout.nfc_onekey_backup);

        findViews();
        // checkNfcAvailable is the only place nfcAdapter is assigned, so it must run before
        // onResume. If the adapter stays null, the enable and disable helpers do nothing.
        checkNfcAvailable();
        initNfc();

    }

    private void findViews() {

        handImage = (ImageView) findViewById(R.id.iv_nfc_hand);
        blandImage = (ImageView) findViewById(R.id.iv_nfc_bland);
        sendImage = (ImageView) findViewById(R.id.iv_nfc_send);
        picImage = (ImageView) findViewById(R.id.iv_nfc_pic);
        deleteBackupCheckBox = (CheckBox) findViewById(R.id.cb_delete_backup_content);

        //SEND 动画
        sendImage.setBackgroundResource(R.drawable.nfc_band_send_animation);
        sendImage.setVisibility(View.INVISIBLE);

        //PIC 动画
        picImage.setBackgroundResource(R.drawable.nfc_band_pic_animation);

        // Runs last, after every image has been found and the animation backgrounds have been set.
        startHandAnimation();
    }

    final void startHandAnimation() {
        // Resetting the translation to 0 first makes every call move the hand from the same start
        // point, 0 to 84 pixels over 1200 ms. The listener then receives the animator's events.
        ViewHelper.setTranslationX(handImage, 0.0F);
        com.nineoldandroids.view.ViewPropertyAnimator.animate(handImage).translationX(84.0F).setDuration(1200L).setListener(new NFCBackUpAnimationListener(this));
    }

    final void playSendAnimation() {
        // The cast depends on the background set in findViews being an animation drawable, so this
        // works only after findViews.
        sendAnimation = (AnimationDrawable) sendImage.getBackground();
        sendAnimation.start();

        postAfterSendAnimation();
    }

    private void postAfterSendAnimation() {
        int duration = 0;
        // Adds up the frame durations so the runnable fires once one pass has ended. For example,
        // 6 frames of 150 ms give 900 ms.
        for (int i = 0; i < sendAnimation.getNumberOfFrames(); ++i) {
            duration += sendAnimation.getDuration(i);
        }
        // A no-argument Handler binds to the looper of the calling thread, so this call belongs on
        // the main thread.
        new Handler().postDelayed(new NFCBackUpStopRunnable(this), duration);
    }

    final void playPicAnimation() {
        // Same casting rule as playSendAnimation, using the background set on picImage in
        // findViews.
        picAnimation = (AnimationDrawable) picImage.getBackground();
        picAnimation.start();

        postAfterPicAnimation();
    }

    private void postAfterPicAnimation() {
        int duration = 0;
        for (int i = 0; i < picAnimation.getNumberOfFrames(); ++i) {
            duration += picAnimation.getDuration(i);
        }
        new Handler().postDelayed(new NFCBackUpHideRunnable(this), duration);
    }

    @Override
    public void widgetClick(View v) {}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Android calls onResume after onNewIntent for a dispatched tag. Without setIntent,
        // getIntent there would still return the launch intent and no write would start.
        setIntent(intent);
    }

    @Override
    public void initData() {
        // If this stays null, the next tag that arrives makes onResume show a toast and finish
        // instead of writing.
        devInfo = (DeviceInfo) getIntent().getSerializableExtra(AppConfig.deviceInfoKey);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Foreground dispatch is allowed only while the activity is in the foreground, so it is
        // turned on in every onResume and turned off in onPause.
        enableForegroundDispatch();

        // Only a tech-discovered intent starts a write. Any other action, including the original
        // launch, just enables dispatch.
        if(NfcAdapter.ACTION_TECH_DISCOVERED.equals(getIntent().getAction())) {
            AppLog.infoTagged(LOG_TAG, "ACTION_TECH_DISCOVERED");
            if(devInfo==null) {
                AppLog.debug(LOG_TAG, "devInfo is null");
                Toast.makeText(appContext, "目标设备不存在！", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Tag tag = getIntent().getParcelableExtra(NfcAdapter.EXTRA_TAG);
                String[] techList = tag.getTechList();
                // A tag whose tech list fails NdefRecordParser's check is ignored without any
                // message.
                if(NdefRecordParser.isTechSupported(techList)) {
                    String devKey = DeviceKeyManager.getInstance().getDeviceKey();
                    List<String> rules = new ArrayList<String>();
                    // The list always holds exactly one rule: "1" when the delete-backup box is
                    // checked and "0" otherwise.
                    if(deleteBackupCheckBox.isChecked()) {
                        rules.add("1");
                    } else {
                        rules.add("0");
                    }
                    // Passes 13 where the lock-screen activity passes 11, together with the
                    // one-element rule list.
                    final String payload = NdefRecordParser.buildPayload(devInfo.ip, devKey, 13, rules);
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

        // The PendingIntent targets this same class with FLAG_ACTIVITY_SINGLE_TOP. A dispatched
        // tag therefore reaches the running instance through onNewIntent instead of opening a new
        // copy.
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

        // Each technology sits in its own inner array, so a tag with either Ndef or NdefFormatable
        // matches. Only the NDEF filter is placed in intentFilters.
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
     * Neither dialog can be closed with back or by touching outside it, so the user has to press a
     * button. When the adapter exists and is enabled, no dialog appears.
     */
    private void checkNfcAvailable() {

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(NFCBackUp_Activity.this);
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("没发现NFC设备，请确认您的手机支持NFC功能!");
            dialogBuilder.setPositiveButton("是", new NFCBackUpConfirmExitListener(this));
            dialogBuilder.setNegativeButton("否", new NFCBackUpDismissExitListener(this));
            Dialog d = dialogBuilder.create();
            d.setCancelable(false);
            d.setCanceledOnTouchOutside(false);
            d.show();
        } else if (!nfcAdapter.isEnabled()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(NFCBackUp_Activity.this);
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("请确认NFC功能是否开启!");
            dialogBuilder.setPositiveButton("是", new NFCBackUpWirelessSettingsListener(this));
            dialogBuilder.setNegativeButton("否", new NFCBackUpCancelListener(this));
            Dialog d = dialogBuilder.create();
            d.setCancelable(false);
            d.setCanceledOnTouchOutside(false);
            d.show();
        }
    }

}
