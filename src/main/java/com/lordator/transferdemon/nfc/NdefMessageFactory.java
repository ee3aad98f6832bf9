/*
 * Builds an NDEF message whose first record is a well-known Text record, optionally followed by an
 * Android Application Record. The Text payload is a status byte, then the ASCII language code,
 * then the encoded text, which is the layout NdefPayload.fromRecord reads back.
 */
package com.lordator.transferdemon.nfc;

import android.annotation.SuppressLint;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;

import com.lordator.transferdemon.utils.AppLog;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Map;

@SuppressLint("NewApi")
public class NdefMessageFactory {

    /**
     * Maps each URI abbreviation code byte to its prefix string; UriPrefixMap's constructor fills
     * it.
     */
    private static final Map<Byte, String> uriPrefixes = new UriPrefixMap();

    /**
     * 创建普通文本消息记录
     * 
     * @param text
     *            文本
     * @param utf8
     *            字符集
     * @param withAppRecord
     *            是否带默认应用记录
     * @return
     */
    public static NdefMessage createMessage(String text, boolean utf8,
            boolean withAppRecord) {
        AppLog.infoTagged("mohe.nfc", "[BobNdefMessage]-into getNdefMsg_from_RTD_TEXT");

        //默认都是英文字符集
        String isoLangCode;
        
        Locale languageTag = Locale.US;
        isoLangCode = languageTag.getLanguage();
        
		byte[] langBytes = isoLangCode.getBytes(Charset.forName("US-ASCII"));
        Charset utf8Charset = Charset.forName("UTF-8");
        Charset utf16Charset = Charset.forName("UTF-16");
        Charset textCharset = utf8 ? utf8Charset : utf16Charset;
        int utfBit = utf8 ? 0 : (1 << 7);
        // Bit 7 of the status byte picks the encoding and the low bits hold the language length,
        // so for "en" it is 2 with UTF-8 and 128 + 2 = 130 with UTF-16.
        char status = (char) (utfBit + langBytes.length);
        byte[] txtBytes = text.getBytes(textCharset);
        // The payload is status, language, then text, so "hi" in UTF-8 needs 1 + 2 + 2 = 5 bytes.
        byte[] data = new byte[1 + langBytes.length + txtBytes.length];
        data[0] = (byte) status;
        System.arraycopy(langBytes, 0, data, 1, langBytes.length);
        System.arraycopy(txtBytes, 0, data, 1 + langBytes.length,
                txtBytes.length);
        NdefRecord record = new NdefRecord(NdefRecord.TNF_WELL_KNOWN,
                NdefRecord.RTD_TEXT, new byte[0], data);
        return withAppRecord ? new NdefMessage(new NdefRecord[] {record,
                NdefRecord.createApplicationRecord("sampleauthor.nfc_demo") })
                : new NdefMessage(new NdefRecord[] { record});
    }
}
