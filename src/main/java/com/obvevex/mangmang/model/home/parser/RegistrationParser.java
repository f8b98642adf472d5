/*
 * Reads an enrolment reply into a ResultInfo holding just its code and message; the String
 * overload parses the text first and returns null when it is not a JSON object.
 */
package com.obvevex.mangmang.model.home.parser;

import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.JsonKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply of an enrolment: its code (0 = accepted) and message.
 */
public class RegistrationParser implements Parser {

	@Override
	public Object fromJson(JSONObject right) {
		ResultInfo resultInfo = new ResultInfo();
		try {
			// A missing or non-integer code is only logged; the message is still read, as "" when
			// absent.
			resultInfo.setmCode(right.getInt(JsonKey.CODE));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		resultInfo.setmMessage(right.optString(JsonKey.MESSAGE));
		return resultInfo;
	}

	@Override
	public Object fromJson(String json) {
		Object object = null;
		try {
			object = fromJson(new JSONObject(json));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return object;
	}
}
