package com.lordator.transferdemon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import DateType.DevSimlateType;

import android.content.Context;

import com.lordator.transferdemon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The text shown for each result code the core sends with LocalMsg.CActionReuslt. */
@RunWith(RobolectricTestRunner.class)
public class AccountResultMessagesTest {

	/**
	 * AccountResultMessages takes the result as an int, and the test passes the enum's ordinal, so
	 * reordering DevSimlateType changes which message each code gets.
	 */
	private static String message(DevSimlateType code) {
		return new AccountResultMessages(RuntimeEnvironment.getApplication(), code.ordinal()).getMessage();
	}

	@Test
	public void everyResultCodeShowsTheMessageOfItsOwnResult() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(context.getString(R.string.bind_ok), message(DevSimlateType.BIND_OK));
		assertEquals(context.getString(R.string.create_account_error_sameaccount),
				message(DevSimlateType.CRTACCOUNT_ER_SAMEACCOUNT));
		assertEquals(context.getString(R.string.bind_account_error_password),
				message(DevSimlateType.BIND_ACCONUT_ERROR_PASSWORD));
		assertEquals(context.getString(R.string.bind_error_noaccount), message(DevSimlateType.BIND_ACCONUT_ER_NOACCOUNT));
		assertEquals(context.getString(R.string.create_account_timeout),
				message(DevSimlateType.CRTACCOUNT_ACCONUT_TIMEOUT));
		assertEquals(context.getString(R.string.web_unbind_ok), message(DevSimlateType.WebUnbind_OK));
		// Every code except EM_WNET_NONE must give some non-empty text; the code's name labels a
		// failure.
		for (DevSimlateType code : DevSimlateType.values()) {
			if (code != DevSimlateType.EM_WNET_NONE) {
				assertFalse(code.name(), message(code).isEmpty());
			}
		}
	}
}
