/*
 * Plain holder of a category's id, name and icon strings, each null until its setter is called.
 */
package com.obvevex.mangmang.model.weibo.model.entity;

/**
 * A shop or board category.
 */
public class Category {
	private String mId;
	private String mName;
	private String mIcon;

	public String getmId() {
		return mId;
	}
	public void setmId(String mId) {
		this.mId = mId;
	}
	public String getmName() {
		return mName;
	}
	public void setmName(String mName) {
		this.mName = mName;
	}
	public void setmIcon(String mIcon) {
		this.mIcon = mIcon;
	}
}
