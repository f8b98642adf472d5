/*
 * Post subtype adding a tag, title, reply count, collect flag, a string map of fields and two
 * image lists; equality uses the inherited mPostId.
 */
package com.obvevex.mangmang.model.weibo.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MostHighPost extends Post implements Serializable {
	private static final long serialVersionUID = 1L;
	private String mTag;
	private String mTitle;
	/**
	 * Reply count is held as text, so any arithmetic on it needs parsing by the caller.
	 */
	private String mReplyNum;
	private boolean mIsCollect;
	private Map<String, String> mFieldsMap;
	private List<ImageEntity> mImageList;
	/**
	 * Protected and typed as ArrayList, unlike the List-typed mImageList, so subclasses can reach
	 * it directly.
	 */
	protected ArrayList<ImageEntity> mBigImageUrlList;//查看大图集合
	
	public ArrayList<ImageEntity> getmBigImageUrlList() {
		return mBigImageUrlList;
	}

	public void setmBigImageUrlList(ArrayList<ImageEntity> mBigImageUrlList) {
		this.mBigImageUrlList = mBigImageUrlList;
	}

	/**
	 * Matches on getmPostId alone, ignoring title, images and every other field; anything that is
	 * not a MostHighPost gives false, and the other post's id must be non-null or this throws
	 * NullPointerException.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if(o instanceof MostHighPost){
			MostHighPost post = (MostHighPost)o;
			if(post.getmPostId().equals(this.getmPostId())){
				result = true;
			}
		}
		return result;
	}
	

	public String getmTag() {
		return mTag;
	}

	public void setmTag(String mTag) {
		this.mTag = mTag;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getmReplyNum() {
		return mReplyNum;
	}

	public void setmReplyNum(String mReplyNum) {
		this.mReplyNum = mReplyNum;
	}

	public Map<String, String> getmFieldsMap() {
		return mFieldsMap;
	}
	public void setmFieldsMap(Map<String, String> mFieldsMap) {
		this.mFieldsMap = mFieldsMap;
	}
	public List<ImageEntity> getmImageList() {
		return mImageList;
	}
	public void setmImageList(List<ImageEntity> mImageList) {
		this.mImageList = mImageList;
	}

	public boolean ismIsCollect() {
		return mIsCollect;
	}

	public void setmIsCollect(boolean mIsCollect) {
		this.mIsCollect = mIsCollect;
	}
}
