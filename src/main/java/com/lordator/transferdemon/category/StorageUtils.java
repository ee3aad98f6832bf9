package com.lordator.transferdemon.category;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.HashSet;

/**
 * Utility methods for determining media content.
 */
public class StorageUtils {
    /**
     * The MIME types FileCategoryHelper matches for the Doc category.
     */
    public static HashSet<String> documentMimeTypes = new DocumentMimeSet();

    public static String zipMimeType="application/zip";
    /**
     * True only for the exact MEDIA_MOUNTED state, so a read-only mount counts as not mounted.
     */
    public static boolean isExternalStorageMounted() {
        String storageStatus = Environment.getExternalStorageState();
        if (storageStatus.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the number of bytes free on the external storage.
     *
     * @return the number of bytes free OR -1 if the external storage isn't mounted
     */
    public static long getAvailableBytes() {
        if (!isExternalStorageMounted()) {
            return -1;
        }

        File baseDirectory = Environment.getExternalStorageDirectory();
        StatFs fs = new StatFs(baseDirectory.getPath());
        // The cast to long comes before the multiply to avoid int overflow: 4096-byte blocks times
        // 1,000,000 blocks is 4,096,000,000.
        long avail = (long) fs.getBlockSize() * fs.getAvailableBlocks();
        return avail;
    }

    /**
     * Returns the total number of bytes on the external storage.
     *
     * @return the number of total bytes OR -1 if the external storage isn't mounted
     */
    public static long getTotalBytes() {
        if (!isExternalStorageMounted()) {
            return -1;
        }

        File baseDirectory = Environment.getExternalStorageDirectory();
        StatFs fs = new StatFs(baseDirectory.getPath());
        long total = (long) fs.getBlockSize() * fs.getBlockCount();
        return total;
    }

    /**
     * Formats a content size to be in the form of B, KB, MB or GB.
     *
     * @param size size to be formatted
     * @return formatted size as a String
     */
    public static String formatSize(long size) {
        long kb = 1024;
        long mb = (kb * 1024);
        long gb = (mb * 1024);

        if (size >= gb) {
            return String.format("%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            return String.format((f > 100) ? "%.0f MB" : "%.1f MB", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format((f > 100) ? "%.0f KB" : "%.1f KB", f);
        } else {
            return String.format("%d B", size);
        }
    }

}
