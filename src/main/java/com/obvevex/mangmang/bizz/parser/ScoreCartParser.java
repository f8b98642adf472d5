/*
 * Turns a score-cart JSON response into the contents of the ScoreCart singleton. fromJson(String)
 * parses the text and hands the object to fromJson(JSONObject), which empties the cart and, for
 * code 0, maps each element of data.pgoods_point_list to a Product and adds it through
 * setLocalCartProduct. Callers see the products only through the singleton; the return value just
 * tells whether the text was valid JSON.
 */
package com.obvevex.mangmang.bizz.parser;

import com.obvevex.mangmang.bizz.scorecart.ScoreCart;
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreCartParser implements Parser {
	private static final String JSON_CODE = "code";
	private static final String KEY_ADS = "data";
	private static final String KEY_POINT_LIST = "pgoods_point_list";

	@Override
	public Object fromJson(JSONObject jsonObject) {
		// Starting at -1 means a missing or non-integer code counts as failure, so nothing is
		// loaded.
		int resultCode = -1;
		try {
			resultCode = jsonObject.getInt(JSON_CODE);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		// Runs before the code is checked, so even an error response leaves the cart empty; the
		// list becomes null and the first addProduct recreates it.
		ScoreCart.getShopCar().emptyproductes();
		if (resultCode == 0) {
			JSONObject jsonObj = null;
			jsonObj = jsonObject.optJSONObject(KEY_ADS);
			if (jsonObj != null) {
				JSONArray jsonArray = jsonObj.optJSONArray(KEY_POINT_LIST);
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							// A non-object element throws here and is skipped, and the loop goes
							// on with the next one.
							JSONObject jsonObj2 = jsonArray.getJSONObject(i);
							Product data = new Product();
							parserBaseProductInfo(data, jsonObj2);
							ScoreCart.getShopCar().setLocalCartProduct(data, true);
						} catch (JSONException e) {
							AppLog.Logd("Fly", "ShopCartParser Exception====" + e.getMessage());
						}
					}
				}
			}
		}
		// Always 0, whatever the code said.
		return 0;
	}

	/**
	 * Missing keys take org.json's opt defaults, empty string or 0; pcart_id fills both the cart
	 * id and the product id.
	 */
	private void parserBaseProductInfo(Product data, JSONObject json) {
		data.setmCartId(json.optString("pcart_id"));
		data.setmAmount(json.optInt("pgoods_choosenum"));
		data.setmId(json.optString("pcart_id"));
		data.setmImg(json.optString("pgoods_image"));
		data.setmName(json.optString("pgoods_name"));
		data.setmScore(json.optString("pgoods_points"));
		data.setmStoreCount(json.optInt("pgoods_limitnum"));
	}

	@Override
	public Object fromJson(String json) {
		Object obj = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			obj = fromJson(jsonObject);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		// null when the text is not valid JSON, otherwise the 0 from above.
		return obj;
	}
}
