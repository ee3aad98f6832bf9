/*
 * Lists the apps able to open a file in a dialog 30 dp narrower than the screen, each row showing
 * an app's label and icon from its ResolveInfo. The caller supplies the ResolveInfo list, the file
 * path and a media type code. When a row is tapped, PlayChoiceItemClickListener reads these
 * package-private fields and launches the chosen app on the file. setResolveInfos must be called
 * before the dialog is first shown, because onCreate hands the list to the adapter.
 */
package com.lordator.transferdemon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.utils.SystemUtils;

import java.util.ArrayList;

public class PlayChoiceDialog extends Dialog {
	private class ChoiceAdapter extends BaseAdapter {
		private ArrayList<ResolveInfo> infos;

		public ChoiceAdapter(ArrayList<ResolveInfo> infos) {
			this.infos = infos;
		}

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ResolveInfo resolveInfo = infos.get(position);
			ViewHolder holder;
			// Rows are recycled through a ViewHolder stored as the view tag, so view lookups
			// happen only on first inflation. Label and icon are still reloaded from the package
			// manager on every bind.
			if (convertView == null) {
				convertView = LayoutInflater.from(PlayChoiceDialog.this
						.getContext()).inflate(
						R.layout.dialog_choice_play_item, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.dialog_choice_play_icon);
				holder.name = (TextView) convertView
						.findViewById(R.id.dialog_choice_play_name);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(resolveInfo
					.loadLabel(PlayChoiceDialog.this.getContext()
							.getPackageManager()));
			Drawable icon = resolveInfo.loadIcon(PlayChoiceDialog.this
					.getContext().getPackageManager());
			holder.icon.setImageDrawable(icon);
			return convertView;
		}
	}

	private class ViewHolder {
		public ImageView icon;
		public TextView name;
	}

	/**
	 * Receives the tapped row position after the chosen app has been started and the dialog
	 * dismissed.
	 */
	public interface OnChoiceSelectedListener {
		public void onChoiceSelected(int position);
	}

	private int screenWidth;
	ArrayList<ResolveInfo> resolveInfos;
	String filePath;
	OnChoiceSelectedListener listener;
	/**
	 * Passed unchanged to the click listener, which uses it to pick the intent's MIME type.
	 */
	int mediaType;

	public PlayChoiceDialog(Context context, int mediaType) {
		super(context, R.style.no_title_dialog);
		// The screen width is captured here and used in onCreate to size the window.
		this.screenWidth = this.getWindow().getWindowManager()
				.getDefaultDisplay().getWidth();
		this.mediaType = mediaType;
	}

	public void setResolveInfos(ArrayList<ResolveInfo> resolveInfos) {
		this.resolveInfos = resolveInfos;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_play_choice);
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// Example: if dpToPx(30) returns 90 on a screen 1080 pixels wide, the dialog is 990 pixels
		// wide.
		params.width = this.screenWidth - SystemUtils.getInstance().dpToPx(30);
		this.getWindow().setAttributes(params);
		ListView listView = (ListView) findViewById(R.id.dialog_play_list);
		listView.setAdapter(new ChoiceAdapter(resolveInfos));
		listView.setOnItemClickListener(new PlayChoiceItemClickListener(this));
	}
}
