/*
 * Shows the result of an NFC lock-screen write using the same result layout as the backup result
 * screen, but with the lock title. initData reads the boolean "nfc_result" extra and makes the
 * matching success or failure image pair visible, setting the other pair to GONE.
 */
package com.lordator.transferdemon.activity;

import android.view.View;
import android.widget.ImageView;

import com.lordator.transferdemon.R;

public class NFCLockScreenResult_Activity extends Common_Activity {

    private ImageView successImage;
    private ImageView successTipsImage;
    private ImageView failImage;
    private ImageView failTipsImage;

    Boolean result = false;

    @Override
    public void initViews() {

        setTitle(getString(R.string.nfc_onekey_lock));
        hideRightButton();
        setLeftClickListener(new NFCLockScreenResultBackListener(this));
        // findViews depends on this inflate having put the four result images into the content
        // area.
        inflateContent(R.layout.nfc_onekey_lock_result);

        findViews();
    }

    private void findViews() {

        successImage = (ImageView) findViewById(R.id.iv_lock_success);
        successTipsImage = (ImageView) findViewById(R.id.iv_lock_success_tips);
        failImage = (ImageView) findViewById(R.id.iv_lock_fail);
        failTipsImage = (ImageView) findViewById(R.id.iv_lock_fail_tips);
    }

    @Override
    public void initData() {

        // The default of false means an intent without this extra shows the failure images.
        result = getIntent().getBooleanExtra("nfc_result", false);
        if (result) {
            successImage.setVisibility(View.VISIBLE);
            successTipsImage.setVisibility(View.VISIBLE);

            failImage.setVisibility(View.GONE);
            failTipsImage.setVisibility(View.GONE);
        } else {
            successImage.setVisibility(View.GONE);
            successTipsImage.setVisibility(View.GONE);

            failImage.setVisibility(View.VISIBLE);
            failTipsImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void widgetClick(View v) {
    }

}
