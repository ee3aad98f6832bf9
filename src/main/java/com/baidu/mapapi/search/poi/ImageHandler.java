/*
 * Applies downloaded images to PlaceCaterActivity's static views on this handler's thread. It
 * picks the target view by msg.what and expects msg.obj to be an ImageData.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageHandler extends Handler {


    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 1:
                //设置顶部的图片
                ImageData bmp = (ImageData) msg.obj;
                if (PlaceCaterActivity.headerImage != null) {
                    PlaceCaterActivity.headerImage.setImageBitmap(bmp.getBitmap());
                }
                break;
            // For what 2, msg.arg1 picks one icon from iconViews; a null collection or a null view
            // is skipped.
            case 2:
                ImageData bmpLeft = (ImageData) msg.obj;
                if (PlaceCaterActivity.iconViews != null) {
                    ImageView iv = PlaceCaterActivity.iconViews.get(msg.arg1);
                    if (iv != null) {
                        iv.setImageBitmap(bmpLeft.getBitmap());
                    }
                }
                break;
        }

    }
}
