/*
 * One reply, identified by mId, that links to a section, a higher post and a lower post, names the
 * higher post's customer and the customer it is addressed to, and carries content, time, a
 * removable flag and a uid. Equality uses mId alone, so list lookups such as contains or remove
 * find a reply by its id.
 */
package com.obvevex.mangmang.model.weibo.model.entity;

import java.io.Serializable;

public class Reply implements Serializable {
	private static final long serialVersionUID = 3043542468525769093L;
	private String mId;
	private String mSectionId;
	private String mHighPostId;
	private String mLowPostId;
	private String mHighCustomerId;
	private String mHighCustomerName;
	/**
	 * mReplyId is held apart from mId; only mId takes part in equality.
	 */
	private String mReplyId;
	private String mAtCustomerId;
	private String mAtCustomrName;
	private String mContent;
	private boolean mRemovable;
	private String mTime;
	private String mUid;
	
	/**
	 * Casts without a type check, so comparing with a non-Reply throws ClassCastException and with
	 * null throws NullPointerException; the other reply's mId must also be non-null. Example: two
	 * replies with mId "7" but different content are equal.
	 */
	@Override
	public boolean equals(Object o) {
		Reply reply = (Reply)o;
		return reply.getmId().equals(this.mId);
	}
	
	public String getmId() {
		return mId;
	}
	public void setmId(String mId) {
		this.mId = mId;
	}
	public String getmSectionId() {
		return mSectionId;
	}
	public void setmSectionId(String mSectionId) {
		this.mSectionId = mSectionId;
	}
	public String getmHighPostId() {
		return mHighPostId;
	}
	public void setmHighPostId(String mHighPostId) {
		this.mHighPostId = mHighPostId;
	}
	public String getmHighCustomerId() {
		return mHighCustomerId;
	}
	public void setmHighCustomerId(String mHighCustomerId) {
		this.mHighCustomerId = mHighCustomerId;
	}
	public String getmHighCustomerName() {
		return mHighCustomerName;
	}
	public void setmHighCustomerName(String mHighCustomerName) {
		this.mHighCustomerName = mHighCustomerName;
	}
	public String getmReplyId() {
		return mReplyId;
	}
	public void setmReplyId(String mReplyId) {
		this.mReplyId = mReplyId;
	}
	public String getmAtCustomerId() {
		return mAtCustomerId;
	}
	public void setmAtCustomerId(String mAtCustomerId) {
		this.mAtCustomerId = mAtCustomerId;
	}
	public String getmAtCustomrName() {
		return mAtCustomrName;
	}
	public void setmAtCustomrName(String mAtCustomrName) {
		this.mAtCustomrName = mAtCustomrName;
	}
	public String getmContent() {
		return mContent;
	}
	public void setmContent(String mContent) {
		this.mContent = mContent;
	}
	public boolean ismRemovable() {
		return mRemovable;
	}
	public void setmRemovable(boolean mRemovable) {
		this.mRemovable = mRemovable;
	}
	public String getmLowPostId() {
		return mLowPostId;
	}
	public void setmLowPostId(String mLowPostId) {
		this.mLowPostId = mLowPostId;
	}
	public String getmTime() {
		return mTime;
	}
	public void setmTime(String mTime) {
		this.mTime = mTime;
	}

	public String getmUid() {
		return mUid;
	}

	public void setmUid(String mUid) {
		this.mUid = mUid;
	}
}
