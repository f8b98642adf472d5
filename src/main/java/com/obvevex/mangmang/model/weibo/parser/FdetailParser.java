/*
 * Builds a User profile from the data object of a JSON response, copying community, points,
 * avatar, name, sex, constellation, interests and tag name. The string overload parses the text
 * and delegates; on invalid JSON it logs the error and returns null.
 */
package com.obvevex.mangmang.model.weibo.parser;

import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FdetailParser implements Parser{

	@Override
	public Object fromJson(JSONObject obj) {
		// The User is created before the data check, so a response without data still yields an
		// empty User rather than null.
		User user=new User();
		JSONObject data = obj.optJSONObject("data");
		if(data!=null){
			user.setCommName(data.optString("communityName"));
			user.setScore(data.optString("member_points"));
			user.setAvater(data.optString("member_avatar"));
			user.setNickName(data.optString("member_name"));
			user.setSex(data.optString("member_sex"));
			user.setConstellation(data.optString("constellation"));
			user.setHobby(data.optString("interestList"));
			user.setTags(data.optString("tagName"));
		}
		return user;
	}


	@Override
	public Object fromJson(String jsonStr) {
		Object mEntity = null;
		try {
			JSONObject jsonRoot = new JSONObject(jsonStr);
			mEntity = fromJson(jsonRoot);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return mEntity;
	}

	

}
