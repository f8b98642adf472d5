/*
 * The backend replacement's order requests (see Backend): the order confirmation (buy_step1),
 * the order (buy_step2) and the score cart with its exchange.
 */
package com.obvevex.mangmang.backend;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderRoutes {
    static void register(Backend backend) {
        // 确认订单: the member's default address, the freight and the hash the order must bring back
        backend.route("buy", "buy_step1", params -> {
            String member = params.get("member_id");
            JSONObject data = new JSONObject().put("fee", backend.data.getString("freight"))
                    .put("freight_hash", "freight-" + member).put("offpay_hash", "offpay-" + member);
            JSONObject address = AddressRoutes.defaultOf(backend, member);
            if (address != null) {
                data.put("address_info", address);
            }
            return Backend.ok(data);
        });
        // 下单: an unpaid order of the goods ("cart_id|num", or "goods_id|num" bought at once)
        backend.route("buy", "buy_step2", params -> {
            String member = params.get("member_id");
            if (!("offpay-" + member).equals(params.get("offpay_hash"))) {
                return Backend.fail("订单已过期，请重新确认");
            }
            JSONObject address = backend.find("addresses", "address_id", params.get("address_id"));
            if (address == null || !address.getString("member_id").equals(member)) {
                return Backend.fail("请选择收货地址");
            }
            boolean fromCart = "1".equals(params.get("ifcart"));
            JSONArray cart = backend.member("carts", member);
            JSONArray goods = new JSONArray();
            double amount = Double.parseDouble(backend.data.getString("freight"));
            for (String line : params.all("cart_id[]")) {
                String[] idNum = line.split("\\|");
                String goodsId = idNum[0];
                if (fromCart) {
                    int index = Backend.indexOf(cart, "cart_id", idNum[0]);
                    if (index < 0) {
                        return Backend.fail("购物车中没有该商品");
                    }
                    goodsId = cart.getJSONObject(index).getString("goods_id");
                    cart.remove(index);
                }
                JSONObject g = backend.find("goods", "goods_id", goodsId);
                int num = Integer.parseInt(idNum[1]);
                goods.put(new JSONObject().put("goods_id", goodsId).put("goods_num", num));
                amount += g.getDouble("goods_price") * num;
            }
            JSONArray orders = backend.member("orders", member);
            String orderId = String.valueOf(1000 + backend.received.size()); // unique: one request each
            orders.put(new JSONObject().put("order_id", orderId).put("pay_sn", "P" + orderId)
                    .put("add_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()))
                    .put("goods", goods).put("order_amount", Math.round(amount * 100) / 100.0)
                    .put("address_id", address.getString("address_id")).put("order_state", "unpaid"));
            return Backend.ok(new JSONObject().put("order_id", orderId).put("pay_sn", "P" + orderId));
        });

        // 积分购物车
        backend.route("pointprod", "getCartList", params -> {
            JSONArray list = new JSONArray();
            JSONArray cart = backend.member("score_carts", params.get("member_id"));
            for (int i = 0; i < cart.length(); i++) {
                JSONObject line = cart.getJSONObject(i);
                JSONObject g = backend.find("score_goods", "pgoods_id", line.getString("pgoods_id"));
                list.put(new JSONObject().put("pcart_id", line.get("pcart_id"))
                        .put("pgoods_choosenum", line.getInt("pgoods_choosenum"))
                        .put("pgoods_name", g.get("pgoods_name")).put("pgoods_image", g.get("pgoods_image"))
                        .put("pgoods_points", g.get("pgoods_points"))
                        .put("pgoods_limitnum", g.getInt("pgoods_limitnum")));
            }
            return Backend.ok(new JSONObject().put("pgoods_point_list", list));
        });
        backend.route("pointprod", "cart_update_num", params -> {
            JSONArray cart = backend.member("score_carts", params.get("member_id"));
            int index = Backend.indexOf(cart, "pcart_id", params.get("pcart_id"));
            int quantity = Integer.parseInt(params.get("quantity"));
            if (index < 0 || quantity < 1) {
                return Backend.fail("数量不正确");
            }
            cart.getJSONObject(index).put("pgoods_choosenum", quantity);
            return Backend.ok("");
        });
        backend.route("pointprod", "cart_drop", params -> {
            JSONArray cart = backend.member("score_carts", params.get("member_id"));
            int index = Backend.indexOf(cart, "pcart_id", params.get("pcart_id"));
            if (index < 0) {
                return Backend.fail("购物车中没有该商品");
            }
            cart.remove(index);
            return Backend.ok("");
        });
        // 兑换: the points of the score cart are taken from the member, the cart is emptied
        backend.route("pointprod", "cart_submit", params -> {
            String member = params.get("member_id");
            JSONObject user = backend.find("users", "member_id", member);
            JSONArray cart = backend.member("score_carts", member);
            int points = 0;
            for (String line : params.all("cart_id[]")) {
                String[] idNum = line.split("\\|");
                int index = Backend.indexOf(cart, "pcart_id", idNum[0]);
                if (index < 0) {
                    return Backend.fail("购物车中没有该商品");
                }
                JSONObject g = backend.find("score_goods", "pgoods_id",
                        cart.getJSONObject(index).getString("pgoods_id"));
                points += g.getInt("pgoods_points") * Integer.parseInt(idNum[1]);
            }
            int left = Integer.parseInt(user.getString("member_points")) - points;
            if (left < 0 || backend.find("addresses", "address_id", params.get("address_id")) == null) {
                return Backend.fail("积分不足或地址有误");
            }
            user.put("member_points", String.valueOf(left));
            backend.data.getJSONObject("score_carts").put(member, new JSONArray());
            return Backend.ok("");
        });
    }
}
