/*
 * Wraps a verification-code response in a User, putting the data value into the constellation
 * field and the message into the reply-number field, so callers must read those fields back; the
 * string overload returns null when the text is not valid JSON.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterCodeParser implements Parser {

    @Override
    public Object fromJson(JSONObject json) {
        User user = new User();
        // vcode
        user.setConstellation(json.optString("data"));
        // message
        user.setReplyNum(json.optString("message"));
        return user;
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
