/*
 * Returns a response's data field as text when code is 0, and null otherwise. getInstence creates
 * one shared instance on its first call and returns that instance after.
 */
package com.obvevex.mangmang.model.weibo.parser;

import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ForkParser implements Parser{
	
	private static ForkParser mForkParser;
	
	public static ForkParser getInstence(){
		if(mForkParser==null){
			mForkParser=new ForkParser();
		}
		return mForkParser;
	}


	@Override
	public String fromJson(JSONObject obj) {
		String data = null;
		try {
			// A missing or non-numeric code makes getInt throw. The empty catch then leaves data
			// null, the same result as a non-zero code.
			int i=obj.getInt("code");
			if(i==0){
				data = obj.optString("data");
			}
		} catch (JSONException e) {
		}
		return data;
	}

	@Override
	public String fromJson(String jsonStr) {
		String mEntity = null;
		try {
			JSONObject jsonRoot = new JSONObject(jsonStr);
			mEntity = fromJson(jsonRoot);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return mEntity;
	}

}
