/*
 * Reports onShown to DeviceListHolder's callback once the show slide ends; the callback must
 * already be set at that point.
 */
package com.lordator.transferdemon.adapter2;

class ShowAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final DeviceListHolder holder;

    ShowAnimatorListener(DeviceListHolder deviceListHolder) {
        holder=deviceListHolder;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator arg0) {
        holder.callback.onShown();
    }
}
