/*
 * Parses one message-board entry and its replies into a MessageEntity. JSONException reaches the
 * caller on invalid text or a missing code, and a non-zero code returns null. getInstance keeps
 * one shared instance, made on first use.
 */
package com.obvevex.mangmang.model.weibo.parser;

import com.obvevex.mangmang.model.weibo.model.entity.MessageEntity;
import com.obvevex.mangmang.model.weibo.model.entity.ReplyEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageInfoParser {
	private static MessageInfoParser mParse = null;

	public static MessageInfoParser getInstance() {
		if (mParse == null) {
			mParse = new MessageInfoParser();
		}
		return mParse;
	}

	public MessageEntity parseInfo(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		int code = obj.getInt("code");
		MessageEntity Entity = null;
		if (code == 0) {
			JSONObject jsonObject = obj.optJSONObject("data");
			// The entity exists as soon as code is 0, so a response without data yields an empty
			// MessageEntity rather than null.
			Entity = new MessageEntity();
			if (jsonObject != null) {
				Entity.setMessageId(jsonObject.optString("id"));
				Entity.setUserName(jsonObject.optString("boardCustomerName"));
				Entity.setUserImage(jsonObject
						.optString("boardCustomerAvatar"));
				Entity.setContent(jsonObject.optString("boardContent"));
				Entity.setCreateTime(jsonObject.optString("boardCreateTime"));
				// optBoolean gives false when delAble or replyAble is absent, so a missing flag
				// reads as false.
				Entity.setDelAble(jsonObject.optBoolean("delAble"));
				Entity.setReplyAble(jsonObject.optBoolean("replyAble"));
				JSONArray replyArray = jsonObject.optJSONArray("replyList");
				// Replies are set only when replyList is an array; otherwise the entity keeps its
				// starting replies value.
				if (replyArray != null) {
					int replyLength = replyArray.length();
					List<ReplyEntity> replyItems = new ArrayList<ReplyEntity>();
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
					Entity.setReplies(replyItems);
				}
			}
		}
		return Entity;
	}

}
