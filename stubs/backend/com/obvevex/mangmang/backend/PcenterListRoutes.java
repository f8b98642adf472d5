/*
 * The backend replacement's personal-centre lists (see Backend): the forum topics ("bbs_topics")
 * of seed-pcenter-lists.json with their replies ("bbs_replies", each holding its at-replies), the
 * shops ("shops"), and per member the collected topics ("favorite_topics") and shops
 * ("favorite_shops"), by id. Topic detail, replying, deleting and collecting change that state.
 */
package com.obvevex.mangmang.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

class PcenterListRoutes {
    private static int next = 1000;

    static void register(Backend backend) throws IOException, JSONException {
        backend.seed("/seed-pcenter-lists.json");
        // 我的收藏: topics (type 2) and shops, by offset
        backend.api("customer/favorite/queryFavoriteTopic", p -> {
            JSONArray rows = new JSONArray();
            JSONArray ids = page(backend.member("favorite_topics", p.get("customerId")), p);
            for (int i = 0; i < ids.length(); i++) {
                JSONObject t = backend.find("bbs_topics", "id", ids.getString(i));
                rows.put(new JSONObject().put("id", t.getInt("id")).put("title", t.get("title"))
                        .put("createTime", t.get("createTime")).put("tag", t.get("tag"))
                        .put("replys", String.valueOf(replies(backend, t.getString("id")).length()))
                        .put("sectionId", t.get("sectionId")).put("communityName", t.get("communityName"))
                        .put("image", t.get("thumbnails")).put("customerName", name(backend, t.getString("customerId")))
                        .put("customerAvatar", avatar(backend, t.getString("customerId"))));
            }
            return Backend.ok(rows);
        });
        backend.api("customer/favorite/queryFavoriteShop", p -> {
            JSONArray rows = new JSONArray();
            JSONArray ids = page(backend.member("favorite_shops", p.get("customerId")), p);
            for (int i = 0; i < ids.length(); i++) {
                rows.put(backend.find("shops", "id", ids.getString(i)));
            }
            return Backend.ok(rows);
        });
        backend.api("customer/favorite/add", p -> {
            if (!"2".equals(p.get("type")) || backend.find("bbs_topics", "id", p.get("targetId")) == null) {
                return Backend.fail("帖子不存在");
            }
            JSONArray mine = backend.member("favorite_topics", p.get("customerId"));
            if (Backend.indexOf(mine, p.get("targetId")) < 0) {
                mine.put(p.get("targetId"));
            }
            return Backend.ok("");
        });
        backend.api("customer/favorite/delete", p -> {
            JSONArray mine = backend.member("favorite_topics", p.get("customerId"));
            int i = Backend.indexOf(mine, p.get("targetId"));
            if (i < 0) {
                return Backend.fail("未收藏");
            }
            mine.remove(i);
            return Backend.ok("");
        });
        // 我的回复 / 回复我的: a row per reply, its id the topic's
        backend.api("customer/reply", p -> replyRows(backend, p, true));
        backend.api("customer/replied", p -> replyRows(backend, p, false));
        // 我的发布 (my own posts, by page), 我的关注, 我的粉丝: from the weibo posts and follows
        backend.route("circle", "getMyThemeList", p -> {
            int size = p.get("size") == null ? 10 : CartRoutes.quantity(p.get("size"));
            int first = (Math.max(CartRoutes.quantity(p.get("page")), 1) - 1) * size;
            return WeiboRoutes.page(backend, WeiboRoutes.posts(backend, p.get("member_id"), null), p.get("member_id"),
                    first, size);
        });
        backend.route("circle", "getFollowingList", p -> {
            JSONArray rows = new JSONArray();
            JSONArray follows = backend.member("weibo_follows", p.get("member_id"));
            for (int i = 0; i < follows.length(); i++) {
                rows.put(friend(backend, follows.getString(i), p.get("member_id"), follows.getString(i)));
            }
            return Backend.ok(pageNo(rows, p.get("page")));
        });
        backend.route("circle", "getFansList", p -> {
            JSONArray rows = new JSONArray();
            JSONObject all = backend.data.getJSONObject("weibo_follows");
            for (java.util.Iterator<String> m = all.keys(); m.hasNext();) {
                String fan = m.next();
                if (Backend.indexOf(all.getJSONArray(fan), p.get("member_id")) >= 0) {
                    rows.put(friend(backend, fan, fan, p.get("member_id")));
                }
            }
            return Backend.ok(pageNo(rows, p.get("page")));
        });
        // 帖子详情: {id}, {id}/reply, {id}/at, {id}/remove
        backend.api("bbs/topic", p -> {
            String[] path = p.get("path_id").split("/");
            JSONObject topic = backend.find("bbs_topics", "id", path[0]);
            String me = p.get("principal");
            if (topic == null) {
                return Backend.fail("帖子不存在");
            }
            if (path.length == 1) {
                return Backend.ok(detail(backend, topic, me, p));
            }
            if (path[1].equals("remove")) {
                if (!topic.getString("customerId").equals(me)) {
                    return Backend.fail("只能删除自己的帖子");
                }
                JSONArray topics = backend.data.getJSONArray("bbs_topics");
                topics.remove(Backend.indexOf(topics, "id", path[0]));
                JSONArray all = backend.data.getJSONArray("bbs_replies");
                for (int i = all.length() - 1; i >= 0; i--) {
                    if (all.getJSONObject(i).getString("topicId").equals(path[0])) {
                        all.remove(i);
                    }
                }
                JSONObject favorites = backend.data.getJSONObject("favorite_topics");
                for (java.util.Iterator<String> m = favorites.keys(); m.hasNext();) {
                    JSONArray ids = favorites.getJSONArray(m.next());
                    if (Backend.indexOf(ids, path[0]) >= 0) {
                        ids.remove(Backend.indexOf(ids, path[0]));
                    }
                }
                return Backend.ok("");
            }
            String content = p.get("content");
            if (content == null || content.trim().isEmpty()) {
                return Backend.fail("回复内容不能为空");
            }
            JSONObject reply = new JSONObject().put("id", String.valueOf(++next)).put("uid", "u" + next)
                    .put("customerId", me).put("content", content)
                    .put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            if (path[1].equals("at")) {
                JSONObject to = backend.find("bbs_replies", "id", p.get("reply"));
                if (to == null) {
                    return Backend.fail("回复不存在");
                }
                to.getJSONArray("replies").put(reply.put("at", p.get("at")).put("replyId", p.get("reply")));
            } else {
                backend.data.getJSONArray("bbs_replies")
                        .put(reply.put("topicId", path[0]).put("replies", new JSONArray()));
            }
            return Backend.ok(new JSONArray().put(reply));
        });
        backend.api("bbs/reply", p -> {
            JSONArray all = backend.data.getJSONArray("bbs_replies");
            int i = Backend.indexOf(all, "id", p.get("path_id").split("/")[0]);
            if (i < 0 || !all.getJSONObject(i).getString("customerId").equals(p.get("principal"))) {
                return Backend.fail("不能删除");
            }
            all.remove(i);
            return Backend.ok("");
        });
        backend.api("bbs/replyat", p -> {
            String id = p.get("path_id").split("/")[0];
            JSONArray all = backend.data.getJSONArray("bbs_replies");
            for (int i = 0; i < all.length(); i++) {
                JSONArray ats = all.getJSONObject(i).getJSONArray("replies");
                int j = Backend.indexOf(ats, "id", id);
                if (j >= 0 && ats.getJSONObject(j).getString("customerId").equals(p.get("principal"))) {
                    ats.remove(j);
                    return Backend.ok("");
                }
            }
            return Backend.fail("不能删除");
        });
    }

