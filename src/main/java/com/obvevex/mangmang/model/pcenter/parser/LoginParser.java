/*
 * Converts a login response into a User, storing the top-level "message" in the reply-count field.
 * Profile fields are copied from "data" when it is an object. Text input is parsed by the string
 * overload, which returns null instead of throwing on bad JSON.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		User user = new User();		
		JSONObject data  = json.optJSONObject("data");
		user.setReplyNum(json.optString("message"));
		if (data != null) {
			// optInt gives 0 when "member_id" is absent or not numeric.
			user.setId(data.optInt("member_id"));
			user.setUserName(data.optString("phone"));
			user.setNickName(data.optString("member_name"));
			user.setScore(data.optString("member_points"));
			user.setSex(data.optString("member_sex"));
			user.setState_type(data.optString("state_type"));
			user.setAvater(data.optString("member_avatar"));
		}else{
			user.setReplyNum(json.optString("message"));
		}
		return user;
	}

	@Override
	public Object fromJson(String json) {
		Object obj = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			obj = fromJson(jsonObject);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return obj;
	}

}
