/*
 * The backend replacement's weibo requests (act=circle, see Backend): the posts ("weibo_posts",
 * newest last; a forward names its post in "zf_theme_id"), the members who liked each post
 * ("liked_by"), the comments ("weibo_replies"), who follows whom ("weibo_follows", per member) of
 * seed-weibo.json; members are the "users" and the "weibo_members". A post's pictures are
 * placeholder addresses, "images" of them.
 */
package com.obvevex.mangmang.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

class WeiboRoutes {
    private static final String IMG = "http://img.shop.example/weibo/";

    static void register(Backend b) throws IOException, JSONException {
        b.seed("/seed-weibo.json");
        // 广场: every post; with start (a member's own list) only that member's, from the offset
        b.route("circle", "getThemeList", p -> {
            if (p.get("start") != null) {
                return page(b, posts(b, p.get("member_id"), null), p.get("member_id"),
                        num(p.get("start")), num(p.get("size")));
            }
            return page(b, posts(b, null, null), p.get("member_id"), (num(p.get("page")) - 1) * 10, 10);
        });
        // 我的关注: the posts of the members I follow and my own
        b.route("circle", "get_oth_my_cir", p -> {
            int size = p.get("size") == null ? 10 : num(p.get("size"));
            JSONArray authors = new JSONArray(b.member("weibo_follows", p.get("member_id")).toString());
            return page(b, posts(b, null, authors.put(p.get("member_id"))), p.get("member_id"),
                    (num(p.get("page")) - 1) * size, size);
        });
        // 个人微博: the posts of the member of that name
        b.route("circle", "get_ind_sel", p -> {
            JSONObject m = memberNamed(b, p.get("member_name"));
            if (m == null) {
                return Backend.fail("没有这个用户");
            }
            return page(b, posts(b, m.getString("member_id"), null), p.get("m_member_id"),
                    (num(p.get("page")) - 1) * 10, 10);
        });
        b.route("circle", "getThemeDetail", p -> detail(b, p));
        b.route("circle", "likeCircle", p -> {
            JSONObject post = post(b, p.get("theme_id"));
            if (post == null || !signedIn(b, p.get("member_id"))) {
                return Backend.fail(post == null ? "微博不存在" : "请先登录");
            }
            toggle(post.getJSONArray("liked_by"), p.get("member_id"));
            return Backend.ok("");
        });
        b.route("circle", "sns_follow", p -> {
            String me = p.get("member_id");
            if (!signedIn(b, me) || member(b, p.get("tomid")) == null || me.equals(p.get("tomid"))) {
                return Backend.fail("不能关注");
            }
            toggle(b.member("weibo_follows", me), p.get("tomid"));
            return Backend.ok("");
        });
        b.route("circle", "del_circle", p -> {
            JSONObject post = post(b, p.get("theme_id"));
            if (post == null || !post.getString("member_id").equals(p.get("member_id"))) {
                return Backend.fail("只能删除自己的微博");
            }
            JSONArray posts = b.data.getJSONArray("weibo_posts");
            posts.remove(Backend.indexOf(posts, "theme_id", p.get("theme_id")));
            return Backend.ok("");
        });
        b.route("circle", "save_reply", p -> {
            JSONObject post = post(b, p.get("theme_id"));
            String text = p.get("replycontent");
            if (post == null || !signedIn(b, p.get("member_id")) || text == null || text.trim().isEmpty()) {
                return Backend.fail("评论失败");
            }
            JSONArray replies = b.data.getJSONArray("weibo_replies");
            JSONObject answered = Backend.find(replies, "reply_id", p.get("answer_id"));
            JSONObject reply = new JSONObject().put("reply_id", Backend.nextId(replies, "reply_id"))
                    .put("theme_id", post.getString("theme_id")).put("member_id", p.get("member_id"))
                    .put("reply_content", text).put("reply_addtime", now())
                    .put("reply_replyid", answered == null ? "" : answered.getString("reply_id"))
                    .put("reply_replyname", answered == null ? JSONObject.NULL
                            : member(b, answered.getString("member_id")).getString("member_name"));
            replies.put(reply);
            return Backend.ok(reply.getString("reply_id"));
        });
        b.route("circle", "del_reply", p -> {
            JSONArray replies = b.data.getJSONArray("weibo_replies");
            int i = Backend.indexOf(replies, "reply_id", p.get("reply_id"));
            JSONObject post = post(b, p.get("theme_id"));
            String me = p.get("member_id");
            if (i < 0 || !(replies.getJSONObject(i).getString("member_id").equals(me)
                    || post != null && post.getString("member_id").equals(me))) {
                return Backend.fail("不能删除");
            }
            replies.remove(i);
            return Backend.ok("");
        });
        // 转发: once per member and post; the forward points at the first post of a chain
        b.route("circle", "my_forward", p -> {
            JSONObject post = post(b, p.get("theme_id"));
            String me = p.get("member_id");
            if (post == null || !signedIn(b, me)) {
                return Backend.fail("转发失败");
            }
            String original = post.optString("zf_theme_id", post.getString("theme_id"));
            JSONArray posts = b.data.getJSONArray("weibo_posts");
            for (int i = 0; i < posts.length(); i++) {
                JSONObject o = posts.getJSONObject(i);
                if (o.getString("member_id").equals(me) && original.equals(o.optString("zf_theme_id"))) {
                    return Backend.fail("不能重复转发");
                }
            }
            String remark = p.get("trace_title") == null ? "" : p.get("trace_title");
            return Backend.ok(add(b, me, remark).put("zf_theme_id", original).put("zf_title", remark)
                    .getString("theme_id"));
        });
        b.route("circle", "save_theme", p -> {
            String text = p.get("theme_content");
            if (!signedIn(b, p.get("member_id")) || text == null || text.trim().isEmpty()) {
                return Backend.fail("发布失败");
            }
            return Backend.ok(add(b, p.get("member_id"), text).getString("theme_id"));
        });
    }

