/*
 * Builds a ResultInfo whose object is a KnowLedgeDetail carrying a collect flag and a URL from the
 * reply's data block. fromJson(String) parses the text and delegates to the object overload;
 * invalid JSON is logged and yields null.
 */
package com.obvevex.mangmang.model.home.parser;

import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.model.home.bean.KnowLedgeDetail;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BaByEatDetailParser implements Parser {

	@Override
	public Object fromJson(JSONObject right) {
		
		ResultInfo resultInfo = new ResultInfo();
		try {
			int code = right.getInt("code");
			resultInfo.setmCode(code);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		JSONObject decData = right.optJSONObject("data");
		KnowLedgeDetail item = new KnowLedgeDetail();
		if (decData != null) {
			// optInt and optString fall back to 0 and an empty string when a key is missing, and a
			// missing data block leaves the detail untouched.
			item.setIsCollect(decData.optInt("is_collect"));
			item.setUrl(decData.optString("url"));
		}
		resultInfo.setmMessage(right.optString("message"));
		resultInfo.setObject(item);
		return resultInfo;
	}

	@Override
	public Object fromJson(String json) {
		Object object = null;
		JSONObject detailJson = null;
		try {
			detailJson = new JSONObject(json);
			object = fromJson(detailJson);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return object;
	}

}
