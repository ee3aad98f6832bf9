package com.lordator.transferdemon.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WelcomActivityTest {

	private static String nextScreen() {
		Welcom_Activity welcome = Robolectric.buildActivity(Welcom_Activity.class).setup().get();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		return next.getComponent().getClassName();
	}

	@Test
	public void firstRunOpensTheGuideAndLaterRunsGoToTheCards() {
		assertEquals(Guide_Activity2.class.getName(), nextScreen());
		assertEquals(CardActivity.class.getName(), nextScreen());
	}
}
