package com.obvevex.mangmang.model.weibo.parser;

import com.obvevex.mangmang.model.weibo.model.entity.ImageEntity;
import com.obvevex.mangmang.model.weibo.model.entity.MessageEntity;
import com.obvevex.mangmang.model.weibo.model.entity.ShiningInfoEntity;
import com.obvevex.mangmang.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a theme detail response, and a reply list response, into entities.
 */
public class ShiningInfoParser {

    private static ShiningInfoParser mParse;

    /**
     * Creates one shared instance on the first call and returns it afterwards.
     */
    public static ShiningInfoParser getInstance() {
        if (mParse == null) {
            mParse = new ShiningInfoParser();
        }
        return mParse;
    }

    /**
     * Fills the caller's entity in place and returns that same object. For a non-zero code it
     * comes back unchanged. A missing "code", or any nested part that is not a JSON object, throws
     * JSONException, possibly after some fields are already set.
     */
    public ShiningInfoEntity parseInfo(String jsonStr, ShiningInfoEntity entity)
            throws JSONException {
        ArrayList<ImageEntity> bigimages, images, zfbigimages, zfimages;
        JSONObject obj = new JSONObject(jsonStr);
        int code = obj.getInt("code");
        if (code == 0) {
            String data = obj.optString("data");
            if (data != null) {
                // An absent "data" comes back from optString as "", and parsing it throws here.
                JSONObject obj1 = new JSONObject(data);
                String data1 = obj1.optString("theme_info");
                String data2 = obj1
                        .optString("circle_member_info");
                // "circle_member_info" and "theme_info" must both parse as objects, or parsing
                // stops before any field is set.
                JSONObject gsobj0 = new JSONObject(data2);
                JSONObject gsobj01 = new JSONObject(data1);
                entity.setIsFollow(gsobj0.optString("isfollow"));
                entity.setTrendsId(gsobj01.optString("theme_id"));
                entity.setCustomerId(gsobj01
                        .optString("member_id"));
                entity.setCustomerName(gsobj01
                        .optString("member_name"));
                entity.setCustomerImage(gsobj01
                        .optString("member_avatar"));
                entity.setContent(gsobj01
                        .optString("theme_content"));
                entity.setCreateTime(gsobj01
                        .optString("theme_addtime"));
                entity.setzftype(gsobj01.optString("zf_type"));
                // The forwarded theme is read from theme_var.zf. Both levels must be JSON objects,
                // or a JSONException ends parsing with only the fields above filled.
                String data13 = gsobj01.optString("theme_var");
                JSONObject gsobj14 = new JSONObject(data13);
                String data15 = gsobj14.optString("zf");
                JSONObject gsobj18 = new JSONObject(data15);
                entity.setzfcomment(gsobj18.optString("title"));
                entity.setzfname(gsobj18.optString("member_name"));
                entity.setzfid(gsobj18.optString("member_id"));
                entity.setzfthemeid(gsobj18
                        .optString("theme_id"));
                entity.setzfcontent(gsobj18
                        .optString("theme_content"));
                System.out.println("我");
                System.out.println(gsobj18
                        .optString("theme_content"));
                System.out.println("你");
                // Each forwarded attachment gives a thumbnail from "affix_filethumb" and a full
                // image from "affix_filename" at the same index, so both lists keep equal length.
                // Every entry is expected to be a JSON object.
                JSONArray zfarray = gsobj18
                        .optJSONArray("affix_list");
                zfimages = new ArrayList<ImageEntity>();
                zfbigimages = new ArrayList<ImageEntity>();
                if (zfarray != null) {
                    int zfs = zfarray.length();
                    if (zfs > 0) {
                        for (int j = 0; j < zfs; j++) {
                            ImageEntity zfimageEntity = new ImageEntity();
                            JSONObject zfimageObj = zfarray.optJSONObject(j);
                            zfimageEntity.setImagePath(zfimageObj
                                    .optString("affix_filethumb"));
                            zfimages.add(zfimageEntity);

                            ImageEntity zfbigimageEntity = new ImageEntity();
                            zfbigimageEntity.setImagePath(zfimageObj
                                    .optString("affix_filename"));
                            zfbigimages.add(zfbigimageEntity);
                        }
                    }
                }
                // Both lists are always set, and they are empty when there are no forwarded
                // attachments.
                entity.setzfGallerys(zfbigimages);
                entity.setzfThumnail(zfimages);

                // The theme's own attachments come from the top level of "data", not from
                // theme_info. They use the same thumbnail and full-image pairing as above.
                JSONArray array = obj1
                        .optJSONArray("affix_list");
                System.out.println(gsobj01
                        .optJSONArray("affix_list"));
                images = new ArrayList<ImageEntity>();
                bigimages = new ArrayList<ImageEntity>();
                if (array != null) {
                    int leng = array.length();
                    if (leng > 0) {
                        for (int i = 0; i < leng; i++) {
                            ImageEntity imageEntity = new ImageEntity();
                            JSONObject imageObj = array.optJSONObject(i);
                            imageEntity.setImagePath(imageObj
                                    .optString("affix_filethumb"));
                            images.add(imageEntity);

                            ImageEntity bigimageEntity = new ImageEntity();
                            bigimageEntity.setImagePath(imageObj
                                    .optString("affix_filename"));
                            bigimages.add(bigimageEntity);
                        }
                    }
                }
                entity.setGallerys(bigimages);
                entity.setThumnail(images);
                // Each pass overwrites replyContent, so only the content of the last reply remains
                // on the entity.
                JSONArray array5 = obj1
                        .optJSONArray("reply_list");
                System.out.println(gsobj01
                        .optJSONArray("reply_list"));
                if (array5 != null) {
                    int replys = array5.length();
                    if (replys > 0) {
                        for (int k = 0; k < replys; k++) {
                            JSONObject replyObj = array5.optJSONObject(k);
                            System.out.println(replyObj
                                    .optString("reply_content"));
                            entity.setreplyContent(replyObj
                                    .optString("reply_content"));
                        }
                    }
                }

            } else {
                return entity;
            }
        } else {
            return entity;
        }
        return entity;
    }

