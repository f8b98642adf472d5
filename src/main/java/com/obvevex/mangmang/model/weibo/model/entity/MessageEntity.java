/*
 * Stores each field as a plain string, except the two permission flags and the replies list, and
 * sets and reads them through accessors that do no checks or conversion. Because it is
 * Serializable and ReplyEntity is Serializable too, a whole message with its replies can go into a
 * Bundle or Intent as one Serializable extra.
 */
package com.obvevex.mangmang.model.weibo.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One comment on a post or one board message, with the replies under it.
 */
public class MessageEntity implements Serializable {
	/**
	 * Fixed at 1. Changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String messageId;
	private String themeId;
	private String userId;
	private String userName;
	private String userImage;
	private String content;
	private String createTime;
	private String replyId;
	private String rereplyid;
	private String rereplyname;
	private String replyContent;
	/**
	 * Both flags default to false. Nothing in the class derives them, so whoever builds the entity
	 * must set them.
	 */
	private boolean delAble;
	private boolean replyAble;
	/**
	 * Starts as an empty list, so getReplies never returns null unless setReplies is given null.
	 * setReplies stores the given list itself rather than copying it.
	 */
	private List<ReplyEntity> replies = new ArrayList<ReplyEntity>();

	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public String getThemeId() {
		return themeId;
	}
	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserImage() {
		return userImage;
	}
	public void setUserImage(String userImage) {
		this.userImage = userImage;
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
	/**
	 * The reply-related accessors use lowercase names such as getreplyId and setrereplyid. Callers
	 * must use these exact spellings.
	 */
	public String getreplyId() {
		return replyId;
	}
	public void setreplyId(String replyId) {
		this.replyId = replyId;
	}
	public String getrereplyid() {
		return rereplyid;
	}
	public void setrereplyid(String rereplyid) {
		this.rereplyid = rereplyid;
	}
	public String getrereplyname() {
		return rereplyname;
	}
	public void setrereplyname(String rereplyname) {
		this.rereplyname = rereplyname;
	}
	public String getreplyContent() {
		return replyContent;
	}
	public void setreplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
	public boolean isDelAble() {
		return delAble;
	}
	public void setDelAble(boolean delAble) {
		this.delAble = delAble;
	}
	public boolean isReplyAble() {
		return replyAble;
	}
	public void setReplyAble(boolean replyAble) {
		this.replyAble = replyAble;
	}
	/**
	 * Returns the live list, so adding to the result changes this entity's replies directly.
	 */
	public List<ReplyEntity> getReplies() {
		return replies;
	}
	public void setReplies(List<ReplyEntity> replies) {
		this.replies = replies;
	}
}
