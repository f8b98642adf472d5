/*
 * Turns a goods list response, whose "data" is an array rather than an object, into a list of
 * Product items. The list is stored as the result object with the code and message. The String
 * overload returns null for text that is not valid JSON.
 */
package com.obvevex.mangmang.model.mall.parser;

import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListParser implements Parser {

	@Override
	public Object fromJson(JSONObject res) {
		ResultInfo resultInfo = new ResultInfo();

		try {
			int code = res.getInt("code");
			resultInfo.setmCode(code);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}

		List<Product> mList = new ArrayList<Product>();
		
		// A missing or non-array "data" leaves the list empty rather than null.
		JSONArray array = res.optJSONArray("data");
		if(array != null){
			for (int i = 0; i < array.length(); i++) {
				Product mProduct = new Product();
				JSONObject object = array.optJSONObject(i);
				mProduct.setmId(object.optString("goods_id"));
				mProduct.setmImg(object.optString("goods_image"));
				mProduct.setmName(object.optString("goods_name"));
				// The price becomes NaN when missing. The sales count and star score are kept as
				// strings, "" when absent.
				float price = (float)object.optDouble("goods_price");
				mProduct.setmPrice(price);
				mProduct.setmSales(object.optString("goods_salenum"));
				mProduct.setmScore(object.optString("evaluation_good_star"));
				mList.add(mProduct);
			}
		}
		
		resultInfo.setmMessage(res.optString("message"));
		resultInfo.setObject(mList);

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
