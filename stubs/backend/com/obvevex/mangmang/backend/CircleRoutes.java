/*
 * The backend replacement's circle requests (see Backend), the ":8080/apis/" family: a member's
 * humor posts (trends of type 1) and photo sets (type 2), the upload that creates them, the like
 * ("fork") toggle, comments and @replies on trends, the message board with its replies, the
 * notifications addressed to a member, a member's profile card, the neighbours' trends and the
 * friend search. The trends are the weibo requests' posts ("weibo_posts", see WeiboRoutes), with
 * a "type" (1 humor, 2 photos) and the "remarks" of their pictures; their comments and @replies are
 * the "weibo_replies". seed-circle.json adds the profiles ("circle_profiles"), the board ("boards")
 * and a few posts and comments ("circle_posts", "circle_replies", put among the weibo ones).
 */
package com.obvevex.mangmang.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class CircleRoutes {
    static final String THEMES = "weibo_posts";
    static final String REPLIES = "weibo_replies";
    private static final String[] SEX = { "保密", "男", "女" };

    static void register(Backend backend) throws IOException, JSONException {
        backend.seed("/seed-circle.json");
        for (String[] into : new String[][] { { "circle_posts", THEMES }, { "circle_replies", REPLIES } }) {
            JSONArray mine = (JSONArray) backend.data.remove(into[0]);
            if (!backend.data.has(into[1])) {
                backend.data.put(into[1], new JSONArray());
            }
            for (int i = 0; i < mine.length(); i++) {
                backend.data.getJSONArray(into[1]).put(mine.get(i));
            }
        }
        CircleRoutes r = new CircleRoutes(backend);
        backend.api("trends/mood/list", p -> Backend.ok(new JSONObject().put("moodList",
                r.trends(p.get("targetCustomerId"), 1, p, p.get("loginCustomerId")))));
        backend.api("trends/gallery/list", p -> {
            JSONArray sets = new JSONArray();
            JSONArray trends = r.trends(p.get("targetCustomerId"), 2, p, p.get("loginCustomerId"));
            for (int i = 0; i < trends.length(); i++) {
                JSONObject t = trends.getJSONObject(i);
                JSONArray images = t.getJSONArray("affix_content");
                sets.put(new JSONObject().put("trendsId", t.get("trendsId")).put("count", images.length())
                        .put("createTime", t.get("theme_addtime"))
                        .put("imgPath", images.length() == 0 ? "" : images.getJSONObject(0).get("md")));
            }
            return Backend.ok(new JSONObject().put("galleryList", sets));
        });
        backend.api("trends/create", r::create);
        backend.api("trends/fork", p -> {
            JSONObject theme = r.theme(p.get("trendsId"));
            if (theme == null || r.member(p.get("loginCustomerId")) == null) {
                return Backend.fail("操作失败");
            }
            JSONArray likes = theme.getJSONArray("liked_by");
            int at = Backend.indexOf(likes, p.get("loginCustomerId"));
            if (at >= 0) {
                likes.remove(at);
                return Backend.ok("cancelSuccess");
            }
            likes.put(p.get("loginCustomerId"));
            return Backend.ok("addSuccess");
        });
        backend.api("trends/reply/create", p -> r.reply(r.theme(p.get("trendsId")), p, null));
        backend.api("trends/replyat/create", p -> {
            JSONObject comment = backend.find(REPLIES, "reply_id", p.get("replyId"));
            JSONObject to = r.member(p.get("replyAtCustomerId"));
            return comment == null || to == null ? Backend.fail("回复的评论不存在")
                    : r.reply(r.theme(comment.getString("theme_id")), p, new String[] { p.get("replyId"),
                            to.getString("member_name") });
        });
        backend.api("trends/replyat/delete", p -> {
            int at = Backend.indexOf(backend.data.getJSONArray(REPLIES), "reply_id", p.get("replyAtId"));
            if (at < 0) {
                return Backend.fail("回复不存在");
            }
            backend.data.getJSONArray(REPLIES).remove(at);
            return Backend.ok("");
        });
        // 留言板
        backend.api("trends/board/list", p -> {
            JSONArray all = backend.data.getJSONArray("boards");
            JSONArray page = new JSONArray();
            int start = r.number(p.get("start"), 0), size = r.number(p.get("size"), 10), found = 0;
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject board = all.getJSONObject(i);
                if (board.getString("master").equals(p.get("targetCustomerId")) && found++ >= start
                        && page.length() < size) {
                    page.put(r.board(board, p.get("loginCustomerId")));
                }
            }
            return Backend.ok(page);
        });
        backend.api("trends/board/detail", p -> {
            JSONObject board = backend.find("boards", "id", p.get("boardId"));
            return board == null ? Backend.fail("留言不存在") : Backend.ok(r.board(board, p.get("loginCustomerId")));
        });
        backend.api("trends/board/create", p -> {
            String content = p.get("content");
            if (r.member(p.get("loginCustomerId")) == null || r.member(p.get("masterId")) == null) {
                return Backend.fail("请先登录");
            }
            if (content == null || content.trim().isEmpty()) {
                return Backend.fail("留言内容不能为空");
            }
            String id = Backend.nextId(backend.data.getJSONArray("boards"), "id");
            backend.data.getJSONArray("boards").put(new JSONObject().put("id", id).put("master", p.get("masterId"))
                    .put("author", p.get("loginCustomerId")).put("content", content).put("time", now())
                    .put("replies", new JSONArray()));
            return Backend.ok(id);
        });
        backend.api("trends/board/reply/create", p -> {
            JSONObject board = backend.find("boards", "id", p.get("boardId"));
            String content = p.get("content");
            if (board == null || r.member(p.get("loginCustomerId")) == null) {
                return Backend.fail("留言不存在");
            }
            if (content == null || content.trim().isEmpty()) {
                return Backend.fail("回复内容不能为空");
            }
            String id = r.nextBoardReplyId();
            board.getJSONArray("replies").put(new JSONObject().put("id", id).put("author", p.get("loginCustomerId"))
                    .put("content", content).put("time", now()));
            return Backend.ok(id);
        });
        backend.api("trends/board/delete", p -> {
            int at = Backend.indexOf(backend.data.getJSONArray("boards"), "id", p.get("boardId"));
            if (at < 0) {
                return Backend.fail("留言不存在");
            }
            backend.data.getJSONArray("boards").remove(at);
            return Backend.ok("");
        });
        backend.api("trends/board/reply/delete", p -> {
            JSONArray boards = backend.data.getJSONArray("boards");
            for (int i = 0; i < boards.length(); i++) {
                JSONArray replies = boards.getJSONObject(i).getJSONArray("replies");
                int at = Backend.indexOf(replies, "id", p.get("boardReplyId"));
                if (at >= 0) {
                    replies.remove(at);
                    return Backend.ok("");
                }
            }
            return Backend.fail("回复不存在");
        });
        backend.api("trends/message", p -> r.messages(p.get("loginCustomerId")));
        // 好友
        backend.api("customer/friendSpace", p -> {
            JSONObject m = r.member(p.get("member_id"));
            if (m == null) {
                return Backend.fail("用户不存在");
            }
            JSONObject profile = r.profile(m);
            return Backend.ok(new JSONObject().put("member_name", m.get("member_name"))
                    .put("member_avatar", m.get("member_avatar")).put("member_points", m.optString("member_points"))
                    .put("member_sex", SEX[r.number(m.optString("member_sex"), 0) % 3])
                    .put("communityName", profile.optString("communityName"))
                    .put("constellation", profile.optString("constellation"))
                    .put("interestList", profile.optString("interestList")).put("tagName", profile.optString("tagName")));
        });
        backend.api("customer/neighbours", p -> {
            JSONObject me = r.member(p.get("principal"));
            if (me == null) {
                return Backend.fail("请先登录");
            }
            String community = r.profile(me).optString("communityName");
            JSONArray themes = themes(backend), page = new JSONArray();
            int start = r.number(p.get("start"), 0), found = 0;
            for (int i = themes.length() - 1; i >= 0 && page.length() < 10; i--) {
                JSONObject theme = themes.getJSONObject(i);
                JSONObject author = r.member(theme.getString("member_id"));
                if (author != null && !author.getString("member_id").equals(p.get("principal"))
                        && r.profile(author).optString("communityName").equals(community)
                        && found++ >= start) {
                    page.put(r.trend(theme, p.get("principal")));
                }
            }
            return Backend.ok(page);
        });
        backend.api("customer/friends", p -> {
            String keyword = p.get("keyword") == null ? "" : p.get("keyword");
            JSONArray users = backend.data.getJSONArray("users"), page = new JSONArray();
            int start = r.number(p.get("start"), 0), found = 0;
            for (int i = 0; i < users.length() && page.length() < 10; i++) {
                JSONObject m = users.getJSONObject(i);
                if (!keyword.isEmpty() && m.getString("member_name").contains(keyword) && found++ >= start) {
                    page.put(new JSONObject().put("member_id", m.getInt("member_id"))
                            .put("member_name", m.get("member_name")).put("member_avatar", m.get("member_avatar"))
                            .put("member_points", m.optString("member_points"))
                            .put("member_sex", m.optString("member_sex"))
                            .put("tagName", r.profile(m).optString("tagName")));
                }
            }
            return Backend.ok(page);
        });
    }

    private final Backend backend;

    private CircleRoutes(Backend backend) {
        this.backend = backend;
    }

    static JSONArray themes(Backend backend) throws JSONException {
        return backend.data.getJSONArray(THEMES);
    }

    JSONObject theme(String id) throws JSONException {
        return backend.find(THEMES, "theme_id", id);
    }

    /** The comments and @replies of a post, oldest first. */
    JSONArray replies(String themeId) throws JSONException {
        JSONArray all = backend.data.getJSONArray(REPLIES), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("theme_id").equals(themeId)) {
                out.put(all.getJSONObject(i));
            }
        }
        return out;
    }

    /** A member of the shop or of the weibo seed. */
    JSONObject member(String id) throws JSONException {
        return WeiboRoutes.member(backend, id);
    }

    JSONObject profile(JSONObject member) throws JSONException {
        JSONObject p = backend.data.getJSONObject("circle_profiles").optJSONObject(member.get("member_id").toString());
        return p == null ? new JSONObject() : p;
    }

    int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    String nextBoardReplyId() throws JSONException {
        JSONArray boards = backend.data.getJSONArray("boards"), all = new JSONArray();
        for (int i = 0; i < boards.length(); i++) {
            JSONArray replies = boards.getJSONObject(i).getJSONArray("replies");
            for (int j = 0; j < replies.length(); j++) {
                all.put(replies.get(j));
            }
        }
        return Backend.nextId(all, "id");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A post's time (seconds since 1970, as the weibo posts keep it), as the circle lists show it. */
    static String time(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /** Page start/size of the trends of member of that type, newest first, as the lists read them. */
    JSONArray trends(String member, int type, Backend.Params p, String login) throws JSONException {
        JSONArray themes = themes(backend), page = new JSONArray();
        int start = number(p.get("start"), 0), size = number(p.get("size"), 10), found = 0;
        for (int i = themes.length() - 1; i >= 0 && page.length() < size; i--) {
            JSONObject theme = themes.getJSONObject(i);
            if (theme.getString("member_id").equals(member) && theme.optInt("type") == type && found++ >= start) {
                page.put(trend(theme, login));
            }
        }
        return page;
    }

    /** A trend as the circle lists read it, for the member login. */
    JSONObject trend(JSONObject theme, String login) throws JSONException {
        JSONObject author = member(theme.getString("member_id"));
        JSONArray likes = theme.getJSONArray("liked_by");
        return new JSONObject().put("trendsId", theme.get("theme_id")).put("theme_id", theme.get("theme_id"))
                .put("member_id", theme.get("member_id")).put("member_name", author.get("member_name"))
                .put("member_avatar", author.get("member_avatar")).put("theme_content", theme.get("theme_content"))
                .put("theme_addtime", time(theme.getString("theme_addtime"))).put("affix_content", WeiboRoutes.images(theme))
                .put("type", theme.optInt("type")).put("forkable", Backend.indexOf(likes, login) < 0)
                .put("forks", likes.length()).put("replys", replies(theme.getString("theme_id")).length());
    }

    /** 上传: a new trend of the signed-in member, its text and its pictures (Base64, with remarks). */
    Object create(Backend.Params p) throws JSONException {
        String login = p.get("loginCustomerId"), content = p.get("content") == null ? "" : p.get("content");
        int type = number(p.get("type"), 0);
        java.util.List<String> images = p.all("image"), remarks = p.all("remark");
        if (backend.find("users", "member_id", login) == null) {
            return Backend.fail("请先登录");
        }
        if (type == 1 && content.trim().isEmpty() || type == 2 && images.isEmpty() || type != 1 && type != 2) {
            return Backend.fail("内容不能为空");
        }
        if (images.size() > 9) {
            return Backend.fail("最多上传9张图片");
        }
        JSONArray notes = new JSONArray();
        for (int i = 0; i < images.size(); i++) {
            if (java.util.Base64.getDecoder().decode(images.get(i)).length == 0) {
                return Backend.fail("图片有误");
            }
            notes.put(i < remarks.size() ? remarks.get(i) : "");
        }
        String id = Backend.nextId(themes(backend), "theme_id");
        themes(backend).put(new JSONObject().put("theme_id", id).put("member_id", login).put("theme_content", content)
                .put("theme_addtime", String.valueOf(System.currentTimeMillis() / 1000)).put("type", type)
                .put("images", images.size()).put("remarks", notes).put("liked_by", new JSONArray()));
        return Backend.ok(id);
    }

    /** A comment on theme, or with to = {comment id, its author's name} an @reply to that comment. */
    Object reply(JSONObject theme, Backend.Params p, String[] to) throws JSONException {
        String content = p.get("content");
        if (theme == null || backend.find("users", "member_id", p.get("loginCustomerId")) == null) {
            return Backend.fail("评论失败");
        }
        if (content == null || content.trim().isEmpty()) {
            return Backend.fail("内容不能为空");
        }
        JSONArray all = backend.data.getJSONArray(REPLIES);
        String id = Backend.nextId(all, "reply_id");
        all.put(new JSONObject().put("reply_id", id).put("theme_id", theme.get("theme_id"))
                .put("member_id", p.get("loginCustomerId")).put("reply_content", content)
                .put("reply_addtime", String.valueOf(System.currentTimeMillis() / 1000))
                .put("reply_replyid", to == null ? "" : to[0]).put("reply_replyname", to == null ? JSONObject.NULL : to[1]));
        return Backend.ok(id);
    }

    /** A board message as the board screens read it, for the member login. */
    JSONObject board(JSONObject board, String login) throws JSONException {
        JSONObject author = member(board.getString("author"));
        boolean owner = board.getString("master").equals(login);
        JSONArray replies = new JSONArray(), stored = board.getJSONArray("replies");
        for (int i = 0; i < stored.length(); i++) {
            JSONObject r = stored.getJSONObject(i);
            replies.put(new JSONObject().put("id", r.get("id")).put("content", r.get("content"))
                    .put("createTime", r.get("time")).put("name", member(r.getString("author")).get("member_name"))
                    .put("delAble", owner || r.getString("author").equals(login)));
        }
        return new JSONObject().put("id", board.get("id")).put("boardCustomerName", author.get("member_name"))
                .put("boardCustomerAvatar", author.get("member_avatar")).put("boardContent", board.get("content"))
                .put("boardCreateTime", board.get("time")).put("delAble", owner || board.getString("author").equals(login))
                .put("replyAble", member(login) != null).put("replyList", replies);
    }

    /**
     * 消息: what others did to login's things: likes of its trends (1), board messages to it (2),
     * replies to its board messages (3), comments on its trends (4), @replies to its comments (5).
     */
    Object messages(String login) throws JSONException {
        if (member(login) == null) {
            return Backend.fail("请先登录");
        }
        JSONArray out = new JSONArray(), themes = themes(backend), boards = backend.data.getJSONArray("boards");
        for (int i = 0; i < themes.length(); i++) {
            JSONObject t = themes.getJSONObject(i);
            boolean mine = t.getString("member_id").equals(login);
            JSONArray likes = t.getJSONArray("liked_by"), replies = replies(t.getString("theme_id"));
            for (int j = 0; mine && j < likes.length(); j++) {
                if (!likes.getString(j).equals(login)) {
                    out.put(message(1, likes.getString(j), t.getString("theme_id"), t.getString("theme_content"), "", ""));
                }
            }
            for (int j = 0; j < replies.length(); j++) {
                JSONObject r = replies.getJSONObject(j);
                boolean at = !r.optString("reply_replyid").isEmpty();
                JSONObject answered = at ? Backend.find(replies, "reply_id", r.getString("reply_replyid")) : null;
                String to = at ? (answered == null ? null : answered.getString("member_id")) : mine ? login : null;
                if (login.equals(to) && !r.getString("member_id").equals(login)) {
                    out.put(message(at ? 5 : 4, r.getString("member_id"), t.getString("theme_id"),
                            t.getString("theme_content"), r.getString("reply_content"), time(r.getString("reply_addtime"))));
                }
            }
        }
        for (int i = 0; i < boards.length(); i++) {
            JSONObject b = boards.getJSONObject(i);
            if (b.getString("master").equals(login) && !b.getString("author").equals(login)) {
                out.put(message(2, b.getString("author"), b.getString("id"), "", b.getString("content"), b.getString("time")));
            }
            JSONArray replies = b.getJSONArray("replies");
            for (int j = 0; b.getString("author").equals(login) && j < replies.length(); j++) {
                JSONObject r = replies.getJSONObject(j);
                if (!r.getString("author").equals(login)) {
                    out.put(message(3, r.getString("author"), b.getString("id"), b.getString("content"),
                            r.getString("content"), r.getString("time")));
                }
            }
        }
        return Backend.ok(out);
    }

    private JSONObject message(int type, String from, String id, String trend, String reply, String time)
            throws JSONException {
        JSONObject sender = member(from);
        return new JSONObject().put("catalog", type == 2 || type == 3 ? 2 : 1).put("typeId", type)
                .put("customerName", sender.get("member_name")).put("customerAvatar", sender.get("member_avatar"))
                .put("messageId", id).put("trendsContent", trend).put("replyContent", reply).put("createTime", time);
    }
}
