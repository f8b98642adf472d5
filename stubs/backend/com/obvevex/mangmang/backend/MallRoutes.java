/*
 * The backend replacement's mall requests (see Backend): the goods, their comments and the score
 * goods of the state; a member's collected goods are kept under "collects" as
 * {member_id: [goods_id]}, the score cart lines under "score_carts" as
 * {member_id: [{pcart_id, pgoods_id, pgoods_choosenum}]}.
 */
package com.obvevex.mangmang.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MallRoutes {
    static void register(Backend backend) {
        // 商城首页: the banners and the recommended goods
        backend.route("shop", "index", params -> {
            JSONArray recommended = new JSONArray();
            JSONArray goods = backend.data.getJSONArray("goods");
            for (int i = 0; i < goods.length(); i++) {
                JSONObject g = goods.getJSONObject(i);
                if (g.optBoolean("recommended")) {
                    recommended.put(new JSONObject().put("goods_id", g.get("goods_id"))
                            .put("goods_name", g.get("goods_name"))
                            .put("goods_image", g.get("goods_image"))
                            .put("goods_price", g.get("goods_price")));
                }
            }
            return Backend.ok(new JSONObject().put("slide", backend.data.getJSONArray("slide"))
                    .put("comm_goods", recommended));
        });

        // 分类商品: order 0 as stored, 1 by sales, 2 by clicks, 3 by price; ten a page
        backend.route("shop", "goods_list", params -> {
            List<JSONObject> list = new ArrayList<>();
            JSONArray goods = backend.data.getJSONArray("goods");
            for (int i = 0; i < goods.length(); i++) {
                if (goods.getJSONObject(i).optString("cate_id").equals(params.get("cate_id"))) {
                    list.add(goods.getJSONObject(i));
                }
            }
            String order = String.valueOf(params.get("order"));
            if (order.equals("1")) {
                list.sort(Comparator.comparingDouble(g -> -g.optDouble("goods_salenum")));
            } else if (order.equals("2")) {
                list.sort(Comparator.comparingDouble(g -> -g.optDouble("goods_click")));
            } else if (order.equals("3")) {
                list.sort(Comparator.comparingDouble(g -> g.optDouble("goods_price")));
            }
            int page = Math.max(CartRoutes.quantity(params.get("page")), 1);
            JSONArray rows = new JSONArray();
            for (int i = (page - 1) * 10; i < Math.min(page * 10, list.size()); i++) {
                JSONObject g = list.get(i);
                rows.put(new JSONObject().put("goods_id", g.get("goods_id"))
                        .put("goods_name", g.get("goods_name"))
                        .put("goods_image", g.get("goods_image"))
                        .put("goods_price", g.get("goods_price"))
                        .put("goods_salenum", g.get("goods_salenum"))
                        .put("evaluation_good_star", g.get("evaluation_good_star")));
            }
            return Backend.ok(rows);
        });
        // 商品详情: has_collect for the member asking
        backend.route("shop", "goods_detail", params -> {
            JSONObject g = backend.find("goods", "goods_id", params.get("goods_id"));
            if (g == null) {
                return Backend.fail("商品不存在");
            }
            String member = params.get("member_id");
            boolean collected = member != null
                    && indexOf(backend.member("collects", member), g.getString("goods_id")) >= 0;
            return Backend.ok(new JSONObject().put("goods_id", g.get("goods_id"))
                    .put("has_collect", collected ? 1 : 0)
                    .put("goods_name", g.get("goods_name"))
                    .put("goods_price", g.get("goods_price"))
                    .put("goods_marketprice", g.get("goods_marketprice"))
                    .put("evaluation_good_star", g.get("evaluation_good_star"))
                    .put("goods_image", new JSONArray().put(g.get("goods_image"))));
        });
        // 收藏: a second collect takes it back
        backend.route("shop", "collect", params -> {
            String member = params.get("member_id");
            if (backend.find("users", "member_id", member) == null) {
                return Backend.fail("请先登录");
            }
            JSONObject g = backend.find("goods", "goods_id", params.get("goods_id"));
            if (g == null) {
                return Backend.fail("商品不存在");
            }
            JSONArray collected = backend.member("collects", member);
            int at = indexOf(collected, g.getString("goods_id"));
            if (at < 0) {
                collected.put(g.getString("goods_id"));
            } else {
                collected.remove(at);
            }
            return Backend.ok(new JSONObject().put("has_collect", at < 0 ? 1 : 0));
        });
        // 商品评价
        backend.route("shop", "goods_comment", params -> {
            JSONArray rows = new JSONArray();
            JSONArray comments = backend.data.getJSONArray("comments");
            for (int i = 0; i < comments.length(); i++) {
                JSONObject c = comments.getJSONObject(i);
                if (c.optString("goods_id").equals(params.get("goods_id"))) {
                    rows.put(new JSONObject().put("member_name", c.get("member_name"))
                            .put("comment", c.get("comment"))
                            .put("commentTime", c.get("commentTime")));
                }
            }
            return Backend.ok(rows);
        });

        // 积分商品
        backend.route("pointprod", "get_list", params -> {
            JSONArray rows = new JSONArray();
            JSONArray goods = backend.data.getJSONArray("score_goods");
            for (int i = 0; i < goods.length(); i++) {
                JSONObject g = goods.getJSONObject(i);
                rows.put(new JSONObject().put("pgoods_id", g.get("pgoods_id"))
                        .put("pgoods_name", g.get("pgoods_name"))
                        .put("pgoods_image", g.get("pgoods_image"))
                        .put("pgoods_price", g.get("pgoods_price"))
                        .put("pgoods_points", g.get("pgoods_points")));
            }
            return Backend.ok(rows);
        });
        backend.route("pointprod", "detail", params -> {
            JSONObject g = backend.find("score_goods", "pgoods_id", params.get("pgoods_id"));
            return g == null ? Backend.fail("商品不存在") : Backend.ok(g);
        });
        // 加入积分购物车: within the limit of the goods, if it has one, and within the storage
        backend.route("pointprod", "cart_add", params -> {
            String member = params.get("member_id");
            if (backend.find("users", "member_id", member) == null) {
                return Backend.fail("请先登录");
            }
            JSONObject g = backend.find("score_goods", "pgoods_id", params.get("pgoods_id"));
            if (g == null) {
                return Backend.fail("商品不存在");
            }
            int quantity = CartRoutes.quantity(params.get("quantity"));
            JSONArray lines = backend.member("score_carts", member);
            JSONObject line = Backend.find(lines, "pgoods_id", g.getString("pgoods_id"));
            int total = quantity + (line == null ? 0 : line.getInt("pgoods_choosenum"));
            if (quantity < 1) {
                return Backend.fail("商品数量有误");
            }
            if (g.optString("pgoods_islimit").equals("1") && total > g.getInt("pgoods_limitnum")) {
                return Backend.fail("超过积分允许兑换的最大商品数量！");
            }
            if (total > g.getInt("pgoods_storage")) {
                return Backend.fail("商品库存不足！");
            }
            if (line == null) {
                line = new JSONObject().put("pcart_id", CartRoutes.nextId(backend, "score_carts", "pcart_id"))
                        .put("pgoods_id", g.getString("pgoods_id"));
                lines.put(line);
            }
            line.put("pgoods_choosenum", total);
            return Backend.ok(line);
        });
    }

    /** Where value is in the array of strings, or -1. */
    private static int indexOf(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (array.optString(i).equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
