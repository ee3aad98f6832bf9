/*
 * Turns the JSON text of a share response into a ShareResult, and marks null or unparseable input
 * with RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.share;

import com.baidu.mapapi.search.core.SearchResult;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareResultParser {
    public static ShareResult parse(String result) {
        ShareResult res = new ShareResult();

        if (result == null) {
            res.error = SearchResult.ErrorCode.RESULT_NOT_FOUND;
            return res;
        }

        // Missing url or type keys do not cause a failure, because optString and optInt return
        // their defaults instead. Malformed JSON leaves url and type unset.
        try {
            JSONObject json = new JSONObject(result);
            if (json != null) {
                String url = json.optString("url");
                int type = json.optInt("type");
                res.setUrl(url);
                res.setType(type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            res.error = SearchResult.ErrorCode.RESULT_NOT_FOUND;
        }

        return res;
    }
}
