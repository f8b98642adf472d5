/*
 * Produces a ResultInfo whose code comes from "code" and whose object is a MyInfo filled from the
 * profile fields in "data". The code and the profile are read in separate try blocks, so a missing
 * "code" is only logged and the profile is still parsed. The string overload parses text and
 * delegates, returning null if parsing fails.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.model.pcenter.bean.MyInfo;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoParser implements Parser{

	@Override
	public Object fromJson(JSONObject json) {
		ResultInfo result = new ResultInfo();
		int code;
		try {
			// If this throws, setmCode is never called and the result's code is left as
			// constructed.
			code = json.getInt("code");
			result.setmCode(code);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		try {
			JSONObject object = json.optJSONObject("data");
			if (object != null) {
				MyInfo info = new MyInfo();
				info.setnickname(object.optString("member_truename"));
				info.setsex(object.optString("member_sex"));
				info.setbirthday(object.optString("member_birthday"));
				info.setcity(object.optString("member_areainfo"));
				info.setaddress(object.optString("member_address"));
				info.setQQ(object.optString("member_qq"));
				info.setyuchanqi(object.optString("bady_duedate"));
				info.setbabybirthday(object.optString("baby_birthday"));
				info.setstate(object.optString("member_type"));
				System.out.println(object.optString("baby_birthday"));
				JSONArray array = object.optJSONArray("interestList");
				if (array != null) {
					int len = array.length();
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < len; i++) {
						// The cast assumes every element is a JSON object; a non-object element
						// raises ClassCastException, which neither catch block here handles.
						JSONObject obj = (JSONObject) array.get(i);
						sb.append(obj.optString("member_name") + " ");
					}
				}
				// This is set only after every field and the interest loop have been read, so a
				// JSONException in that loop leaves the result without a MyInfo.
				result.setObject(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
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
