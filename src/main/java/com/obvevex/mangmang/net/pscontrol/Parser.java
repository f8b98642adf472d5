/*
 * Turns server JSON, as text or a parsed JSONObject, into an Object.
 */
package com.obvevex.mangmang.net.pscontrol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来解析服务器端返回的数据
 */
public interface Parser {
	public Object fromJson(String json);

	public Object fromJson(JSONObject json) throws JSONException ;
}
