/*
 * Turns the score-goods reply into a ResultInfo that carries the reply code, the message and a
 * list of Product, one per element of the data array. The String form parses the text and hands
 * the JSONObject to the same method.
 */
package com.obvevex.mangmang.model.mall.parser;

import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.JsonKey;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the score goods, "data" being the array, into a ResultInfo whose object is the list of
 * Product: mScore holds the points, mPrice the market price.
 */
public class ProductScoreListParser implements Parser {

	@Override
	public Object fromJson(JSONObject res) {
		ResultInfo resultInfo = new ResultInfo();
		try {
			// A missing or non-integer code is only logged. The ResultInfo keeps the code it was
			// created with, and parsing goes on.
			resultInfo.setmCode(res.getInt(JsonKey.CODE));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		List<Product> mList = new ArrayList<Product>();
		// A missing data array leaves the list empty rather than null, so the object set below is
		// always a list.
		JSONArray array = res.optJSONArray(JsonKey.DATA);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				Product product = new Product();
				product.setmId(object.optString(JsonKey.ProductScoreDetailKey.ID));
				product.setmImg(object.optString(JsonKey.ProductScoreDetailKey.IMG));
				product.setmName(object.optString(JsonKey.ProductScoreDetailKey.NAME));
				// optDouble gives NaN when the price is missing or not a number, and the cast to
				// float keeps it NaN.
				product.setmPrice((float) object.optDouble(JsonKey.ProductScoreDetailKey.PRICE));
				product.setmScore(object.optString(JsonKey.ProductScoreDetailKey.POINTS));
				mList.add(product);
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
			// Text that is not a JSON object is logged, and the method returns null.
			resultInfo = fromJson(new JSONObject(response));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return resultInfo;
	}
}
