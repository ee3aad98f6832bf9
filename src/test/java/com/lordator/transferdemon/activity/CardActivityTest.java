package com.lordator.transferdemon.activity;

import static com.lordator.transferdemon.Computers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import SocketMsg.CClipboardMessageProb.CClipboardMessage;
import SocketMsg.DevInfoNotification.CLocationInfo;
import SocketMsg.DevTypeProb.DevType;
import SocketMsg.MonitorNotification.CWebBrowsePluginMsg;
import SocketMsg.UserInfoProb.UserInfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.Computers;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.CardAdapter.CardViewHolder;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.database.CardInfoDao;
import com.lordator.transferdemon.manager.CardManager;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {

	private ActivityController<CardActivity> screen;
	private ListView list;

	@Before
	public void openTheCardsWithTheAppOnTop() {
		Computers.appOnTop();
		// On a first run this screen starts the card tip guide, which the tests below see as the
		// next started activity.
		screen = Robolectric.buildActivity(CardActivity.class).setup();
		list = (ListView) screen.get().findViewById(R.id.card_view_list);
	}

	@After
	public void closeTheScreen() {
		screen.pause().stop().destroy();
	}

	private static TransferTask cardOf(View row) {
		// The row's tag is its view holder, and the holder's title view carries the card's task.
		return (TransferTask) ((CardViewHolder) row.getTag()).titleText.getTag();
	}

	/** A computer comes online and sends a message; returns the row of the card it makes. */
	private View cardFrom(String identify, int session, byte[] message, String type) throws InterruptedException {
		Computers.online(UserInfo.newBuilder().setName("PC " + identify).setType(DevType.DevPC)
				.setIdentify(identify).setAvatarIndex(1), session);
		PushJni.get().receive(message, type, session);
		// New cards appear at the top of the list, so the wait is for row 0 to hold this
		// computer's card.
		await(() -> list.getChildCount() > 0 && identify.equals(cardOf(list.getChildAt(0)).getTaskId()));
		return list.getChildAt(0);
	}

	private View clipboardCard(String identify, int session, String text) throws InterruptedException {
		CClipboardMessage clip = CClipboardMessage.newBuilder().setContent(ByteString.copyFromUtf8(text)).build();
		return cardFrom(identify, session, clip.toByteArray(), "SocketMsg.CClipboardMessage");
	}

	/** A finger goes down near the top of the row, moves sideways by dx and lifts. */
	private void touch(View row, float dx) {
		// Three quarters across and 10 px below the row's top, so the touch lands inside this row.
		float x = row.getWidth() * 0.75f;
		float y = row.getTop() + 10;
		// Events are 20 ms apart. With a dx of 0 only down and up are sent, which the list takes
		// as a tap.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		if (dx != 0) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x + dx, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y, 0));
		// One second of looper time lets the tap or swipe animation and its posted work finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void theMainScreenListsTheCardsAndItsButtonsOpenTheMenuWithItsFirstTipsAndTheSendScreen() throws Exception {
		List<TransferTask> cards = CardManager.getInstance().getCards();
		assertEquals(cards.size(), list.getAdapter().getCount());
		View first = list.getChildAt(0);
		assertEquals(cards.get(0).getPath(), ((TextView) first.findViewById(R.id.news_info_user_name)).getText().toString());

		// Drops the guide started on this first run, so the next started activity is the menu's.
		shadowOf(screen.get()).clearNextStartedActivities();
		// The menu ignores taps in its first 700 ms on screen.
		Thread.sleep(800);
		screen.get().findViewById(R.id.left_layout_of_title).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent menu = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(InformationMg_Activity.class.getName(), menu.getComponent().getClassName());
		ActivityController<InformationMg_Activity> opened = Robolectric.buildActivity(InformationMg_Activity.class, menu).setup();
		Intent tip = shadowOf(opened.get()).getNextStartedActivity();
		assertEquals(MenuTip_Activity.class.getName(), tip.getComponent().getClassName());
		MenuTip_Activity tips = Robolectric.buildActivity(MenuTip_Activity.class, tip).setup().get();
		tips.findViewById(R.id.menu_tip_portrait_button).performClick();
		tips.findViewById(R.id.menu_tip_device_button).performClick();
		tips.findViewById(R.id.menu_tip_file_button).performClick();
		assertTrue(tips.isFinishing());
		opened.pause().stop().destroy();
		// Opened a second time after the tips were stepped through, the menu starts no tip.
		opened = Robolectric.buildActivity(InformationMg_Activity.class, menu).setup();
		assertNull(shadowOf(opened.get()).getNextStartedActivity());
		opened.pause().stop().destroy();

		screen.get().findViewById(R.id.card_to_send).performClick();
		assertEquals(FileSend_Activity.class.getName(),
				shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-hdpi")
	public void onTheFirstRunTheCardTipGuidePlaysEachStepAndCloses() throws Exception {
		Intent start = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(CardTipGuide_Activity.class.getName(), start.getComponent().getClassName());
		ActivityController<CardTipGuide_Activity> guide = Robolectric.buildActivity(CardTipGuide_Activity.class, start).setup();
		// Each step scrolls to the next GIF, which loads and plays on threads of its own.
		for (int i = 0; i < 60 && !guide.get().isFinishing(); i++) {
			// At most 60 rounds of 50 ms real time and 500 ms of looper time, so about 3 s and 30
			// s in all.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		assertTrue(guide.get().isFinishing());
		guide.pause().stop().destroy();
		// Set as the guide pauses: the next test's start is a first run again.
		CardActivity.showTipOnResume = false;
	}

	@Test
	public void tappingACardOpensItsDetailPageWhereItsLinkOpensAndBackClosesIt() throws Exception {
		View row = clipboardCard("pc-detail-1", 4641, "the full text of the card: http://example.com/plan");
		// A touch with no sideways move opens the card's detail page.
		touch(row, 0);
		ListView detail = (ListView) screen.get().findViewById(R.id.detail_text_list);
		TextView text = (TextView) ((View) detail.getParent()).findViewById(R.id.news_file_name);
		assertEquals("the full text of the card: http://example.com/plan", text.getText().toString());
		shadowOf(screen.get()).clearNextStartedActivities();
		// The URL inside the clipboard text is what the first detail icon opens.
		detail.getChildAt(0).findViewById(R.id.detail_icon_1).performClick();
		Intent open = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://example.com/plan", open.getDataString());

		screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Back closes only the detail page. The card screen stays open.
		assertNull(screen.get().findViewById(R.id.detail_text_list));
		assertFalse(screen.get().isFinishing());
	}

	@Test
	public void aWebPagesDetailShowsItsLink() throws Exception {
		CWebBrowsePluginMsg page = CWebBrowsePluginMsg.newBuilder().setPagetitle("Plugin page")
				.setPaglink("http://example.com/page").setPagecontent("What the page says").build();
		// This card comes from a session that no computer was put online for.
		PushJni.get().receive(page.toByteArray(), "SocketMsg.CWebBrowsePluginMsg", 4646);
		await(() -> list.getChildCount() > 0 && "Plugin page".equals(cardOf(list.getChildAt(0)).getSubtitle()));
		touch(list.getChildAt(0), 0);
		View detail = (View) screen.get().findViewById(R.id.detail_text_list).getParent();
		// The detail text joins the page title and the link with a comma.
		assertEquals("Plugin page,http://example.com/page",
				((TextView) detail.findViewById(R.id.news_file_name)).getText().toString());
	}

	@Test
	public void aLocationCardShowsThePlaceAndItsPictureAndOpensAMapOfThePlace() throws Exception {
		Address place = new Address(Locale.CHINA);
		place.setAddressLine(0, "深圳市福田区福中三路");
		com.baidu.platform.comapi.d.b.init(RuntimeEnvironment.getApplication());
		shadowOf(com.baidu.platform.comapi.d.b.geocoder()).setFromLocation(List.of(place));
		ByteArrayOutputStream thumb = new ByteArrayOutputStream();
		// A 6 × 4 PNG. The row must show it at exactly that size.
		Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, thumb);
		CLocationInfo location = CLocationInfo.newBuilder().setLatitude(22.54f).setLongitude(114.06f)
				.setPlaceName("市民中心").setPlaceThumb(ByteString.copyFrom(thumb.toByteArray())).build();
		View row = cardFrom("pc-map-1", 4643, location.toByteArray(), "SocketMsg.CLocationInfo");
		assertEquals("市民中心", ((TextView) row.findViewById(R.id.news_map_name)).getText().toString());
		Bitmap shown = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.news_pic_main)).getDrawable()).getBitmap();
		assertEquals(6, shown.getWidth());
		assertEquals(4, shown.getHeight());
		// Location cards hide the centre button.
		assertFalse(row.findViewById(R.id.news_centre_button).isShown());

		touch(row, 0);
		assertNotNull(screen.get().findViewById(R.id.detail_map_view));
		// Opening the detail shows the address the geocoder returned as a toast.
		assertEquals("深圳市福田区福中三路", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void swipingACardAwayDeletesItAndItsStoredRow() throws Exception {
		View row = clipboardCard("pc-delete-1", 4642, "a card to throw away");
		TransferTask card = cardOf(row);
		// The card is stored under its task id and title, and the swipe must remove that row as
		// well.
		assertNotNull(CardInfoDao.getInstance().findByIdentifyAndFlag(card.getTaskId(), card.getTitle()));
		int before = list.getAdapter().getCount();

		// A move left by 70% of the row width counts as a swipe that deletes.
		touch(row, -row.getWidth() * 0.7f);
		assertEquals(before - 1, list.getAdapter().getCount());
		assertFalse(CardManager.getInstance().getCards().contains(card));
		assertNull(CardInfoDao.getInstance().findByIdentifyAndFlag(card.getTaskId(), card.getTitle()));
	}
}