    /** The topic's head (on the first page) and its replies, size from start. */
    private static JSONArray detail(Backend backend, JSONObject topic, String me, Backend.Params p)
            throws JSONException {
        String id = topic.getString("id");
        JSONArray all = new JSONArray();
        JSONArray replies = replies(backend, id);
        JSONObject head = new JSONObject(topic.toString());
        head.put("customerName", name(backend, topic.getString("customerId")))
                .put("customerAvatar", avatar(backend, topic.getString("customerId")))
                .put("removable", topic.getString("customerId").equals(me)).put("replys", replies.length())
                .put("favored", Backend.indexOf(backend.member("favorite_topics", me), id) >= 0);
        all.put(head);
        for (int i = 0; i < replies.length(); i++) {
            JSONObject r = new JSONObject(replies.getJSONObject(i).toString());
            fill(backend, r, topic, me);
            JSONArray ats = r.getJSONArray("replies");
            for (int j = 0; j < ats.length(); j++) {
                JSONObject at = ats.getJSONObject(j);
                fill(backend, at, topic, me);
                // the parser reads an at-reply's author as topicCustomerId with customerName
                at.put("atName", name(backend, at.getString("at"))).put("topicCustomerId", at.get("customerId"));
            }
            all.put(r);
        }
        return page(all, p);
    }

