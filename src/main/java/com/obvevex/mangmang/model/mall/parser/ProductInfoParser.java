/*
 * Parses a single product detail response into a Product plus the list of its gallery images.
 * These are stored as the first and second result objects, together with the code and message. The
 * String overload returns null for text that is not valid JSON.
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

public class ProductInfoParser implements Parser {

	@Override
	public Object fromJson(JSONObject res) {
		ResultInfo resultInfo = new ResultInfo();

		try {
			int code = res.getInt("code");
			resultInfo.setmCode(code);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}

		Product mProduct = new Product();
		
		JSONObject object = res.optJSONObject("data");
		// Substituting an empty object keeps the steps below running. A missing "data" therefore
		// still yields a Product whose fields hold the opt defaults and an empty image list.
		if (object == null) {
			object = new JSONObject();
		}
		List<ImageBanner> mList = new ArrayList<ImageBanner>();
		mProduct.setmId(object.optString("goods_id"));
		// A has_collect of 0 means not collected, and so does a missing or non-numeric value,
		// which optInt reads as 0. Any other number, such as 1, means collected.
		if(object.optInt("has_collect")==0){
			mProduct.setmIsCollect(false);
		}else{
			mProduct.setmIsCollect(true);
		}
		mProduct.setmName(object.optString("goods_name"));
		float price = (float)object.optDouble("goods_price");
		mProduct.setmPrice(price);
		
		// A missing or non-numeric market price comes through optDouble as NaN, just like the
		// price above.
		float marketPrice = (float)object.optDouble("goods_marketprice");
		mProduct.setmMarketPrice(marketPrice);
		
		mProduct.setmScore(object.optString("evaluation_good_star"));
		
		JSONArray array = object.optJSONArray("goods_image");
		if(array != null){
			// Each array entry is taken as an image URL string and wrapped in an ImageBanner that
			// has only its image set.
			for (int i = 0; i < array.length(); i++) {
				ImageBanner bean = new ImageBanner();
	            String url = array.optString(i);
	            bean.setImgUrl(url);
				mList.add(bean);
				
			}
		}
		
		// The first gallery image doubles as the product's main image
		if (!mList.isEmpty()) {
			mProduct.setmImg(mList.get(0).getImgUrl());
		}
		
		resultInfo.setmMessage(res.optString("message"));
		resultInfo.setObject(mProduct);
		resultInfo.setObject2(mList);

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
