/*
 * Turns a gallery-list response into a list of ImageEntity objects. fromJson(String) parses the
 * text and hands the object to fromJson(JSONObject). That method checks that "code" is 0, reads
 * the "galleryList" string nested inside the "data" string, and passes it to fromJsonToList, which
 * builds one entity per array element. A parse failure yields null rather than an exception, while
 * a well-formed but empty gallery array yields an empty list.
 */
package com.obvevex.mangmang.model.weibo.parser;

import com.obvevex.mangmang.model.weibo.model.entity.ImageEntity;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotographListParser implements Parser {

    @Override
    public Object fromJson(JSONObject obj) {
        // Stays -1 when "code" is absent or not a number, which sends control to the branch that
        // returns null.
        int code = -1;
        try {
            code = obj.getInt("code");
        } catch (JSONException e) {
            // a missing code is treated as a failed response
        }
        String person;
        if (code == 0) {
            List<ImageEntity> list = null;
            try {
                // Both "data" and "galleryList" are read as strings and parsed again. If either is
                // missing, optString gives an empty string, the parse throws, and list stays null.
                person = new JSONObject(obj.optString("data"))
                        .optString("galleryList");
                list = fromJsonToList(person);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;
        } else {
            return null;
        }
    }

    @Override
    public Object fromJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            return fromJson(obj);
        } catch (JSONException e) {
            AppLog.Logd("Fly", "JSONException" + e.getMessage());
        }
        return null;
    }

    /**
     * Entries that are not JSON objects are skipped, so the result can be shorter than the array.
     * A missing "count" becomes 0 and missing string fields become empty strings.
     */
    public List<ImageEntity> fromJsonToList(String array) throws JSONException {
        List<ImageEntity> list = new ArrayList<ImageEntity>();
        JSONArray jsonArray = new JSONArray(array);
        if (jsonArray != null) {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                if (obj != null) {
                    ImageEntity entity = new ImageEntity();
                    entity.setId(obj
                            .optString("trendsId"));
                    entity.setImageCounts(obj
                            .optInt("count"));
                    entity.setCreateTime(obj
                            .optString("createTime"));
                    entity.setImagePath(obj
                            .optString("imgPath"));
                    list.add(entity);
                }
            }
        }
        return list;
    }

}
