/*
 * Turns a response whose data field is an array of post objects into an ArrayList of Post beans,
 * one for each non-null element. Fields are copied with opt getters, so a missing key becomes 0
 * for the id and an empty string elsewhere. Each post's image array is split into two parallel
 * lists: medium-size paths become thumbnails and large paths become full images, at matching
 * indexes. The string overload parses the text into a JSONObject and hands it to the object
 * overload, returning null and logging when the text is not valid JSON.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.model.pcenter.bean.Post;
import com.obvevex.mangmang.model.weibo.model.entity.ImageEntity;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的发帖解析
 */
public class PostParser implements Parser {

    @Override
    public Object fromJson(JSONObject json) {
        Post post = null;
        ArrayList<Post> postArrayList = new ArrayList<Post>();
        // A missing or non-array data field yields an empty list, not null.
        JSONArray jsonArray = json.optJSONArray("data");
        if (jsonArray != null) {
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                post = new Post();
                // Null elements are skipped, so the list can be shorter than the array; for an
                // array of three whose middle entry is null, two posts come back.
                if (object != null) {
                    // id
                    post.setId(object.optInt("id"));
                    // 帖子类型
                    post.setType(object.optString("sectionName"));
                    // 用户姓名
                    post.setName(object.optString("customerName"));
                    // 头像
                    post.setHead(object.optString("customerAvatar"));
                    // 帖子内容
                    post.setContent(object.optString("title"));
                    // 帖子回复数
                    post.setNum(object.optString("replys"));
                    // 帖子时间
                    post.setTime(object.optString("createTime"));
                    // 社区id
                    post.setSid(object.optString("sectionId"));
                    post.setTagName(object.optString("tagName"));
                    // 图片列表
                    JSONArray array = object.optJSONArray("image");
                    List<ImageEntity> mImageList = new ArrayList<ImageEntity>();
                    List<ImageEntity> mLargeImageList = new ArrayList<ImageEntity>();

                    // The null check on the image array sits in the loop condition, so a post
                    // without images still gets two empty lists.
                    for (int j = 0; array != null && j < array.length(); j++) {
                        ImageEntity bean = new ImageEntity();
                        bean.setImagePath(array.optJSONObject(j).optString("md"));
                        mImageList.add(bean);

                        ImageEntity entity = new ImageEntity();
                        entity.setImagePath(array.optJSONObject(j).optString("lg"));
                        mLargeImageList.add(entity);
                    }

                    // These casts hold because both lists were created as ArrayList above.
                    post.setImages((ArrayList<ImageEntity>) mLargeImageList);
                    post.setThums((ArrayList<ImageEntity>) mImageList);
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
