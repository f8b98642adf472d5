/*
 * The backend replacement's "my orders" requests (see Backend): a member's orders by list tab, the
 * delete of an order and the confirm of its receipt. They come as bare "index.php?" queries with no
 * act or op ("index.php?member/address/city", "index.php?delete", "index.php?"), so they share one
 * route and are told apart by their parameters. The orders are those that buy_step2 makes
 * (OrderRoutes) and those of seed-orders.json, per member under "orders".
 */
package com.obvevex.mangmang.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class MyOrderRoutes {
    /** The order states; the app numbers them from 1 ("1" unpaid ... "5" rated). */
    private static final List<String> STATES = Arrays.asList("unpaid", "paid", "shipped", "received", "rated");
    /** The state that each list type shows: 0 all, 1 to pay, 2 to confirm, 3 to rate. */
    private static final String[] TYPES = { null, "unpaid", "shipped", "received" };

    static void register(Backend backend) throws IOException, JSONException {
        backend.seed("/seed-orders.json");
        backend.route(null, null, params -> {
            if (params.get("member/address/city") != null) {
                return list(backend, params);
            }
            if (params.get("delete") != null) {
                return delete(backend, params.get("orderSN"));
            }
            return confirm(backend, params.get("id"), params.get("password"));
        });
    }

    // 我的订单: the member's orders of the type's state (type 0: all of them), newest first, size of them from start
    private static JSONObject list(Backend backend, Backend.Params params) throws JSONException {
        String member = params.get("member_id");
        if (member == null) {
            return Backend.fail("请先登录");
        }
        String state = TYPES[Integer.parseInt(params.get("type"))];
        int start = params.get("start") == null ? 0 : Integer.parseInt(params.get("start"));
        int size = params.get("size") == null ? 10 : Integer.parseInt(params.get("size"));
        JSONArray orders = backend.member("orders", member);
        JSONArray page = new JSONArray();
        int matched = 0;
        for (int i = orders.length() - 1; i >= 0 && page.length() < size; i--) {
            JSONObject order = orders.getJSONObject(i);
            if ((state == null || state.equals(order.getString("order_state"))) && matched++ >= start) {
                page.put(row(backend, order));
            }
        }
        return Backend.ok(page);
    }

    private static JSONObject row(Backend backend, JSONObject order) throws JSONException {
        JSONObject address = order.has("address") ? order.getJSONObject("address")
                : backend.find("addresses", "address_id", order.getString("address_id"));
        JSONArray goods = new JSONArray();
        JSONArray lines = order.getJSONArray("goods");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject g = backend.find("goods", "goods_id", lines.getJSONObject(i).getString("goods_id"));
            goods.put(new JSONObject().put("goodsId", g.get("goods_id")).put("goodsName", g.get("goods_name"))
                    .put("goodsThumb", g.get("goods_image")).put("price", g.getDouble("goods_price"))
                    .put("quantity", lines.getJSONObject(i).getInt("goods_num")));
        }
        return new JSONObject().put("orderSN", order.getString("order_id"))
                .put("supplierName", backend.data.getString("store_name"))
                .put("orderStatus", String.valueOf(STATES.indexOf(order.getString("order_state")) + 1))
                .put("orderAmount", order.get("order_amount").toString())
                .put("consignee", address.getString("true_name")).put("phoneTel", address.getString("mob_phone"))
                .put("regionName", address.getString("area_info")).put("address", address.getString("address"))
                .put("postscript", order.optString("postscript")).put("addTime", order.optString("add_time"))
                .put("expFee", backend.data.getString("freight")).put("spgList", goods);
    }

    /** The member whose orders hold orderSN, or null. */
    private static String owner(Backend backend, String orderSN) throws JSONException {
        JSONObject orders = backend.data.getJSONObject("orders");
        for (Iterator<String> members = orders.keys(); members.hasNext();) {
            String member = members.next();
            if (Backend.indexOf(orders.getJSONArray(member), "order_id", orderSN) >= 0) {
                return member;
            }
        }
        return null;
    }

    // 删除订单: an unpaid or finished one; an order already gone counts as deleted (the detail
    // screen and the list under it both send the delete)
    private static JSONObject delete(Backend backend, String orderSN) throws JSONException {
        String member = owner(backend, orderSN);
        if (member == null) {
            return Backend.ok("");
        }
        JSONArray orders = backend.member("orders", member);
        int index = Backend.indexOf(orders, "order_id", orderSN);
        String state = orders.getJSONObject(index).getString("order_state");
        if (state.equals("paid") || state.equals("shipped")) {
            return Backend.fail("订单正在配送，不能删除");
        }
        orders.remove(index);
        return Backend.ok("");
    }

    // 确认收货: a shipped order of the member whose password is given becomes received; one
    // received already counts as confirmed (the detail screen and the list both send it)
    private static JSONObject confirm(Backend backend, String orderSN, String password) throws JSONException {
        String member = owner(backend, orderSN);
        if (member == null) {
            return Backend.fail("订单不存在");
        }
        if (!backend.find("users", "member_id", member).getString("password").equals(password)) {
            return Backend.fail("密码错误，请重新登录");
        }
        JSONObject order = Backend.find(backend.member("orders", member), "order_id", orderSN);
        String state = order.getString("order_state");
        if (!state.equals("shipped") && !state.equals("received")) {
            return Backend.fail("订单尚未发货");
        }
        order.put("order_state", "received");
        return Backend.ok("");
    }
}
