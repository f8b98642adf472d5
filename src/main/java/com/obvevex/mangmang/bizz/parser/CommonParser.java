/*
 * Turns a reply with an integer code and an optional message into a ResultInfo that has no
 * payload. The String overload parses the text and hands the JSONObject to the other overload.
 */
package com.obvevex.mangmang.bizz.parser;

import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the plain reply {"code":int,"message":string} into a ResultInfo; code 0 means success.
 */
public class CommonParser implements Parser {

	@Override
	public Object fromJson(JSONObject res) throws JSONException {
		ResultInfo resultInfo = new ResultInfo();
		// getInt throws when code is missing or not a number, while optString gives an empty
		// string when message is absent.
		resultInfo.setmCode(res.getInt("code"));
		resultInfo.setmMessage(res.optString("message"));
		return resultInfo;
	}

	@Override
	public Object fromJson(String response) {
		Object resultInfo = null;
		try {
			resultInfo = fromJson(new JSONObject(response));
		} catch (JSONException e) {
			// Malformed text is only logged, and null is returned.
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return resultInfo;
	}
}
