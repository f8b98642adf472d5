/*
 * Extracts shop categories from a form-style response and returns a list of Category items built
 * from each option's label and value. Any other shape yields an empty list from the object
 * overload, while the string overload returns null on unparsable text.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.model.weibo.model.entity.Category;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopTypeParser implements Parser{

	@Override
	public Object fromJson(JSONObject jsonObject) {
		Category category;
		ArrayList<Category> lst = new ArrayList<Category>();
		JSONObject json;
		JSONObject jobj;
		JSONArray joptions;
		// The -1 default stays when code is missing or not an integer, so such responses fall
		// through to the empty list.
		int code = -1;
		try {
				code = jsonObject.getInt("code");

		} catch (JSONException e) {
		}
		if (code == 0) {
			if ((json = jsonObject.optJSONObject("data")) != null) {
				if ((joptions = json.optJSONArray("fields")) != null) {
					// 第三个字段中的选项即为分类列表
					joptions = joptions.optJSONObject(2).optJSONArray("options");
					// Null options are skipped; label becomes the name and value becomes the id.
					for (int i = 0, size = joptions.length(); i < size; i++) {
						jobj = joptions.optJSONObject(i);
						if (jobj != null) {
							category = new Category();
							category.setmName(jobj.optString("label"));
							category.setmId(jobj.optString("value"));
							lst.add(category);
						}
					}
				}
			}
		}

		return lst;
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
