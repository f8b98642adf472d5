/*
 * Turns a server reply into a ResultInfo holding an ImageBanner with the ad's link URL and picture
 * URL. The string overload parses the text into a JSONObject and passes it to the object overload,
 * which reads code, message and data.
 */
package com.obvevex.mangmang.model.home.parser;

import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.model.home.bean.ImageBanner;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiserParser implements Parser {

	@Override
	public Object fromJson(JSONObject right) {

		ResultInfo resultInfo = new ResultInfo();
		try {
			// getInt throws when code is absent or not numeric; the exception is only logged, so
			// the code is left unset and parsing continues.
			int code = right.getInt("code");
			resultInfo.setmCode(code);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		ImageBanner item = new ImageBanner();
		// optJSONObject yields null when data is missing, and the banner then stays empty.
		JSONObject datas = right.optJSONObject("data");
		if (datas != null) {
			item.setConUrl(datas.optString("adv_pic_url"));
			item.setImgUrl(datas.optString("adv_pic"));
		}
		resultInfo.setmMessage(right.optString("message"));
		resultInfo.setObject(item);

		return resultInfo;
	}

	@Override
	public Object fromJson(String json) {

		Object object = null;
		JSONObject detailJson = null;
		try {
			detailJson = new JSONObject(json);
			object = fromJson(detailJson);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return object;

	}

}
