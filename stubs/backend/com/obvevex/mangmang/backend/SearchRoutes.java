/*
 * The backend replacement's search requests (see Backend): act=circle op=getSearchList, type 1 the
 * posts of the weibo state (WeiboRoutes) whose text holds the keyword, as the feed lists them,
 * type 2 the members ("users" and "weibo_members") whose name holds it; ten a page.
 */
package com.obvevex.mangmang.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchRoutes {
    static void register(Backend backend) {
        backend.route("circle", "getSearchList", p -> {
            String keyword = p.get("keyword") == null ? "" : p.get("keyword").trim();
            int first = (Math.max(CartRoutes.quantity(p.get("page")), 1) - 1) * 10;
            if ("1".equals(p.get("type"))) {
                JSONArray found = matching(WeiboRoutes.posts(backend, null, null), "theme_content", keyword);
                return WeiboRoutes.page(backend, found, p.get("member_id"), first, 10);
            }
            JSONArray found = matching(backend.data.getJSONArray("users"), "member_name", keyword);
            JSONArray more = matching(backend.data.getJSONArray("weibo_members"), "member_name", keyword);
            for (int i = 0; i < more.length(); i++) {
                found.put(more.get(i));
            }
            JSONArray rows = new JSONArray();
            for (int i = first; i < found.length() && rows.length() < 10; i++) {
                JSONObject m = found.getJSONObject(i);
                rows.put(new JSONObject().put("member_id", m.get("member_id").toString())
                        .put("member_name", m.getString("member_name")).put("member_avatar", m.optString("member_avatar")));
            }
            return Backend.ok(rows);
        });
    }

    private static JSONArray matching(JSONArray all, String key, String keyword) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (!keyword.isEmpty() && all.getJSONObject(i).optString(key).contains(keyword)) {
                out.put(all.getJSONObject(i));
            }
        }
        return out;
    }
}
