/*
 * Maps a password-recovery response onto a User. The top-level "vcode" and "message" go into the
 * hobby and tags fields, and member fields come from "data" when it is an object. The string
 * overload parses text and delegates, returning null on malformed JSON.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassParser implements Parser{

	@Override
	public Object fromJson(JSONObject json) {
		User user = new User();
		user.setHobby(json.optString("vcode"));
		user.setTags(json.optString("message"));
		JSONObject data = json.optJSONObject("data");
		// Without a "data" object, the User still carries vcode and message but no member fields.
		if (data != null) {
			user.setId(data.optInt("member_id"));
			user.setNickName(data.optString("member_name"));
			user.setCommunityId(data.optString("communityId"));
			user.setCommName(data.optString("communityName"));
			user.setScore(data.optString("member_points"));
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
