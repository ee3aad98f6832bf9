/*
 * Serves a generated update file from AppServerStub and downloads it three times through
 * HttpHelper.downloadFile: once with the correct MD5, once with a wrong one, and once from a
 * version that was never published. The correct download must return the target path and write the
 * exact bytes. The other two must return null and leave no file behind.
 */
package com.lordator.transferdemon.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lordator.transferdemon.Computers;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServerStub;

/** The update download: kept only when it arrives whole and matches the MD5 the server gave. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

	private static String md5(byte[] data) throws Exception {
		// Signum 1 makes the digest a positive number, and %032x pads it to 32 hex digits, so a
		// digest whose first byte is 0x0a prints as "0a…" with the leading zero kept.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
	}

	@Test
	public void aDownloadIsKeptOnlyWhenItMatchesItsMd5() throws Exception {
		// A file whose MD5 starts with 0, which the app's own MD5 must write with the leading zero.
		byte[] apk;
		// Tries successive build strings until one hashes to a leading 0, which takes about
		// sixteen tries on average.
		for (int i = 0;; i++) {
			apk = ("update build " + i).getBytes(StandardCharsets.UTF_8);
			if (md5(apk).startsWith("0")) {
				break;
			}
		}
		AppServerStub server = Computers.startServer();
		try {
			server.publishUpdate("3.0", "notes", apk);
			String url = "http://" + AppServerStub.UPDATE_HOST + ":" + AppServerStub.UPDATE_PORT + "/download/AppUpdate_3.0.apk";
			Context context = RuntimeEnvironment.getApplication();
			File dir = new File(context.getCacheDir(), "updates");

			String good = new File(dir, "good.apk").getPath();
			assertEquals(good, HttpHelper.downloadFile(context, url, md5(apk), good));
			assertArrayEquals(apk, Files.readAllBytes(new File(good).toPath()));

			File tampered = new File(dir, "tampered.apk");
			// The expected MD5 is computed from different bytes, so it cannot match the served
			// file.
			assertNull(HttpHelper.downloadFile(context, url, md5("other".getBytes(StandardCharsets.UTF_8)), tampered.getPath()));
			assertFalse(tampered.exists());

			File missing = new File(dir, "missing.apk");
			// Version 4.0 was never published, so this request has nothing to download.
			assertNull(HttpHelper.downloadFile(context, url.replace("3.0", "4.0"), md5(apk), missing.getPath()));
			assertFalse(missing.exists());
		} finally {
			// Stopping in finally shuts the server down even when an assertion fails.
			server.stop();
		}
	}
}
