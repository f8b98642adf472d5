/*
 * Outcome of a reply request: a success flag, a message, and the Reply or LowPost produced;
 * nothing here enforces which of them is set for a given outcome.
 */
package com.obvevex.mangmang.model.weibo.model.entity;

public class ReplyResult {
	private Reply mReply;
	private LowPost mLowPost;
	private String mMessage;
	private boolean mIsSuccess;
	public Reply getmReply() {
		return mReply;
	}
	public void setmReply(Reply mReply) {
		this.mReply = mReply;
	}
	public LowPost getmLowPost() {
		return mLowPost;
	}
	public void setmLowPost(LowPost mLowPost) {
		this.mLowPost = mLowPost;
	}
	public String getmMessage() {
		return mMessage;
	}
	public void setmMessage(String mMessage) {
		this.mMessage = mMessage;
	}
	public boolean ismIsSuccess() {
		return mIsSuccess;
	}
	public void setmIsSuccess(boolean mIsSuccess) {
		this.mIsSuccess = mIsSuccess;
	}
	
}
