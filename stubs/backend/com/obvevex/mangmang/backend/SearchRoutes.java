/*
 * The backend replacement's search requests (see Backend): act=circle op=getSearchList, type 1 the
 * posts whose text holds the keyword, type 2 the members whose name holds it, ten a page.
 */
package com.obvevex.mangmang.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

class SearchRoutes {
    static void register(Backend backend) throws IOException, JSONException {
        backend.seed("/seed-search.json");
        backend.route("circle", "getSearchList", p -> {
            String keyword = p.get("keyword") == null ? "" : p.get("keyword").trim();
            int first = (Math.max(CartRoutes.quantity(p.get("page")), 1) - 1) * 10;
            boolean posts = "1".equals(p.get("type"));
            JSONArray all = backend.data.getJSONArray(posts ? "search_posts" : "users");
            JSONArray rows = new JSONArray();
            for (int i = 0, found = 0; i < all.length() && rows.length() < 10; i++) {
                JSONObject o = all.getJSONObject(i);
                if (!keyword.isEmpty() && o.optString(posts ? "theme_content" : "member_name").contains(keyword)
                        && found++ >= first) {
                    rows.put(posts ? post(backend, o, p.get("member_id")) : member(o));
                }
            }
            return Backend.ok(rows);
        });
    }

    private static JSONObject member(JSONObject user) throws JSONException {
        return new JSONObject().put("member_id", user.get("member_id")).put("member_name", user.get("member_name"))
                .put("member_avatar", user.optString("member_avatar"));
    }

    /** A post as the feed lists it, with whether viewer likes it and follows its author. */
    private static JSONObject post(Backend backend, JSONObject post, String viewer) throws JSONException {
        JSONObject author = backend.find("users", "member_id", post.getString("member_id"));
        boolean likes = post.getJSONArray("liked_by").toString().contains("\"" + viewer + "\"");
        return new JSONObject(post.toString()).put("member_name", author.getString("member_name"))
                .put("member_avatar", author.optString("member_avatar")).put("zf_type", "0")
                .put("login_opt", new JSONObject().put("islike", likes ? "1" : "0").put("isfollow", "0"))
                .put("theme_var", new JSONObject().put("zf", new JSONObject())).put("affix_content", new JSONArray());
    }
}
