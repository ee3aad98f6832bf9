/*
 * Maps a file name to a category label based on how it ends. It also holds shared extension lists
 * for video, image and audio. The labels it returns are the same strings that TransferTypes
 * checks, such as "TXT", "picture" and "other".
 */
package com.lordator.transferdemon.utils;

import java.util.List;

public class FileTypeUtils {
    /**
     * These public static lists are mutable, and every caller shares them. A change made through
     * one reference is seen everywhere.
     */
    public static List<String> videoExtensions = new VideoExtensionList();
    public static List<String> imageExtensions = new ImageExtensionList();
    public static List<String> audioExtensions = new AudioExtensionList();
    /**
     * Branches are tested in order and the first match wins. Case handling differs per branch:
     * "a.APK" gives "app", but "a.PDF" and "a.TXT" fall through to "other". A null argument throws
     * NullPointerException.
     */
    public static String getFileCategory(String str) {
        String category = "";
        if (str.endsWith(".txt")) {
            category = "TXT";
        } else if (str.endsWith(".xlsx") || str.endsWith(".xls")) {
            category = "excel";
        } else if (str.endsWith(".pdf")) {
            category = "pdf";
        } else if (str.endsWith(".ppt") || str.endsWith(".pptx")) {
            category = "PPT";
        } else if (str.endsWith(".doc") || str.endsWith(".docx")) {
            category = "Word";
        } else if (str.endsWith(".apk")||str.endsWith(".APK")) {
            category = "app";
        } else if (str.endsWith(".jpg") || str.endsWith(".png")||str.endsWith(".JPG") || str.endsWith(".PNG")
        		||str.endsWith(".bmp")|| str.endsWith(".BMP")|| str.endsWith(".gif")|| str.endsWith(".GIF") ) {
            category = "picture";
        } else if (str.endsWith(".exe") || str.endsWith(".EXE")) {
            category = "execute";
        } else if (str.endsWith(".dmg") || str.endsWith(".DMG")) {
            category = "dmg";
        } else {
            category = "other";
        }
        return category;
    }
}
