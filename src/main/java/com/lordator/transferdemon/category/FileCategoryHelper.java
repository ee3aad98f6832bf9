/*
 * Counts files and sums their sizes per media category by querying the Android MediaStore, and
 * keeps the figures in a map of CategoryInfo records. queryAll first zeroes every scan category,
 * then runs one aggregate query per queried category, and buildSelection supplies the WHERE clause
 * for each. Music, Video and Picture use their own media tables with no filter. Theme, Doc, Zip
 * and Apk use the Files table and are only queried on Honeycomb or later. Callers read the results
 * through getCategoryInfos after queryAll returns, and the static maps give each category a string
 * resource.
 */
package com.lordator.transferdemon.category;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.storage.FilenameExtFilter;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.SystemUtils;

import java.util.HashMap;

/**
 * The lint suppression covers MediaStore.Files, which queryAll only reaches behind the
 * isHoneycombOrLater check.
 */
@SuppressLint("NewApi")
public class FileCategoryHelper {

    /**
     * Matched as a LIKE suffix on the _data path, so only paths ending in ".apk" count; SQLite
     * LIKE ignores ASCII case.
     */
    private static String apkExtension = "apk";
    private static String mtzExtension="mtz";
    private static String[] archiveExtensions = new String[] {"zip", "rar"};

    public static HashMap<FileCategory, FilenameExtFilter> filters = new HashMap<FileCategory, FilenameExtFilter>();
    /**
     * Custom is never given a label, so a lookup for it returns null.
     */
    public static HashMap<FileCategory, Integer> categoryLabels = new HashMap<FileCategory, Integer>();
    public static FileCategory[] scanCategories;

    static {
        categoryLabels.put(FileCategory.All, R.string.category_all);
        categoryLabels.put(FileCategory.Music, R.string.category_music);
        categoryLabels.put(FileCategory.Video, R.string.category_video);
        categoryLabels.put(FileCategory.Picture, R.string.category_picture);
        categoryLabels.put(FileCategory.Theme, R.string.category_theme);
        categoryLabels.put(FileCategory.Doc, R.string.category_document);
        categoryLabels.put(FileCategory.Zip, R.string.category_zip);
        categoryLabels.put(FileCategory.Apk, R.string.category_apk);
        categoryLabels.put(FileCategory.Other, R.string.category_other);
        categoryLabels.put(FileCategory.Favorite, R.string.category_favorite);

        // The categories zeroed at the start of queryAll. All, Custom and Favorite are left out,
        // and Other is zeroed but never queried, so it stays at count 0 and size 0.
        scanCategories = new FileCategory[] {
                FileCategory.Music, FileCategory.Video, FileCategory.Picture, FileCategory.Theme,
                FileCategory.Doc, FileCategory.Zip, FileCategory.Apk, FileCategory.Other
        };
    }

    public enum FileCategory {
        All, Music, Video, Picture, Theme, Doc, Zip, Apk, Custom, Other, Favorite
    }

    /**
     * Result record for one category: count is the number of matching MediaStore rows and size is
     * the sum of their _size column.
     */
    public class CategoryInfo {
        public long count;
        public long size;
    }

    private Context context;
    private FileCategory category;

    /**
     * Live map returned by getCategoryInfos; an entry is created on its first update and then
     * overwritten in place.
     */
    private HashMap<FileCategory, CategoryInfo> categoryInfos = new HashMap<FileCategory, CategoryInfo>();

	public FileCategoryHelper(Context context) {
        this.context = context;
        category = FileCategory.All; // default category filter
    }

    public HashMap<FileCategory, CategoryInfo> getCategoryInfos() {
        return categoryInfos;
    }

    /**
     * Reuses an existing record rather than replacing it, so a CategoryInfo that a caller already
     * holds sees the new figures.
     */
    private void updateInfo(FileCategory c, long count, long size) {
        CategoryInfo cinfo = categoryInfos.get(c);
        if (cinfo == null) {
            cinfo = new CategoryInfo();
            categoryInfos.put(c, cinfo);
        }
        cinfo.count = count;
        cinfo.size = size;
    }

    private String buildMimeSelection() {
        StringBuilder selection = new StringBuilder();
        for (String mime : StorageUtils.documentMimeTypes) {
            selection.append("(" + MediaStore.Files.FileColumns.MIME_TYPE + "=='" + mime + "') OR ");
        }
        // Cuts the trailing " OR " by keeping everything up to the last closing parenthesis; with
        // types a and b the result is (mime_type=='a') OR (mime_type=='b'). An empty type set
        // makes lastIndexOf return -1, giving an empty string.
        String result = selection.substring(0, selection.lastIndexOf(")") + 1);
        return result;
    }

    private String buildSelection(FileCategory fc) {
        String selection = null;
        switch (fc) {
        case Theme:
        	selection = "_data LIKE '%.mtz'";
        break;
        case Doc:
                selection = buildMimeSelection();
                break;
            case Zip:
                selection = "(" + MediaStore.Files.FileColumns.MIME_TYPE + " == '" + StorageUtils.zipMimeType + "')";
                break;
            case Apk:
                selection = "_data LIKE '%."+apkExtension+"'";
                break;
            // Music, Video, Picture and any other category get null, which makes the query cover
            // the whole table behind the given URI.
            default:
                selection = null;
                break;
        }

        return selection;
    }

    /**
     * The queries run synchronously on the calling thread, so the figures are complete once this
     * returns.
     */
    public void queryAll() {
        // clear current data
        for (FileCategory c : scanCategories) {
            // Zeroing first means a category whose query fails or is skipped reports 0 rather than
            // figures from an earlier run.
            updateInfo(c, 0, 0);
        }

        Uri uri = MediaStore.Audio.Media.getContentUri("external");
        queryCategory(FileCategory.Music, uri);

        uri = MediaStore.Video.Media.getContentUri("external");
        queryCategory(FileCategory.Video, uri);

        uri = MediaStore.Images.Media.getContentUri("external");
        queryCategory(FileCategory.Picture, uri);

        if (SystemUtils.isHoneycombOrLater()) {
            uri = MediaStore.Files.getContentUri("external");
            queryCategory(FileCategory.Theme, uri);
            queryCategory(FileCategory.Doc, uri);
            queryCategory(FileCategory.Zip, uri);
            queryCategory(FileCategory.Apk, uri);
        }

    }

    private boolean queryCategory(FileCategory fc, Uri uri) {
        // Aggregate projection: the provider returns one row holding the row count and the total
        // _size of the rows matching the selection.
        String[] columns = new String[] {"COUNT(*)", "SUM(_size)"};
        ContentResolver cr = context.getContentResolver();
        String selection = buildSelection(fc);
        Cursor c = cr.query(uri, columns, selection , null, null);
        // A null cursor means the provider could not be queried; the zeroed figures set by
        // queryAll stay in place.
        if (c == null) {
            AppLog.error("FileCategoryHelper", "fail to query uri:" + uri);
            return false;
        } else if (c.moveToNext()) {
            updateInfo(fc, c.getLong(0), c.getLong(1));
            AppLog.error("FileCategoryHelper", "Retrieved " + fc.name() + " info >>>" + " count:" + c.getLong(0) + " size:" + c.getLong(1));
            c.close();
            return true;
        }

        // Reached only when the cursor has no row; it is closed here and false is returned.
        if (!c.isClosed()) {
            c.close();
        }
        return false;
    }
}
