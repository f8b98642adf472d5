/*
 * Converts an order-list response into an ArrayList of MyOrder beans, each carrying its goods as a
 * nested list of Product. Parsing proceeds only when "code" is 0 and "data" is an array; otherwise
 * the list comes back empty. For each order, the header fields are copied first. Its "spgList"
 * array is then walked to build the Product list, which is attached before the order is added. The
 * string overload parses text and returns null when it is not valid JSON.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.model.pcenter.bean.MyOrder;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		// -1 is kept when "code" cannot be read, so the check below fails and an empty list is
		// returned.
		int code = -1;
		ArrayList<MyOrder> list = new ArrayList<MyOrder>();
		try {
			code = json.getInt("code");
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		if (code == 0) {
			JSONArray array = json.optJSONArray("data");
			if (array != null) {
				int len = array.length();
				for (int i = 0; i < len; i++) {
					JSONObject obj = array.optJSONObject(i);
					MyOrder or = new MyOrder();
					or.setmOrderId(obj.optString("orderSN"));
					or.setmShopName(obj.optString("supplierName"));
					or.setmShopId(obj.optString("supplierId"));
					or.setmState(obj.optString("orderStatus"));
					or.setmTotal(obj.optString("orderAmount"));
					or.setmConsignee(obj.optString("consignee"));
					or.setmPhone(obj.optString("phoneTel"));
					// Region and street are joined with one space, so "North" and "Road 5" give
					// "North Road 5". If both are missing, the result is a lone " ".
					or.setmAddress(obj.optString("regionName") + " " + obj.optString("address"));
					or.setmNote(obj.optString("postscript"));
					or.setmTime(obj.optString("addTime"));
					or.setmFree(obj.optString("expFee"));
					or.setmNum(obj.optString("quantity"));
					or.setmExpCom(obj.optString("expCo"));
					or.setmExpNo(obj.optString("expSN"));
					// A fresh goods list for each order keeps one order's products out of the
					// next. An order without "spgList" gets an empty list.
					ArrayList<Product> goods = new ArrayList<Product>();
					JSONArray ordergoods = obj.optJSONArray("spgList");
					if (ordergoods != null) {
						int length = ordergoods.length();
						for (int j = 0; j < length; j++) {
							JSONObject ordergood = ordergoods.optJSONObject(j);
							Product product = new Product();
							product.setmId(ordergood.optString("goodsId"));
							product.setmName(ordergood.optString("goodsName"));
							product.setmImg(ordergood.optString("goodsThumb"));
							// optDouble yields NaN when "price" is missing or not numeric, and the
							// float cast keeps NaN. A value of 12.5 becomes 12.5f.
							product.setmPrice((float) ordergood.optDouble("price"));
							// optInt returns 0 for a missing "quantity" or "goodsStatus".
							product.setmAmount(ordergood.optInt("quantity"));
							product.setmStatus(ordergood.optInt("goodsStatus"));
							product.setmType(ordergood.optString("cateName"));
							goods.add(product);
						}
					}
					or.setmGoods(goods);
					list.add(or);
				}
				return list;
			}
		}
		return list;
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
