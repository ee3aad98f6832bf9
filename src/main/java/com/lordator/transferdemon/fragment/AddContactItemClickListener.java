/*
 * Handles a tap on a contact row by opening the system insert-contact screen, prefilled from that
 * row and from its card. The row position indexes the fragment's contacts list, and the name comes
 * from the card subtitle. Only the first phone and the first email of the contact are copied into
 * the intent.
 */
package com.lordator.transferdemon.fragment;

import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lordator.transferdemon.query.ContactInfo;

class AddContactItemClickListener implements AdapterView.OnItemClickListener{

	final DetailContactFragment fragment;
	AddContactItemClickListener(DetailContactFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		ContactInfo contactInfo = fragment.contacts.get(position);
		Intent intent = new Intent(Intent.ACTION_INSERT);
		intent.setType("vnd.android.cursor.dir/person");
		// Each setType call replaces the type set before it, so the intent leaves here with the
		// raw_contact directory type.
		intent.setType("vnd.android.cursor.dir/contact");
		intent.setType("vnd.android.cursor.dir/raw_contact");
		if(!TextUtils.isEmpty(fragment.cardBean.getSubtitle())) intent.putExtra(ContactsContract.Intents.Insert.NAME, fragment.cardBean.getSubtitle());
		if(contactInfo.getPhones().size()>0){
			intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, contactInfo.getPhones().get(0).number);
		}
		if(contactInfo.getEmails().size()>0){
			intent.putExtra("mimetype", ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
			intent.putExtra(ContactsContract.Intents.Insert.EMAIL, contactInfo.getEmails().get(0).address);
			intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
		}
		fragment.startActivity(intent);
	}
}
