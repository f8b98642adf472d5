/*
 * Wraps a delete response's "code" and "message" in a DeleteResult. The string overload parses
 * text first and returns null if it is not valid JSON.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.model.pcenter.bean.DeleteResult;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		DeleteResult result = new DeleteResult();
		int code = -1;
		try {
			// getInt and getString throw on an absent key. A missing "message" still leaves the
			// code recorded, while a missing "code" leaves neither field set.
			code = json.getInt("code");
			result.setmCode(code);
			result.setmMessage(json.getString("message"));
		} catch (JSONException e) {
		}
		return result;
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
