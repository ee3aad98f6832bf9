package com.lordator.transferdemon.utils;

import java.util.ArrayList;

class ImageExtensionList extends ArrayList<String> {
    /**
     * Lower-case extensions without a dot, matched the same way as the video and audio lists.
     */
    ImageExtensionList() {
        // Keep entries lower case without a dot, e.g. "webp" rather than ".WEBP", or they never
        // match.
        add("jpg");
        add("jpeg");
        add("png");
        add("gif");
        add("bmp");
        add("wbmp");
        add("webp");
    }
}
