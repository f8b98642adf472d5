/*
 * Builds a ResultInfo from a comment reply: its code, its message and one Comment per "data" row.
 * The String overload parses the text first.
 */
package com.obvevex.mangmang.model.mall.parser;

import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.model.mall.bean.Comment;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.JsonKey;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the comments of a product, "data" being the array, into a ResultInfo whose object is the
 * list of Comment (empty when the array is missing).
 */
public class CommentParser implements Parser {

	@Override
	public Object fromJson(JSONObject res) {
		ResultInfo resultInfo = new ResultInfo();
		try {
			// A missing or non-integer code is logged and left unset; the rows and the message are
			// still read.
			resultInfo.setmCode(res.getInt(JsonKey.CODE));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		List<Comment> mList = new ArrayList<Comment>();
		JSONArray array = res.optJSONArray(JsonKey.DATA);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				Comment comment = new Comment();
				// Each field uses optString, so a row lacking a key gets "" for it; the name comes
				// from MEMBERNAME, and the content and time from the MyOrderKey comment keys.
				comment.setmName(object.optString(JsonKey.MEMBERNAME));
				comment.setmContent(object.optString(JsonKey.MyOrderKey.COMMENT));
				comment.setmTime(object.optString(JsonKey.MyOrderKey.COMMENTTIME));
				mList.add(comment);
			}
		}
		resultInfo.setmMessage(res.optString(JsonKey.MESSAGE));
		resultInfo.setObject(mList);
		return resultInfo;
	}

	@Override
	public Object fromJson(String response) {
		Object resultInfo = null;
		try {
			// Text that is not a JSON object is logged, and null is returned.
			resultInfo = fromJson(new JSONObject(response));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return resultInfo;
	}
}
