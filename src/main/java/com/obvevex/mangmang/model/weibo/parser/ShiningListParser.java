/*
 * Maps list-style responses, which carry their items under "data", into entity and model objects.
 * Theme lists become ShiningInfoEntity or WeiboModel objects, friend lists become MasterItem
 * objects, a confirmation code becomes a one-element WeiboModel list, and a single user summary
 * becomes a ShiningEntity. Both Parser interface methods return null, so callers use the named
 * methods directly. None of the methods checks a "code" field. Apart from parseConfirmCode, a
 * "data" that is missing or not an array makes getJSONArray throw, and any JSONException from a
 * nested parse propagates to the caller.
 */
package com.obvevex.mangmang.model.weibo.parser;

import com.obvevex.mangmang.model.home.bean.MasterItem;
import com.obvevex.mangmang.model.weibo.model.entity.ImageEntity;
import com.obvevex.mangmang.model.weibo.model.entity.ShiningEntity;
import com.obvevex.mangmang.model.weibo.model.entity.ShiningInfoEntity;
import com.obvevex.mangmang.model.weibo.model.entity.WeiboModel;
import com.obvevex.mangmang.net.pscontrol.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShiningListParser implements Parser {

    /**
     * Returns null whatever the input; the named parse methods below do the actual work.
     */
    @Override
    public Object fromJson(JSONObject object) {
        return null;
    }

    @Override
    public Object fromJson(String json) {
        return null;
    }

    /**
     * Builds one ShiningInfoEntity per object in "data" and skips entries that are not objects.
     * For each attachment in "affix_content", the "md" path goes to the thumbnail list and the
     * "lg" path to the gallery list. Both lists are filled at the same index, so they have equal
     * length.
     */
    public List<ShiningInfoEntity> parseShiningList(String json)
            throws JSONException {
        JSONObject obj = new JSONObject(json);
        System.out.println("obj.optString(JsonKey.ShiningList.DATA)="
                + obj.optString("data"));
        List<ShiningInfoEntity> masterList = new ArrayList<ShiningInfoEntity>();
        if (obj != null) {
            JSONArray array = obj.getJSONArray("data");
            if (array != null) {
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    if (jsonObject != null) {
                        ShiningInfoEntity entity = new ShiningInfoEntity();
                        entity.setTrendsId(jsonObject
                                .optString("theme_id"));
                        entity.setCustomerName(jsonObject
                                .optString("member_name"));
                        entity.setCustomerImage(jsonObject
                                .optString("member_avatar"));
                        entity.setContent(jsonObject
                                .optString("theme_content"));
                        entity.setCreateTime(jsonObject
                                .optString("theme_addtime"));
                        JSONArray jsonArray = jsonObject
                                .optJSONArray("affix_content");
                        ArrayList<ImageEntity> images = new ArrayList<ImageEntity>();
                        ArrayList<ImageEntity> thumnails = new ArrayList<ImageEntity>();
                        if (jsonArray != null) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                ImageEntity imageEntity = new ImageEntity();
                                imageEntity
                                        .setImagePath(jsonArray
                                                .optJSONObject(j)
                                                .optString(
                                                        "md"));
                                thumnails.add(imageEntity);
                                ImageEntity imageEntity2 = new ImageEntity();
                                imageEntity2
                                        .setImagePath(jsonArray
                                                .optJSONObject(j)
                                                .optString(
                                                        "lg"));
                                images.add(imageEntity2);
                            }
                        }
                        entity.setGallerys(images);
                        entity.setThumnail(thumnails);
                        // A missing "type", "forks" or "replys" becomes 0, and a missing
                        // "forkable" becomes false through the explicit default.
                        entity.setType(jsonObject
                                .optInt("type"));
                        entity.setForkAble(jsonObject.optBoolean(
                                "forkable", false));
                        entity.setFork(jsonObject
                                .optInt("forks"));
                        entity.setReplys(jsonObject
                                .optInt("replys"));
                        masterList.add(entity);
                    }
                }
                return masterList;
            }
        }
        return masterList;
    }
    /**
     * Builds one WeiboModel per object in "data". Each combines the theme's own fields, the
     * viewer's state from "login_opt", the forwarded theme under "theme_var" then "zf", and two
     * pairs of image lists.
     */
    public List<WeiboModel> parseWeiboList(String json)
        throws JSONException {
    JSONObject obj = new JSONObject(json);
    System.out.println("obj.optString(JsonKey.ShiningList.DATA)="
            + obj.optString("data"));
    List<WeiboModel> masterList = new ArrayList<WeiboModel>();
    if (obj != null) {
        JSONArray array = obj.getJSONArray("data");
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject != null) {
                    WeiboModel entity = new WeiboModel();
                    entity.setWeiboTime(jsonObject
                            .optString("theme_addtime"));
                    entity.setWeiboContent(jsonObject
                            .optString("theme_content"));
                    // member_name is stored twice, once as the title and once as the member name.
                    entity.setWeiboTitle(jsonObject
                            .optString("member_name"));
                    entity.setWeiboImage(jsonObject
                            .optString("member_avatar"));
                    entity.setThemeId(jsonObject
                            .optString("theme_id"));
                    entity.setMemberId(jsonObject
                            .optString("member_id"));
                    entity.setMemberName(jsonObject
                            .optString("member_name"));
                    entity.setzftype(jsonObject
                            .optString("zf_type"));
                    System.out.println("张");
                    System.out.println(jsonObject
                            .optString("zf_type"));
                    System.out.println("三");
                    String loginOpt = jsonObject
                            .optString("login_opt");
                    // login_opt, theme_var and theme_var.zf are each a string holding JSON. A
                    // missing one is parsed from an empty string and throws, so every item must
                    // carry all three.
                    String themeVar = jsonObject
                            .optString("theme_var");
                    JSONObject themeVarObj = new JSONObject(themeVar);
                    String zfTheme = themeVarObj.optString("zf");
                    JSONObject zfThemeObj = new JSONObject(zfTheme);
                    entity.setzfcomment(zfThemeObj
                            .optString("title"));
                    entity.setzfname(zfThemeObj
                            .optString("member_name"));
                    entity.setzfid(zfThemeObj
                            .optString("member_id"));
                    entity.setzfcontent(zfThemeObj
                            .optString("theme_content"));
                    JSONObject loginOptObj = new JSONObject(loginOpt);
                    entity.setIsLike(loginOptObj
                            .optString("islike"));
                    entity.setIsFollow(loginOptObj
                            .optString("isfollow"));
                    System.out.println(loginOptObj
                            .optString("islike"));
                    System.out.println(loginOptObj
                            .optString("isfollow"));
                    System.out.println(loginOptObj
                            .optString("islike"));
                    // The same affix_content array is walked twice: thumbnail paths go to the
                    // gallery list and full file names to the image-detail list. Because both
                    // passes use the same index, entry j of each list describes the same
                    // attachment.
                    JSONArray jsonArray = jsonObject
                            .optJSONArray("affix_content");
                    System.out.println(jsonObject
                            .optJSONArray("affix_content"));
                    ArrayList<ImageEntity> images = new ArrayList<ImageEntity>();
                    if (jsonArray != null) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            ImageEntity imageEntity2 = new ImageEntity();
                            imageEntity2
                                    .setImagePath(jsonArray
                                            .optJSONObject(j)
                                            .optString(
                                                    "affix_filethumb"));
                            images.add(imageEntity2);
                        }
                    }
                    ArrayList<ImageEntity> imagedetail = new ArrayList<ImageEntity>();
                    if (jsonArray != null) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            ImageEntity imageEntity3 = new ImageEntity();
                            imageEntity3
                                    .setImagePath(jsonArray
                                            .optJSONObject(j)
                                            .optString("affix_filename"));
                            imagedetail.add(imageEntity3);

                        }
                    }
                    entity.setImageDetail(imagedetail);

                    entity.setGallerys(images);
                    // Forwarded attachments come from zf.affix_list. They are split the same way,
                    // with thumbnail paths going to the zf gallery and file names to the zf image
                    // detail.
                    JSONArray zfjsonArray = zfThemeObj
                            .optJSONArray("affix_list");
                    System.out.println("大");
                    System.out.println(zfThemeObj
                            .optJSONArray("affix_content"));
                    System.out.println("力");
                    ArrayList<ImageEntity> zfimages = new ArrayList<ImageEntity>();
                    if (zfjsonArray != null) {
                        for (int j = 0; j < zfjsonArray.length(); j++) {
                            ImageEntity zfimageEntity2 = new ImageEntity();
                            zfimageEntity2
                                    .setImagePath(zfjsonArray
                                            .optJSONObject(j)
                                            .optString(
                                                    "affix_filethumb"));
                            zfimages.add(zfimageEntity2);
                        }
                    }
                    ArrayList<ImageEntity> zfimagedetail = new ArrayList<ImageEntity>();
                    if (zfjsonArray != null) {
                        for (int j = 0; j < zfjsonArray.length(); j++) {
                            ImageEntity zfimageEntity3 = new ImageEntity();
                            zfimageEntity3
                                    .setImagePath(zfjsonArray
                                            .optJSONObject(j)
                                            .optString("affix_filename"));
                            zfimagedetail.add(zfimageEntity3);

                        }
                    }
                    entity.setzfImageDetail(zfimagedetail);

                    entity.setzfGallerys(zfimages);
                    masterList.add(entity);
                }
            }
            return masterList;
        }
    }
    return masterList;
}
    /**
     * Maps each object in "data" to a MasterItem. "member_id" is stored through setmId, and
     * "friend_frommname" and "friend_tomname" through setmFansName and setmAttentionName. Throws
     * if "data" is not an array.
     */
    public List<MasterItem> parseWeiboFriendList(String json)
            throws JSONException {
        JSONObject obj = new JSONObject(json);
        System.out.println("obj.optString(JsonKey.ShiningList.DATA)="
                + obj.optString("data"));
        List<MasterItem> masterList = new ArrayList<MasterItem>();
        if (obj != null) {
            JSONArray array = obj.getJSONArray("data");
            if (array != null) {
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    // Elements of "data" that are not objects are skipped, so the list can be
                    // shorter than the array.
                    JSONObject jsonObject = array.optJSONObject(i);
                    if (jsonObject != null) {
                        MasterItem entity = new MasterItem();
                        entity.setmId(jsonObject
                                .optString("member_id"));
                        entity.setmName(jsonObject
                                .optString("member_name"));
                        entity.setmFansName(jsonObject
                                .optString("friend_frommname"));
                        entity.setmAttentionName(jsonObject
                                .optString("friend_tomname"));
                        entity.setmImg(jsonObject
                                .optString("member_avatar"));
                        masterList.add(entity);
                    }
                }
                return masterList;
            }
        }
        return masterList;
    }
    /**
     * Reads the whole "data" value as a string and stores it as the confirm code of a single
     * WeiboModel. The returned list always has exactly one element, and unlike the other methods
     * this one does not require "data" to be an array.
     */
    public List<WeiboModel> parseConfirmCode(String json)
        throws JSONException {
    JSONObject obj = new JSONObject(json);
    System.out.println("obj.optString(JsonKey.ShiningList.DATA)="
            + obj.optString("data"));
    List<WeiboModel> masterList = new ArrayList<WeiboModel>();
                    WeiboModel entity = new WeiboModel();
                    entity.setConfirmCode(obj
                            .optString("data"));
                    System.out.println("力");
                    System.out.println(obj.optString("data"));
                    System.out.println("三");
                    masterList.add(entity);
    return masterList;
}

    /**
     * Reads only the first element of "data" into a new ShiningEntity and ignores any later
     * elements. Returns null when the array is empty, and throws when "data" is missing or not an
     * array.
     */
    public ShiningEntity parseShining(String json) throws JSONException {
        System.out.println("jsonStr==" + json);
        ShiningEntity item = null;
        JSONObject obj = new JSONObject(json);
        JSONArray array = obj.getJSONArray("data");
        int length = array.length();
        if (length > 0) {
            item = new ShiningEntity();
            JSONObject jsonObject = array.optJSONObject(0);
            if (!jsonObject.equals("")) {
                item.setId(jsonObject.optString("theme_id"));
                item.setName(jsonObject
                        .optString("member_name"));
                item.setAvatar(jsonObject
                        .optString("member_avatar"));
                // A missing "sex" becomes 0, and a missing "unReadMessage" becomes false through
                // the explicit default.
                item.setSex(jsonObject.optInt("sex"));
                item.setUnReadMessage(jsonObject.optBoolean(
                        "unReadMessage", false));
                item.setScore(jsonObject.optString("score"));
            }
        }

        return item;
    }
}
