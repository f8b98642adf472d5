/*
 * The backend replacement's home requests (see Backend): the foods ("foods", picture_* rows), the
 * recipes ("recipes", article_* rows) and the articles ("articles") of seed-home.json, each with
 * its topic ("type"), the address of its page ("url") and the members who collected it
 * ("collected_by"); the course and activity enrolments are stored under "enrolments".
 */
package com.obvevex.mangmang.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

class HomeRoutes {
    private static final String[] ENROL_REQUIRED = { "name", "phone", "qq", "birthday", "f_id" };
    private static final String[] ENROL_OPTIONAL = { "email", "address", "remarks" };

    static void register(Backend backend) throws IOException, JSONException {
        backend.seed("/seed-home.json");
        // 知味: the foods and the recipes of a topic, ten a page
        backend.route("make_food", "getMakeFoodList", p -> list(backend, "foods", "type", p.get("type"), p.get("page")));
        backend.route("cook_book", "getCookBookList", p -> list(backend, "recipes", "type", p.get("type"), p.get("page")));
        // 搜索: the foods and the articles whose title holds the keyword
        backend.route("search", "makefood", p -> list(backend, "foods", "picture_title", p.get("keyword"), null));
        backend.route("search", "knowledge", p -> list(backend, "articles", "article_title", p.get("keyword"), null));
        // 详情
        backend.route("make_food", "getMakeFoodInfo1",
                p -> detail(backend.find("foods", "picture_id", p.get("art_id")), p.get("member_id")));
        backend.route("cook_book", "getCookBookInfo1",
                p -> detail(backend.find("recipes", "article_id", p.get("art_id")), p.get("member_id")));
        backend.route("knowledge", "getKnowledgeInfo1",
                p -> detail(backend.find("articles", "article_id", p.get("article_id")), p.get("member_id")));
        // 课程/活动报名: the required fields filled, the enrolment is kept
        backend.route("course", "enroll_add", p -> {
            JSONObject enrolment = new JSONObject();
            for (String key : ENROL_REQUIRED) {
                String value = p.get(key);
                if (value == null || value.trim().isEmpty() || value.equals("null")) {
                    return Backend.fail("请填写" + key);
                }
                enrolment.put(key, value);
            }
            for (String key : ENROL_OPTIONAL) {
                enrolment.put(key, p.get(key) == null ? "" : p.get(key));
            }
            backend.data.getJSONArray("enrolments").put(enrolment);
            return Backend.ok(enrolment);
        });
    }

    /**
     * The rows of array whose key is value (for the topic) or holds it (for the title), paged when
     * page is given.
     */
    private static JSONObject list(Backend backend, String array, String key, String value, String page)
            throws JSONException {
        JSONArray all = backend.data.getJSONArray(array);
        JSONArray rows = new JSONArray();
        int first = page == null ? 0 : (Math.max(CartRoutes.quantity(page), 1) - 1) * 10;
        int found = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            String field = o.optString(key);
            boolean match = key.equals("type") ? field.equals(value) : value != null && field.contains(value);
            if (match && found++ >= first && (page == null || rows.length() < 10)) {
                JSONObject row = new JSONObject(o.toString());
                row.remove("type");
                row.remove("url");
                row.remove("collected_by");
                rows.put(row);
            }
        }
        return Backend.ok(rows);
    }

    /** The page of an item, its 踩/赞 counts and whether member collected it. */
    private static JSONObject detail(JSONObject item, String member) throws JSONException {
        if (item == null) {
            return Backend.fail("内容不存在");
        }
        JSONArray collectors = item.optJSONArray("collected_by");
        boolean collected = false;
        for (int i = 0; collectors != null && i < collectors.length(); i++) {
            collected |= collectors.getString(i).equals(member);
        }
        return Backend.ok(new JSONObject().put("url", item.get("url")).put("is_collect", collected ? 1 : 0)
                .put("article_attitude_1", item.optInt("article_attitude_1"))
                .put("article_attitude_6", item.optInt("article_attitude_6")));
    }
}
