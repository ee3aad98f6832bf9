/*
 * Holds one contact's name, phones, emails, provider id and catalog as a Serializable value, and
 * ContactParser moves such values between the Android contacts provider and vCard text.
 * loadContacts reads every provider contact into ContactInfo. compress turns a list into vCard
 * text, one card per contact with a newline after each. parse turns vCard text back into a list.
 * importContact writes one contact as a new raw contact. vcardPath is fixed from CommonUtil's
 * public directory when ContactParser is first loaded.
 */
package com.lordator.transferdemon.query;

import talrerio.android.syncml.pim.VDataBuilder;
import talrerio.android.syncml.pim.VNode;
import talrerio.android.syncml.pim.vcard.ContactStruct;
import talrerio.android.syncml.pim.vcard.ContactStruct.ContactMethod;
import talrerio.android.syncml.pim.vcard.ContactStruct.PhoneData;
import talrerio.android.syncml.pim.vcard.VCardComposer;
import talrerio.android.syncml.pim.vcard.VCardException;
import talrerio.android.syncml.pim.vcard.VCardParser;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.CommonUtil;
import com.lordator.transferdemon.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactInfo implements Serializable {
	private String name;
	/**
	 * Starts as an empty list rather than null, so compress can call size() on contacts whose
	 * setters were never called.
	 */
	private List<ContactPhone> phones = new ArrayList<ContactPhone>();
	private List<ContactEmail> emails = new ArrayList<ContactEmail>();
	private String sourceId;
	private String catalog;

	public ContactInfo(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ContactInfo setName(String name) {
		this.name = name;
		return this;
	}

	public List<ContactPhone> getPhones() {
		return phones;
	}

	public ContactInfo setPhones(List<ContactPhone> phones) {
		this.phones = phones;
		return this;
	}

	public List<ContactEmail> getEmails() {
		return emails;
	}

	public ContactInfo setEmails(List<ContactEmail> emails) {
		this.emails = emails;
		return this;
	}

	@Override
	public String toString() {
		return "{" + "name: " + name + ", number: " + phones + ", email: "
				+ emails + "}";
	}

	/**
	 * Returns the provider _ID string that loadContacts stores; contacts built by parse leave it
	 * null.
	 */
	public String getId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	public static class ContactPhone implements Serializable {
		public String number;
		/**
		 * Mobile is only the default: loadContacts, ContactsReader and parse all overwrite it with
		 * the stored type.
		 */
		public int type = Phone.TYPE_MOBILE;
	}

	public static class ContactEmail implements Serializable {
		public String address;
		/**
		 * -1 means no type; parse drops an email only when its address is blank and its type is
		 * still -1.
		 */
		public int type = -1;
	}

	public static class ContactParser {

		private static ContactParser instance = new ContactParser();
		public static final String vcardPath = CommonUtil.getInstance().publicDir+"contacts.vcf";

		public static ContactParser getInstance() {
			return instance;
		}

		/**
		 * Loading this class fixes vcardPath from CommonUtil's public directory; callers make
		 * that happen here, before the first compress.
		 */
		public static void init() {
		}

		/**
		 * Runs one query for all contact ids, then one Data query per contact, so the cost grows
		 * with the number of contacts. A null id cursor gives an empty list. A failure in the
		 * outer query returns whatever contacts were collected before it.
		 */
		public List<ContactInfo> loadContacts(Context context) {
			Cursor cursor = null;
			List<ContactInfo> lstContactInfo = new ArrayList<ContactInfo>();
			ContentResolver resolver = context.getContentResolver();
			// 查询联系人数据
			try {
				cursor = resolver.query(
						ContactsContract.Contacts.CONTENT_URI,
						new String[] { ContactsContract.Contacts._ID }, null,
						null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String contactsId = cursor.getString(cursor
								.getColumnIndex(ContactsContract.Contacts._ID));
						// The name starts empty and is replaced by the DATA1 of each "/name" row,
						// so when there are several name rows the last one wins.
						ContactInfo info = new ContactInfo("");
						info.setSourceId(contactsId);
						List<ContactPhone> lstPhoneInfo = new ArrayList<ContactInfo.ContactPhone>();
						List<ContactEmail> lstEmailInfo = new ArrayList<ContactInfo.ContactEmail>();
						Cursor dataCur = resolver.query(
								ContactsContract.Data.CONTENT_URI,
								new String[] {
										ContactsContract.Data.CONTACT_ID,
										ContactsContract.Data.MIMETYPE,
										ContactsContract.Data.DATA1,
										ContactsContract.Data.DATA2 },
								ContactsContract.Data.CONTACT_ID + "="
										+ contactsId, null, null);
						if (dataCur != null) {
							try {
								while (dataCur.moveToNext()) {
									String type = dataCur
											.getString(dataCur
													.getColumnIndex(ContactsContract.Data.MIMETYPE));
									String data = dataCur
											.getString(dataCur
													.getColumnIndex(ContactsContract.Data.DATA1));
									String data2 = dataCur
											.getString(dataCur
													.getColumnIndex(ContactsContract.Data.DATA2));
									// Turns a missing or literal "null" DATA2 into "0" so the
									// parseInt calls below get a number; for example, a phone row
									// with DATA2 null is stored with type 0.
									if ("null".equals(data2)
											|| "NULL".equals(data2)
											|| TextUtils.isEmpty(data2)) {
										data2 = "0";
									}
									// 判断是否是姓名
									if (type.contains("/name")) {
										info.setName(data);
									}
									// 判断是否是邮箱
									else if (type.contains("/email")) {
										ContactEmail email = new ContactEmail();
										email.address = data;
										// A non-numeric DATA2 throws here; the catch below ends
										// this contact's row loop, but the contact is still added
										// with the rows read so far.
										email.type = Integer.parseInt(data2);
										lstEmailInfo.add(email);
									}
									// 判断是否是电话
									else if (type.contains("/phone")) {
										ContactPhone phone = new ContactPhone();
										phone.number = data;
										phone.type = Integer.parseInt(data2);
										lstPhoneInfo.add(phone);
									}
								}

							} catch (Exception e1) {
								e1.printStackTrace();
							} finally {
								if (dataCur != null) {
									dataCur.close();
								}
							}
						}
						// Replaces the default lists only when rows were found, so contacts
						// without emails or phones keep empty, non-null lists.
						if (lstEmailInfo != null && lstEmailInfo.size() > 0) {
							info.setEmails(lstEmailInfo);
						}
						if (lstPhoneInfo != null && lstPhoneInfo.size() > 0) {
							info.setPhones(lstPhoneInfo);
						}
						// Every id is added, even one with no name, phones or emails; compress is
						// where such empty contacts are skipped.
						lstContactInfo.add(info);
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			return lstContactInfo;
		}

		/**
		 * Builds one vCard per non-empty contact and joins them with newlines. A VCardException
		 * stops the loop and returns the cards built before it, so the result can be partial
		 * rather than an error.
		 */
		public static String compress(List<ContactInfo> list) {
			StringBuilder builder = new StringBuilder();
			VCardComposer composer = new VCardComposer();

			try {
				for (ContactInfo contact : list) {
					// skip empty
					if (StringUtils.isBlankText(contact.name)
							&& contact.getPhones().size() == 0
							&& contact.getEmails().size() == 0) {
						continue;
					}
					ContactStruct cs = new ContactStruct();
					cs.name = contact.getName();
					for (ContactPhone phoneInfo : contact.getPhones()) {
						AppLog.infoTagged("MyLog", "phoneInfo.type===="
								+ phoneInfo.type+"oooo"+phoneInfo.number);
						cs.addPhone(phoneInfo.type, phoneInfo.number, null,
								true);
					}
					for (ContactEmail mail : contact.getEmails()) {
						// Emails are written with Contacts.KIND_EMAIL, the same kind parse checks
						// for, so emails survive a compress-then-parse round trip.
						cs.addContactmethod(Contacts.KIND_EMAIL, mail.type,
								mail.address, null, true);
					}
					builder.append(composer.createVCard(cs, 2));
					builder.append("\n");
				}
			} catch (VCardException e) {
				e.printStackTrace();
			}
			return builder.toString();
		}

		public static List<ContactInfo> parse(String vCardText)
				throws Exception {
			// Blank input returns null, not an empty list, so callers must check for null as well
			// as catch the thrown exceptions.
			if (StringUtils.isBlank(vCardText)) {
				return null;
			}
			VCardParser parser = new VCardParser();
			VDataBuilder builder = new VDataBuilder();
			// A parse failure throws instead of returning a partial list.
			if (!parser.parse(vCardText, "UTF-8", builder)) {
				throw new VCardException("Could not parse vCard file: ");
			}
			List<VNode> vNodeList = builder.vNodeList;

			List<ContactInfo> contactList = new ArrayList<ContactInfo>();
			for (VNode vNode : vNodeList) {
				ContactStruct contact = ContactStruct
						.constructContactFromVNode(vNode, 1);
				List<PhoneData> pdataList = contact.phoneList;
				List<ContactPhone> phoneList = new ArrayList<ContactPhone>();
				if (pdataList != null) {
					for (PhoneData phone : pdataList) {
						ContactPhone pinfo = new ContactPhone();
						pinfo.number = phone.data;
						pinfo.type = phone.type;
						// A phone is kept when it has a number or a known type; only a blank
						// number with type -1 is dropped.
						if (!StringUtils.isBlankText(pinfo.number)
								|| pinfo.type != -1) {
							phoneList.add(pinfo);
						}
					}
				}
				List<ContactMethod> methodList = contact.contactmethodList;
				List<ContactEmail> emailList = new ArrayList<ContactEmail>();
				if (methodList != null && methodList != null) {
					for (ContactMethod method : methodList) {
						if (Contacts.KIND_EMAIL == method.kind) {
							ContactEmail email = new ContactEmail();
							email.address = method.data;
							email.type = method.type;
							if (!StringUtils.isBlankText(email.address)
									|| email.type != -1) {
								emailList.add(email);
							}
						}
					}
				}
				// Contacts with no name, phones or emails are dropped, as in compress; sourceId
				// and catalog stay unset.
				if (!StringUtils.isBlankText(contact.name)
						|| phoneList.size() > 0 || emailList.size() > 0) {
					contactList.add(new ContactInfo(contact.name)
							.setPhones((phoneList)).setEmails((emailList)));
				}

			}
			return contactList;
		}

		/**
		 * Inserts an empty raw contact to get a new id, then adds one Data row for the given name
		 * and one row per phone and per email, each tied to that id. Each insert is separate, so
		 * an exception partway leaves the rows already written in place.
		 */
		public void importContact(Activity _this, ContactInfo contact) {

			ContentValues values = new ContentValues();
			long rawContactId = ContentUris.parseId(_this.getContentResolver()
					.insert(RawContacts.CONTENT_URI, values));
			// The same ContentValues is reused, so it is cleared before each row to keep keys from
			// the previous row out of the next insert.
			values.clear();
			values.put(Data.RAW_CONTACT_ID, rawContactId);
			values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
			// The whole name is stored as the given name; no family name is written.
			values.put(StructuredName.GIVEN_NAME, contact.getName());
			_this.getContentResolver().insert(
					android.provider.ContactsContract.Data.CONTENT_URI, values);
			for (ContactPhone phoneInfo : contact.getPhones()) {
				values.clear();
				values.put(Data.RAW_CONTACT_ID, rawContactId);
				values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
				values.put(Phone.NUMBER, phoneInfo.number);
				values.put(Phone.TYPE, phoneInfo.type);
				_this.getContentResolver().insert(
						android.provider.ContactsContract.Data.CONTENT_URI,
						values);
			}
			for (ContactEmail mail : contact.getEmails()) {
				values.clear();
				values.put(Data.RAW_CONTACT_ID, rawContactId);
				values.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
				values.put(Email.ADDRESS, mail.address);
				values.put(Email.TYPE, mail.type);
				_this.getContentResolver().insert(
						android.provider.ContactsContract.Data.CONTENT_URI,
						values);
			}
		}

	}

}
