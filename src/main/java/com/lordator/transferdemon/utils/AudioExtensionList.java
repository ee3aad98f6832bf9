/*
 * A fixed list of five lowercase audio extensions, stored without leading dots.
 */
package com.lordator.transferdemon.utils;

import java.util.ArrayList;

class AudioExtensionList extends ArrayList<String> {
    AudioExtensionList() {
        add("mp3");
        add("wma");
        add("wav");
        add("aac");
        add("flac");
    }
}
