/*
 * Applies the tapped avatar. It sends a CUserSetAvatarIndex message through PushJni, saves the
 * choice in preferences, broadcasts it through MessageRouter and cancels the dialog.
 */
package com.lordator.transferdemon.dialog;

import SocketMsg.UserAvatarIndexChanged.CUserSetAvatarIndex;

import android.view.View;
import android.widget.AdapterView;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.manager.MessageRouter;
import com.lordator.transferdemon.utils.PrefsManager;

class IconItemClickListener implements AdapterView.OnItemClickListener {
	final ChangeIconDialog dialog;

	IconItemClickListener(ChangeIconDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CUserSetAvatarIndex.Builder builder = CUserSetAvatarIndex.newBuilder();
		// The index sent to the server is one-based, while the stored and dispatched value is the
		// zero-based position: tapping the first icon sends 1 and saves 0.
		builder.setIndex(position + 1);
		byte[] buffer = builder.build().toByteArray();
		PushJni.get().sendMsg(buffer, buffer.length,
				CUserSetAvatarIndex.getDescriptor().getFullName(), 0);
		PrefsManager.getInstance().putInt("user_info", "icon_index", position);
		MessageRouter.getInstance().dispatch("portrait_change", position);
		dialog.cancel();
	}
}
