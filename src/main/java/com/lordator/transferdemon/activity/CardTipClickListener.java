/*
 * Steps a tip overlay through its views on each tap, choosing the next view from the tapped view's
 * tag; the bottom view closes the screen and stores false under card_tip in feitu_login.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

import com.lordator.transferdemon.utils.PrefsManager;

class CardTipClickListener implements View.OnClickListener {
    final CardTip_Activity activity;

    CardTipClickListener(CardTip_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag().equals("leftTop")) {
            activity.leftTopView.setVisibility(View.GONE);
            // The is_login flag in user_info picks the next view: logged-in users skip the
            // rightTop view and go straight to the bottom view.
            boolean isLogin = PrefsManager.getInstance().getBoolean("user_info", "is_login", false);
            if (isLogin) {
                activity.rightBottomView.setVisibility(View.VISIBLE);
            } else {
                activity.rightTopView.setVisibility(View.VISIBLE);
            }
        } else if (v.getTag().equals("rightTop")) {
            activity.rightTopView.setVisibility(View.GONE);
            activity.rightBottomView.setVisibility(View.VISIBLE);
        } else if (v.getTag().equals("bottomView")) {
            activity.finish();
            PrefsManager.getInstance().putBoolean("feitu_login", "card_tip", false);
        }
    }
}
