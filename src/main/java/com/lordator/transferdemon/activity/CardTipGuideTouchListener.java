/*
 * Ends the guide after a long enough vertical drag. ACTION_DOWN stores Y in the activity's density
 * field. Any later up or move event farther from it than GlobalApp.screenCount / 6 posts code 49
 * after 200 ms. For example, with screenCount 1920 the limit is 320. Returning false lets the list
 * still handle the touch.
 */
package com.lordator.transferdemon.activity;

import android.view.MotionEvent;
import android.view.View;

import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.GlobalApp;

class CardTipGuideTouchListener implements View.OnTouchListener {
    final CardTipGuide_Activity activity;

    CardTipGuideTouchListener(CardTipGuide_Activity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        AppLog.debug("CardTipGuide_Activity", "onTouch event.getAction = " + event.getAction());
        switch (event.getAction()) {
            case 0:
                this.activity.density = event.getY();
                break;
            case 1:
            case 2:
                if (Math.abs(event.getY() - this.activity.density) > ((float) (GlobalApp.screenCount / 6))) {
                    this.activity.handler.sendEmptyMessageDelayed(49, 200);
                    break;
                }
                break;
        }
        return false;
    }
}