    /**
     * Returns a new list, which is empty for a non-zero code. A missing "code" throws.
     * data.reply_list is expected to be an array.
     */
    public List<MessageEntity> parseMessageList(String jsonStr, boolean isHead)
            throws JSONException {
        System.out.println("评论详情解析");
        JSONObject obj = new JSONObject(jsonStr);
        int code = obj.getInt("code");
        List<MessageEntity> messageListItems;

        messageListItems = new ArrayList<MessageEntity>();
        if (code == 0) {
            String data7 = obj.optString("data");
            if (data7 != null) {
                System.out.println("李大力");
                JSONObject obj1 = new JSONObject(data7);
                JSONArray array8 = obj1
                        .optJSONArray("reply_list");

                AppLog.Logd("messagelength", array8.length() + "");
                System.out.println(array8.length());
                System.out.println("张三");
                for (int i = 0; i < array8.length(); i++) {
                    // getJSONObject throws if an entry is not an object, so one bad entry aborts
                    // the whole list.
                    JSONObject objMessage = array8.getJSONObject(i);
                    if (objMessage != null) {
                        MessageEntity messageEntity = new MessageEntity();
                        messageEntity.setThemeId(objMessage
                                .optString("theme_id"));
                        messageEntity.setreplyId(objMessage
                                .optString("reply_id"));
                        messageEntity.setrereplyid(objMessage
                                .optString("reply_replyid"));

                        messageEntity.setrereplyname(objMessage
                                .optString("reply_replyname"));
                        messageEntity.setUserName(objMessage
                                .optString("member_name"));
                        messageEntity.setUserId(objMessage
                                .optString("member_id"));
                        messageEntity.setCreateTime(objMessage
                                .optString("reply_addtime"));
                        messageEntity.setreplyContent(objMessage
                                .optString("reply_content"));
                        messageListItems.add(messageEntity);
                    }
                }
            } else {

                return messageListItems;
            }
        } else {
            return messageListItems;
        }

        return messageListItems;
    }
}
