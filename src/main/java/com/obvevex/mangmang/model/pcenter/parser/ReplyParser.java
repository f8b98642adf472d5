/*
 * Converts a reply-history response into an ArrayList of Post beans, one for each non-null element
 * of the data array. Values are read with opt getters, so absent keys give empty strings, or 0 for
 * the id. It fills title, community, user id and the tag as type, and reads no images. The string
 * overload wraps the text in a JSONObject and returns null, with a log line, on malformed input.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.model.pcenter.bean.Post;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的回复解析
 */
public class ReplyParser implements Parser {

    @Override
    public Object fromJson(JSONObject json) {
        Post post = null;
        ArrayList<Post> postArrayList = new ArrayList<Post>();
        // Missing data gives an empty list rather than null.
        JSONArray jsonArray = json.optJSONArray("data");
        if (jsonArray != null) {
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                // A Post is built before the null check but added only for a non-null element, so
                // a null entry is dropped and the result may be shorter than the array.
                post = new Post();
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    // id
                    post.setId(jsonObject.optInt("id"));
                    // 用户姓名
                    post.setName(jsonObject.optString("customerName"));
                    // 回复的信息
                    post.setContent(jsonObject.optString("content"));
                    // 帖子标题
                    post.setTitle(jsonObject.optString("title"));
                    // 回复的 总数
                    post.setNum(jsonObject.optString("replys"));
                    // 帖子时间
                    post.setTime(jsonObject.optString("createTime"));
                    // 头像
                    post.setHead(jsonObject.optString("customerAvatar"));
                    // 消息的类型
                    post.setType(jsonObject.optString("tag"));
                    post.setTagName(jsonObject.optString("tagName"));
                    // 区分不同社区
                    post.setCommunity(jsonObject.optString("sectionName"));
                    // 社区id
                    post.setSid(jsonObject.optString("sectionId"));
                    // 用户id
                    post.setuId(jsonObject.optString("uid"));
                    postArrayList.add(post);
                }
            }
        }
        return postArrayList;

    }

    @Override
    public Object fromJson(String json) {
        JSONObject jsonObject;
        Object object = null;
        try {
            jsonObject = new JSONObject(json);
            object = fromJson(jsonObject);
        } catch (JSONException e) {
            AppLog.Logd("Fly", "JSONException" + e.getMessage());
        }
        return object;
    }
}
