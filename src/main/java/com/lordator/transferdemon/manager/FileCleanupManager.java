/*
 * Holds five string-keyed maps of FileItem selected for removal, one for each type code from 16 to
 * 20, and deletes their files in one pass. deleteAllFiles runs deleteFiles on each map with a
 * media type that it passes on to MediaDeleter. It then merges the results into one DeleteResult
 * that carries the most severe status by enum order. The maps are handed out by reference, so
 * callers fill and clear them directly. requestCleanup only forwards to the registered
 * DoneCallback.
 */
package com.lordator.transferdemon.manager;

import android.content.Context;

import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.callback.DoneCallback;
import com.lordator.transferdemon.utils.BitmapCache;
import com.lordator.transferdemon.utils.MediaDeleter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileCleanupManager {

    public static boolean enabled = true;

    private HashMap<String, FileItem> files16 = new HashMap<String, FileItem>();
    private HashMap<String, FileItem> files17 = new HashMap<String, FileItem>();
    private HashMap<String, FileItem> files18 = new HashMap<String, FileItem>();
    private HashMap<String, FileItem> files19 = new HashMap<String, FileItem>();
    private HashMap<String, FileItem> files20 = new HashMap<String, FileItem>();

    /**
     * Single listener; setting a new one replaces the old, and null disables notification.
     */
    private DoneCallback cleanupListener;

    /**
     * deleteAllFiles ranks statuses by declaration order, so a FAIL in any map outranks an ERROR
     * elsewhere.
     */
    public enum DeleteStatus {
        SUCCEED, ERROR, FAIL
    }

    /**
     * Counts for one map or, after merging, for all maps; status starts at SUCCEED.
     */
    public class DeleteResult {
        public DeleteStatus status = DeleteStatus.SUCCEED;
        public int failedCount = 0;
        public int deletedCount = 0;
    }

    private FileCleanupManager() {
    }

    public static FileCleanupManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setCleanupListener(DoneCallback listener) {
        this.cleanupListener = listener;
    }

    /**
     * Returns the live map for codes 16 to 20 and null for any other code.
     */
    public HashMap<String, FileItem> getFilesByType(int type) {
        if (type == 16) {
            return files16;
        } else if (type == 17) {
            return files17;
        } else if (type == 18) {
            return files18;
        } else if (type == 19) {
            return files19;
        } else if (type == 20) {
            return files20;
        }
        return null;
    }

    public HashMap<String, FileItem> getFiles16() {
        return files16;
    }

    public HashMap<String, FileItem> getFiles17() {
        return files17;
    }

    public HashMap<String, FileItem> getFiles18() {
        return files18;
    }

    public HashMap<String, FileItem> getFiles19() {
        return files19;
    }

    public HashMap<String, FileItem> getFiles20() {
        return files20;
    }

    /**
     * Clears the selections only; no files on disk are touched.
     */
    public void clearAll() {
        files16.clear();
        files17.clear();
        files18.clear();
        files19.clear();
        files20.clear();
    }

    /**
     * Sizes in type order 16, 17, 18, 19, 20.
     */
    public int[] getCounts() {
        return new int[]{
                files16.size(), files17.size(), files18.size(),
                files19.size(), files20.size()
        };
    }

    public int countFiles() {
        return sumFileCounts();
    }

    public void requestCleanup() {
        notifyCleanupListener();
    }

    private int sumFileCounts() {
        return files16.size() + files17.size() + files18.size()
                + files19.size() + files20.size();
    }

    public void notifyCleanupListener() {
        if (cleanupListener != null) {
            cleanupListener.onDone();
        }
    }

    /**
     * Empty maps yield null and are skipped. E.g. map 16 with 2 of 2 failing (ERROR) plus map 17
     * with 1 of 3 failing (FAIL) merges to FAIL, failed 3, deleted 2. If all maps are empty, the
     * result is a fresh SUCCEED with zero counts.
     */
    public DeleteResult deleteAllFiles(Context context) {
        DeleteResult[] results = {
                deleteFiles(context, files16, 3),
                deleteFiles(context, files17, 2),
                deleteFiles(context, files18, 1),
                deleteFiles(context, files19, -1),
                deleteFiles(context, files20, -1),
        };

        DeleteResult sum = new DeleteResult();
        for (int i = 0; i < results.length; i++) {
            if (results[i] != null) {
                if (results[i].status.ordinal() > sum.status.ordinal()) {
                    sum.status = results[i].status;
                }
                sum.failedCount += results[i].failedCount;
                sum.deletedCount += results[i].deletedCount;
            }
        }
        return sum;
    }

    /**
     * Returns null for an empty map. The maps are not cleared afterwards, so repeating the call
     * retries the same items.
     */
    public DeleteResult deleteFiles(Context context, Map<String, FileItem> files, int mediaType) {
        if (files.size() < 1) {
            return null;
        }

        DeleteResult result = new DeleteResult();
        List<String> deletedPaths = new ArrayList<String>();

        for (Map.Entry<String, FileItem> entry : files.entrySet()) {
            FileItem item = entry.getValue();
            File file = new File(item.getFilePath());
            if (file.exists() && file.isFile()) {
                // A successful delete also evicts the item from BitmapCache; a failed delete is
                // counted but not passed to MediaDeleter.
                if (file.delete()) {
                    deletedPaths.add(item.getFilePath());
                    result.deletedCount++;
                    BitmapCache.getInstance().evictRequest(item);
                } else {
                    result.failedCount++;
                }
            } else {
                // A path that no longer exists or is not a regular file is still passed to
                // MediaDeleter but counted neither deleted nor failed.
                deletedPaths.add(item.getFilePath());
            }
        }

        int deletedLen = deletedPaths.size();
        // MediaDeleter is called only when there is at least one path to report.
        if (deletedLen > 0) {
            MediaDeleter.deleteMedia(context, deletedPaths.toArray(
                    new String[deletedLen]), mediaType);
        }

        // E.g. 3 items with 3 failures is ERROR, 1 failure is FAIL, none is SUCCEED; a map of only
        // missing files is SUCCEED with deletedCount 0.
        if (result.failedCount == files.size()) {
            result.status = DeleteStatus.ERROR;
        } else if (result.failedCount > 0) {
            result.status = DeleteStatus.FAIL;
        } else {
            result.status = DeleteStatus.SUCCEED;
        }

        return result;
    }

    private static class InstanceHolder {
        public static final FileCleanupManager INSTANCE = new FileCleanupManager();
    }
}
