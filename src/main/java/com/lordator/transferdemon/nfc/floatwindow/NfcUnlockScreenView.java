/*
 * Full-screen floating panel that shows the progress of an NFC unlock request, with the same view
 * IDs and structure as the lock panel but unlock texts. setStatus maps the codes 17, 19, 21, 23
 * and 25 to the waiting, success, connection-timeout, password-error and no-permission screens,
 * and ignores any other code. The waiting screen rotates the second icon layer, and every result
 * screen clears that animation. The close icon and the back key both remove the panel through
 * FloatWindowManager.hideUnlockScreen.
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

public class NfcUnlockScreenView extends LinearLayout {

    /**
     * Static, so each new panel overwrites the size read from its inflated layout.
     */
    public static int layoutWidth;
    public static int layoutHeight;
    private ImageView layer2Icon;
    private ImageView layer3Icon;
    private TextView statusText;
    private TextView reasonText;
    private ImageView closeIcon;

    private Animation rotateAnimation;

    public NfcUnlockScreenView(Context context) {
        super(context);
        // The view IDs below must exist in this inflated layout, or findViewById returns null and
        // the close-icon setup throws.
        LayoutInflater.from(context).inflate(R.layout.float_window_nfc_lock_screen, this);
        View view = findViewById(R.id.float_window_layout);
        layoutWidth = view.getLayoutParams().width;
        layoutHeight = view.getLayoutParams().height;

        layer2Icon = (ImageView) findViewById(R.id.icon_layer2);
        layer3Icon = (ImageView) findViewById(R.id.icon_layer3);
        statusText = (TextView) findViewById(R.id.lock_screen_status);
        reasonText = (TextView) findViewById(R.id.lock_screen_reson);
        closeIcon = (ImageView) findViewById(R.id.iv_nfc_hint_close);
        // The unlock listener calls hideUnlockScreen, so closing this panel leaves a visible lock
        // panel in place.
        closeIcon.setOnClickListener(new UnlockScreenCloseListener(this));

        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.clockwise_circulate_rotation);
        // A linear interpolator gives an even rotation speed on every cycle.
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
        // The back key closes only this panel and is consumed; other keys go to the default
        // handling.
        case KeyEvent.KEYCODE_BACK:
            FloatWindowManager.hideUnlockScreen(getContext());
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setStatus(int status) {
        // Codes 17 to 25 keep this panel's updates apart from the lock panel's codes 1 to 9.
        switch (status) {
        case 17:
            showWaiting();
            break;
        case 19:
            showSuccess();
            break;
        case 21:
            showConnectionTimeout();
            break;
        case 23:
            showPasswordError();
            break;
        case 25:
            showNoPermission();
            break;
        }
    }

    private void showWaiting() {
        layer2Icon.setImageResource(R.drawable.nfc_layer2_load);
        layer3Icon.setImageResource(R.drawable.nfc_layer3_load);
        statusText.setText(R.string.nfc_unlock_waiting);
        // The reason line stays hidden unless a failure screen sets its text.
        reasonText.setVisibility(View.INVISIBLE);
        if (layer2Icon != null) {
            // Starts the spinner; each result screen calls clearAnimation to stop it.
            layer2Icon.startAnimation(rotateAnimation);
        }
    }

    private void showSuccess() {
        layer2Icon.setImageResource(R.drawable.nfc_layer2_blue);
        layer3Icon.setImageResource(R.drawable.nfc_layer3_succeed);
        statusText.setText(R.string.nfc_unlock_success);
        reasonText.setVisibility(View.INVISIBLE);
        if (layer2Icon != null) {
            layer2Icon.clearAnimation();
        }
    }

    private void showConnectionTimeout() {
        // The failure screens share the red and fail icons and the failed status text, and set
        // only a different reason.
        layer2Icon.setImageResource(R.drawable.nfc_layer2_red);
        layer3Icon.setImageResource(R.drawable.nfc_layer3_fail);
        statusText.setText(R.string.nfc_unlock_failed);
        reasonText.setVisibility(View.VISIBLE);
        reasonText.setText(R.string.nfc_unlock_connection_timeout);
        if (layer2Icon != null) {
            layer2Icon.clearAnimation();
        }
    }

    private void showPasswordError() {
        layer2Icon.setImageResource(R.drawable.nfc_layer2_red);
        layer3Icon.setImageResource(R.drawable.nfc_layer3_fail);
        statusText.setText(R.string.nfc_unlock_failed);
        reasonText.setVisibility(View.VISIBLE);
        reasonText.setText(R.string.nfc_unlock_pwd_error);
        if (layer2Icon != null) {
            layer2Icon.clearAnimation();
        }
    }

    private void showNoPermission() {
        layer2Icon.setImageResource(R.drawable.nfc_layer2_red);
        layer3Icon.setImageResource(R.drawable.nfc_layer3_fail);
        statusText.setText(R.string.nfc_unlock_failed);
        reasonText.setVisibility(View.VISIBLE);
        reasonText.setText(R.string.nfc_unlock_un_permission);
        if (layer2Icon != null) {
            layer2Icon.clearAnimation();
        }
    }

}
