/*
 * Turns an address-list response into an ArrayList of Address beans, one per element of the "data"
 * array. The string overload parses the text into a JSONObject and passes it to the object
 * overload. If the text is not valid JSON, it logs the error and returns null. A null object, or a
 * missing or non-array "data", yields an empty list rather than null.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.model.pcenter.bean.Address;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressManageParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		
		ArrayList<Address> alist = new ArrayList<Address>();
		if (json != null) {
			JSONArray list = json.optJSONArray("data");
			if (list != null) {
				int len = list.length();
				for (int i = 0; i < len; i++) {
					JSONObject object = list.optJSONObject(i);
					Address pt = new Address();
					pt.setmId(object.optString("address_id"));
					pt.setmName(object.optString("true_name"));
					pt.setmPhone(object.optString("mob_phone"));
					pt.setmDetailInfo(object.optString("address"));
					pt.setmAreaInfo(object.optString("area_info"));
					// The full address is area_info followed directly by address with no
					// separator, so "Area" and "Road 5" become "AreaRoad 5".
					pt.setmAddress(object.optString("area_info")+object.optString("address"));
					pt.setmAddressId(object.optString("address_id"));
					// Only the exact string "1" marks the default address; a missing key gives ""
					// and therefore false.
					if (object.optString("is_default").equals("1")) {
						pt.setmIsSelect(true);
					} else
						pt.setmIsSelect(false);
					pt.setmCityId(object.optString("city_id"));
					pt.setmAreaId(object.optString("area_id"));
					alist.add(pt);
				}
				return alist;
			}
		}
		return alist;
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
		return obj;
	}
}
