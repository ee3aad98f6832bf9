package com.lordator.transferdemon.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.utils.PrefsManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WelcomActivityTest {

	private static Intent nextIntent() {
		Welcom_Activity welcome = Robolectric.buildActivity(Welcom_Activity.class).setup().get();
		// Moves the main looper clock on by 2 s so the welcome screen's delayed hand-off runs.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return shadowOf(welcome).getNextStartedActivity();
	}

	private static String nextScreen() {
		return nextIntent().getComponent().getClassName();
	}

	@Test
	public void firstRunOpensTheGuideAndLaterRunsGoToTheCards() {
		// Each call starts a new welcome screen. Prefs kept from the first run send the second run
		// to the cards.
		assertEquals(Guide_Activity2.class.getName(), nextScreen());
		assertEquals(CardActivity.class.getName(), nextScreen());
	}

	@Test
	public void afterAnUpdateTheGuideShowsOnlyItsEnterButton() {
		// A stored guide version makes this launch count as an update rather than a first run.
		PrefsManager.getInstance().putInt("base_info", "guide_version", 7);
		Intent guide = nextIntent();
		assertEquals(1, guide.getIntExtra("versionCode", 0));
		Guide_Activity2 screen = Robolectric.buildActivity(Guide_Activity2.class, guide).setup().get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_input).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_login).getVisibility());
		assertEquals(CardActivity.class.getName(), nextScreen());
	}
}
