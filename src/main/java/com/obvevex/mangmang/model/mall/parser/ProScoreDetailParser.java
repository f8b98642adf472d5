/*
 * Builds a ResultInfo from a points-goods detail response by copying the pgoods_ fields of the
 * "data" object into one ProductScoreDetail. That detail is stored as the result object alongside
 * the code and message. The String overload returns null when the text is not valid JSON.
 */
package com.obvevex.mangmang.model.mall.parser;

import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.model.mall.bean.ProductScoreDetail;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProScoreDetailParser implements Parser {

	@Override
	public Object fromJson(JSONObject res) {
		ResultInfo resultInfo = new ResultInfo();

		try {
			int code = res.getInt("code");
			resultInfo.setmCode(code);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}

		ProductScoreDetail mProductScroeDetail = new ProductScoreDetail();

		JSONObject object = res.optJSONObject("data");
		// Without "data" the result carries only the code and message, and no detail object is
		// set.
		if (object == null) {
			resultInfo.setmMessage(res.optString("message"));
			return resultInfo;
		}
		mProductScroeDetail.setmId(object.optString("pgoods_id"));
		mProductScroeDetail.setmBigImgUrl(object.optString("pgoods_image"));
		
		mProductScroeDetail.setmContent(object.optString("pgoods_body"));
		// Only the text "1" marks a limited item. A numeric 1 also reads as "1" through optString,
		// while a missing key gives "" and so false.
		if(object.optString("pgoods_islimit").equals("1")){
			mProductScroeDetail.setmIsLimit(true);
		}else{
			mProductScroeDetail.setmIsLimit(false);
		}
		
		// optInt gives 0 when the limit, or the storage below, is missing or not numeric.
		mProductScroeDetail.setMlimitNum(object.optInt("pgoods_limitnum"));
		mProductScroeDetail.setmName(object.optString("pgoods_name"));
		mProductScroeDetail.setmPoints(object.optString("pgoods_points"));
		mProductScroeDetail.setmPrice(object.optString("pgoods_price"));
		mProductScroeDetail.setmSmallImgUrl(object.optString("pgoods_image_small"));
		mProductScroeDetail.setmStoreage(object.optInt("pgoods_storage"));
		

		resultInfo.setmMessage(res.optString("message"));
		resultInfo.setObject(mProductScroeDetail);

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
