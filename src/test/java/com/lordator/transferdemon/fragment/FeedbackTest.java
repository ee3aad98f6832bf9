package com.lordator.transferdemon.fragment;

import static com.lordator.transferdemon.Computers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lordator.transferdemon.Computers;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.activity.InformationMg_Activity;
import com.lordator.transferdemon.widget.FeedbackDialog;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServerStub;

/** The feedback page, against the feedback server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	/**
	 * The server records each posted feedback form as a map of its fields.
	 */
	private AppServerStub server;

	@Before
	public void startServer() throws Exception {
		// feedback() holds only this test's posts because each test starts its own server and
		// stops it afterwards.
		server = Computers.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Opens the feedback page from the menu, fills it in and presses submit. */
	private static InformationMg_Activity submit(String content, String contact) {
		// Each call opens a new menu screen.
		InformationMg_Activity info = Robolectric.buildActivity(InformationMg_Activity.class).setup().get();
		info.findViewById(R.id.feedback_layout).performClick();
		// Idling lets the feedback page come up before its fields are filled.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) info.findViewById(R.id.feedback_main_content)).setText(content);
		((EditText) info.findViewById(R.id.feedbakc_contack_content)).setText(contact);
		info.findViewById(R.id.feedback_commit).performClick();
		return info;
	}

	@Test
	public void feedbackReachesTheServerAndTheFormIsCleared() throws Exception {
		InformationMg_Activity info = submit("Transfers stall at 99%", "me@mail.example");
		// Posting is asynchronous, so wait until the server holds the entry.
		await(() -> server.feedback().size() == 1);
		Map<String, String> entry = server.feedback().get(0);
		assertEquals("Transfers stall at 99%", entry.get("fbcontent"));
		assertEquals("me@mail.example", entry.get("fbliangxi"));
		assertEquals("android", entry.get("fbtp"));

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof FeedbackDialog);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.feedback_success).getVisibility());
		// Closing the success dialog clears the form.
		dialog.findViewById(R.id.cache_clear_cancel).performClick();
		assertEquals("", ((EditText) info.findViewById(R.id.feedback_main_content)).getText().toString());
	}

	@Test
	public void blankFeedbackIsRefusedOnThePhone() throws Exception {
		// Empty content is refused with the failure dialog.
		submit("", "me@mail.example");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.feedback_failed).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.feedback_success).getVisibility());

		// Whitespace-only content is refused with a toast instead of the dialog.
		submit("   ", "me@mail.example");
		assertEquals("亲，飞兔不能反馈空着的消息哦", ShadowToast.getTextOfLatestToast());
	}
}
