/*
 * Carries a single reply as strings plus one delete flag, set and read through plain accessors
 * with no validation. messageId is an ordinary string, and nothing here checks it against any
 * MessageEntity.
 */
package com.obvevex.mangmang.model.weibo.model.entity;

import java.io.Serializable;

/**
 * One reply under a comment: who wrote it, to whom, and whether the viewer may delete it.
 */
public class ReplyEntity implements Serializable {
	/**
	 * Fixed version id. Changing it breaks deserializing older replies, including those nested
	 * inside a serialized MessageEntity's replies list.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String messageId;
	private String content;
	private String createTime;
	private String fromUserId;
	private String fromUserName;
	private String toUserName;
	/**
	 * Stays false until setDelAble(true) is called.
	 */
	private boolean delAble;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getFromUserId() {
		return fromUserId;
	}
	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}
	public String getFromUserName() {
		return fromUserName;
	}
	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}
	public String getToUserName() {
		return toUserName;
	}
	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}
	public boolean isDelAble() {
		return delAble;
	}
	public void setDelAble(boolean delAble) {
		this.delAble = delAble;
	}
}
