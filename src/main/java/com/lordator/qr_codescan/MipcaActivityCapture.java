package com.lordator.qr_codescan;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.activity.BarCodeSuccess_Activity;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR scanning screen ("扫一扫"): shows the camera preview and decodes preview frames with zxing
 * until one holds a QR code. A code of the form "feitu|account" opens BarCodeSuccess_Activity for
 * that account; any other code is refused with a toast. Either way the screen then closes.
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback,
        Camera.PreviewCallback {

    /** Prefix of the account QR codes the app and the computers show. */
    private static final String ACCOUNT_PREFIX = "feitu|";

    private SurfaceHolder surfaceHolder;
    private boolean hasSurface = false;
    private Camera camera;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_capture);
        surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Only QR codes are tried, so other barcodes in view are never reported.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        // Matches the UTF-8 that QrCodeEncoder writes the app's own codes with.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera needs the preview surface; without it yet, surfaceCreated opens it.
        if (hasSurface) {
            openCamera();
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        if (!hasSurface) {
            // Without a surface the callback is still registered from onResume; removing it keeps
            // a later surfaceCreated from opening the camera while paused.
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // Camera.open returns null on a device without a back-facing camera.
            if (camera == null) {
                throw new RuntimeException("no back-facing camera");
            }
            camera.setPreviewDisplay(surfaceHolder);
            // One-shot, so the next frame arrives only after this one is handled and frames never
            // pile up behind a slow decode.
            camera.setOneShotPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // Releases a camera opened before the failure, so other apps can use it.
            closeCamera();
            Toast.makeText(this, "无法打开相机，请检查相机权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * One frame at a time: a frame without a code asks for the next one.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        // A frame delivered after closeCamera is dropped.
        if (camera == null || data == null) {
            return;
        }
        // Read from the camera that produced the frame, so the decode uses the size the frame was
        // taken at.
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text == null) {
            camera.setOneShotPreviewCallback(this);
            return;
        }
        handleDecode(text);
    }

    /**
     * The frame is NV21, whose first width * height bytes are the luminance the decoder needs.
     */
    private String decode(byte[] data, int width, int height) {
        // A shorter buffer would overrun the luminance source; 640 x 480, for example, needs at
        // least 307200 bytes.
        if (data.length < width * height) {
            return null;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                width, height, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Reset after every attempt so state from one frame does not carry into the next
            // decode.
            reader.reset();
        }
    }

    private void handleDecode(String text) {
        // Closed first so no further frame is decoded while the next screen opens.
        closeCamera();
        // Requires text after the prefix: "feitu|abc" gives account "abc", while "feitu|" alone is
        // refused.
        if (text.startsWith(ACCOUNT_PREFIX) && text.length() > ACCOUNT_PREFIX.length()) {
            Intent intent = new Intent(this, BarCodeSuccess_Activity.class);
            intent.putExtra(BarCodeSuccess_Activity.ACCOUNT_KEY, text.substring(ACCOUNT_PREFIX.length()));
            startActivity(intent);
        } else {
            Toast.makeText(this, "不是飞兔号二维码", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
