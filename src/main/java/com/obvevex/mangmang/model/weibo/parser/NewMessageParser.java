/*
 * Returns only a response's numeric code, boxed as an Integer, or -1 when code is missing or not a
 * number. The string overload returns null for invalid JSON. getInstence creates one shared
 * instance on its first call.
 */
package com.obvevex.mangmang.model.weibo.parser;

import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class NewMessageParser implements Parser {
	
	private static NewMessageParser mNewMessageParser;
	
	public static NewMessageParser getInstence(){
		if(mNewMessageParser==null){
			mNewMessageParser=new NewMessageParser();
			
		}
		return mNewMessageParser;
	}
	
	@Override
	public Object fromJson(JSONObject obj) {
		int code=-1;
		try {
			code = obj.getInt("code");
		} catch (JSONException e) {
		}
		return code;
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
