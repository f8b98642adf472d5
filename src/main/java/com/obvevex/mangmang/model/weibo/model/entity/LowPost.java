/*
 * Post subtype whose identity is its own mId rather than the inherited post id; it also records a
 * parent post id and that post's customer id, its Reply list and a uid.
 */
package com.obvevex.mangmang.model.weibo.model.entity;

import java.io.Serializable;
import java.util.List;

public class LowPost extends Post implements Serializable {
	private static final long serialVersionUID = -3623362540542105371L;
	private String mId;
	private String mHighPostId;
	private String mHighPostCustomerId;
	private List<Reply> mReplyList;
	private String mUid;
	/**
	 * Two LowPosts are equal when their mId values match, whatever the other fields hold, and
	 * anything that is not a LowPost, null included, gives false. The other object's mId must be
	 * non-null or this throws NullPointerException.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if(o instanceof LowPost){
			LowPost post = (LowPost)o;
			if(post.getmId().equals(mId)){
				result = true;
			}
		}
		return result;
	}
	
	public String getmId() {
		return mId;
	}
	public void setmId(String mId) {
		this.mId = mId;
	}
	public String getmHighPostId() {
		return mHighPostId;
	}
	public void setmHighPostId(String mHighPostId) {
		this.mHighPostId = mHighPostId;
	}
	public String getmHighPostCustomerId() {
		return mHighPostCustomerId;
	}
	public void setmHighPostCustomerId(String mHighPostCustomerId) {
		this.mHighPostCustomerId = mHighPostCustomerId;
	}
	public List<Reply> getmReplyList() {
		return mReplyList;
	}
	public void setmReplyList(List<Reply> mReplyList) {
		this.mReplyList = mReplyList;
	}

	public String getmUid() {
		return mUid;
	}

	public void setmUid(String mUid) {
		this.mUid = mUid;
	}
}