    private static int num(String s) {
        try {
            return Math.max(Integer.parseInt(s.trim()), 0);
        } catch (RuntimeException e) {
            return 1;
        }
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static JSONObject add(Backend b, String member, String text) throws JSONException {
        JSONArray posts = b.data.getJSONArray("weibo_posts");
        JSONObject post = new JSONObject().put("theme_id", Backend.nextId(posts, "theme_id"))
                .put("member_id", member).put("theme_content", text).put("theme_addtime", now())
                .put("images", 0).put("liked_by", new JSONArray());
        posts.put(post);
        return post;
    }

    private static void toggle(JSONArray set, String value) throws JSONException {
        int at = Backend.indexOf(set, value);
        if (at >= 0) {
            set.remove(at);
        } else {
            set.put(value);
        }
    }

    private static boolean signedIn(Backend b, String member) throws JSONException {
        return member != null && b.find("users", "member_id", member) != null;
    }

    static JSONObject member(Backend b, String id) throws JSONException {
        JSONObject m = b.find("users", "member_id", id);
        return m != null ? m : b.find("weibo_members", "member_id", id);
    }

    private static JSONObject memberNamed(Backend b, String name) throws JSONException {
        JSONObject m = b.find("users", "member_name", name);
        return m != null ? m : b.find("weibo_members", "member_name", name);
    }

    private static JSONObject post(Backend b, String id) throws JSONException {
        return b.find("weibo_posts", "theme_id", id);
    }

    /** The posts, newest first: of one member, or of the members in authors, or all. */
    static JSONArray posts(Backend b, String member, JSONArray authors) throws JSONException {
        JSONArray all = b.data.getJSONArray("weibo_posts");
        JSONArray out = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            String author = all.getJSONObject(i).getString("member_id");
            if ((member == null || member.equals(author))
                    && (authors == null || Backend.indexOf(authors, author) >= 0)) {
                out.put(all.getJSONObject(i));
            }
        }
        return out;
    }

    static JSONObject page(Backend b, JSONArray posts, String me, int first, int size)
            throws JSONException {
        JSONArray rows = new JSONArray();
        for (int i = first; i < posts.length() && rows.length() < size; i++) {
            rows.put(item(b, posts.getJSONObject(i), me));
        }
        return Backend.ok(rows);
    }

