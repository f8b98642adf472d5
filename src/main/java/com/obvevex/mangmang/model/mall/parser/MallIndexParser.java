/*
 * Turns the mall home response into a ResultInfo carrying the numeric code, the message, a list of
 * slide banners as the first object and a list of common goods as the second. The String overload
 * parses the text and hands the JSONObject to the other overload. It returns null when the text is
 * not valid JSON.
 */
package com.obvevex.mangmang.model.mall.parser;

import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.model.home.bean.ImageBanner;
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallIndexParser implements Parser {

	@Override
	public Object fromJson(JSONObject res) {
		ResultInfo resultInfo = new ResultInfo();

		// getInt throws when "code" is missing or not numeric. The exception is only logged, so
		// parsing carries on and the code stays at whatever ResultInfo starts with.
		try {
			int code = res.getInt("code");
			resultInfo.setmCode(code);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}

		List<ImageBanner> mLists = new ArrayList<ImageBanner>();

		List<Product> alls = new ArrayList<Product>();
		
		JSONObject data = res.optJSONObject("data");

		// Without a "data" object both lists stay empty but are still set, so callers get empty
		// lists rather than null.
		if (data != null) {
			JSONArray slide_array = data.optJSONArray("slide");
			if(slide_array != null){
				for (int i = 0; i < slide_array.length(); i++) {
					ImageBanner bean = new ImageBanner();
					JSONObject object = slide_array.optJSONObject(i);
					// Each slide maps "url" to the content link and "pic" to the image; optString
					// gives "" for any key that is absent.
					bean.setConUrl(object.optString("url"));
					bean.setImgUrl(object.optString("pic"));
					bean.setName(object.optString("name"));				
					mLists.add(bean);
				}
			}

			JSONArray product_array = data.optJSONArray("comm_goods");
			if(product_array != null){
				for (int i = 0; i < product_array.length(); i++) {
					Product item = new Product();
					JSONObject object = product_array.optJSONObject(i);
					item.setmId(object.optString("goods_id"));
					item.setmImg(object.optString("goods_image"));
					item.setmName(object.optString("goods_name"));
					// optDouble yields NaN when "goods_price" is missing or not a number, and that
					// NaN is carried into the float price.
					float price = (float)object.optDouble("goods_price");
					item.setmPrice(price);
					alls.add(item);
				}
			}
		}

		
		resultInfo.setmMessage(res.optString("message"));
		resultInfo.setObject(mLists);
		resultInfo.setObject2(alls);

		return resultInfo;
	}

	@Override
	public Object fromJson(String response) {
		Object resultInfo = null;
		try {
			JSONObject res = new JSONObject(response);
			resultInfo = fromJson(res);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return resultInfo;
	}

}
