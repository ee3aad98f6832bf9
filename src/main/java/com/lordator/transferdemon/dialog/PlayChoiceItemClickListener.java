/*
 * Opens the dialog's file in the app the user tapped, using an explicit ACTION_VIEW intent aimed
 * at that app's activity. It then dismisses the dialog and passes the position to the dialog's
 * listener, if one is set.
 */
package com.lordator.transferdemon.dialog;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class PlayChoiceItemClickListener implements AdapterView.OnItemClickListener {
	final PlayChoiceDialog dialog;

	PlayChoiceItemClickListener(PlayChoiceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String fileLink = dialog.filePath;
		ResolveInfo ri = dialog.resolveInfos.get(position);
		Intent intent = new Intent();

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		// Stays unset, and the intent carries no data, when mediaType is outside 0 to 3.
		Uri uri;
		// The component pins the intent to the chosen activity, so the system chooser is not
		// shown.
		ComponentName comp = new ComponentName(ri.activityInfo.packageName,
				ri.activityInfo.name);
		intent.setComponent(comp);

		// media types: 0 video, 1 audio, 2 text, 3 image
		if (dialog.mediaType == 0) {
			uri = Uri.fromFile(new File(fileLink));
			intent.setDataAndType(uri, "video/*");
		} else if (dialog.mediaType == 1) {
			uri = Uri.fromFile(new File(fileLink));
			intent.setDataAndType(uri, "audio/*");
		} else if (dialog.mediaType == 2) {
			uri = Uri.fromFile(new File(fileLink));
			intent.setDataAndType(uri, "text/plain");
		} else if (dialog.mediaType == 3) {
			uri = Uri.fromFile(new File(fileLink));
			intent.setDataAndType(uri, "image/*");
		}
		// Replaces the flags with NEW_TASK alone, which startActivity needs when the context is
		// not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		dialog.getContext().startActivity(intent);
		dialog.dismiss();
		if (dialog.listener != null) {
			dialog.listener.onChoiceSelected(position);
		}
	}
}
