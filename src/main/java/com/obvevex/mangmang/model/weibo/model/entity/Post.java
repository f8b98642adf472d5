/*
 * Base record shared by the post subtypes: ids for post, section and community, community name,
 * author id, name and avatar, creation time, content and a removable flag. Every field is private
 * and reached only through its getter and setter, which do no checks, so the String fields may be
 * null and the flag false until set.
 */
package com.obvevex.mangmang.model.weibo.model.entity;

import java.io.Serializable;

public class Post implements Serializable {
	private static final long serialVersionUID = 1L;
	private String mPostId;
	private String mSectionId;
	private boolean mRemovaBle;
	private String mCommunityId;
	private String mCommunityName;
	private String mCustomId;
	private String mCustomName;
	private String mCustomerAvatar;
	/**
	 * Creation time is a String, stored exactly as given.
	 */
	private String mCreateTime;
	private String mContent;

	public String getmContent() {
		return mContent;
	}
	public void setmContent(String mContent) {
		this.mContent = mContent;
	}
	public boolean ismRemovaBle() {
		return mRemovaBle;
	}
	public void setmRemovaBle(boolean mRemovaBle) {
		this.mRemovaBle = mRemovaBle;
	}
	public String getmCreateTime() {
		return mCreateTime;
	}
	public void setmCreateTime(String mCreateTime) {
		this.mCreateTime = mCreateTime;
	}
	public String getmPostId() {
		return mPostId;
	}
	/**
	 * The parameter is named mId but it sets mPostId, the value MostHighPost.equals compares;
	 * LowPost keeps a separate mId of its own.
	 */
	public void setmPostId(String mId) {
		this.mPostId = mId;
	}
	public String getmSectionId() {
		return mSectionId;
	}
	public void setmSectionId(String mSectionId) {
		this.mSectionId = mSectionId;
	}
	public String getmCommunityId() {
		return mCommunityId;
	}
	public void setmCommunityId(String mCommunityId) {
		this.mCommunityId = mCommunityId;
	}
	public String getmCommunityName() {
		return mCommunityName;
	}
	public void setmCommunityName(String mCommunityName) {
		this.mCommunityName = mCommunityName;
	}
	public String getmCustomId() {
		return mCustomId;
	}
	public void setmCustomId(String mCustomId) {
		this.mCustomId = mCustomId;
	}
	public String getmCustomName() {
		return mCustomName;
	}
	public void setmCustomName(String mCustomName) {
		this.mCustomName = mCustomName;
	}
	public String getmCustomerAvatar() {
		return mCustomerAvatar;
	}
	public void setmCustomerAvatar(String mCustomerAvatar) {
		this.mCustomerAvatar = mCustomerAvatar;
	}
	
	
}
