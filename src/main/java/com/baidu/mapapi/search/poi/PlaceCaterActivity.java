package com.baidu.mapapi.search.poi;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.utils.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 餐饮详情页：顶部图片、地点名称和餐饮条目，点击条目的种类或“更多信息”打开它的链接。
 * The starting intent carries the place name (EXTRA_NAME), the header image URL (EXTRA_IMAGE)
 * and the entries as a JSON array (EXTRA_CATERS) of objects with "category", "icon" and "url".
 */
public class PlaceCaterActivity extends Activity {
    public static final String EXTRA_NAME = "name";

    public static final String EXTRA_IMAGE = "image";

    public static final String EXTRA_CATERS = "caters";

    /**
     * Read by ImageHandler; set while the screen is up and cleared in onDestroy.
     */
    static ImageView headerImage;

    /**
     * The entries' icons, by entry index; read by ImageHandler.
     */
    static List<ImageView> iconViews;

    private ImageHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The statistics report of the clicks carries the package name, which the SDK learns here.
        com.baidu.mapapi.a_2.a(getApplicationContext());
        setContentView(R.layout.place_cater);
        handler = new ImageHandler();

        String name = getIntent().getStringExtra(EXTRA_NAME);
        TextView title = (TextView) findViewById(R.id.place_cater_name);
        // Without a name the screen falls back to the default title.
        title.setText(name != null ? name : getString(R.string.place_cater_title));

        headerImage = (ImageView) findViewById(R.id.place_cater_header);
        iconViews = new ArrayList<>();
        String image = getIntent().getStringExtra(EXTRA_IMAGE);
        if (image != null && image.length() > 0) {
            // The header reports with what 1; width and height 0 come back unchanged to the
            // callback.
            new ImageLoadThread(image, new CaterImageCallback(1, 0), 0, 0).start();
        }

        LinearLayout list = (LinearLayout) findViewById(R.id.place_cater_list);
        // A missing extra gives an empty list, so the screen shows only the title and header.
        List<CaterInfo> caters = parseCaters(getIntent().getStringExtra(EXTRA_CATERS));
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < caters.size(); i++) {
            CaterInfo ci = caters.get(i);
            View item = inflater.inflate(R.layout.place_cater_item, list, false);
            ImageView icon = (ImageView) item.findViewById(R.id.place_cater_item_icon);
            TextView category = (TextView) item.findViewById(R.id.place_cater_item_category);
            TextView more = (TextView) item.findViewById(R.id.place_cater_item_more);
            category.setText(ci.category);
            // Both click targets carry the entry as their tag, which the listeners read.
            category.setTag(ci);
            category.setOnClickListener(new MoreInfoTagClickListener(this));
            more.setTag(ci);
            more.setOnClickListener(new MoreInfoClickListener(this));
            // Added for every entry, icon or not, so iconViews index i stays the entry index
            // passed to CaterImageCallback.
            iconViews.add(icon);
            list.addView(item);
            // An entry without an icon keeps its view but loads nothing into it.
            if (ci.icon != null && ci.icon.length() > 0) {
                // 25 is the size in the icon template's file name.
                new ImageLoadThread(CaterInfo.iconUrlTemplate.replace("#replace#", ci.icon),
                        new CaterImageCallback(2, i), 25, 25).start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Loads still running must not reach the views of a finished screen.
        handler.removeCallbacksAndMessages(null);
        // Dropping the static views lets the finished screen be collected; ImageHandler then finds
        // them null.
        headerImage = null;
        iconViews = null;
        super.onDestroy();
    }

    /**
     * Entries without a url are left out, since both clicks open it. Bad JSON gives no entries.
     */
    private static List<CaterInfo> parseCaters(String json) {
        List<CaterInfo> caters = new ArrayList<>();
        if (json == null) {
            return caters;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws on an element that is not an object, which ends the parse;
                // entries read before it are kept.
                JSONObject obj = array.getJSONObject(i);
                CaterInfo ci = new CaterInfo();
                ci.url = obj.optString("url", null);
                ci.icon = obj.optString("icon", null);
                // An entry without a category shows an empty label.
                ci.category = obj.optString("category", "");
                if (ci.url != null) {
                    caters.add(ci);
                }
            }
        } catch (JSONException e) {
            AppLog.infoTagged("PlaceCaterActivity", "bad caters: " + e.getMessage());
        }
        return caters;
    }

    /**
     * Hands a loaded image to the handler on the main thread: what 1 is the header, 2 the icon at
     * index.
     */
    private final class CaterImageCallback implements ImageLoader.ImageCallback {
        final int what;
        final int index;

        CaterImageCallback(int what, int index) {
            this.what = what;
            this.index = index;
        }

        @Override
        public void onLoaded(int width, int height, String url, ImageData data) {
            // arg1 carries the entry index and obj the image data.
            handler.obtainMessage(what, index, 0, data).sendToTarget();
        }

        @Override
        public void onFailed(int width, int height, String url, String reason) {
            // A failed load is only logged; the view is left as it is.
            AppLog.infoTagged("PlaceCaterActivity", url + " " + reason);
        }
    }
}
