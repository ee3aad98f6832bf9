package com.lordator.transferdemon.nfc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

import com.lordator.transferdemon.utils.AppLog;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * An NDEF Text record.  See NFC Forum "Text Record Type Definition" and
 * NFC Forum "RTD" specifications.
 */
@SuppressLint("NewApi")
public class NdefPayload {
	private static String logTag = "TextRecord";
    private final String text;

    private NdefPayload(String text) {
    	
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns a text record constructed from the given NDEF record, or null
     * if the record is not a well-known text record.
     *
     * @throws IllegalArgumentException if the text encoding is unsupported
     */
    public static NdefPayload fromRecord(NdefRecord record) {
        // Records that are not well-known text records give null, not an exception.
        if (record.getTnf() != NdefRecord.TNF_WELL_KNOWN ||
                !Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
            return null;
        }

        try {
            byte[] payload = record.getPayload();

            /*
             * 这里处理到了payload的问题。当前的payload等于
             * 第一个byte的最高位，代表着使用什么编码对象
             * 第一个byte的低6位代表着是识别语言编码的字节长度。
             */
            
            // Get the Text Encoding
            String textEncoding = ((payload[0] & 128) == 0) ? "UTF-8" : "UTF-16";
            
            // Get the byte length of the identifier
            int languageCodeLength = payload[0] & 0x3f; 

            // Get the Language Code, e.g. "en"
            String languageCode = new String(payload, 1, languageCodeLength, "US-ASCII");
            
            // Get the TextRecord
            String text = new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);
            return new NdefPayload(text);
        } catch (UnsupportedEncodingException e) {
            // Only encoding failures are wrapped, so callers need not handle a checked exception.
            throw new IllegalArgumentException(e);
        }
    }
    
    /**
     * Reads only the first record of the first message. The byte total across all messages is only
     * logged. Returns null when the intent has no NDEF extra.
     */
    public static NdefPayload fromIntent(Intent intent){
    	
    	Parcelable[] rawRecords = intent.getParcelableArrayExtra(
                NfcAdapter.EXTRA_NDEF_MESSAGES);
    	int bytesTotal = 0;
    	NdefMessage[] ndefMessages = null;
    	NdefPayload messageString = null;
    	
    	if (rawRecords != null) {
            ndefMessages = new NdefMessage[rawRecords.length];
            for (int i = 0; i < rawRecords.length; i++) {
            	// Every parcelable must be an NdefMessage. This cast is outside the try, so a
            	// ClassCastException reaches the caller.
            	ndefMessages[i] = (NdefMessage) rawRecords[i];
                bytesTotal += ndefMessages[i].toByteArray().length;
            }
        }
    	
    	if(ndefMessages!=null){
            try {
                // An empty message array, or a first record that is not text (getText on null),
                // throws here. The catch below then swallows it, and null is returned.
                NdefRecord record = ndefMessages[0].getRecords()[0];
                messageString = NdefPayload.fromRecord(ndefMessages[0].getRecords()[0]);
                AppLog.infoTagged(logTag, "TextRecord text : "+messageString.getText());
                AppLog.infoTagged(logTag, "TextRecord 纯文本 : "+bytesTotal+" bytes");
                
            } catch (Exception e) {
                e.getMessage();
            }
    	}
    	
        return messageString;
    }
}
