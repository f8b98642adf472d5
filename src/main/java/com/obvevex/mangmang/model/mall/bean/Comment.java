/*
 * Plain holder for one product comment, filled by CommentParser from each "data" row with the
 * member name, content and comment time, and listed by CommentListFragment.
 */
package com.obvevex.mangmang.model.mall.bean;

/**
 * 商品评价: who wrote it, when, and what.
 */
public class Comment {
	private String mName;
	private String mTime;
	private String mContent;

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmTime() {
		return mTime;
	}

	public void setmTime(String mTime) {
		this.mTime = mTime;
	}

	public String getmContent() {
		return mContent;
	}

	public void setmContent(String mContent) {
		this.mContent = mContent;
	}
}
