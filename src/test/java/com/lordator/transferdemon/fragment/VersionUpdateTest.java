/*
 * Drives the version page's update check end to end under Robolectric. A fresh server is started
 * before each test and stopped after it. Each test publishes a release on that server, then opens
 * the page and presses the check button through checkForUpdate. It then polls with await for one
 * outcome: an offer dialog followed by an installer intent, an up-to-date toast, or the waiting
 * dialog closing when the screen is torn down before the answer arrives.
 */
package com.lordator.transferdemon.fragment;

import static com.lordator.transferdemon.Computers.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lordator.transferdemon.Computers;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.activity.InformationMg_Activity;
import com.lordator.transferdemon.adapter.UpdateDialog;

import java.io.File;
import java.nio.file.Files;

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

import server.AppServerStub;

/** The update check on the version page, against the update server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

	/**
	 * A new server per test, so a release published in one test is never seen by another.
	 */
	private AppServerStub server;

	@Before
	public void startServer() throws Exception {
		server = Computers.startServer();
	}

	/**
	 * Stopping the server here means a test that fails midway still frees it for the next one.
	 */
	@After
	public void stopServer() {
		server.stop();
	}

	/** Opens the version page from the menu and presses the check button. */
	private static ActivityController<InformationMg_Activity> checkForUpdate() {
		// setup() runs the activity through create, start and resume, so its views exist before
		// they are clicked.
		ActivityController<InformationMg_Activity> screen = Robolectric.buildActivity(InformationMg_Activity.class).setup();
		InformationMg_Activity info = screen.get();
		// The menu's first-time tips have started; only what the update check starts is looked at.
		shadowOf(info).clearNextStartedActivities();
		info.findViewById(R.id.update_layout).performClick();
		// Runs the work posted to the main thread, so the page opened by the click is in place
		// before its check button is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		// Only presses the button; the answer comes back asynchronously, so every caller polls
		// with await rather than asserting at once.
		info.findViewById(R.id.btn_version_check).performClick();
		return screen;
	}

	@Test
	public void aNewerVersionIsOfferedAndItsDownloadGoesToTheInstaller() throws Exception {
		// Known bytes, so the test can compare the downloaded file with exactly what was
		// published.
		byte[] apk = "the published update".getBytes("UTF-8");
		server.publishUpdate("1.2.0", "Faster transfers", apk);
		checkForUpdate();
		// The dialog check is needed because the waiting dialog is also the latest dialog until
		// the server's answer replaces it.
		await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("Faster transfers", ((TextView) offer.findViewById(R.id.tv_update_content)).getText().toString());

		offer.findViewById(R.id.btn_update_ok).performClick();
		Intent[] install = new Intent[1];
		// A lambda cannot assign a local variable, so a one-slot array holds the result; the
		// short-circuit keeps the first intent once found, so later polls never consume another
		// started activity.
		await(() -> install[0] != null || (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The intent's data is a file path, and the expected name carries the published version,
		// here 1.2.0.
		File file = new File(install[0].getData().getPath());
		assertEquals("AppUpdate_1.2.0.apk", file.getName());
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void theSameVersionIsReportedAsUpToDate() throws Exception {
		// The test treats 1.0 as the running app's own version, so publishing it must produce no
		// offer.
		server.publishUpdate("1.0", "Nothing new", new byte[] { 1 });
		checkForUpdate();
		await(() -> "当前已为最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void leavingTheScreenBeforeTheAnswerArrivesOnlyClosesTheWaitingDialog() throws Exception {
		server.publishUpdate("1.0", "Nothing new", new byte[] { 1 });
		ActivityController<InformationMg_Activity> screen = checkForUpdate();
		// Taken right after the click, the latest dialog is the one shown while the check is
		// waiting.
		Dialog waiting = ShadowDialog.getLatestDialog();
		// The screen is torn down before the answer is handled; passing requires only that the
		// waiting dialog stops showing.
		screen.pause().stop().destroy();
		await(() -> !waiting.isShowing());
	}
}
