/*
 * Robolectric tests that drive the registration, login and password-reset screens. Small helpers
 * type into fields, click buttons and read labels. awaitStarted polls an activity's started
 * intents while idling the main looper, because the screens wait on the server elsewhere and post
 * their results back. follow builds the next screen from that intent, so a flow can go on screen
 * by screen. AppServerStub holds the accounts and the codes it issues: lastCode reads the code a
 * user would receive, and hasAccount and signIn check the server's side. Being signed in is
 * checked through PrefsManager's user_info entries.
 */
package com.lordator.transferdemon.activity;

import static com.lordator.transferdemon.Computers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import DateType.DevSimlateType;

import SocketMsg.UserInfoProb.UserInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.Computers;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.utils.PrefsManager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.AppServerStub;

/** Registration, login and password reset, each driven from its screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private AppServerStub server;
	private final Computers computers = new Computers();

	/** Only the server stand-in runs; the core stand-in does the account work on it. */
	@Before
	public void startServer() throws Exception {
		server = Computers.startServer();
		PushJni.get().setListener(computers);
	}

	@After
	public void stopServer() {
		PushJni.get().setListener(null);
		server.stop();
	}

	/** Waits for the screen the activity opens and checks that it is the expected one. */
	private static Intent awaitStarted(Activity from, Class<? extends Activity> expected) throws InterruptedException {
		// Up to 250 tries 20 ms apart, about five seconds, then the test fails.
		for (int i = 0; i < 250; i++) {
			Intent next = shadowOf(from).getNextStartedActivity();
			if (next != null) {
				// The first screen started must be the expected one; a different screen fails here
				// rather than being skipped.
				assertEquals(expected.getName(), next.getComponent().getClassName());
				return next;
			}
			Thread.sleep(20);
			// Runs work posted to the main thread, so results handed back from other threads are
			// applied before the next check.
			shadowOf(Looper.getMainLooper()).idle();
		}
		fail("no screen opened from " + from.getClass().getSimpleName());
		// Not reached, because fail throws; the return satisfies the compiler.
		return null;
	}

	private static <T extends Activity> T follow(Activity from, Class<T> next) throws InterruptedException {
		// setup takes the new activity through create, start and resume, so its views can be used
		// at once.
		return Robolectric.buildActivity(next, awaitStarted(from, next)).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertSignedIn(String user) {
		assertTrue(PrefsManager.getInstance().getBoolean("user_info", "is_login", false));
		// The default "" makes a missing name fail the comparison.
		assertEquals(user, PrefsManager.getInstance().getString("user_info", "user_name", ""));
	}

	/** Types the code into the code screen and confirms it. */
	private static void confirm(InputValCode_Activity code, String value) {
		type(code, R.id.et_code, value);
		click(code, R.id.btn_val_code);
	}

	@Test
	public void registeringByPhoneAfterAWrongCodeSignsInAndStaysSignedIn() throws Exception {
		String phone = "13800000001";
		TelRegedit_Activity register = Robolectric.buildActivity(TelRegedit_Activity.class).setup().get();
		type(register, R.id.et_reg_tel, phone);
		type(register, R.id.et_reg_tel_pwd, "secret123");
		click(register, R.id.btn_tel_regedit);

		InputValCode_Activity code = follow(register, InputValCode_Activity.class);
		String right = server.lastCode(phone);
		// Picks a code sure to differ from the issued one: "111111" when the issued code is
		// "000000", otherwise "000000".
		confirm(code, right.equals("000000") ? "111111" : "000000");
		// Waits until the error label is both shown and filled in.
		await(() -> code.findViewById(R.id.tv_code_val).getVisibility() == View.VISIBLE
				&& text(code, R.id.tv_code_val).length() > 0);
		// A wrong code neither opens the next screen nor creates the account.
		assertNull(shadowOf(code).getNextStartedActivity());
		assertFalse(server.hasAccount(phone));
		confirm(code, right);

		// The right code creates the account and opens CardActivity.
		awaitStarted(code, CardActivity.class);
		// signIn answers with an ordinal of DevSimlateType; BIND_OK means the account exists with
		// this password.
		assertEquals(DevSimlateType.BIND_OK.ordinal(), server.signIn(phone, "secret123"));
		assertSignedIn(phone);
		// The core is told about the user through a SocketMsg.UserInfo message whose bindUser flag
		// must be set.
		await(() -> computers.indexOf("SocketMsg.UserInfo") >= 0);
		assertTrue(UserInfo.parseFrom(computers.data.get(computers.indexOf("SocketMsg.UserInfo"))).getBindUser());

		// A fresh CardActivity reads the saved user, which shows that the sign-in persists. It is
		// destroyed here because no @After handles it.
		ActivityController<CardActivity> later = Robolectric.buildActivity(CardActivity.class).setup();
		assertEquals(phone, text(later.get(), R.id.user_email));
		later.pause().stop().destroy();
	}

	@Test
	public void registeringByEmailMailsTheCodeAndSignsIn() throws Exception {
		String email = "new.user@mail.example";
		EmailRegedit_Activity register = Robolectric.buildActivity(EmailRegedit_Activity.class).setup().get();
		type(register, R.id.tv_reg_email_user, email);
		type(register, R.id.tv_reg_email_pwd, "secret123");
		click(register, R.id.btn_email_regedit);

		InputValCode_Activity code = follow(register, InputValCode_Activity.class);
		// The code screen's tip names the address the code went to.
		assertTrue(text(code, R.id.tv_code_tips).contains(email));
		confirm(code, server.lastCode(email));
		awaitStarted(code, CardActivity.class);
		assertSignedIn(email);
	}

	@Test
	public void aTakenNameIsShownAndNoCodeSent() throws Exception {
		// The account exists before the form is sent, so the phone form shows tel_had_regedit in
		// its tip.
		server.addAccount("13800000002", "secret123");
		TelRegedit_Activity byPhone = Robolectric.buildActivity(TelRegedit_Activity.class).setup().get();
		type(byPhone, R.id.et_reg_tel, "13800000002");
		type(byPhone, R.id.et_reg_tel_pwd, "secret123");
		click(byPhone, R.id.btn_tel_regedit);
		String taken = byPhone.getString(R.string.tel_had_regedit);
		await(() -> taken.equals(text(byPhone, R.id.tv_reg_tel_tips)));

		server.addAccount("taken@mail.example", "secret123");
		EmailRegedit_Activity byEmail = Robolectric.buildActivity(EmailRegedit_Activity.class).setup().get();
		type(byEmail, R.id.tv_reg_email_user, "taken@mail.example");
		type(byEmail, R.id.tv_reg_email_pwd, "secret123");
		click(byEmail, R.id.btn_email_regedit);
		String takenEmail = byEmail.getString(R.string.email_had_regedit);
		await(() -> takenEmail.equals(text(byEmail, R.id.tv_reg_email_tips)));
		// No code was issued for either taken name.
		assertNull(server.lastCode("13800000002"));
		assertNull(server.lastCode("taken@mail.example"));
	}

	@Test
	public void aNameTakenWhileTheCodeWasTypedIsReportedByTheCore() throws Exception {
		TelRegedit_Activity register = Robolectric.buildActivity(TelRegedit_Activity.class).setup().get();
		type(register, R.id.et_reg_tel, "13800000010");
		type(register, R.id.et_reg_tel_pwd, "secret123");
		click(register, R.id.btn_tel_regedit);
		InputValCode_Activity code = follow(register, InputValCode_Activity.class);
		// The account appears after the code was sent, so the server refuses at confirm time. The
		// result is the create_account_error_sameaccount toast, a visible error label, no next
		// screen and no saved user.
		server.addAccount("13800000010", "someone else");
		confirm(code, server.lastCode("13800000010"));

		String taken = code.getString(R.string.create_account_error_sameaccount);
		await(() -> taken.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, code.findViewById(R.id.tv_code_val).getVisibility());
		assertNull(shadowOf(code).getNextStartedActivity());
		assertFalse(PrefsManager.getInstance().getString("user_info", "user_name", "").equals("13800000010"));
	}

	@Test
	public void registrationFormRejectsBadInputBeforeAskingTheServer() {
		TelRegedit_Activity register = Robolectric.buildActivity(TelRegedit_Activity.class).setup().get();
		// Each case is phone, password and the name of the expected string resource. A 10-digit
		// number is refused for format, a password with a space for the space, 5 characters as too
		// short and 17 as too long.
		String[][] cases = { { "", "secret123", "acc_tel_not_null" }, { "1380000000", "secret123", "acc_tel_format" },
				{ "13800000003", "", "pwd_not_null" }, { "13800000003", "sec ret123", "pwd_has_space" },
				{ "13800000003", "12345", "password_too_short" },
				{ "13800000003", "12345678901234567", "password_too_long" } };
		for (String[] c : cases) {
			type(register, R.id.et_reg_tel, c[0]);
			type(register, R.id.et_reg_tel_pwd, c[1]);
			click(register, R.id.btn_tel_regedit);
			// The string name is resolved at runtime, and it also labels which case failed in the
			// assertion message.
			int id = register.getResources().getIdentifier(c[2], "string", register.getPackageName());
			assertEquals(c[2], register.getString(id), text(register, R.id.tv_reg_tel_tips));
		}
		// None of the bad inputs reached the server.
		assertNull(server.lastCode("13800000003"));
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void passwordResetRefusesUnknownAccountsAndBadPasswords() throws Exception {
		ForgetPwd2_Activity find = Robolectric.buildActivity(ForgetPwd2_Activity.class).setup().get();
		type(find, R.id.et_forget_no, "13800000008");
		click(find, R.id.btn_find_pwd);
		// An unknown account shows the literal text below in the label and opens nothing.
		await(() -> "该账号不存在".equals(text(find, R.id.tel_error_format)));
		assertNull(shadowOf(find).getNextStartedActivity());

		// The new-password screen is built directly with the extras it reads, userName and code,
		// so its checks run without the earlier steps.
		Intent withCode = new Intent().putExtra("userName", "13800000008").putExtra("code", "123456");
		InputNewPwd_Activity newPwd = Robolectric.buildActivity(InputNewPwd_Activity.class, withCode).setup().get();
		for (String password : new String[] { "12345", "12345678901234567" }) {
			type(newPwd, R.id.et_input_newpwd, password);
			click(newPwd, R.id.btn_over);
			// Both lengths show the same pwd_info message.
			assertEquals(newPwd.getString(R.string.pwd_info), text(newPwd, R.id.tv_error_tips));
		}
		type(newPwd, R.id.et_input_newpwd, "new pass");
		click(newPwd, R.id.btn_over);
		assertEquals(newPwd.getString(R.string.pwd_has_space), text(newPwd, R.id.tv_error_tips));
	}

	@Test
	public void anUnreachableServerIsShownAsANetworkProblem() throws Exception {
		// With the server down, registration shows setting_network in its tip, and
		// ForgetPwd2_Activity shows network_error in its label.
		server.stop();
		TelRegedit_Activity register = Robolectric.buildActivity(TelRegedit_Activity.class).setup().get();
		type(register, R.id.et_reg_tel, "13800000009");
		type(register, R.id.et_reg_tel_pwd, "secret123");
		click(register, R.id.btn_tel_regedit);
		String network = register.getString(R.string.setting_network);
		await(() -> network.equals(text(register, R.id.tv_reg_tel_tips)));

		ForgetPwd2_Activity find = Robolectric.buildActivity(ForgetPwd2_Activity.class).setup().get();
		type(find, R.id.et_forget_no, "13800000009");
		click(find, R.id.btn_find_pwd);
		String error = find.getString(R.string.network_error);
		await(() -> error.equals(text(find, R.id.tel_error_format)));
	}

	@Test
	public void login2ShowsAWrongPasswordAndSignsInWithTheRightOne() throws Exception {
		server.addAccount("13800000004", "rightpass");
		Login2_Activity login = Robolectric.buildActivity(Login2_Activity.class).setup().get();
		type(login, R.id.et_login2_name, "13800000004");
		type(login, R.id.et_login2_pwd, "wrongpass");
		click(login, R.id.btn_login2);
		String wrong = login.getString(R.string.bind_account_error_password);
		// Login2_Activity shows a wrong password in its tip label, while Login_Activity below
		// shows it as a toast.
		await(() -> wrong.equals(text(login, R.id.tv_login2_tips)));

		type(login, R.id.et_login2_pwd, "rightpass");
		click(login, R.id.btn_login2);
		awaitStarted(login, CardActivity.class);
		assertSignedIn("13800000004");
		// A successful login also saves the password under user_pwd.
		assertEquals("rightpass", PrefsManager.getInstance().getString("user_info", "user_pwd", ""));
	}

	@Test
	public void loginShowsAWrongPasswordAndSignsInWithTheRightOne() throws Exception {
		server.addAccount("user5@mail.example", "rightpass");
		Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
		type(login, R.id.et_login_name, "user5@mail.example");
		type(login, R.id.et_login_pwd, "wrongpass");
		click(login, R.id.btn_login);
		String wrong = login.getString(R.string.bind_account_error_password);
		await(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));

		type(login, R.id.et_login_pwd, "rightpass");
		click(login, R.id.btn_login);
		awaitStarted(login, CardActivity.class);
		assertSignedIn("user5@mail.example");
	}

	@Test
	public void aForgottenPasswordIsResetWithTheTextedCode() throws Exception {
		// Walks the whole reset: find the account, type the texted code, set a new password, leave
		// the success screen, then sign in with the new password.
		server.addAccount("13800000006", "oldpass1");
		ForgetPwd2_Activity find = Robolectric.buildActivity(ForgetPwd2_Activity.class).setup().get();
		type(find, R.id.et_forget_no, "13800000006");
		click(find, R.id.btn_find_pwd);

		InputValCode_Activity code = follow(find, InputValCode_Activity.class);
		confirm(code, server.lastCode("13800000006"));

		InputNewPwd_Activity newPwd = follow(code, InputNewPwd_Activity.class);
		type(newPwd, R.id.et_input_newpwd, "newpass1");
		click(newPwd, R.id.btn_over);

		ResetPwdSuccess_Activity done = follow(newPwd, ResetPwdSuccess_Activity.class);
		click(done, R.id.btn_reset_success_exit);
		// The exit button finishes the success screen.
		assertTrue(done.isFinishing());

		Login2_Activity login = Robolectric.buildActivity(Login2_Activity.class).setup().get();
		type(login, R.id.et_login2_name, "13800000006");
		type(login, R.id.et_login2_pwd, "newpass1");
		click(login, R.id.btn_login2);
		awaitStarted(login, CardActivity.class);
		assertSignedIn("13800000006");
	}

	@Test
	public void forgetPwdAsksTheServerToSendTheCodeAndCloses() throws Exception {
		server.addAccount("user7@mail.example", "oldpass1");
		ForgetPwd_Activity find = Robolectric.buildActivity(ForgetPwd_Activity.class).setup().get();
		type(find, R.id.et_name, "user7@mail.example");
		click(find, R.id.btn_find_pwd);
		// ForgetPwd_Activity closes itself once the request is sent. The server then holds a code
		// for the account, and the toast names the address.
		await(find::isFinishing);
		assertNotNull(server.lastCode("user7@mail.example"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("user7@mail.example"));
	}
}
