/*
 * Builds an ArrayList of Store beans from a collected-shops response. It reads id, location,
 * image, name, category and popularity from each object in "data". A missing "data" array gives an
 * empty list. The string overload returns null when the text is not valid JSON.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.model.pcenter.bean.Store;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectShopParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		ArrayList<Store> list = new ArrayList<Store>();
		JSONArray array = json.optJSONArray("data");
		if (array != null) {
			int len = array.length();
			for (int i = 0; i < len; i++) {
				// A Store is created for every index, but only those backed by a JSON object are
				// added, so non-object elements are dropped.
				Store store = new Store();
				JSONObject obj = array.optJSONObject(i);
				if (obj != null) {
					store.setId(obj.optInt("id"));
					store.setAddress(obj.optString("location"));
					store.setImg(obj.optString("image"));
					store.setTitle(obj.optString("name"));
					store.setType(obj.optString("categoryName"));
					store.setNum(obj.optString("popularity"));
					list.add(store);
				}
			}
			return list;
		}
		return list;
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
