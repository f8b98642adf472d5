/*
 * Reads an article-detail reply into a ResultInfo whose object is a KnowLedgeDetail with a collect
 * flag, a URL and two attitude counts. The string overload parses the text first and returns null
 * if it is not valid JSON.
 */
package com.obvevex.mangmang.model.home.parser;

import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.model.home.bean.KnowLedgeDetail;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class KnowLedgeDetailParser implements Parser {

	@Override
	public Object fromJson(JSONObject right) {

		ResultInfo resultInfo = new ResultInfo();
		try {
			int code = right.getInt("code");
			// A missing or non-numeric code is only logged, and the remaining fields are still
			// read.
			resultInfo.setmCode(code);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		JSONObject datas = right.optJSONObject("data");
		KnowLedgeDetail item = new KnowLedgeDetail();
		if (datas != null) {
			item.setIsCollect(datas.optInt("is_collect"));
			item.setUrl(datas.optString("url"));
			// optInt turns a missing count into 0, which cannot be told apart from a real zero.
			item.setCaiCount(datas.optInt("article_attitude_6"));
			item.setZaiCount(datas.optInt("article_attitude_1"));
		}

		// optString returns an empty string when message is absent.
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
