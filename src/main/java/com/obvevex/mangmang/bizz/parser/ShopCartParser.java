/*
 * Parses a shopping-cart JSON response into the ShopCar singleton. fromJson(String) builds a
 * JSONObject and delegates; fromJson(JSONObject) calls emptyproductes on ShopCar, then for code 0
 * maps each element of the data array to a Product with a float price and passes it to
 * setLocalCartProduct.
 */
package com.obvevex.mangmang.bizz.parser;

import com.obvevex.mangmang.bizz.shopcar.ShopCar;
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCartParser implements Parser {
	private static final String JSON_CODE = "code";
	private static final String KEY_ADS = "data";

	@Override
	public Object fromJson(JSONObject jsonObject) {
		// -1 makes a missing code count as failure.
		int resultCode = -1;
		try {
			resultCode = jsonObject.getInt(JSON_CODE);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		// Called whatever the result code turns out to be.
		ShopCar.getShopCar().emptyproductes();
		if (resultCode == 0) {
			JSONArray jsonArray = null;
			// Unlike the score cart response, data is itself the product array.
			jsonArray = jsonObject.optJSONArray(KEY_ADS);
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						Product data = new Product();
						parserBaseProductInfo(data, jsonObj);
						ShopCar.getShopCar().setLocalCartProduct(data, true);
					} catch (JSONException e) {
						AppLog.Logd("Fly", "ShopCartParser Exception====" + e.getMessage());
					}
				}
			}
		}
		return 0;
	}

	/**
	 * cart_id fills both the cart id and the product id; goods_price is read as a double and
	 * narrowed to float.
	 */
	private void parserBaseProductInfo(Product data, JSONObject json) {
		data.setmCartId(json.optString("cart_id"));
		data.setmAmount(json.optInt("goods_num"));
		data.setmId(json.optString("cart_id"));
		data.setmImg(json.optString("goods_image"));
		data.setmName(json.optString("goods_name"));
		data.setmPrice((float) json.optDouble("goods_price"));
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
		// null for unparseable text, otherwise 0.
		return obj;
	}
}
