/*
 * Turns a JSON reply into a ResultInfo carrying the reply's code and message plus a
 * List<KnowledgeItem> built from the "data" array. The String overload parses the text and
 * delegates to the JSONObject overload. Each row is read with one of two key sets, picked per row,
 * so one list can mix both shapes.
 */
package com.obvevex.mangmang.model.home.parser;

import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.model.home.bean.KnowledgeItem;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.JsonKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of "data" as a list of KnowledgeItem: the foods (picture_* keys, JsonKey.EatMadeKey),
 * the recipes and the articles (article_* keys, JsonKey.EatRecipesKey).
 */
public class KnowledgeListParser implements Parser {

	@Override
	public Object fromJson(JSONObject right) {
		ResultInfo resultInfo = new ResultInfo();
		try {
			// A missing or non-integer code is logged and left unset, and parsing still goes on to
			// the rows and the message.
			resultInfo.setmCode(right.getInt(JsonKey.CODE));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		List<KnowledgeItem> list = new ArrayList<KnowledgeItem>();
		JSONArray array = right.optJSONArray(JsonKey.DATA);
		// A missing "data" array is treated like an empty one: the list stays empty but is still
		// set on the result.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject row = array.optJSONObject(i);
			KnowledgeItem item = new KnowledgeItem();
			// A row holding the EatMadeKey id is read entirely with EatMadeKey keys, and any other
			// row with EatRecipesKey keys; optString gives "" for keys a row lacks.
			if (row.has(JsonKey.EatMadeKey.ID)) {
				item.setmId(row.optString(JsonKey.EatMadeKey.ID));
				item.setmTitle(row.optString(JsonKey.EatMadeKey.TITLE));
				item.setmImage(row.optString(JsonKey.EatMadeKey.PIC));
				item.setmTime(row.optString(JsonKey.EatMadeKey.START_TIME));
			} else {
				item.setmId(row.optString(JsonKey.EatRecipesKey.ID));
				item.setmTitle(row.optString(JsonKey.EatRecipesKey.TITLE));
				item.setmImage(row.optString(JsonKey.EatRecipesKey.PIC));
				item.setmTime(row.optString(JsonKey.EatRecipesKey.START_TIME));
			}
			list.add(item);
		}
		resultInfo.setmMessage(right.optString(JsonKey.MESSAGE));
		resultInfo.setObject(list);
		return resultInfo;
	}

	@Override
	public Object fromJson(String json) {
		Object object = null;
		try {
			// Text that is not a JSON object is logged, and null is returned instead of a
			// ResultInfo.
			object = fromJson(new JSONObject(json));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return object;
	}
}
