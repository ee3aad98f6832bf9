/*
 * Holds 22 lowercase video extensions, stored without dots. Any comparison against these entries
 * needs the extension lowercased and stripped of its dot.
 */
package com.lordator.transferdemon.utils;

import java.util.ArrayList;

class VideoExtensionList extends ArrayList<String> {

    VideoExtensionList() {
        add("avi");
        add("rmvb");
        add("rm");
        add("asf");
        add("divx");
        add("mpg");
        add("mpeg");
        add("mpe");
        add("wmv");
        add("mp4");
        add("mkv");
        add("vob");
        add("3gp");
        add("mov");
        add("dat");
        add("rpm");
        add("ogm");
        add("rms");
        add("flv");
        add("ts");
        add("tp");
        add("ifo");

    }
}
