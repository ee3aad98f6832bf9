/*
 * Shows help entries as rows with a title from a string resource, optional body text and an
 * optional GIF animation. Each row's views are cached in a HelpViewHolder. Because rows are
 * recycled, getView resets the GifView (stops it and clears its tag) before deciding from the item
 * which parts to show. For GIF rows, ImageCache's default bitmap is shown first, and then the
 * view, image id and gif name are passed to ImageCache.displayGif.
 */
package com.lordator.transferdemon.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.gif.ImageCache;
import com.lordator.transferdemon.fragment.HelpFragment;
import com.lordator.transferdemon.utils.StringUtils;
import com.lordator.transferdemon.widget.GifView;

import java.util.List;

/**
 * The Class HelpListAdapter.
 */
public class HelpListAdapter extends BaseAdapter {

	/** The inflater. */
	LayoutInflater inflater;

	/** The context. */
	private Context context;

	/** The help items. */
	private List<HelpFragment.HelpItem> helpItems;

	/** The handler. */
	Handler handler = new HelpHandler(this, Looper.getMainLooper());

	/**
	 * Instantiates a new help list adapter.
	 *
	 * @param context the context
	 * @param helpItems the help items
	 */
	public HelpListAdapter(Context context, List<HelpFragment.HelpItem> helpItems) {
		// The inflater is built from the given context once and reused for every new row.
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.helpItems = helpItems;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return this.helpItems.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return this.helpItems.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HelpViewHolder holder = null;
		if (convertView == null) {
			holder = new HelpViewHolder();
			convertView = this.inflater.inflate(R.layout.user_help_item, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_help_title);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_help_content);
			holder.gif = (GifView) convertView.findViewById(R.id.gv_help_animator);
			convertView.setTag(holder);
		} else {
			holder = (HelpViewHolder) convertView.getTag();
		}

		HelpFragment.HelpItem item = this.helpItems.get(position);

		holder.title.setText(context.getResources().getString(item.titleId));
		// A recycled row may still be animating the previous item's GIF, so it is stopped and its
		// tag cleared before any new content is bound.
		holder.gif.stop();
		holder.gif.setTag(null);

		// Null or empty text hides the content view entirely instead of leaving an empty line.
		if (item.text == null || item.text.length() == 0) {
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(item.text);
		}

		if (StringUtils.isBlankText(item.gifName)) {
			holder.gif.setVisibility(View.GONE);
		} else {
			holder.gif.setVisibility(View.VISIBLE);
			// The tag is set to this item's gif name, and ImageCache's default bitmap is put in
			// place before displayGif is called.
			holder.gif.setTag(item.gifName);
			holder.gif.setImageBitmap(ImageCache.getInstance()
					.getDefaultBitmap(this.context));
			ImageCache.getInstance().displayGif(holder.gif, item.imageId,
					item.gifName, new ImageLoadCallback(this));
		}
		return convertView;
	}

	/**
	 * The Class HelpViewHolder.
	 */
	class HelpViewHolder {

		/** The title. */
		TextView title;

		/** The content. */
		TextView content;

		/** The gif. */
		GifView gif;
	}
}