    private static void fill(Backend backend, JSONObject r, JSONObject topic, String me) throws JSONException {
        r.put("customerName", name(backend, r.getString("customerId")))
                .put("customerAvatar", avatar(backend, r.getString("customerId")))
                .put("removable", r.getString("customerId").equals(me)).put("topicId", topic.get("id"))
                .put("topicCustomerId", topic.get("customerId")).put("sectionId", topic.get("sectionId"))
                .put("communityId", topic.get("communityId")).put("communityName", topic.get("communityName"));
    }

    /** The rows of my replies (mine) or of the replies of others to my topics and replies. */
    private static JSONObject replyRows(Backend backend, Backend.Params p, boolean mine) throws JSONException {
        String me = p.get("customerId");
        JSONArray rows = new JSONArray();
        JSONArray all = backend.data.getJSONArray("bbs_replies");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject r = all.getJSONObject(i);
            JSONObject topic = backend.find("bbs_topics", "id", r.getString("topicId"));
            JSONArray ats = r.getJSONArray("replies");
            if (topic != null && r.getString("customerId").equals(me) == mine
                    && (mine || topic.getString("customerId").equals(me))) {
                rows.put(replyRow(backend, r, topic));
            }
            for (int j = 0; topic != null && j < ats.length(); j++) {
                JSONObject at = ats.getJSONObject(j);
                if (mine ? at.getString("customerId").equals(me) : at.getString("at").equals(me)) {
                    rows.put(replyRow(backend, at, topic));
                }
            }
        }
        return Backend.ok(page(rows, p));
    }

    private static JSONObject replyRow(Backend backend, JSONObject r, JSONObject topic) throws JSONException {
        return new JSONObject().put("id", topic.getInt("id")).put("uid", r.get("uid"))
                .put("customerName", name(backend, r.getString("customerId")))
                .put("customerAvatar", avatar(backend, r.getString("customerId")))
                .put("content", r.get("content")).put("title", topic.get("title"))
                .put("replys", String.valueOf(replies(backend, topic.getString("id")).length()))
                .put("createTime", r.get("createTime")).put("tag", topic.get("tag"))
                .put("tagName", topic.get("tag")).put("sectionName", topic.get("sectionName"))
                .put("sectionId", topic.get("sectionId"));
    }

    private static JSONArray replies(Backend backend, String topicId) throws JSONException {
        JSONArray all = backend.data.getJSONArray("bbs_replies");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("topicId").equals(topicId)) {
                rows.put(all.getJSONObject(i));
            }
        }
        return rows;
    }

    /** A member I follow or who follows me. */
    private static JSONObject friend(Backend backend, String member, String from, String to) throws JSONException {
        JSONObject m = WeiboRoutes.member(backend, member);
        return new JSONObject().put("member_id", member).put("member_name", m.getString("member_name"))
                .put("member_avatar", m.getString("member_avatar"))
                .put("friend_frommname", name(backend, from, m)).put("friend_tomname", name(backend, to, m));
    }

    private static String name(Backend backend, String member, JSONObject known) throws JSONException {
        return known.get("member_id").toString().equals(member) ? known.getString("member_name") : name(backend, member);
    }

    /** Page page (from 1) of ten. */
    private static JSONArray pageNo(JSONArray all, String page) throws JSONException {
        JSONArray rows = new JSONArray();
        for (int i = (Math.max(CartRoutes.quantity(page), 1) - 1) * 10; i < all.length() && rows.length() < 10; i++) {
            rows.put(all.get(i));
        }
        return rows;
    }

    /** The size items of all from the offset start (10 when size is not given). */
    static JSONArray page(JSONArray all, Backend.Params p) throws JSONException {
        int start = Math.max(CartRoutes.quantity(p.get("start")), 0);
        int size = p.get("size") == null ? 10 : CartRoutes.quantity(p.get("size"));
        JSONArray rows = new JSONArray();
        for (int i = start; i < all.length() && i < start + size; i++) {
            rows.put(all.get(i));
        }
        return rows;
    }

    static String name(Backend backend, String member) throws JSONException {
        JSONObject user = backend.find("users", "member_id", member);
        return user == null ? "" : user.getString("member_name");
    }

    static String avatar(Backend backend, String member) throws JSONException {
        JSONObject user = backend.find("users", "member_id", member);
        return user == null ? "" : user.getString("member_avatar");
    }
}