    static JSONArray images(JSONObject post) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 1; i <= post.optInt("images"); i++) {
            String name = IMG + post.getString("theme_id") + "_" + i;
            out.put(new JSONObject().put("affix_filethumb", name + "_s.jpg").put("affix_filename", name + ".jpg")
                    .put("md", name + "_s.jpg").put("lg", name + ".jpg"));
        }
        return out;
    }

    /** A post as the lists read it (see the parsers), seen by member me. */
    private static JSONObject item(Backend b, JSONObject post, String me) throws JSONException {
        JSONObject author = member(b, post.getString("member_id"));
        JSONObject zf = new JSONObject();
        JSONObject original = post.has("zf_theme_id") ? post(b, post.getString("zf_theme_id")) : null;
        if (original != null) {
            JSONObject by = member(b, original.getString("member_id"));
            zf.put("title", post.optString("zf_title")).put("member_name", by.getString("member_name"))
                    .put("member_id", by.get("member_id").toString()).put("theme_id", original.getString("theme_id"))
                    .put("theme_content", original.getString("theme_content")).put("affix_list", images(original));
        }
        int replies = 0;
        JSONArray all = b.data.getJSONArray("weibo_replies");
        for (int i = 0; i < all.length(); i++) {
            replies += all.getJSONObject(i).getString("theme_id").equals(post.getString("theme_id")) ? 1 : 0;
        }
        boolean liked = Backend.indexOf(post.getJSONArray("liked_by"), me) >= 0;
        return new JSONObject().put("theme_id", post.getString("theme_id"))
                .put("member_id", post.getString("member_id")).put("member_name", author.getString("member_name"))
                .put("member_avatar", author.getString("member_avatar"))
                .put("theme_content", post.getString("theme_content")).put("theme_addtime", post.getString("theme_addtime"))
                .put("zf_type", original != null ? "1" : "0")
                .put("login_opt", new JSONObject().put("islike", liked ? "1" : "0")
                        .put("isfollow", me != null && Backend.indexOf(b.member("weibo_follows", me),
                                post.getString("member_id")) >= 0 ? "1" : "0"))
                .put("theme_var", new JSONObject().put("zf", zf)).put("affix_content", images(post))
                .put("forkable", !liked).put("forks", post.getJSONArray("liked_by").length())
                .put("replys", replies).put("sex", author.optInt("member_sex"))
                .put("score", author.optString("member_points"));
    }

    /** A post with its pictures and its comments (newest first, paged by page and size). */
    private static JSONObject detail(Backend b, Backend.Params p) throws JSONException {
        JSONObject post = post(b, p.get("theme_id"));
        if (post == null) {
            return Backend.fail("微博不存在");
        }
        JSONObject item = item(b, post, p.get("member_id"));
        JSONArray all = b.data.getJSONArray("weibo_replies");
        JSONArray replies = new JSONArray();
        int size = p.get("size") == null ? 10 : num(p.get("size"));
        int skip = (num(p.get("page")) - 1) * size;
        for (int i = all.length() - 1; i >= 0 && replies.length() < size; i--) {
            JSONObject r = all.getJSONObject(i);
            if (r.getString("theme_id").equals(post.getString("theme_id")) && skip-- <= 0) {
                replies.put(new JSONObject(r.toString())
                        .put("member_name", member(b, r.getString("member_id")).getString("member_name")));
            }
        }
        JSONObject info = new JSONObject();
        for (String key : new String[] { "theme_id", "member_id", "member_name", "member_avatar", "theme_content",
                "theme_addtime", "zf_type", "theme_var" }) {
            info.put(key, item.get(key));
        }
        return Backend.ok(new JSONObject().put("theme_info", info)
                .put("circle_member_info", new JSONObject().put("isfollow", item.getJSONObject("login_opt").get("isfollow")))
                .put("affix_list", item.get("affix_content")).put("reply_list", replies));
    }
}
