/*
 * Turns a sign-in response into a User that carries the vcode in its constellation field and the
 * sign flag taken from data.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SignParser implements Parser{

	@Override
	public Object fromJson(JSONObject jsonObject) {
		User user = new User();
		// vcode
		user.setConstellation(jsonObject.optString("vcode"));
		String temp = jsonObject.optString("data");
		// Only the exact strings true and false change the flag; a missing data key gives an empty
		// string and leaves the flag as the new User holds it.
		if ("true".equals(temp)) {
			user.setSign(true);
		} else if("false".equals(temp)){
			user.setSign(false);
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
