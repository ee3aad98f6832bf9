/*
 * Runs when DeviceListHolder's hide slide ends and reports onHidden to its callback, skipping the
 * report when no callback is set.
 */
package com.lordator.transferdemon.adapter2;

class HideAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final DeviceListHolder holder;

    HideAnimatorListener(DeviceListHolder deviceListHolder) {
        holder=deviceListHolder;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator arg0) {
        if (holder.callback != null) {
            holder.callback.onHidden();
        }
    }
}
