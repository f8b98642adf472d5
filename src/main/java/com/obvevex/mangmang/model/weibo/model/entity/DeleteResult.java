/*
 * Plain holder of a delete answer's code and message; the code is 0 and the message null until
 * set.
 */
package com.obvevex.mangmang.model.weibo.model.entity;

/**
 * The answer to a delete request.
 */
public class DeleteResult {
	private int mCode;
	private String mMessage;

	public int getmCode() {
		return mCode;
	}
	public void setmCode(int mCode) {
		this.mCode = mCode;
	}
	public String getmMessage() {
		return mMessage;
	}
	public void setmMessage(String mMessage) {
		this.mMessage = mMessage;
	}
}
