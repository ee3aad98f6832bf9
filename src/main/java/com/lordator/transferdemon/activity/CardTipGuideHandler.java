/*
 * Drives the guide list's automatic scrolling. Each odd code from 3 to 13 smooth-scrolls over 500
 * ms to one item: 3 goes to position 5, 5 to 4, and so on down to 13, which goes to 0. Code 13
 * also schedules code 49 two seconds later, and 49 calls the activity's exit.
 */
package com.lordator.transferdemon.activity;

import android.os.Handler;
import android.os.Message;

import com.lordator.transferdemon.utils.SystemUtils;

class CardTipGuideHandler extends Handler {
    final CardTipGuide_Activity activity;

    CardTipGuideHandler(CardTipGuide_Activity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                // The negative 5 dp offset places the target item's top that far above the list's
                // top edge.
                this.activity.guideList.smoothScrollToPositionFromTop(5, -SystemUtils.getInstance().dpToPx(5), 500);
                return;
            case 5:
                this.activity.guideList.smoothScrollToPositionFromTop(4, -SystemUtils.getInstance().dpToPx(5), 500);
                return;
            case 7:
                this.activity.guideList.smoothScrollToPositionFromTop(3, -SystemUtils.getInstance().dpToPx(5), 500);
                return;
            case 9:
                this.activity.guideList.smoothScrollToPositionFromTop(2, -SystemUtils.getInstance().dpToPx(5), 500);
                return;
            case 11:
                this.activity.guideList.smoothScrollToPositionFromTop(1, -SystemUtils.getInstance().dpToPx(5), 500);
                return;
            case 13:
                this.activity.guideList.smoothScrollToPositionFromTop(0, -SystemUtils.getInstance().dpToPx(5), 500);
                sendEmptyMessageDelayed(49, 2000);
                return;
            case 49:
                this.activity.exit();
                return;
            default:
                return;
        }
    }
}
