/*
 * The backend replacement's cart requests (see Backend): a member's cart lines are kept in the
 * state under "carts" as {member_id: [{cart_id, goods_id, goods_num}]}.
 */
package com.obvevex.mangmang.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CartRoutes {
    static void register(Backend backend) {
        // 加入购物车: the quantity is added to the member's line of those goods, within the storage
        backend.route("cart", "add", params -> {
            String member = params.get("member_id");
            if (backend.find("users", "member_id", member) == null) {
                return Backend.fail("请先登录");
            }
            JSONObject goods = backend.find("goods", "goods_id", params.get("goods_id"));
            if (goods == null) {
                return Backend.fail("商品不存在");
            }
            int quantity = quantity(params.get("quantity"));
            JSONArray lines = backend.member("carts", member);
            JSONObject line = Backend.find(lines, "goods_id", goods.getString("goods_id"));
            int total = quantity + (line == null ? 0 : line.getInt("goods_num"));
            if (quantity < 1) {
                return Backend.fail("商品数量有误");
            }
            if (total > goods.getInt("goods_storage")) {
                return Backend.fail("商品库存不足！");
            }
            if (line == null) {
                line = new JSONObject().put("cart_id", nextId(backend, "carts", "cart_id"))
                        .put("goods_id", goods.getString("goods_id"));
                lines.put(line);
            }
            line.put("goods_num", total);
            return Backend.ok(line);
        });
        // 购物车列表: the member's lines with their goods
        backend.route("cart", "cart_list", params -> {
            JSONArray list = new JSONArray();
            JSONArray lines = backend.member("carts", params.get("member_id"));
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                JSONObject goods = backend.find("goods", "goods_id", line.getString("goods_id"));
                list.put(new JSONObject().put("cart_id", line.get("cart_id"))
                        .put("goods_num", line.getInt("goods_num"))
                        .put("goods_name", goods.get("goods_name")).put("goods_image", goods.get("goods_image"))
                        .put("goods_price", goods.get("goods_price")));
            }
            return Backend.ok(list);
        });
        // 修改数量: from 1 to the storage
        backend.route("cart", "changeNum", params -> {
            JSONObject line = Backend.find(backend.member("carts", params.get("member_id")), "cart_id",
                    params.get("cart_id"));
            int quantity = quantity(params.get("quantity"));
            if (line == null) {
                return Backend.fail("购物车中没有该商品");
            }
            if (quantity < 1 || quantity > backend.find("goods", "goods_id", line.getString("goods_id"))
                    .getInt("goods_storage")) {
                return Backend.fail("商品库存不足！");
            }
            line.put("goods_num", quantity);
            return Backend.ok(line);
        });
        backend.route("cart", "del", params -> {
            JSONArray lines = backend.member("carts", params.get("member_id"));
            int index = Backend.indexOf(lines, "cart_id", params.get("cart_id"));
            if (index < 0) {
                return Backend.fail("购物车中没有该商品");
            }
            lines.remove(index);
            return Backend.ok("");
        });
    }

    /** The quantity asked for, 0 when it is no number. */
    static int quantity(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One more than the highest idKey of all the members' lines under key. */
    static String nextId(Backend backend, String key, String idKey) throws JSONException {
        int max = 0;
        JSONObject all = backend.data.getJSONObject(key);
        for (java.util.Iterator<String> it = all.keys(); it.hasNext();) {
            JSONArray lines = all.getJSONArray(it.next());
            for (int i = 0; i < lines.length(); i++) {
                max = Math.max(max, lines.getJSONObject(i).getInt(idKey));
            }
        }
        return String.valueOf(max + 1);
    }
}
