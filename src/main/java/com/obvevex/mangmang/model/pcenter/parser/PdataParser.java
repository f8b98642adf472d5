/*
 * Builds a User profile from "data" and adds two space-separated strings. Hobbies come from the
 * "member_name" of each "interestList" entry, and tags from the "member_name" of each "tagList"
 * entry. A JSONException while reading the lists is printed, and the partly filled User is still
 * returned. The string overload parses text and returns null on malformed input.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PdataParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		User user = new User();
		try {
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				user.setId(data.optInt("member_id"));
				user.setAvater(data.optString("member_avatar"));
				user.setNickName(data.optString("member_name"));
				user.setSex(data.optString("member_sex"));
				user.setConstellation(data.optString("constellation"));
				JSONArray array = data.optJSONArray("interestList");
				if (array != null) {
					int len = array.length();
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < len; i++) {
						JSONObject obj = (JSONObject) array.get(i);
						// Each name is followed by a space, so entries named "a" and "b" give "a b
						// " with a trailing space.
						sb.append(obj.optString("member_name") + " ");
					}
					// The hobby is set only when the array exists; without "interestList" the
					// hobby field is left untouched.
					user.setHobby(sb.toString());
				}
				// This list is read after the hobby string is stored, so an exception here keeps
				// the hobbies but leaves tags unset.
				JSONArray array2 = data.optJSONArray("tagList");
				if (array2 != null) {
					int len2 = array2.length();
					StringBuilder sb2 = new StringBuilder();
					for (int j = 0; j < len2; j++) {
						JSONObject obj2 = (JSONObject) array2.get(j);
						sb2.append(obj2.optString("member_name") + " ");
					}
					user.setTags(sb2.toString());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;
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
