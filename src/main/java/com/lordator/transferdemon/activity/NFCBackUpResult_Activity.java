/*
 * Shows the result of an NFC backup write. initViews sets the title, inflates the result layout
 * and looks up four images. initData then reads the boolean "nfc_result" extra and shows either
 * the success pair of images or the failure pair, hiding the other pair.
 */
package com.lordator.transferdemon.activity;

import android.view.View;
import android.widget.ImageView;

import com.lordator.transferdemon.R;

public class NFCBackUpResult_Activity extends Common_Activity {

    private ImageView successImage;
    private ImageView successTipsImage;
    private ImageView failImage;
    private ImageView failTipsImage;

    Boolean result = false;

    @Override
    public void initViews() {

        setTitle(getString(R.string.nfc_oneky_alter));
        hideRightButton();
        setLeftClickListener(new NFCBackUpResultBackListener(this));
        // findViews has to run after this inflate, because the four image ids exist only in the
        // inflated layout.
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

        // An intent that lacks this extra gives false, so a missing result is shown as a failure.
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
