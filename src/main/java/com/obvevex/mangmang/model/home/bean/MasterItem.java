package com.obvevex.mangmang.model.home.bean;

/**
 * A followed or following member: id, name, avatar and the names shown in the attention and
 * fans lists.
 */
public class MasterItem {
	private String mId;
	private String mName;
	private String mImg;
	private String mAttentionName;
	private String mFansName;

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
	public String getmImg() {
		return mImg;
	}
	public void setmImg(String mImg) {
		this.mImg = mImg;
	}
	public String getmAttentionName() {
		return mAttentionName;
	}
	public void setmAttentionName(String mAttentionName) {
		this.mAttentionName = mAttentionName;
	}
	public String getmFansName() {
		return mFansName;
	}
	public void setmFansName(String mFansName) {
		this.mFansName = mFansName;
	}
}
