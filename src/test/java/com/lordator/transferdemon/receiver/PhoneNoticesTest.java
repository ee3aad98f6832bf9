package com.lordator.transferdemon.receiver;

import static com.lordator.transferdemon.Computers.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import LocalMsg.BindUserMsg.CBindUserInfo;
import LocalMsg.BindUserMsg.CBindUserInfoList;
import LocalMsg.MessageProcessRet.CMessageProcessRet;
import SocketMsg.CallMessages.CCallNotice;
import SocketMsg.CallMessages.CallingStatus;
import SocketMsg.DevInfoNotification.CBatteryNotification;
import SocketMsg.DevInfoNotification.CNetChangedNotification;
import SocketMsg.DevTypeProb.DevType;
import SocketMsg.SMSMessage.CSMSMessage;
import SocketMsg.SMSMessage.CSMSMessageReply;
import SocketMsg.UserInfoProb.UserInfo;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.Computers;
import com.lordator.transferdemon.services.PushService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class PhoneNoticesTest {

	private final Computers computers = new Computers();
	private Application app;

	@Before
	public void listenAsTheComputers() {
		app = RuntimeEnvironment.getApplication();
		PushJni.get().setListener(computers);
	}

	@After
	public void stopListening() {
		PushJni.get().setListener(null);
	}

	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		// Receivers run on the main looper, so idle it before asserting on what they sent.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The messages of the type sent so far, each as its bytes. */
	private synchronized List<byte[]> sent(String typeName) {
		List<byte[]> found = new ArrayList<byte[]>();
		for (int i = 0; i < computers.types.size(); i++) {
			if (computers.types.get(i).equals(typeName)) {
				found.add(computers.data.get(i));
			}
		}
		return found;
	}

	private void phoneState(String state, String number) {
		broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
	}

	/** The contacts: one person, found by phone number. */
	public static class ContactsProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// args[0] is the number looked up. Only this number gets a row, with the name first
			// and the number second.
			if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) && "13912345678".equals(args[0])) {
				cursor.addRow(new Object[] { "Han Meimei", "13912345678" });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A received SMS as the radio delivers it: a GSM SMS-DELIVER PDU with 7-bit text. */
	private static byte[] deliverPdu(String from, String text) {
		java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
		pdu.write(0x00); // no service centre address
		pdu.write(0x04); // SMS-DELIVER
		// Address length counts digits, not octets.
		pdu.write(from.length());
		// Type of address: unknown number type, telephone numbering plan.
		pdu.write(0x81);
		// An odd digit count is padded with F to fill the last octet.
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			// Digits are stored as swapped nibbles, so "13" becomes 0x31.
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		pdu.write(0x00); // protocol
		pdu.write(0x00); // GSM 7-bit alphabet
		for (int octet : new int[] { 0x42, 0x50, 0x10, 0x01, 0x02, 0x03, 0x00 }) { // 2024-05-01 10:20:30
			pdu.write(octet);
		}
		// The user data length counts septets, not octets.
		pdu.write(text.length());
		// 7 bits per character, rounded up: the 12 characters of "Meet at 5 pm" take 84 bits,
		// which is 11 octets.
		byte[] packed = new byte[(text.length() * 7 + 7) / 8];
		for (int i = 0; i < text.length(); i++) {
			int bit = i * 7;
			// Only characters whose GSM 7-bit code equals their ASCII code, such as letters,
			// digits and space, come out right.
			int septet = text.charAt(i) & 0x7f;
			packed[bit / 8] |= (byte) (septet << (bit % 8));
			// A septet starting at bit offset 0 or 1 fits in its octet. From offset 2 on, its high
			// bits spill into the next octet.
			if (bit % 8 > 1) {
				packed[bit / 8 + 1] |= (byte) (septet >> (8 - bit % 8));
			}
		}
		pdu.write(packed, 0, packed.length);
		return pdu.toByteArray();
	}

	@Test
	public void anIncomingCallIsToldToTheComputersAsItRingsIsAnsweredAndEnds() {
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "01088886666");
		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "01077775555");
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);

		List<byte[]> notices = sent("SocketMsg.CCallNotice");
		// Five state changes yield five notices. Later notices keep the caller's number even
		// though their broadcasts carry none.
		assertEquals(5, notices.size());
		CallingStatus[] expected = { CallingStatus.CallRinging, CallingStatus.CallEndRinging,
				CallingStatus.CallAnswer, CallingStatus.CallRinging, CallingStatus.CallMiss };
		for (int i = 0; i < 5; i++) {
			CCallNotice notice = parseCall(notices.get(i));
			assertEquals(expected[i], notice.getStatus());
			assertEquals(i < 3 ? "01088886666" : "01077775555", notice.getFromTel());
		}
		// Each new call raises the call order by one.
		assertEquals(parseCall(notices.get(0)).getCallOrder() + 1, parseCall(notices.get(4)).getCallOrder());
		// Call notices are addressed to id 0 rather than to one computer's session.
		assertEquals(0, (int) computers.to.get(computers.types.indexOf("SocketMsg.CCallNotice")));
	}

	private static CCallNotice parseCall(byte[] data) {
		try {
			return CCallNotice.parseFrom(data);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void aReceivedSmsIsToldToTheComputersWithTheSendersName() throws Exception {
		// Lets the receiver look up the sender's name by number.
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
				.putExtra("pdus", new Object[] { deliverPdu("13912345678", "Meet at 5 pm") })
				.putExtra("format", "3gpp");
		broadcast(sms);

		CSMSMessage message = CSMSMessage.parseFrom(sent("SocketMsg.CSMSMessage").get(0));
		assertEquals("13912345678", message.getFromTel());
		assertEquals("Han Meimei", message.getFromName());
		assertEquals("Meet at 5 pm", message.getText());
		assertEquals(2024, message.getRecvTime().getYear());
		assertEquals(5, message.getRecvTime().getMonth());
	}

	/**
	 * The phone's SMS service, which Robolectric's host lacks (SmsManager asks it for the
	 * subscription before dividing a text); sending itself is ShadowSmsManager's.
	 */
	private static void smsServiceRuns() {
		Binder binder = new Binder();
		// Answers every call: asBinder returns the binder, int methods return 1, boolean methods
		// return false, and anything else returns null.
		ISms service = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] { ISms.class },
				(proxy, method, args) -> method.getName().equals("asBinder") ? binder
						: method.getReturnType() == int.class ? (Object) 1
						: method.getReturnType() == boolean.class ? (Object) false : null);
		// queryLocalInterface then returns the proxy itself instead of going through a
		// transaction.
		binder.attachInterface(service, ISms.class.getName());
		ShadowServiceManager.addBinderService("isms", ISms.class, service);
	}

	@Test
	public void aComputerHasThePhoneSendAnSmsAndHearsWhetherItWentOut() throws Exception {
		// The SMS service is not registered yet, so sending fails and the result is false.
		PushJni.get().receive(CSMSMessageReply.newBuilder().setTel("13700000000").setText("No service")
				.setTask(80).build().toByteArray(), "SocketMsg.CSMSMessageReply", 41);
		await(() -> !sent("LocalMsg.CMessageProcessRet").isEmpty());
		assertFalse(CMessageProcessRet.parseFrom(sent("LocalMsg.CMessageProcessRet").get(0)).getResult());

		smsServiceRuns();
		StringBuilder longText = new StringBuilder();
		// More than 200 characters exceeds the 160 of one 7-bit SMS, so it must go as a multipart
		// message.
		while (longText.length() < 200) {
			longText.append("The report is ready. ");
		}
		PushJni.get().receive(CSMSMessageReply.newBuilder().setTel("13700001111").setText("On my way")
				.setTask(81).build().toByteArray(), "SocketMsg.CSMSMessageReply", 41);
		// Wait for each result before sending the next, so results arrive in task order.
		await(() -> sent("LocalMsg.CMessageProcessRet").size() == 2);
		PushJni.get().receive(CSMSMessageReply.newBuilder().setTel("13700002222").setText(longText.toString())
				.setTask(82).build().toByteArray(), "SocketMsg.CSMSMessageReply", 41);
		await(() -> sent("LocalMsg.CMessageProcessRet").size() == 3);

		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		assertEquals("13700001111", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("On my way", sms.getLastSentTextMessageParams().getText());
		assertEquals("13700002222", sms.getLastSentMultipartTextMessageParams().getDestinationAddress());
		assertEquals(longText.toString(), String.join("", sms.getLastSentMultipartTextMessageParams().getParts()));
		CMessageProcessRet reply = CMessageProcessRet.parseFrom(sent("LocalMsg.CMessageProcessRet").get(1));
		assertEquals("SocketMsg.CSMSMessageReply", reply.getName());
		assertEquals(81, reply.getTask());
		assertTrue(reply.getResult());
		assertTrue(CMessageProcessRet.parseFrom(sent("LocalMsg.CMessageProcessRet").get(2)).getResult());
		// Process results go back to the session that asked, 41.
		assertEquals(41, (int) computers.to.get(computers.types.indexOf("LocalMsg.CMessageProcessRet")));
	}

	private void battery(int level, int scale) {
		broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, scale));
	}

	@Test
	public void whileTheServiceRunsBatteryChangesAreToldAndAgainAfterTheBoundListArrives() throws Exception {
		ServiceController<PushService> service = Robolectric.buildService(PushService.class).create();
		battery(37, 100);
		// An unchanged level is reported only once.
		battery(37, 100);
		// 90 of 200 is reported as 45 percent.
		battery(90, 200);
		CBindUserInfoList bound = CBindUserInfoList.newBuilder().setCount(1).addUserList(CBindUserInfo.newBuilder()
				.setUser(UserInfo.newBuilder().setName("Bound PC").setIdentify("pc-battery").setType(DevType.DevPC)
						.setBindUser(true)).setStatus(true)).build();
		PushJni.get().receive(bound.toByteArray(), "LocalMsg.CBindUserInfoList", 0);
		// The arrival of the bound list sets forceReport, so the unchanged 45 is reported again.
		await(() -> BatteryReceiver.forceReport);
		battery(90, 200);
		service.destroy();
		// Once the service is destroyed, battery changes are no longer reported.
		battery(12, 100);

		List<byte[]> reports = sent("SocketMsg.CBatteryNotification");
		assertEquals(3, reports.size());
		assertEquals(37, CBatteryNotification.parseFrom(reports.get(0)).getPowerValue());
		assertEquals(45, CBatteryNotification.parseFrom(reports.get(1)).getPowerValue());
		assertEquals(45, CBatteryNotification.parseFrom(reports.get(2)).getPowerValue());
	}

	@Test
	public void joiningAWifiNetworkTellsTheComputersItsName() throws Exception {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setSSID("Lab-5G");
		shadowOf(wifi).setBSSID("aa:bb:cc:dd:ee:ff");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ServiceController<PushService> service = Robolectric.buildService(PushService.class).create();
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// Losing the network sends no notice; only the Wi-Fi join is reported.
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		service.destroy();

		List<byte[]> notices = sent("SocketMsg.CNetChangedNotification");
		assertEquals(1, notices.size());
		CNetChangedNotification notice = CNetChangedNotification.parseFrom(notices.get(0));
		assertEquals("Lab-5G", notice.getSsid());
		assertEquals("aa:bb:cc:dd:ee:ff", notice.getMac());
		assertEquals("Lab-5G", NetChangedReceiver.getNetName());
	}
}
