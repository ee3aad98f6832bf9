/*
 * Robolectric tests of the personal settings opened from InformationMg_Activity's side menu;
 * before each test a user is marked as signed in through PrefsManager. Each dialog action is
 * checked three ways: the message recorded by the Computers listener on PushJni (lastSent parses
 * the newest one of a type), the values saved in prefs, and what the views show. The last test
 * runs the application's onCreate again to check that a saved switch is read back at start.
 */
package com.lordator.transferdemon.fragment;

import static com.lordator.transferdemon.Computers.await;
import static com.lordator.transferdemon.Computers.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import LocalMsg.BindUserMsg.CUnbindDevice;
import LocalMsg.CSetUserNameProb.CSetUserName;
import LocalMsg.SetRecvFileDirectory.CSetRecvFileDirectory;
import SocketMsg.UserAvatarIndexChanged.CUserSetAvatarIndex;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.Computers;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.activity.InformationMg_Activity;
import com.lordator.transferdemon.activity.PickStoreFilePathActivity;
import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.manager.CardManager;
import com.lordator.transferdemon.utils.PrefsManager;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonSettingFragmentTest {

	private final Computers computers = new Computers();
	/**
	 * The same PrefsManager instance the app reads, so values written here are what the screens
	 * see.
	 */
	private final PrefsManager prefs = PrefsManager.getInstance();
	private ActivityController<InformationMg_Activity> menu;

	@Before
	public void signedInAsAlice() {
		PushJni.get().setListener(computers);
		prefs.putBoolean("user_info", "is_login", true);
		prefs.putString("user_info", "user_name", "alice@feitu.example");
		prefs.putString("user_info", "nick_name", "Alice's phone");
	}

	@After
	public void closeTheScreen() {
		PushJni.get().setListener(null);
		if (menu != null) {
			menu.pause().stop().destroy();
		}
	}

	/**
	 * lastIndexOf picks the newest message of that type, and its target must be 0. With no such
	 * message the index is -1, to.get throws, and the test fails.
	 */
	private synchronized byte[] lastSent(String typeName) {
		int i = computers.types.lastIndexOf(typeName);
		assertEquals(0, (int) computers.to.get(i));
		return computers.data.get(i);
	}

	/** From the side menu, the user opens the personal settings. */
	private InformationMg_Activity openSettings() {
		menu = Robolectric.buildActivity(InformationMg_Activity.class).setup();
		// Idling the main looper runs the work the click posted, so the settings views exist when
		// the test looks them up.
		menu.get().findViewById(R.id.user_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return menu.get();
	}

	@Test
	public void theSettingsShowTheAccountsQrCode() throws Exception {
		InformationMg_Activity settings = openSettings();

		ImageView qr = (ImageView) settings.findViewById(R.id.qr_code_image);
		// The QR image is decoded with ZXing from its pixels. Its text must be the account prefix,
		// "|", and the saved user name.
		Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		assertEquals("feitu|alice@feitu.example", text);
	}

	@Test
	public void aNewNicknameIsSavedShownAndSentToTheComputers() throws Exception {
		InformationMg_Activity settings = openSettings();
		TextView name = (TextView) settings.findViewById(R.id.person_setting_user_name);
		assertEquals("Alice's phone", name.getText().toString());

		settings.findViewById(R.id.user_name_edit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.nickname_edit)).setText("  Kitchen phone ");
		dialog.findViewById(R.id.edite_nickname_confirm).performClick();

		assertFalse(dialog.isShowing());
		assertEquals("Kitchen phone", CSetUserName.parseFrom(lastSent("LocalMsg.CSetUserName")).getUserName());
		assertEquals("Kitchen phone", prefs.getString("user_info", "nick_name", null));
		assertEquals("Kitchen phone", name.getText().toString());
		// The side menu shows the new name too, also once the screen is back from the background.
		menu.pause().resume();
		assertEquals("Kitchen phone", ((TextView) settings.findViewById(R.id.user_name)).getText().toString());
	}

	@Test
	public void anUnchangedOrEmptyNicknameIsNotSent() throws Exception {
		InformationMg_Activity settings = openSettings();
		settings.findViewById(R.id.user_name_edit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();

		((EditText) dialog.findViewById(R.id.nickname_edit)).setText("Alice's phone");
		dialog.findViewById(R.id.edite_nickname_confirm).performClick();
		// A name equal to the current one only shows a toast; below, a name of only spaces counts
		// as empty.
		assertEquals("昵称没有变化", ShadowToast.getTextOfLatestToast());

		settings.findViewById(R.id.user_name_edit).performClick();
		((EditText) dialog.findViewById(R.id.nickname_edit)).setText("   ");
		dialog.findViewById(R.id.edite_nickname_confirm).performClick();
		assertEquals("昵称不能为空,请重新输入", ShadowToast.getTextOfLatestToast());

		// Neither attempt sent a nickname message or changed the saved name.
		assertFalse(computers.types.contains("LocalMsg.CSetUserName"));
		assertEquals("Alice's phone", prefs.getString("user_info", "nick_name", null));
	}

	@Test
	public void pickingAnAvatarSendsItsOneBasedIndex() throws Exception {
		InformationMg_Activity settings = openSettings();
		settings.findViewById(R.id.user_icon_edit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView icons = (GridView) dialog.findViewById(R.id.icons_gvlayout);
		assertEquals(8, icons.getAdapter().getCount());

		// The fourth icon, at position 3, is sent as 4 and saved as 3, so the message counts from
		// one and prefs count from zero.
		icons.performItemClick(icons, 3, 3);

		assertFalse(dialog.isShowing());
		assertEquals(4, CUserSetAvatarIndex.parseFrom(lastSent("SocketMsg.CUserSetAvatarIndex")).getIndex());
		assertEquals(3, prefs.getInt("user_info", "icon_index", 0));
	}

	@Test
	public void clearingTheCacheEmptiesTheCardsAndNotices() throws Exception {
		// Set to true first, so the check that it reads false after clearing proves the clear
		// wrote it.
		prefs.putBoolean("feitu_login", "notification2", true);
		InformationMg_Activity settings = openSettings();
		settings.findViewById(R.id.person_settting_clear_cache).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();

		dialog.findViewById(R.id.tv_clear_cache).performClick();

		assertFalse(dialog.isShowing());
		assertEquals("已经清除", ShadowToast.getTextOfLatestToast());
		assertTrue(CardManager.getInstance().getCards().isEmpty());
		// The default passed is true, so this passes only if false was stored.
		assertFalse(prefs.getBoolean("feitu_login", "notification2", true));
	}

	@Test
	public void loggingOutUnbindsThePhoneAndForgetsTheAccount() throws Exception {
		InformationMg_Activity settings = openSettings();
		Button unbind = (Button) settings.findViewById(R.id.btn_unbind);
		assertEquals("解除绑定", unbind.getText().toString());

		unbind.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.exit_account_yes).performClick();
		assertFalse(confirm.isShowing());
		CUnbindDevice.parseFrom(lastSent("LocalMsg.CUnbindDevice"));
		// The button text changes only after the unbind has been handled, so the test polls for
		// it.
		await(() -> "登录绑定".equals(unbind.getText().toString()));
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.getBoolean("user_info", "is_login", true));
		// The user name is stored as "" rather than removed; the null default would show a
		// removal.
		assertEquals("", prefs.getString("user_info", "user_name", null));
		assertEquals("未登录飞兔号", ((TextView) settings.findViewById(R.id.person_setting_user_email)).getText()
				.toString());
	}

	@Test
	public void theChosenReceiveFolderGoesToTheCoreAndShowsInItsRow() throws Exception {
		InformationMg_Activity settings = openSettings();
		settings.findViewById(R.id.person_setting_recv_dir).performClick();
		Intent open = shadowOf(settings).getNextStartedActivity();
		// The picker is confirmed with its starting folder, and its result is fed back to the
		// settings as the activity result.
		PickStoreFilePathActivity picker = Robolectric.buildActivity(PickStoreFilePathActivity.class, open).setup()
				.get();
		picker.findViewById(R.id.btn_store_path_confirm).performClick();
		shadowOf(settings).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		// The folder the picker starts in is the external storage root, so that path is sent to
		// the core and shown in the row.
		String folder = Environment.getExternalStorageDirectory().getPath();
		assertEquals(folder, CSetRecvFileDirectory.parseFrom(lastSent("LocalMsg.CSetRecvFileDirectory")).getPath());
		assertEquals(folder, ((TextView) settings.findViewById(R.id.tv_recv_dir)).getText().toString());
	}

	/** The switch in the settings row labelled with the text. */
	private static View switchLabelled(InformationMg_Activity settings, String label) {
		ArrayList<View> found = new ArrayList<View>();
		settings.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		// Takes the first view showing the label and treats the second child of its parent as the
		// switch.
		return ((ViewGroup) found.get(0).getParent()).getChildAt(1);
	}

	@Test
	public void theSoundSwitchTurnedOffStaysOffOnTheNextStart() throws Exception {
		View sound = switchLabelled(openSettings(), "声音提醒");
		// Taps the switch near its top-left corner to turn sound off.
		tap(sound, 1, 1);

		// A new process starts with the fields' first values, then the app starts.
		AppConfig.cacheEnabled = true;
		AppConfig.logEnabled = true;
		RuntimeEnvironment.getApplication().onCreate();
		assertFalse(AppConfig.cacheEnabled);
		assertTrue(AppConfig.logEnabled);
	}
}
