/*
 * Robolectric tests of the QR scanner. openScanner starts MipcaActivityCapture and fires its
 * preview surface callbacks so the camera starts. frame paints a QR code into a synthetic NV21
 * preview frame and delivers it through the camera's preview callback. A code of the form
 * prefix|account opens BarCodeSuccess_Activity; confirming there sends a CBindAccount message,
 * which the Computers listener on PushJni records. The outcome depends on whether the account was
 * added to AppServerStub. Each test starts the server first and stops it afterwards, and the bind
 * screen is torn down if one was built.
 */
package com.lordator.qr_codescan;

import static com.lordator.transferdemon.Computers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import LocalMsg.BindUserMsg.CBindAccount;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.Computers;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.activity.BarCodeSuccess_Activity;
import com.lordator.transferdemon.utils.PrefsManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppServerStub;

@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {

	/**
	 * Records what is sent through PushJni in parallel lists: types, to and data share one index
	 * per message.
	 */
	private final Computers computers = new Computers();
	private ActivityController<BarCodeSuccess_Activity> bindScreen;
	private AppServerStub server;

	@Before
	public void startServer() throws Exception {
		server = Computers.startServer();
		PushJni.get().setListener(computers);
	}

	@After
	public void closeTheScreen() {
		PushJni.get().setListener(null);
		server.stop();
		if (bindScreen != null) {
			bindScreen.pause().stop().destroy();
		}
	}

	/** Opens the scanner; its preview surface comes up and the camera starts. */
	private static MipcaActivityCapture openScanner() {
		MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
		SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
		// Iterates over a copy, so a callback that adds or removes callbacks while it runs does
		// not break the loop.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		return scanner;
	}

	/** The camera hands the scanner a preview frame (NV21) showing this text as a QR code, or none. */
	private static void frame(MipcaActivityCapture scanner, String text) throws Exception {
		// The scanner's private camera field is read by reflection to get the preview size and the
		// callback to drive.
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 holds a full-size Y plane and then interleaved V/U samples at a quarter of that
		// size, so w·h·3/2 bytes; 640×480 gives 460800.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		// A Y value of 0xff is white, and chroma of 0x80 is neutral, so the empty frame is plain
		// white.
		Arrays.fill(nv21, (byte) 0xff);
		Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 0x80);
		if (text != null) {
			// The code covers three quarters of the shorter side and is centred. For 640×480, side
			// is 360, left is 140 and top is 60.
			int side = Math.min(size.width, size.height) * 3 / 4;
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
			int left = (size.width - side) / 2;
			int top = (size.height - side) / 2;
			for (int y = 0; y < side; y++) {
				for (int x = 0; x < side; x++) {
					if (code.get(x, y)) {
						// Only the luminance plane is written: dark modules become 0, and chroma
						// stays neutral.
						nv21[(top + y) * size.width + left + x] = 0;
					}
				}
			}
		}
		// The tests check the result right after this call, so the scanner must finish handling
		// the frame inside it.
		shadowOf(camera).invokePreviewCallback(nv21);
	}

	/** Scans the account's code and confirms the bind on the screen the scanner opens. */
	private BarCodeSuccess_Activity scanAndConfirm(String account) throws Exception {
		MipcaActivityCapture scanner = openScanner();
		frame(scanner, "feitu|" + account);

		// A valid code finishes the scanner and hands over to the bind screen through the intent
		// it started.
		assertTrue(scanner.isFinishing());
		Intent found = shadowOf(scanner).getNextStartedActivity();
		assertEquals(BarCodeSuccess_Activity.class.getName(), found.getComponent().getClassName());
		// Kept in a field so the @After method pauses, stops and destroys it.
		bindScreen = Robolectric.buildActivity(BarCodeSuccess_Activity.class, found).setup();
		BarCodeSuccess_Activity bind = bindScreen.get();
		bind.findViewById(R.id.btn_barcode_confirm).performClick();
		// Finds the first CBindAccount by its protobuf full name; the same index gives its target
		// and its bytes.
		int request = computers.types.indexOf(CBindAccount.getDescriptor().getFullName());
		assertEquals(0, (int) computers.to.get(request));
		assertEquals(account, CBindAccount.parseFrom(computers.data.get(request)).getUser());
		return bind;
	}

	@Test
	public void scanningAnAccountsQrCodeBindsThePhoneToIt() throws Exception {
		// The account exists on the server before the scan, so the bind is accepted.
		server.addAccount("bob@feitu.example", "secret123");
		BarCodeSuccess_Activity bind = scanAndConfirm("bob@feitu.example");

		// The success button appears only once the server's answer has come back, so the test
		// polls for it instead of checking at once.
		await(() -> bind.findViewById(R.id.btn_barcode_success).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, bind.findViewById(R.id.tv_barcode_success).getVisibility());
		assertEquals(View.GONE, bind.findViewById(R.id.btn_barcode_confirm).getVisibility());
		assertTrue(PrefsManager.getInstance().getBoolean("user_info", "is_login", false));
		assertEquals("bob@feitu.example", PrefsManager.getInstance().getString("user_info", "user_name", null));
	}

	@Test
	public void anUnknownAccountsCodeIsRefused() throws Exception {
		// No account was added, so the bind is refused. The toast shows bind_error_noaccount,
		// confirm stays visible and nothing is saved as signed in.
		BarCodeSuccess_Activity bind = scanAndConfirm("nobody@feitu.example");

		String refused = bind.getString(R.string.bind_error_noaccount);
		await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, bind.findViewById(R.id.btn_barcode_confirm).getVisibility());
		assertFalse(PrefsManager.getInstance().getBoolean("user_info", "is_login", false));
	}

	@Test
	public void framesWithoutACodeAreSkippedAndOtherCodesRefused() throws Exception {
		MipcaActivityCapture scanner = openScanner();

		// A frame with no code leaves the scanner open.
		frame(scanner, null);
		assertTrue(!scanner.isFinishing());
		// A code without the account form still closes the scanner, shows the literal toast below
		// and starts no other screen.
		frame(scanner, "https://example.com/not-an-account");

		assertTrue(scanner.isFinishing());
		assertEquals("不是飞兔号二维码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(scanner).getNextStartedActivity());
	}
}
