/*
 * Handles the nickname dialog's cancel and confirm buttons. Confirm compares the trimmed input
 * with the stored nickname, which defaults to the device model. Only a changed, non-empty name is
 * sent to the server as a CSetUserName message, saved under user_info/nick_name and broadcast as
 * name_change through MessageRouter.
 */
package com.lordator.transferdemon.dialog;

import LocalMsg.CSetUserNameProb;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.manager.MessageRouter;
import com.lordator.transferdemon.utils.PrefsManager;

class NicknameClickListener implements View.OnClickListener {

	NicknameClickListener(NicknameEditDialog nicknameEditDialog) {
		owner = nicknameEditDialog;
	}
	final NicknameEditDialog owner;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edite_nickname_cancel:
			owner.dismiss();
			break;
		case R.id.edite_nickname_confirm:
			String newNickname = owner.nicknameEdit.getText().toString().trim();
			String oldNickname = PrefsManager.getInstance().getString(
					"user_info", "nick_name", new Build().MODEL);
			// The unchanged check runs before the empty check: input "  Bob " trims to "Bob" and
			// counts as unchanged when Bob is stored.
			if (newNickname.equals(oldNickname)) {
				Toast.makeText(owner.getContext(), "昵称没有变化",
						Toast.LENGTH_SHORT).show();
			} else if(newNickname == null || newNickname.length() < 1){
				Toast.makeText(owner.getContext(), "昵称不能为空,请重新输入",
						Toast.LENGTH_SHORT).show();
			}else{
				if(newNickname != null){
					CSetUserNameProb.CSetUserName.Builder temp = CSetUserNameProb.CSetUserName
							.newBuilder();
					temp.setUserName(newNickname);
					byte msgs[] = temp.build().toByteArray();
					PushJni.get().sendMsg(msgs, msgs.length,
							CSetUserNameProb.CSetUserName.getDescriptor().getFullName(), 0);
				}
				PrefsManager.getInstance().putString("user_info", "nick_name", newNickname);
				MessageRouter.getInstance().dispatch("name_change",
						newNickname);
			}
			// Reached on every confirm path, so the dialog closes even after a warning toast.
			owner.dismiss();
			break;
		default:
			break;
		}
	}
}
