/*
 * Builds a User from a login or registration response, and the object overload always returns one.
 * The top-level message is stored in the reply-number field, and profile fields come from the
 * nested data object when present. The string overload logs and returns null if the text cannot be
 * parsed.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录，注册解析
 */
public class RegisterParser implements Parser {

    @Override
    public Object fromJson(JSONObject json) {
        JSONObject jsonObject = null;
        User user = new User();
        jsonObject = json.optJSONObject("data");
        // message
        user.setReplyNum(json.optString("message"));
        // When data is absent or not an object, only the message is set and the profile fields
        // keep whatever the new User holds.
        if (jsonObject != null) {
            // id
            user.setId(jsonObject.optInt("member_id"));
            // 手机号
            user.setUserName(jsonObject.optString("phone"));
            // 用户姓名
            user.setNickName(jsonObject.optString("member_name"));
            // 积分
            user.setScore(jsonObject.optString("member_points"));
            // 性别
            user.setSex(jsonObject.optString("member_sex"));
            // 头像
            user.setAvater(jsonObject.optString("member_avatar"));
        }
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
