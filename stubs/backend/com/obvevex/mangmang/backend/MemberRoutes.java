/*
 * The backend replacement's member requests (see Backend).
 */
package com.obvevex.mangmang.backend;

import org.json.JSONObject;

class MemberRoutes {
    static void register(Backend backend) {
        // 登录: a stored phone with its password
        backend.route("member", "login", params -> {
            JSONObject user = backend.find("users", "phone", params.get("username"));
            if (user == null || !user.getString("password").equals(params.get("password"))) {
                return Backend.fail("用户名或密码错误");
            }
            return Backend.ok(new JSONObject().put("member_id", user.getInt("member_id"))
                    .put("phone", user.getString("phone"))
                    .put("member_name", user.getString("member_name"))
                    .put("member_points", user.getString("member_points"))
                    .put("member_sex", user.getString("member_sex"))
                    .put("state_type", user.getString("state_type"))
                    .put("member_avatar", user.getString("member_avatar")));
        });
    }
}
