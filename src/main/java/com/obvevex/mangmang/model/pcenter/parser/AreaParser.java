package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.model.pcenter.bean.Area;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the "data" tree of the area list (provinces, their cities in "list", their counties in
 * "list") into Area objects, in array order; an empty list when there is none.
 */
public class AreaParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		ArrayList<Area> areas = new ArrayList<Area>();
		readAreas(json.optJSONArray("data"), areas);
		return areas;
	}

	private void readAreas(JSONArray list, ArrayList<Area> areas) {
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.length(); i++) {
			JSONObject object = list.optJSONObject(i);
			Area area = new Area();
			area.setmId(object.optString("area_id"));
			area.setmName(object.optString("area_name"));
			readAreas(object.optJSONArray("list"), area.getmList());
			areas.add(area);
		}
	}

	@Override
	public Object fromJson(String json) {
		Object obj = null;
		try {
			obj = fromJson(new JSONObject(json));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return obj;
	}
}
