package com.lordator.transferdemon.nfc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.AsyncTask;

import com.lordator.transferdemon.activity.NFCLockScreen_Activity;
import com.lordator.transferdemon.utils.AppLog;

/**
 * Writes one NDEF message to a tag off the UI thread and reports on the UI thread whether it was
 * written. A tag that is already NDEF is overwritten; a blank NdefFormatable tag is formatted with
 * the message. A read-only or too small tag counts as a failed write.
 */
@SuppressLint("NewApi")
public class NfcWriteTask extends AsyncTask<Void, Void, Boolean> {

    private static String logTag = "mohe.nfc";

    private final NdefMessage message;
    private final Tag tag;
    private final NFCLockScreen_Activity.OnNfcResultListener listener;

    /**
     * The context is the screen that asked for the write; the result goes to listener only.
     */
    public NfcWriteTask(Context context, NdefMessage message, Tag tag,
            NFCLockScreen_Activity.OnNfcResultListener listener) {
        this.message = message;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Measured once and compared with the tag's capacity before any write.
        int size = message.toByteArray().length;
        try {
            Ndef ndef = Ndef.get(tag);
            if (ndef != null) {
                // connect and the writes talk to the tag, which is why this runs in
                // doInBackground.
                ndef.connect();
                try {
                    // A read-only or too small tag gives false here instead of an exception from
                    // the write.
                    if (!ndef.isWritable() || ndef.getMaxSize() < size) {
                        AppLog.debug(logTag, "NfcWriteTask tag read-only or smaller than " + size + " bytes");
                        return false;
                    }
                    ndef.writeNdefMessage(message);
                    AppLog.infoTagged(logTag, "NfcWriteTask written " + size + " bytes");
                    return true;
                } finally {
                    // Runs on every path, the early false included, so the tag is released.
                    ndef.close();
                }
            }
            // Reached only when the tag has no Ndef technology; formatting writes the message in
            // the same step.
            NdefFormatable format = NdefFormatable.get(tag);
            if (format != null) {
                format.connect();
                try {
                    format.format(message);
                    AppLog.infoTagged(logTag, "NfcWriteTask formatted and written " + size + " bytes");
                    return true;
                } finally {
                    format.close();
                }
            }
            AppLog.debug(logTag, "NfcWriteTask tag is neither Ndef nor NdefFormatable");
        } catch (Exception e) {
            AppLog.error(logTag, "NfcWriteTask write failed: " + e);
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (listener != null) {
            // result is never null here, since doInBackground returns only true or false.
            listener.onResult(result);
        }
    }
}
