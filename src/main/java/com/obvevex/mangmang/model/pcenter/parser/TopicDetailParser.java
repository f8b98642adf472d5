/*
 * Parses a topic-detail response into a list that may start with the main post, as a MostHighPost,
 * followed by replies, each a LowPost with its own nested Reply list. The object overload checks
 * the status code and uses the first element's title to decide whether that element is the main
 * post. It then sends each array element to the matching private builder. Those builders read
 * fields with opt getters, so absent keys give empty strings or false. The string overload parses
 * the text and logs and returns null when it is not valid JSON.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import android.text.TextUtils;

import com.obvevex.mangmang.model.weibo.model.entity.ImageEntity;
import com.obvevex.mangmang.model.weibo.model.entity.LowPost;
import com.obvevex.mangmang.model.weibo.model.entity.MostHighPost;
import com.obvevex.mangmang.model.weibo.model.entity.Post;
import com.obvevex.mangmang.model.weibo.model.entity.Reply;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 
 * 话题详情respone解析类
 * */
public class TopicDetailParser implements Parser {

    @Override
    public Object fromJson(JSONObject jsonObject) {
        int code;
        List<Post> mPostList = new ArrayList<Post>();
        Post post = null;
        try {
            // getInt throws when code is missing or not numeric, and the catch maps that to -1, so
            // only a code of 0 yields posts; every other case returns an empty list.
            code = jsonObject.getInt("code");
        } catch (JSONException e) {
            code = -1;
        }
        if (code == 0) {
            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if (jsonArray != null) {
                int length = jsonArray.length();
                if (length > 0) {
                    JSONObject postJsonObject = jsonArray.optJSONObject(0);
                    String title = null;
                    try {
                        // getString throws on a missing title, which leaves title null, so such a
                        // response is treated as replies only.
                        title = postJsonObject.getString("title");
                    } catch (JSONException e) {
                    }
                    // A title that is empty or the literal text null marks the first element as an
                    // ordinary reply. For data of three elements whose first has the title Hi, the
                    // result is one MostHighPost and two LowPosts; with an empty title it is three
                    // LowPosts.
                    if (!TextUtils.isEmpty(title) && !title.equals("null")) {
                        // 微博主贴
                        post = doHighPostParser(postJsonObject);
                        mPostList.add(post);
                        // 微博回复
                        for (int i = 1; i < length; i++) {
                            JSONObject jSONObject = jsonArray.optJSONObject(i);
                            post = doLowPostParser(jSONObject);
                            mPostList.add(post);
                        }
                    } else {
                        // 微博回复
                        for (int i = 0; i < length; i++) {
                            JSONObject jSONObject = jsonArray.optJSONObject(i);
                            post = doLowPostParser(jSONObject);
                            mPostList.add(post);
                        }
                    }
                }
            }
        }
        return mPostList;
    }

    /**
     * Builds a LowPost from one reply element. It copies the element's identifiers and author data
     * plus the ids of the topic and topic author it belongs to, then builds a Reply for each entry
     * of its replies array.
     */
    private Post doLowPostParser(JSONObject postJsonObject) {
        LowPost post = new LowPost();
        // 社区号码
        post.setmCommunityId(postJsonObject.optString("communityId"));
        // 社区名称
        post.setmCommunityName(postJsonObject.optString("communityName"));
        // 回复内容
        post.setmContent(postJsonObject.optString("content"));
        // 时间
        post.setmCreateTime(postJsonObject.optString("createTime"));
        // 回复人头像
        post.setmCustomerAvatar(postJsonObject.optString("customerAvatar"));
        // 回复人Id
        post.setmCustomId(postJsonObject.optString("customerId"));
        // 回复人姓名
        post.setmCustomName(postJsonObject.optString("customerName"));
        // 是否可以删除
        post.setmRemovaBle(postJsonObject.optBoolean("removable"));
        post.setmId(postJsonObject.optString("id"));
        // 用户ID
        post.setmUid(postJsonObject.optString("uid"));
        // 社区ID
        post.setmSectionId(postJsonObject.optString("sectionId"));
        // 主贴发帖人id
        post.setmHighPostCustomerId(postJsonObject.optString("topicCustomerId"));
        // 所属的主贴id
        post.setmHighPostId(postJsonObject.optString("topicId"));
        List<Reply> replyList = new ArrayList<Reply>();
        JSONArray replyJsonArray = postJsonObject.optJSONArray("replies");
        // A missing replies array gives an empty list, so this method never sets a null reply list
        // on the LowPost.
        for (int j = 0; replyJsonArray != null && j < replyJsonArray.length(); j++) {
            Reply reply = new Reply();
            // 所属回复的id
            reply.setmLowPostId(postJsonObject.optString("id"));
            JSONObject obj = replyJsonArray.optJSONObject(j);
            doReplayParser(reply, obj);
            replyList.add(reply);
        }
        post.setmReplyList(replyList);
        return post;
    }

