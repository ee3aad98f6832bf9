package com.lordator.transferdemon.adapter2;

class ShowAnimatorListener extends com.b.a.b {

    final DeviceListHolder holder;

    ShowAnimatorListener(DeviceListHolder deviceListHolder) {
        holder=deviceListHolder;
    }

    @Override
    public void a(com.b.a.a arg0) {
        // Needs a callback to be set before show() is called, since it is not null-checked.
        holder.callback.onShown();
    }
}
