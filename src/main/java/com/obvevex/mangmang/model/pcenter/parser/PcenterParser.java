/*
 * Fills a User from the "data" object of a personal-center response. It copies the id, avatar,
 * name, community, points, reply count and signable flag. Without a "data" object the User comes
 * back unfilled. The string overload returns null for text that is not valid JSON.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PcenterParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		User user = new User();
		JSONObject data  = json.optJSONObject("data");
		if (data != null) {
			// optInt gives 0 when "member_id" is absent or not numeric.
			user.setId(data.optInt("member_id"));
			user.setAvater(data.optString("member_avatar"));
			user.setNickName(data.optString("member_name"));
			user.setCommunityId(data.optString("communityId"));
			user.setScore(data.optString("member_points"));
			user.setCommName(data.optString("comunityName"));
			user.setReplyNum(data.optString("replyCount"));
			// optBoolean gives false when "signable" is absent, and it also accepts the strings
			// "true" and "false".
			user.setSign(data.optBoolean("signable"));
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
