/*
 * The backend replacement's personal-centre requests (see Backend): a member's centre, daily
 * sign-in, profile and its changes, password and base info. The fields beyond the "users" records
 * sit in "pcenter_profiles" (by member id) of seed-pcenter.json.
 */
package com.obvevex.mangmang.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.time.LocalDate;

class PcenterRoutes {
    private static final String[] BASE = { "member_truename", "member_birthday", "member_areainfo",
            "member_address", "member_qq", "bady_duedate", "baby_birthday", "member_type" };

    static void register(Backend backend) throws IOException, JSONException {
        backend.seed("/seed-pcenter.json");

        // 个人中心
        backend.api("customer/index", params -> {
            JSONObject user = backend.find("users", "member_id", params.get("member_id"));
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            JSONObject profile = profile(backend, user);
            return Backend.ok(new JSONObject().put("member_id", user.getInt("member_id"))
                    .put("member_avatar", user.getString("member_avatar"))
                    .put("member_name", user.getString("member_name"))
                    .put("member_points", user.getString("member_points"))
                    .put("communityId", profile.optString("communityId"))
                    .put("comunityName", profile.optString("comunityName"))
                    .put("replyCount", profile.optString("replyCount", "0"))
                    .put("signable", !today().equals(profile.optString("signed_on"))));
        });

        // 每日签到: points once a day
        backend.api("customer/dailysign", params -> {
            JSONObject user = backend.find("users", "member_id", params.get("path_id"));
            if (user == null) {
                return new JSONObject().put("vcode", "1").put("data", "false").put("message", "用户不存在");
            }
            JSONObject profile = profile(backend, user);
            if (today().equals(profile.optString("signed_on"))) {
                return new JSONObject().put("vcode", "1").put("data", "false").put("message", "今天已签到");
            }
            profile.put("signed_on", today());
            int points = Integer.parseInt(user.getString("member_points")) + backend.data.getInt("sign_points");
            user.put("member_points", String.valueOf(points));
            return new JSONObject().put("vcode", "0").put("data", "true").put("message", "");
        });

        // 个人资料
        backend.api("customer/detail", params -> {
            JSONObject user = backend.find("users", "member_id", params.get("member_id"));
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            JSONObject profile = profile(backend, user);
            return Backend.ok(new JSONObject().put("member_id", user.getInt("member_id"))
                    .put("member_avatar", user.getString("member_avatar"))
                    .put("member_name", user.getString("member_name"))
                    .put("member_sex", user.getString("member_sex"))
                    .put("constellation", profile.optString("constellation"))
                    .put("interestList", names(profile.getJSONArray("interests")))
                    .put("tagList", names(profile.getJSONArray("tags"))));
        });

        // 修改资料: the fields sent are stored
        backend.api("customer/update", params -> {
            JSONObject user = backend.find("users", "member_id", params.get("customerId"));
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            JSONObject profile = profile(backend, user);
            String name = params.get("member_name");
            if (name != null) {
                if (name.trim().isEmpty() || name.length() > 10) {
                    return Backend.fail("昵称需为1到10个字");
                }
                user.put("member_name", name);
            }
            if (params.get("member_sex") != null) {
                user.put("member_sex", params.get("member_sex"));
            }
            for (String list : new String[] { "tags", "interests" }) {
                String value = params.get(list);
                if (value != null) {
                    JSONArray items = new JSONArray();
                    for (String item : value.split(",")) {
                        if (!item.trim().isEmpty()) {
                            items.put(item.trim());
                        }
                    }
                    if (items.length() > 5) {
                        return Backend.fail("最多5个");
                    }
                    profile.put(list, items);
                }
            }
            return Backend.ok("");
        });

        // 修改密码: the old one must match
        backend.api("customer/updatepwd", params -> {
            JSONObject user = backend.find("users", "member_id", params.get("member_id"));
            String next = params.get("pwdnew");
            if (user == null || !user.getString("password").equals(params.get("pwdold"))) {
                return new JSONObject().put("vcode", "1").put("message", "原密码错误");
            }
            if (next == null || next.isEmpty()) {
                return new JSONObject().put("vcode", "1").put("message", "新密码不能为空");
            }
            user.put("password", next);
            return new JSONObject().put("vcode", "0").put("message", "");
        });

        // 个人信息
        backend.route("member", "getMemberBase", params -> {
            JSONObject user = backend.find("users", "member_id", params.get("member_id"));
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            JSONObject profile = profile(backend, user);
            JSONObject base = new JSONObject().put("member_sex", user.getString("member_sex"))
                    .put("interestList", names(profile.getJSONArray("interests")));
            for (String key : BASE) {
                base.put(key, profile.optString(key));
            }
            return Backend.ok(base);
        });
    }

    /** The member's personal-centre fields, made empty the first time. */
    private static JSONObject profile(Backend backend, JSONObject user) throws JSONException {
        JSONObject all = backend.data.getJSONObject("pcenter_profiles");
        String id = String.valueOf(user.getInt("member_id"));
        if (!all.has(id)) {
            all.put(id, new JSONObject().put("interests", new JSONArray()).put("tags", new JSONArray()));
        }
        return all.getJSONObject(id);
    }

    /** The list as [{member_name: item}], the form the app reads. */
    private static JSONArray names(JSONArray items) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            list.put(new JSONObject().put("member_name", items.getString(i)));
        }
        return list;
    }

    private static String today() {
        return LocalDate.now().toString();
    }
}