    /**
     * Fills the given Reply in place rather than returning a new one; every value is read with an
     * opt getter, so missing keys become empty strings or false.
     */
    private void doReplayParser(Reply reply, JSONObject obj) {
        // 解析回复
        reply.setmAtCustomerId(obj.optString("at"));
        reply.setmAtCustomrName(obj.optString("atName"));
        reply.setmContent(obj.optString("content"));
        reply.setmHighCustomerId(obj.optString("topicCustomerId"));
        reply.setmHighCustomerName(obj.optString("customerName"));
        reply.setmHighPostId(obj.optString("topicId"));
        reply.setmSectionId(obj.optString("sectionId"));
        reply.setmId(obj.optString("id"));
        reply.setmRemovable(obj.optBoolean("removable"));
        reply.setmReplyId(obj.optString("replyId"));
        reply.setmTime(obj.optString("createTime"));
        reply.setmUid(obj.optString("uid"));
    }

    /**
     * Builds the main post with its favored flag, title, tag and reply count, two image lists and
     * a map of extra fields.
     */
    private Post doHighPostParser(JSONObject postJsonObject) {
        MostHighPost mostHighPost = new MostHighPost();
        mostHighPost.setmPostId(postJsonObject.optString("id"));
        // 社区id
        mostHighPost.setmCommunityId(postJsonObject.optString("communityId"));
        // 社区名称
        mostHighPost.setmCommunityName(postJsonObject.optString("communityName"));
        // 帖子内容
        mostHighPost.setmContent(postJsonObject.optString("content"));
        // 帖子发布时间
        mostHighPost.setmCreateTime(postJsonObject.optString("createTime"));
        // 用户头像
        mostHighPost.setmCustomerAvatar(postJsonObject.optString("customerAvatar"));
        // 用户id
        mostHighPost.setmCustomId(postJsonObject.optString("customerId"));
        // 用户姓名
        mostHighPost.setmCustomName(postJsonObject.optString("customerName"));
        // 是否可以删除
        mostHighPost.setmRemovaBle(postJsonObject.optBoolean("removable"));
        // 帖子回复数
        mostHighPost.setmReplyNum(postJsonObject.optString("replys"));
        // 社区类型
        mostHighPost.setmSectionId(postJsonObject.optString("sectionId"));
        // 帖子标签
        mostHighPost.setmTag(postJsonObject.optString("tag"));
        // 是否收藏
        mostHighPost.setmIsCollect(postJsonObject.optBoolean("favored"));
        // 主贴标题
        mostHighPost.setmTitle(postJsonObject.optString("title"));
        // 微博缩略图
        JSONArray imageJsonArray = postJsonObject.optJSONArray("thumbnails");
        List<ImageEntity> mImageList = new ArrayList<ImageEntity>();
        ArrayList<ImageEntity> mLargeImageList = new ArrayList<ImageEntity>();
        // Each thumbnail entry adds a medium path to the first list and a large path to the
        // second, so index i in one list matches index i in the other; no thumbnails leaves both
        // lists empty.
        for (int j = 0; imageJsonArray != null && j < imageJsonArray.length(); j++) {
            ImageEntity bean = new ImageEntity();
            bean.setImagePath(imageJsonArray.optJSONObject(j).optString("md"));
            mImageList.add(bean);
            ImageEntity entity = new ImageEntity();
            entity.setImagePath(imageJsonArray.optJSONObject(j).optString("lg"));
            mLargeImageList.add(entity);
        }
        mostHighPost.setmImageList(mImageList);
        mostHighPost.setmBigImageUrlList(mLargeImageList);
        // 主贴扩展字段
        JSONArray fieldsJSONArray = postJsonObject.optJSONArray("fields");
        // Extra fields become key-value pairs: a repeated key keeps its last value, and an entry
        // without a key is stored under the empty string.
        Map<String, String> mMap = new HashMap<String, String>();
        String key;
        String value;
        for (int j = 0; fieldsJSONArray != null && j < fieldsJSONArray.length(); j++) {
            JSONObject obj = fieldsJSONArray.optJSONObject(j);
            key = obj.optString("key");
            value = obj.optString("value");
            mMap.put(key, value);
        }
        mostHighPost.setmFieldsMap(mMap);
        return mostHighPost;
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
