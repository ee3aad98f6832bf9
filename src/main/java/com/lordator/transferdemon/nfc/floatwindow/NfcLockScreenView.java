/*
 * Full-screen floating panel that shows the progress of an NFC screen-lock request, with layered
 * icons, a status line and an optional reason line. setStatus maps the codes 1, 3, 5, 7 and 9 to
 * the waiting, success, connection-timeout, password-error and no-permission screens, and ignores
 * any other code. The waiting screen spins the second icon layer; every other screen stops it. The
 * close icon and the back key both remove the panel through FloatWindowManager.hideLockScreen.
 */
package com.lordator.transferdemon.nfc.floatwindow;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordator.transferdemon.R;

public class NfcLockScreenView extends LinearLayout {

    /**
     * Static, so every new panel overwrites the size read from its inflated layout.
     */
    public static int layoutWidth;
    public static int layoutHeight;
    private ImageView layer2Icon;
    private ImageView layer3Icon;
    private TextView statusText;
    private TextView reasonText;
    private ImageView closeIcon;

    /**
     * Loaded once per view and reused each time the waiting screen is shown.
     */
    private Animation rotateAnimation;

    public NfcLockScreenView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_window_nfc_lock_screen, this);
        View view = findViewById(R.id.float_window_layout);
        // These are the layout's declared values; for match_parent or wrap_content they are the
        // negative constants rather than pixels.
        layoutWidth = view.getLayoutParams().width;
        layoutHeight = view.getLayoutParams().height;

        layer2Icon = (ImageView) findViewById(R.id.icon_layer2);
        layer3Icon = (ImageView) findViewById(R.id.icon_layer3);
        statusText = (TextView) findViewById(R.id.lock_screen_status);
        reasonText = (TextView) findViewById(R.id.lock_screen_reson);
        closeIcon = (ImageView) findViewById(R.id.iv_nfc_hint_close);
        closeIcon.setOnClickListener(new LockScreenCloseListener(this));

        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.clockwise_circulate_rotation);
        // A linear interpolator keeps the rotation steady across cycles.
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
        // Consumes the back key to close the panel; other keys get the default handling.
        case KeyEvent.KEYCODE_BACK:
            FloatWindowManager.hideLockScreen(getContext());
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setStatus(int status) {
        // Only odd codes 1 to 9 are handled; the unlock panel uses its own separate range.
        switch (status) {
        case 1:
            showWaiting();
            break;
        case 3:
            showSuccess();
            break;
        case 5:
            showConnectionTimeout();
            break;
        case 7:
            showPasswordError();
            break;
        case 9:
            showNoPermission();
            break;
        }
    }

    private void showWaiting() {
        layer2Icon.setImageResource(R.drawable.nfc_layer2_load);
        layer3Icon.setImageResource(R.drawable.nfc_layer3_load);
        statusText.setText(R.string.nfc_lock_waiting);
        // The reason line is hidden on waiting and success and shown only on the three failure
        // screens.
        reasonText.setVisibility(View.INVISIBLE);
        if (layer2Icon != null) {
            // Starts the spinner; each other show method calls clearAnimation so it does not keep
            // running after a result.
            layer2Icon.startAnimation(rotateAnimation);
        }
    }

    private void showSuccess() {
        layer2Icon.setImageResource(R.drawable.nfc_layer2_blue);
        layer3Icon.setImageResource(R.drawable.nfc_layer3_succeed);
        statusText.setText(R.string.nfc_lock_success);
        reasonText.setVisibility(View.INVISIBLE);
        if (layer2Icon != null) {
            layer2Icon.clearAnimation();
        }
    }

    private void showConnectionTimeout() {
        // All three failure screens share the red and fail icons and the failed status text, and
        // differ only in the reason text.
        layer2Icon.setImageResource(R.drawable.nfc_layer2_red);
        layer3Icon.setImageResource(R.drawable.nfc_layer3_fail);
        statusText.setText(R.string.nfc_lock_failed);
        reasonText.setVisibility(View.VISIBLE);
        reasonText.setText(R.string.nfc_lock_connection_timeout);
        if (layer2Icon != null) {
            layer2Icon.clearAnimation();
        }
    }

    private void showPasswordError() {
        layer2Icon.setImageResource(R.drawable.nfc_layer2_red);
        layer3Icon.setImageResource(R.drawable.nfc_layer3_fail);
        statusText.setText(R.string.nfc_lock_failed);
        reasonText.setVisibility(View.VISIBLE);
        reasonText.setText(R.string.nfc_lock_pwd_error);
        if (layer2Icon != null) {
            layer2Icon.clearAnimation();
        }
    }

    private void showNoPermission() {
        layer2Icon.setImageResource(R.drawable.nfc_layer2_red);
        layer3Icon.setImageResource(R.drawable.nfc_layer3_fail);
        statusText.setText(R.string.nfc_lock_failed);
        reasonText.setVisibility(View.VISIBLE);
        reasonText.setText(R.string.nfc_lock_un_permission);
        if (layer2Icon != null) {
            layer2Icon.clearAnimation();
        }
    }

}
