/*
 * Maps each element of a response's data array to a User with id, avatar, name, points, sex and
 * tag name, but only when code is 0. The object overload returns an empty list rather than null on
 * a missing or non-zero code. The string overload returns null for invalid JSON.
 */
package com.obvevex.mangmang.model.weibo.parser;

import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsParser implements Parser{

	@Override
	public Object fromJson(JSONObject obj) {
		List<User> datas=new ArrayList<User>();
		JSONArray jsons=null;
			int code=-1;
			try {
				code = obj.getInt("code");
			} catch (JSONException e) {
			}
			if(code==0){
				jsons=obj.optJSONArray("data");
				 if(jsons!=null){
					 int length=jsons.length();
					for(int i=0;i<length;i++){
						User user=new User();
						JSONObject object=jsons.optJSONObject(i);
						// optInt gives 0 when member_id is absent or not a number, so every such
						// user ends up with id 0.
						user.setId(object.optInt("member_id"));
						// tagName goes into hobby here, whereas FdetailParser puts it into tags
						// and fills hobby from interestList.
						user.setHobby(object.optString("tagName"));
						user.setAvater(object.optString("member_avatar"));
						user.setNickName(object.optString("member_name"));
						user.setScore(object.optString("member_points"));
						user.setSex(object.optString("member_sex"));
						datas.add(user);
					}
				 }
			}
			return datas;
	}

	@Override
	public Object fromJson(String jsonStr) {
		Object mEntity = null;
		try {
			JSONObject jsonRoot = new JSONObject(jsonStr);
			mEntity = fromJson(jsonRoot);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return mEntity;
	}
}
