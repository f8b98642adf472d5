/*
 * Returns the top-level data value of a response as a String, an empty string when the key is
 * absent, or null from the string overload when the text is not valid JSON.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析返回结果中的 data 字段
 */
public class SupportParser implements Parser {

    @Override
    public Object fromJson(JSONObject json) {
        return json.optString("data");
    }

    @Override
    public Object fromJson(String json) {
        JSONObject jsonObject;
        Object object = null;
        try {
            jsonObject = new JSONObject(json);
            object = fromJson(jsonObject);
        } catch (JSONException e) {
            AppLog.Logd("Fly", "JSONException" + e.getMessage());
        }
        return object;
    }
}
