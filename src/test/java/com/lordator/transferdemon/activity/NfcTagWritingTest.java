package com.lordator.transferdemon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import SocketMsg.DevTypeProb.DevType;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.nfc.NdefPayload;
import com.lordator.transferdemon.utils.DeviceKeyManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the NFC band screens end to end with fake tags: pick a row, open the screen, touch a tag,
 * then check what was written and which result page follows.
 */
@RunWith(RobolectricTestRunner.class)
public class NfcTagWritingTest {

	/** What the tags of a test were given to keep. */
	private final List<NdefMessage> written = new ArrayList<NdefMessage>();

	/**
	 * All three settings are needed so that getDefaultAdapter returns an adapter and it reports
	 * NFC as on to the screens.
	 */
	@Before
	public void phoneWithNfcOn() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		ShadowNfcAdapter.setNfcHardwareExists(true);
		shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
	}

	/**
	 * A tag as the NFC service hands it over: tech is Ndef or NdefFormatable; an Ndef tag has the
	 * given room and may be read-only. What the phone writes on it is kept in written.
	 */
	private Tag tag(int tech, boolean writable, int room) {
		// The chip is a proxy of the framework's tag service, so every call that Ndef or
		// NdefFormatable makes on the tag lands in this handler.
		INfcTag chip = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(),
				new Class<?>[] { INfcTag.class }, (proxy, method, args) -> {
					// ndefWrite gets the service handle first and the message second.
					if (method.getName().equals("ndefWrite")) {
						written.add((NdefMessage) args[1]);
					}
					Class<?> type = method.getReturnType();
					// True and 0 answer every check and status call as success, so formatting and
					// writing go through. Any refusal has to come from the room or the read-only
					// flag in the extras.
					return type == boolean.class ? Boolean.TRUE : type == int.class ? Integer.valueOf(0) : null;
				});
		Bundle extras = new Bundle();
		if (tech == TagTechnology.NDEF) {
			extras.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, room);
			extras.putInt(Ndef.EXTRA_NDEF_CARDSTATE, writable ? Ndef.NDEF_MODE_READ_WRITE : Ndef.NDEF_MODE_READ_ONLY);
			extras.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
		}
		// The tech list and the extras array run in parallel, with one entry each.
		Tag tag = new Tag(new byte[] { 4, 7, 1, 9 }, new int[] { tech }, new Bundle[] { extras }, 1, 0L, chip);
		// Robolectric's connect() only flags the tech object; on a phone it also marks the tag.
		tag.setConnectedTechnology(tech);
		return tag;
	}

	private static DeviceInfo computer(String identify) {
		DeviceInfo device = new DeviceInfo();
		device.id = 4201;
		device.name = "Office PC";
		// The identify goes in ip, and the written tag text begins with it.
		device.ip = identify;
		device.devType = DevType.DevPC;
		return device;
	}

	/** From the NFC band menu of the computer's details, the user picks one of its rows. */
	private static Intent pick(int row, DeviceInfo device) {
		Intent band = new Intent().putExtra(AppConfig.deviceInfoKey, device);
		NfcBand_Activity menu = Robolectric.buildActivity(NfcBand_Activity.class, band).setup().get();
		menu.findViewById(row).performClick();
		// Robolectric records the started screen instead of opening it, so callers build the
		// screen from this intent.
		return shadowOf(menu).getNextStartedActivity();
	}

	/** Holds the tag to the phone while the screen is in front, and waits for the outcome. */
	private static Intent touch(ActivityController<? extends Activity> screen, Tag tag) throws Exception {
		Intent discovered = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
		// Android pauses the screen around delivering the tag to it.
		screen.pause().newIntent(discovered).resume();
		Intent next = null;
		// Polls for up to 250 × 20 ms = 5 s. Sleeping gives other threads time, and idling the
		// main looper runs what they post back.
		for (int i = 0; i < 250 && next == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(screen.get()).getNextStartedActivity();
		}
		assertNotNull(next);
		// Every handled tag must close the screen.
		assertTrue(screen.get().isFinishing());
		return next;
	}

	private static String textOf(NdefMessage message) {
		return NdefPayload.fromRecord(message.getRecords()[0]).getText();
	}

	@Test
	public void theLockScreenWritesThisPhonesBindingOfTheComputerOnATag() throws Exception {
		Intent lockScreen = pick(R.id.rl_nfc_band, computer("pc-tag-lock"));
		assertEquals(NFCLockScreen_Activity.class.getName(), lockScreen.getComponent().getClassName());
		ActivityController<NFCLockScreen_Activity> screen = Robolectric.buildActivity(NFCLockScreen_Activity.class,
				lockScreen).setup();
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(screen.get());
		// The lock screen takes tags by foreground dispatch to itself, which is why touch() can
		// deliver them through newIntent.
		assertSame(screen.get(), shadowOf(adapter).getEnabledActivity());

		// 137 bytes of room is enough for the binding text.
		Intent result = touch(screen, tag(TagTechnology.NDEF, true, 137));

		assertEquals(1, written.size());
		// The text is the identify and this phone's device key joined by |, followed by a trailing
		// field.
		assertEquals("pc-tag-lock|" + DeviceKeyManager.getInstance().getDeviceKey() + "|11", textOf(written.get(0)));
		assertEquals(NFCLockScreenResult_Activity.class.getName(), result.getComponent().getClassName());
		Activity page = Robolectric.buildActivity(NFCLockScreenResult_Activity.class, result).setup().get();
		assertEquals(View.VISIBLE, page.findViewById(R.id.iv_lock_success).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.iv_lock_fail).getVisibility());
	}

	@Test
	public void theBackupScreenFormatsABlankTagWithTheDeleteChoice() throws Exception {
		Intent backupScreen = pick(R.id.rl_nfc_alter, computer("pc-tag-backup"));
		ActivityController<NFCBackUp_Activity> screen = Robolectric.buildActivity(NFCBackUp_Activity.class,
				backupScreen).setup();
		CheckBox delete = (CheckBox) screen.get().findViewById(R.id.cb_delete_backup_content);
		delete.setChecked(true);

		// Room is only read for Ndef tags. A formatable tag is formatted and written in one step.
		Intent result = touch(screen, tag(TagTechnology.NDEF_FORMATABLE, true, 0));

		assertEquals(1, written.size());
		// The backup text carries one more trailing field than the lock text.
		assertEquals("pc-tag-backup|" + DeviceKeyManager.getInstance().getDeviceKey() + "|13|1",
				textOf(written.get(0)));
		assertEquals(NFCBackUpResult_Activity.class.getName(), result.getComponent().getClassName());
		assertTrue(result.getBooleanExtra("nfc_result", false));
	}

	@Test
	public void aTagThatCannotTakeTheBindingShowsTheFailurePage() throws Exception {
		Intent lockScreen = pick(R.id.rl_nfc_band, computer("pc-tag-small"));

		ActivityController<NFCLockScreen_Activity> readOnly = Robolectric.buildActivity(NFCLockScreen_Activity.class,
				lockScreen).setup();
		Intent result = touch(readOnly, tag(TagTechnology.NDEF, false, 137));
		// The default is true, so a missing extra also fails the check.
		assertEquals(false, result.getBooleanExtra("nfc_result", true));

		ActivityController<NFCLockScreen_Activity> tooSmall = Robolectric.buildActivity(NFCLockScreen_Activity.class,
				lockScreen).setup();
		// This tag is writable but has only 16 bytes of room, which is too small for the binding.
		result = touch(tooSmall, tag(TagTechnology.NDEF, true, 16));
		assertEquals(false, result.getBooleanExtra("nfc_result", true));
		// written collects from both tags above, so 0 means neither of them was written.
		assertEquals(0, written.size());
		Activity page = Robolectric.buildActivity(NFCLockScreenResult_Activity.class, result).setup().get();
		assertEquals(View.VISIBLE, page.findViewById(R.id.iv_lock_fail).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.iv_lock_success).getVisibility());

		// Built with no intent, so the screen has no computer to bind.
		ActivityController<NFCLockScreen_Activity> noComputer = Robolectric.buildActivity(NFCLockScreen_Activity.class)
				.setup();
		// touch() is not used here, since this screen finishes with a toast and starts no result
		// page.
		noComputer.pause().newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG,
				tag(TagTechnology.NDEF, true, 137))).resume();
		assertTrue(noComputer.get().isFinishing());
		assertEquals("目标设备不存在！", ShadowToast.getTextOfLatestToast());
	}
}
