/*
 * Builds a list of Category entries, each holding a name and an id, but only when the response's
 * "code" is 0. The string overload parses text and delegates, giving null on malformed JSON. Every
 * other failure path returns an empty list.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.model.weibo.model.entity.Category;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BBSTypeParser implements Parser{

	@Override
	public Object fromJson(JSONObject json) {
		ArrayList<Category> alist = new ArrayList<Category>();
		// -1 remains when "code" is missing or not numeric, because the exception is swallowed, so
		// such responses fall through to an empty list.
		int code = -1;
		try {
			code = json.getInt("code");
		} catch (JSONException e) {
		}
		if (code == 0) {
			JSONArray list = json.optJSONArray("data");
			if (list != null) {
				int len = list.length();
				for (int i = 0; i < len; i++) {
					JSONObject object = list.optJSONObject(i);
					// Elements of "data" that are not JSON objects are skipped instead of
					// producing an empty Category.
					if (object != null) {
						Category sc = new Category();
						sc.setmName(object.optString("name"));
						sc.setmId(object.optString("id"));
						alist.add(sc);
					}
				}
				return alist;
			}
		}
		return alist;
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
