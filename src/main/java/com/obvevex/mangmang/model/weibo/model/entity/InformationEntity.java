/*
 * Mutable holder for one notice, filled field by field through setters with no checks, so each
 * string is null and each int is 0 until set.
 */
package com.obvevex.mangmang.model.weibo.model.entity;

/**
 * One notice of the information list: who sent what, and the message it answers.
 */
public class InformationEntity {
	/**
	 * Both type fields are plain ints stored as given; this class attaches no meaning to their
	 * values.
	 */
	private int messageType;
	private int sendType;
	private String sendUserName;
	private String sendUserAvatar;
	private String messageId;
	private String messageContent;
	private String sendContent;
	/**
	 * createTiem keeps the text exactly as set; no date parsing happens here.
	 */
	private String createTiem;

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	public int getSendType() {
		return sendType;
	}
	public void setSendType(int sendType) {
		this.sendType = sendType;
	}
	public String getSendUserName() {
		return sendUserName;
	}
	public void setSendUserName(String sendUserName) {
		this.sendUserName = sendUserName;
	}
	public String getSendUserAvatar() {
		return sendUserAvatar;
	}
	public void setSendUserAvatar(String sendUserAvatar) {
		this.sendUserAvatar = sendUserAvatar;
	}
	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public String getMessageContent() {
		return messageContent;
	}
	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}
	public String getSendContent() {
		return sendContent;
	}
	public void setSendContent(String sendContent) {
		this.sendContent = sendContent;
	}
	public String getCreateTiem() {
		return createTiem;
	}
	public void setCreateTiem(String createTiem) {
		this.createTiem = createTiem;
	}
}
