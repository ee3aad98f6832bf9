package com.lordator.qr_codescan;

import android.graphics.Bitmap;

/**
 * Makes the QR code bitmap shown on the personal settings screen; the drawing is done by
 * QrCodeEncoder.
 */
public class QRFactory {

    public Bitmap createQrBitmap(String contents) {
        // Null when the contents are empty or cannot be encoded.
        return new QrCodeEncoder().encodeAsBitmap(contents);
    }
}
