package com.lordator.transferdemon.adapter2;

class HideAnimatorListener extends com.b.a.b {

    final DeviceListHolder holder;

    HideAnimatorListener(DeviceListHolder deviceListHolder) {
        holder=deviceListHolder;
    }

    @Override
    public void a(com.b.a.a arg0) {
        // The hide path tolerates a missing callback here.
        if (holder.callback != null) {
            holder.callback.onHidden();
        }
    }
}
