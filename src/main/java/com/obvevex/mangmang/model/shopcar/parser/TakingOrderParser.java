/*
 * Turns the address-request JSON into a ResultInfo whose code comes from "code" and whose object
 * is a TakingOrder. The string overload parses text and delegates to the JSONObject overload.
 * Address fields come from data.address_info and fee and hash strings from data; missing parts
 * leave those fields unset, but a TakingOrder is always attached.
 */
package com.obvevex.mangmang.model.shopcar.parser;

import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.model.pcenter.bean.Address;
import com.obvevex.mangmang.model.shopcar.bean.TakingOrder;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TakingOrderParser implements Parser {

	@Override
	public Object fromJson(JSONObject jsonObject) {
		ResultInfo result = new ResultInfo();
		try {
			// A missing or non-integer code is only logged, so the result keeps whatever code
			// ResultInfo starts with.
			int code = jsonObject.getInt("code");
			result.setmCode(code);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		TakingOrder takingOrder = new TakingOrder();
		if (jsonObject != null) {
			JSONObject data = jsonObject
					.optJSONObject("data");
			if (data != null) {
				JSONObject address_info = data
						.optJSONObject("address_info");
				if (address_info != null) {
					Address address = new Address();
					address.setmId(address_info
							.optString("address_id"));
					address.setmName(address_info
							.optString("true_name"));
					address.setmPhone(address_info
							.optString("mob_phone"));
					address.setmDetailInfo(address_info
							.optString("address"));
					address.setmAreaInfo(address_info
							.optString("area_info"));
					// The display address is area_info followed directly by address, with no
					// separator added.
					address.setmAddress(address_info
							.optString("area_info")
							+ address_info
									.optString("address"));
					address.setmAddressId(address_info
							.optString("address_id"));
					// Only the exact string "1" marks the address as default; anything else,
					// including an absent key, gives false.
					if (address_info.optString("is_default")
							.equals("1")) {
						address.setmIsSelect(true);
					} else {
						address.setmIsSelect(false);
					}
					address.setmCityId(address_info
							.optString("city_id"));
					address.setmAreaId(address_info
							.optString("area_id"));
					takingOrder.setAddress(address);
				}
				takingOrder.setFee(data.optString("fee"));
				takingOrder.setFreight_hash(data
						.optString("freight_hash"));
				takingOrder.setOffpay_hash(data
						.optString("offpay_hash"));
			}
		}
		result.setObject(takingOrder);
		return result;
	}

	@Override
	public Object fromJson(String jsonData) {
		// Stays null if the text is not valid JSON, since the exception is only logged.
		ResultInfo result = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			result = (ResultInfo) fromJson(jsonObject);

		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return result;
	}
}
