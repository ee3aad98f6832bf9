/*
 * Full-screen guide shown over the card screen, built as a ListView of guide pages. Each page has
 * a first-frame image, an optional title image and an optional GIF name. initData gives the
 * adapter the still-empty item list, then selects position 6, attaches scroll and touch listeners,
 * fills the list, and sends message 3 to the handler after 1500 ms. loadGif tags a GifView with
 * its GIF name and loads the GIF on a new thread. The back key is consumed; pausing sets
 * CardActivity.showTipOnResume, and destroying releases the ImageCache singleton.
 */
package com.lordator.transferdemon.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.gif.ImageCache;
import com.lordator.transferdemon.utils.StringUtils;
import com.lordator.transferdemon.widget.GifView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CardTipGuide_Activity extends Common_Activity {
	ListView guideList;
	private GuideAdapter guideAdapter;
	/**
	 * The adapter keeps this same list reference, so the items added later by buildGuideItems are
	 * the ones it shows.
	 */
	private List<GuideItem> guideItems = new ArrayList<GuideItem>();
	float density;
	Handler handler = new CardTipGuideHandler(this);

	@Override
	public void initViews() {
		setTitle(getString(R.string.app_name));
		setLeftIcon(R.drawable.menu_off);
		setRightIcon(R.drawable.add_off);
		hideLeftButton();
		hideRightButton();
	}

	@Override
	public void initData() {
		inflateContent(R.layout.using_guide_layout);
		guideList = (ListView) findViewById(R.id.using_guide_list);
		guideAdapter = new GuideAdapter(getApplicationContext(), guideItems);
		guideList.setAdapter(guideAdapter);
		guideList.setSelection(6);
		guideList.setOnScrollListener(new CardTipGuideScrollListener(this));
		guideList.setOnTouchListener(new CardTipGuideTouchListener(this));
		buildGuideItems(guideItems);

		handler.sendEmptyMessageDelayed(3, 1500);
	}

	@Override
	public void widgetClick(View v) {

	}

	@Override
	protected void onPause() {

		super.onPause();
		CardActivity.showTipOnResume = true;
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		ImageCache.getInstance().releaseAll();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	class GuideAdapter extends BaseAdapter {
		private List<GuideItem> items;
		private Context context;

		public GuideAdapter(Context context, List<GuideItem> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {

			// Null entries count as rows too; getView draws them as blank padding rows.
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {

			return items == null ? null : items.get(position);
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ItemHolder guideHolder;
			if (null == convertView) {
				guideHolder = new ItemHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.using_guide_item, null);

				guideHolder.layout = (LinearLayout) convertView
						.findViewById(R.id.gif_guide_layout);
				guideHolder.gifView = (GifView) convertView
						.findViewById(R.id.gif_guide_view);
				guideHolder.titleView = (ImageView) convertView
						.findViewById(R.id.gif_guide_title);
				convertView.setTag(guideHolder);
			} else {
				guideHolder = (ItemHolder) convertView.getTag();
			}
			// A recycled row may still hold a previous row's GIF and tag, so it is stopped and its
			// tag cleared before rebinding.
			guideHolder.gifView.stop();
			guideHolder.gifView.setTag(null);

			GuideItem item = (GuideItem) getItem(position);
			if (item != null) {
				guideHolder.layout.setBackgroundColor(context.getResources()
						.getColor(R.color.white_background));
				guideHolder.gifView.setVisibility(View.VISIBLE);
				guideHolder.gifView.setImageResource(item.frameImage);
				if (item.titleImage == 0) {
					guideHolder.titleView.setVisibility(View.GONE);
				} else {
					guideHolder.titleView.setVisibility(View.VISIBLE);
					guideHolder.titleView.setImageResource(item.titleImage);
				}
				// Only the static first frame is set here; the GIF name is left on the view as its
				// tag.
				guideHolder.gifView.setTag(item.gifName);
			} else {
				// A null item is one of the padding rows: card background, with the image views
				// INVISIBLE so they still take up space.
				guideHolder.layout.setBackgroundColor(context.getResources()
						.getColor(R.color.card_background));
				guideHolder.gifView.setVisibility(View.INVISIBLE);
				guideHolder.titleView.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}

	void loadGif(GifView gifView, String gifName) {
		// A blank name, as on the welcome and end pages, starts no loading thread.
		if (gifView != null && !StringUtils.isBlankText(gifName)) {
			gifView.setTag(gifName);
			new Thread(new CardTipGuideLoadRunnable(this, gifView, gifName)).start();
		}
	}

	class ItemHolder {
		public LinearLayout layout;
		public GifView gifView;
		public ImageView titleView;
	}

	class GuideItem {
		public String gifName;
		public int frameImage;
		public int titleImage;
	}

	/**
	 * Maps the five GIF names to positions 5, 7, 9, 11 and 13, and any other name, including null,
	 * to 0.
	 */
	int gifIndex(String gifPath) {
		int position = 0;
		if ("gif1.gif".equals(gifPath)) {
			position = 5;
		} else if ("gif2.gif".equals(gifPath)) {
			position = 7;
		} else if ("gif3.gif".equals(gifPath)) {
			position = 9;
		} else if ("gif4.gif".equals(gifPath)) {
			position = 11;
		} else if ("gif5.gif".equals(gifPath)) {
			position = 13;
		}

		return position;
	}

	/**
	 * The three nulls go in first and each page is then inserted at index 0, which reverses the
	 * order. The end page lands at 0, gif5 to gif1 at 1 to 5, the welcome page at 6 (the position
	 * initData selects), and the nulls at 7 to 9.
	 */
	private void buildGuideItems(List<GuideItem> items) {
		items.add(null);
		items.add(null);
		items.add(null);

		addGuideItem(items, 0);
		addGuideItem(items, 1);
		addGuideItem(items, 2);
		addGuideItem(items, 3);
		addGuideItem(items, 4);
		addGuideItem(items, 5);
		addGuideItem(items, 6);
	}

	/**
	 * Positions outside 0 to 6 add nothing. Pages 0 and 6 leave titleImage at 0, so getView hides
	 * their title, and they have no GIF name.
	 */
	private void addGuideItem(List<GuideItem> items, int position) {
		GuideItem guide = new GuideItem();

		switch (position) {
		case 0:
			guide.frameImage = R.drawable.using_guide_welcome;
			break;
		case 1:
			guide.frameImage = R.drawable.gif_first_frame_1;
			guide.titleImage = R.drawable.card_guide_anzhuang;
			guide.gifName = "gif1.gif";
			break;
		case 2:
			guide.frameImage = R.drawable.gif_first_frame_2;
			guide.titleImage = R.drawable.card_guide_tongbu;
			guide.gifName = "gif2.gif";
			break;
		case 3:
			guide.frameImage = R.drawable.gif_first_frame_3;
			guide.titleImage = R.drawable.card_guide_miaochuan;
			guide.gifName = "gif3.gif";
			break;
		case 4:
			guide.frameImage = R.drawable.gif_first_frame_4;
			guide.titleImage = R.drawable.card_guide_suoping;
			guide.gifName = "gif4.gif";
			break;
		case 5:
			guide.frameImage = R.drawable.gif_first_frame_5;
			guide.titleImage = R.drawable.card_guide_xinxi;
			guide.gifName = "gif5.gif";
			break;
		case 6:
			guide.frameImage = R.drawable.using_guide_end;
			break;
		default:
			guide = null;
			break;
		}
		if (guide != null)
			items.add(0, guide);
	}

	/**
	 * Closes the guide; the onPause that follows sets CardActivity.showTipOnResume.
	 */
	final void exit() {
		finish();
	}
}
