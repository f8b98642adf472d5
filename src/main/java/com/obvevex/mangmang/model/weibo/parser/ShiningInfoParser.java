/*
 * Parses theme-detail and reply-list responses into the weibo entity classes, with one shared
 * parser handed out by getInstance. parseInfo fills a ShiningInfoEntity supplied by the caller. It
 * draws on the nested "theme_info" and "circle_member_info" objects, the forwarded theme under
 * "theme_var" then "zf", and the attachment and reply arrays. parseMessageList builds a fresh list
 * of MessageEntity from "reply_list". Both methods first require "code" to be 0, and both throw
 * JSONException when the text or a required nested object cannot be parsed.
 */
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

public class ShiningInfoParser {

    /**
     * Shared instance, created on the first getInstance call and returned by every later one.
     */
    private static ShiningInfoParser mParse;

    public static ShiningInfoParser getInstance() {
        if (mParse == null) {
            mParse = new ShiningInfoParser();
        }
        return mParse;
    }

    /**
     * Writes into the entity passed in and returns that same object. A non-zero code therefore
     * hands back the entity unchanged rather than null. A missing "code" makes getInt throw before
     * anything is written.
     */
    public ShiningInfoEntity parseInfo(String jsonStr, ShiningInfoEntity entity)
            throws JSONException {
        ArrayList<ImageEntity> bigimages, images, zfbigimages, zfimages;
        JSONObject obj = new JSONObject(jsonStr);
        int code = obj.getInt("code");
        if (code == 0) {
            String data = obj.optString("data");
            if (data != null) {
                // Each nested value arrives as a string and is parsed again. If "theme_info",
                // "circle_member_info", "theme_var" or its "zf" member is missing, optString
                // yields an empty string and the JSONObject constructor throws. That aborts the
                // whole parse and leaves the entity only partly filled.
                JSONObject dataObj = new JSONObject(data);
                String themeInfo = dataObj.optString("theme_info");
                String memberInfo = dataObj
                        .optString("circle_member_info");
                JSONObject memberInfoObj = new JSONObject(memberInfo);
                JSONObject themeInfoObj = new JSONObject(themeInfo);
                entity.setIsFollow(memberInfoObj.optString("isfollow"));
                entity.setTrendsId(themeInfoObj.optString("theme_id"));
                entity.setCustomerId(themeInfoObj
                        .optString("member_id"));
                entity.setCustomerName(themeInfoObj
                        .optString("member_name"));
                entity.setCustomerImage(themeInfoObj
                        .optString("member_avatar"));
                entity.setContent(themeInfoObj
                        .optString("theme_content"));
                entity.setCreateTime(themeInfoObj
                        .optString("theme_addtime"));
                // zf_type comes from the theme itself, while the following zf fields come from the
                // forwarded theme held under theme_var.zf.
                entity.setzftype(themeInfoObj.optString("zf_type"));
                String themeVar = themeInfoObj.optString("theme_var");
                JSONObject themeVarObj = new JSONObject(themeVar);
                String zfTheme = themeVarObj.optString("zf");
                JSONObject zfThemeObj = new JSONObject(zfTheme);
                entity.setzfcomment(zfThemeObj.optString("title"));
                entity.setzfname(zfThemeObj.optString("member_name"));
                entity.setzfid(zfThemeObj.optString("member_id"));
                entity.setzfthemeid(zfThemeObj
                        .optString("theme_id"));
                entity.setzfcontent(zfThemeObj
                        .optString("theme_content"));
                System.out.println("我");
                System.out.println(zfThemeObj
                        .optString("theme_content"));
                System.out.println("你");
                // Each forwarded attachment gives two entries at the same index: its
                // "affix_filethumb" path goes into the thumbnail list and its "affix_filename"
                // path into the gallery list. With no affix_list, both lists are still set, empty
                // rather than null.
                JSONArray zfarray = zfThemeObj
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
                entity.setzfGallerys(zfbigimages);
                entity.setzfThumnail(zfimages);

                // The theme's own attachments are read from the top-level data object rather than
                // from theme_info. They are split by index into gallery and thumbnail lists in the
                // same way as the forwarded ones.
                JSONArray array = dataObj
                        .optJSONArray("affix_list");
                System.out.println(themeInfoObj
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
                JSONArray replyList = dataObj
                        .optJSONArray("reply_list");
                System.out.println(themeInfoObj
                        .optJSONArray("reply_list"));
                // setreplyContent is called once per reply element, in array order, with that
                // element's "reply_content".
                if (replyList != null) {
                    int replys = replyList.length();
                    if (replys > 0) {
                        for (int k = 0; k < replys; k++) {
                            JSONObject replyObj = replyList.optJSONObject(k);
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
     * Always returns a new list. It is empty when code is non-zero, and otherwise holds one
     * MessageEntity per element of data.reply_list, in array order.
     */
    public List<MessageEntity> parseMessageList(String jsonStr, boolean isHead)
            throws JSONException {
        System.out.println("评论详情解析");
        JSONObject obj = new JSONObject(jsonStr);
        int code = obj.getInt("code");
        List<MessageEntity> messageListItems;

        messageListItems = new ArrayList<MessageEntity>();
        if (code == 0) {
            String replyData = obj.optString("data");
            if (replyData != null) {
                System.out.println("李大力");
                JSONObject dataObj = new JSONObject(replyData);
                JSONArray replies = dataObj
                        .optJSONArray("reply_list");

                AppLog.Logd("messagelength", replies.length() + "");
                System.out.println(replies.length());
                System.out.println("张三");
                for (int i = 0; i < replies.length(); i++) {
                    // getJSONObject throws if an element is not an object, so one bad entry fails
                    // the whole call instead of being skipped.
                    JSONObject objMessage = replies.getJSONObject(i);
                    if (objMessage != null) {
                        MessageEntity messageEntity = new MessageEntity();
                        // Fields missing from an element become empty strings through optString
                        // rather than failing the parse.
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
