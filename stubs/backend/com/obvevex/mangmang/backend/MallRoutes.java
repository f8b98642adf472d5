/*
 * The backend replacement's mall requests (see Backend).
 */
package com.obvevex.mangmang.backend;

import org.json.JSONArray;
import org.json.JSONObject;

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
    }
}
