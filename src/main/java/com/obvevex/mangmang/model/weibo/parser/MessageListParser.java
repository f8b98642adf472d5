/*
 * Turns a board-list response into MessageEntity items, each with its own ReplyEntity list built
 * from replyList. The object overload returns null when code is not 0 or data is not an array. It
 * returns an empty list when data is an empty array. fromJsonToList separately reads a JSON array
 * of trends whose affix_content holds plain path strings, and it fills only the gallery list.
 */
package com.obvevex.mangmang.model.weibo.parser;

import com.obvevex.mangmang.model.weibo.model.entity.ImageEntity;
import com.obvevex.mangmang.model.weibo.model.entity.MessageEntity;
import com.obvevex.mangmang.model.weibo.model.entity.ReplyEntity;
import com.obvevex.mangmang.model.weibo.model.entity.ShiningInfoEntity;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListParser implements Parser {


	/**
	 * Holds the reply list of the message being built. It is reset to null for each message, and
	 * after a call it still points at the last message's list.
	 */
	private ArrayList<ReplyEntity> replyItems;

	@Override
	public Object fromJson(JSONObject obj) {
		List<MessageEntity> item = null;
		int code = -1;
		try {
			code = obj.getInt("code");
		} catch (JSONException e) {
		}
		if (code == 0) {
			JSONArray jsons = obj.optJSONArray("data");
			if (jsons != null) {
				item = new ArrayList<MessageEntity>();
				int length = jsons.length();
				for (int i = 0; i < length; i++) {
					JSONObject object = jsons.optJSONObject(i);
					MessageEntity entity = new MessageEntity();
					entity.setMessageId(object.optString("id"));
					entity.setUserName(object.optString("boardCustomerName"));
					entity.setUserImage(object.optString("boardCustomerAvatar"));
					entity.setContent(object.optString("boardContent"));
					entity.setCreateTime(object.optString("boardCreateTime"));
					entity.setDelAble(object.optBoolean("delAble"));
					entity.setReplyAble(object.optBoolean("replyAble"));
					JSONArray replyArray = object.optJSONArray("replyList");
					// 避免沿用上一条留言的评论
					replyItems = null;
					if (replyArray != null) {
						int replyLength = replyArray.length();
						// A fresh list per message keeps entities from sharing one list object; a
						// message with no replyList gets null replies.
						replyItems = new ArrayList<ReplyEntity>();
						for (int j = 0; j < replyLength; j++) {
							JSONObject replyObject = replyArray.optJSONObject(j);
							ReplyEntity replyEntity = new ReplyEntity();
							replyEntity.setId(replyObject.optString("id"));
							replyEntity.setContent(replyObject.optString("content"));
							replyEntity.setCreateTime(replyObject.optString("createTime"));
							replyEntity.setFromUserName(replyObject.optString("name"));
							replyEntity.setDelAble(replyObject.optBoolean("delAble"));
							replyItems.add(replyEntity);
						}
					}
					entity.setReplies(replyItems);
					item.add(entity);
				}
			}
		}
		return item;
	}

	@Override
	public Object fromJson(String jsonStr) {
		Object mEntity = null;
		try {
			JSONObject jsonRoot = new JSONObject(jsonStr);
			mEntity = fromJson(jsonRoot);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return mEntity;
	}

	/**
	 * Unlike HumorListParser, this method reads each affix_content element as a string with
	 * getString, and each one becomes one gallery image. No thumbnail list, avatar or poster id is
	 * set.
	 */
	public List<ShiningInfoEntity> fromJsonToList(String jsonStr) throws JSONException {
		List<ShiningInfoEntity> list = new ArrayList<ShiningInfoEntity>();
		// Invalid jsonStr makes the constructor throw, and the exception propagates because this
		// method declares JSONException.
		JSONArray jsons = new JSONArray(jsonStr);
		if (jsons != null) {
			int len = jsons.length();
			for (int i = 0; i < len; i++) {
				JSONObject object = jsons.optJSONObject(i);
				if (object != null) {
					ShiningInfoEntity entity = new ShiningInfoEntity();
					entity.setTrendsId(object.optString("trendsId"));
					entity.setCustomerName(object.optString("member_name"));
					entity.setContent(object.optString("theme_content"));
					entity.setCreateTime(object.optString("theme_addtime"));
					JSONArray imageArr = object.optJSONArray("affix_content");
					ArrayList<ImageEntity> images = new ArrayList<ImageEntity>();
					if (imageArr != null) {
						int length = imageArr.length();
						if (length > 0) {
							for (int j = 0; j < length; j++) {
								ImageEntity image = new ImageEntity();
								image.setImagePath(imageArr.getString(j));
								images.add(image);
							}
						}
					}
					// The gallery list is set on every entity, and it is empty when affix_content
					// is absent or empty.
					entity.setGallerys(images);
					entity.setType(object.optInt("type"));
					entity.setForkAble(object.optBoolean("forkable", false));
					entity.setFork(object.optInt("forks"));
					entity.setReplys(object.optInt("replys"));
					list.add(entity);
				}
			}
		}
		return list;
	}

}
