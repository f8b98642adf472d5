/*
 * Reduces a profile-update response to its "vcode" string, which is "" when the key is absent. The
 * string overload returns null instead when the text cannot be parsed as JSON.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PdataUpdateParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		return json.optString("vcode");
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
