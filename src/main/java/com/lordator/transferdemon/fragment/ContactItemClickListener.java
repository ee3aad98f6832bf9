package com.lordator.transferdemon.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.DetailTextAdapter;
import com.lordator.transferdemon.avatar.ProbeEntry;

/**
 * Actions on a contact card's phone and email rows. A phone row (port 0) offers message, call and
 * add-to-contacts on its three icons; an email row (port 1) writes a mail from its first icon.
 */
class ContactItemClickListener implements DetailTextAdapter.OnButtonClickListener {

	final ConnectFragment fragment;

	ContactItemClickListener(ConnectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onButtonClick(View view) {
		// The adapter tags each visible icon with the entry of its row.
		if (!(view.getTag() instanceof ProbeEntry)) {
			return;
		}
		ProbeEntry entry = (ProbeEntry) view.getTag();
		Intent intent = null;
		int id = view.getId();
		// port picks the row kind: 0 for phone, 1 for email; any other port starts nothing.
		if (entry.port == 0) {
			if (id == R.id.detail_icon_1) {
				intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + entry.address));
			} else if (id == R.id.detail_icon_2) {
				// ACTION_DIAL only fills in the dialer, so no call permission is needed.
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + entry.address));
			} else if (id == R.id.detail_icon_3) {
				intent = new Intent(Intent.ACTION_INSERT);
				intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
				// The name goes in only when known; otherwise the contact editor opens with just
				// the number.
				if (!TextUtils.isEmpty(fragment.cardBean.getName())) {
					intent.putExtra(ContactsContract.Intents.Insert.NAME, fragment.cardBean.getName());
				}
				intent.putExtra(ContactsContract.Intents.Insert.PHONE, entry.address);
			}
		} else if (entry.port == 1 && id == R.id.detail_icon_1) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + entry.address));
		}
		// An icon with no action for its row leaves intent null.
		if (intent != null) {
			fragment.startActivity(intent);
		}
	}
}
