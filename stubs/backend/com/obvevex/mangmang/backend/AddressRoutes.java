/*
 * The backend replacement's address requests (see Backend): the members' addresses ("addresses",
 * member_id as a string) and the area tree ("areas") of the state. A member's first address and,
 * when the default one is deleted, the first one left become the default.
 */
package com.obvevex.mangmang.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressRoutes {
    private static final String[] FIELDS = { "true_name", "mob_phone", "area_id", "city_id", "area_info", "address" };

    static void register(Backend backend) {
        // 地区列表
        backend.route("common", "getAareList", params -> Backend.ok(backend.data.getJSONArray("areas")));

        // 收货地址列表
        backend.route("member", "getAddressList", params -> {
            if (backend.find("users", "member_id", params.get("member_id")) == null) {
                return Backend.fail("请先登录");
            }
            return Backend.ok(of(backend, params.get("member_id")));
        });

        // 新增 / 编辑: an address_id names the member's address to change
        backend.route("member", "setAddress", params -> {
            String member = params.get("member_id");
            if (backend.find("users", "member_id", member) == null) {
                return Backend.fail("请先登录");
            }
            for (String field : FIELDS) {
                if (params.get(field) == null || params.get(field).trim().isEmpty()) {
                    return Backend.fail("收货地址信息不完整");
                }
            }
            JSONObject address;
            if (params.get("address_id") != null) {
                address = own(backend, member, params.get("address_id"));
                if (address == null) {
                    return Backend.fail("地址不存在");
                }
            } else {
                JSONArray all = backend.data.getJSONArray("addresses");
                int next = 1;
                for (int i = 0; i < all.length(); i++) {
                    next = Math.max(next, all.getJSONObject(i).getInt("address_id") + 1);
                }
                address = new JSONObject().put("address_id", String.valueOf(next)).put("member_id", member)
                        .put("is_default", defaultOf(backend, member) == null ? "1" : "0");
                all.put(address);
            }
            for (String field : FIELDS) {
                address.put(field, params.get(field));
            }
            return Backend.ok(address.getString("address_id"));
        });

        // 设为默认
        backend.route("member", "setDefaultAddress", params -> {
            String member = params.get("member_id");
            JSONObject chosen = own(backend, member, params.get("address_id"));
            if (chosen == null) {
                return Backend.fail("地址不存在");
            }
            JSONArray mine = of(backend, member);
            for (int i = 0; i < mine.length(); i++) {
                mine.getJSONObject(i).put("is_default", "0");
            }
            chosen.put("is_default", "1");
            return Backend.ok(chosen.getString("address_id"));
        });

        // 删除
        backend.route("member", "deleteAddress", params -> {
            String member = params.get("member_id");
            JSONObject gone = own(backend, member, params.get("address_id"));
            if (gone == null) {
                return Backend.fail("地址不存在");
            }
            JSONArray all = backend.data.getJSONArray("addresses");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i) == gone) {
                    all.remove(i);
                    break;
                }
            }
            JSONArray left = of(backend, member);
            if ("1".equals(gone.getString("is_default")) && left.length() > 0) {
                left.getJSONObject(0).put("is_default", "1");
            }
            return Backend.ok(gone.getString("address_id"));
        });
    }

    /** The member's addresses, in the order they were added (the objects of the state). */
    static JSONArray of(Backend backend, String member) throws JSONException {
        JSONArray all = backend.data.getJSONArray("addresses");
        JSONArray mine = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("member_id").equals(member)) {
                mine.put(all.getJSONObject(i));
            }
        }
        return mine;
    }

    /** The member's default address, or null: what an order is sent to. */
    static JSONObject defaultOf(Backend backend, String member) throws JSONException {
        JSONArray mine = of(backend, member);
        for (int i = 0; i < mine.length(); i++) {
            if ("1".equals(mine.getJSONObject(i).getString("is_default"))) {
                return mine.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject own(Backend backend, String member, String id) throws JSONException {
        JSONObject address = backend.find("addresses", "address_id", id);
        return address != null && address.getString("member_id").equals(member) ? address : null;
    }
}
