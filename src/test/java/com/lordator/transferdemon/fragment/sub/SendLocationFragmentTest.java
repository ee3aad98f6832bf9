package com.lordator.transferdemon.fragment.sub;

import static com.lordator.transferdemon.Computers.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.activity.FileSend_Activity;
import com.lordator.transferdemon.widget.PagerTab;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendLocationFragmentTest {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	private static void geocoderAnswers(String line) {
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, line);
		shadowOf(com.baidu.platform.comapi.d.b.geocoder()).setFromLocation(List.of(address));
	}

	@Test
	public void theMapFollowsTheFixAndATappedPlaceIsLookedUpAndShared() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		ActivityController<FileSend_Activity> controller = Robolectric.buildActivity(FileSend_Activity.class).setup();
		FileSend_Activity activity = controller.get();
		((PagerTab) activity.findViewById(R.id.tabs)).getChildAt(7).performClick();
		idle();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		SendLocationFragment page = (SendLocationFragment) ((SubFragmentPagerAdapter) pager.getAdapter())
				.getCurrentFragment();
		for (int i = 0; i < 250 && (page.mapView == null || page.mapView.getWidth() == 0); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(page.mapView.isShown());
		page.overlayView.performClick();
		assertEquals("请稍后，正在定位...", ShadowToast.getTextOfLatestToast());

		geocoderAnswers("上海市黄浦区人民大道");
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2304);
		fix.setLongitude(121.4737);
		fix.setAccuracy(30F);
		fix.setTime(System.currentTimeMillis());
		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).simulateLocation(fix);
		idle();
		assertEquals("上海市黄浦区人民大道", page.address);

		// A place at the fix is in the middle of the map once the map follows the fix.
		page.baiduMap.addMapPoi("上海图书馆", new com.baidu.mapapi.a.a(31.2304, 121.4737));
		geocoderAnswers("上海市淮海中路1555号");
		tap(page.mapView, page.mapView.getWidth() / 2f, page.mapView.getHeight() / 2f);
		idle();
		assertEquals(31.2304, page.latitude, 1e-9);
		assertEquals(121.4737, page.longitude, 1e-9);
		assertEquals("上海市淮海中路1555号", page.address);

		// The place's overlay shows over the map; tapping it shares the place's link.
		android.view.View overlay = page.overlayView;
		tap(page.mapView, (overlay.getLeft() + overlay.getRight()) / 2f, (overlay.getTop() + overlay.getBottom()) / 2f);
		idle();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("geo:31.230400,121.473700?q=31.230400,121.473700("));

		// Back on the screen after leaving it, the map draws the next fix again.
		controller.pause().stop().restart().start().resume();
		shadowOf(page.mapView).clearWasInvalidated();
		fix.setLatitude(31.2400);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(locations).simulateLocation(fix);
		idle();
		assertTrue(shadowOf(page.mapView).wasInvalidated());
		controller.destroy();
	}
}
