package com.lordator.transferdemon.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NdefRulesTest {

	private static Intent discovered(NdefMessage message) {
		return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
				new NdefMessage[] { message });
	}

	@Test
	public void aTagWrittenByTheAppReadsBackInBothEncodings() {
		String payload = NdefRecordParser.buildPayload("书房-PC", "key", 13, Arrays.asList("1", "x"));
		assertEquals("书房-PC|key|13|1|x", payload);

		NdefMessage utf8 = NdefMessageFactory.createMessage(payload, true, false);
		NdefMessage utf16 = NdefMessageFactory.createMessage(payload, false, true);
		// The first payload byte is the Text record status byte: bit 7 set means UTF-16, and the
		// low six bits hold the language code length. So 0x02 is a two-letter code in UTF-8, and
		// 0x82 is the same code in UTF-16.
		assertEquals(0x02, utf8.getRecords()[0].getPayload()[0]);
		assertEquals((byte) 0x82, utf16.getRecords()[0].getPayload()[0]);
		// The UTF-16 message carries a second record of external type, so readers must not assume
		// a single record.
		assertEquals(NdefRecord.TNF_EXTERNAL_TYPE, utf16.getRecords()[1].getTnf());

		// Both encodings must decode to the same fields, including the non-ASCII type text.
		for (NdefMessage message : new NdefMessage[] { utf8, utf16 }) {
			NdefRecordParser.ParsedRecord record = NdefRecordParser
					.parseTagInfo(NdefPayload.fromIntent(discovered(message)).getText());
			assertEquals("书房-PC", record.type);
			assertEquals("key", record.value);
			assertEquals(13, record.size);
			assertEquals(Arrays.asList("1", "x"), record.extras);
		}
		// With null extras the payload ends after the size field, with no trailing separator.
		assertEquals("a|b|3", NdefRecordParser.buildPayload("a", "b", 3, null));
	}

	@Test
	public void foreignTagsReadAsNothing() {
		NdefMessage uri = new NdefMessage(NdefRecord.createUri("tel:12345"));
		assertNull(NdefPayload.fromRecord(uri.getRecords()[0]));
		assertNull(NdefPayload.fromIntent(discovered(uri)));
		assertNull(NdefPayload.fromIntent(discovered(new NdefMessage(NdefRecord.createMime("text/plain",
				"ip|key|11".getBytes())))));
		assertNull(NdefPayload.fromIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)));

		assertNull(NdefRecordParser.parseTagInfo(null));
		assertNull(NdefRecordParser.parseTagInfo("  "));
		// Fewer than three fields is not an app tag and parses to null.
		assertNull(NdefRecordParser.parseTagInfo("ip|key"));

		// NfcA, MifareUltralight and IsoDep together still count as unsupported, while
		// NdefFormatable is enough. An empty tech list is unsupported.
		assertFalse(NdefRecordParser.isTechSupported(new String[] { "android.nfc.tech.NfcA",
				"android.nfc.tech.MifareUltralight", "android.nfc.tech.IsoDep" }));
		assertTrue(NdefRecordParser.isTechSupported(new String[] { "android.nfc.tech.NfcA",
				"android.nfc.tech.NdefFormatable" }));
		assertFalse(NdefRecordParser.isTechSupported(new String[0]));
	}

	@Test
	public void uriPrefixesFollowTheNfcForumCodes() {
		UriPrefixMap prefixes = new UriPrefixMap();
		assertEquals("", prefixes.get((byte) 0x00));
		assertEquals("http://www.", prefixes.get((byte) 0x01));
		assertEquals("tel:", prefixes.get((byte) 0x05));
		assertEquals("file://", prefixes.get((byte) 0x1D));
		assertEquals("urn:nfc:", prefixes.get((byte) 0x23));
		// Codes run from 0x00 to 0x23, which gives 36 entries; 0x24 is past the table.
		assertNull(prefixes.get((byte) 0x24));
		assertEquals(36, prefixes.size());
	}
}
