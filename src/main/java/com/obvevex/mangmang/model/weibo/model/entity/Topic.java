/*
 * Holds one topic entry: author name and icon, title, send date, image lists and a comment count,
 * plus section, user and community ids. Accessors read or write a single field, and the
 * eight-argument constructor fills the display fields and parses the comment count from text.
 * Identity rests only on mId through equals and hashCode, and clone gives a field-by-field shallow
 * copy.
 */
package com.obvevex.mangmang.model.weibo.model.entity;

import java.util.ArrayList;
import java.util.List;

public class Topic implements Cloneable {
	protected  String mId;//话题id
	protected  String mUserIcon;//用户头像
	protected  String mUserName;//用户名称
	protected  String mFilterType;//过滤
	protected  String mTitle;//标题
	protected  String mSendInfoDate;//时间
	/**
	 * mImageList and mImageUrlList are separate lists; the eight-argument constructor fills only
	 * mImageUrlList and leaves this one null.
	 */
	protected List<ImageEntity> mImageList;//图片
	protected List<ImageEntity> mImageUrlList;//图片url
	protected ArrayList<ImageEntity> mBigImageUrlList;//大图url
	protected int mReceiptNum;//评论数量
	private String mSectionId;//支部id
	private String mUserId;//用户id
	private String mCommunityId;//社区id
	private String mCommunityName;//社区名称
	
	public ArrayList<ImageEntity> getmBigImageUrlList() {
		return mBigImageUrlList;
	}
	public void setmBigImageUrlList(ArrayList<ImageEntity> bigImageUrlList) {
		mBigImageUrlList = bigImageUrlList;
	}
	public int getmReceiptNum() {
		return mReceiptNum;
	}
	public void setmReceiptNum(int mReceiptNum) {
		this.mReceiptNum = mReceiptNum;
	}
	public String getmUserIcon() {
		return mUserIcon;
	}
	/**
	 * Leaves every reference field null and mReceiptNum at 0, for filling through the setters.
	 */
	public Topic() {
		
	}
	
	public List<ImageEntity> getmImageUrlList() {
		return mImageUrlList;
	}
	public void setmImageUrlList(List<ImageEntity> imageUrlList) {
		this.mImageUrlList = imageUrlList;
	}
	/**
	 * mContentDes is stored as the title, sendDate as mSendInfoDate and mReceiptNum as the
	 * comment count.
	 */
	public Topic(String id, String mUserIcon, String mUserName, String mFilterType, String mContentDes, List<ImageEntity> imageList, String sendDate, String mReceiptNum) {	
		this.mId = id;
		this.mUserIcon = mUserIcon;
		this.mUserName = mUserName;
		this.mFilterType = mFilterType;
		this.mTitle= mContentDes;
	    // The caller's list is stored by reference, so later changes to it show up in this topic.
	    this.mImageUrlList = imageList;
		mSendInfoDate = sendDate;
		// The count arrives as text, so "3" becomes 3; null or non-integer text such as "3.0"
		// throws NumberFormatException, and no topic is created.
		this.mReceiptNum = Integer.parseInt(mReceiptNum);
	}
	public void setmUserIcon(String mUserIcon) {
		this.mUserIcon = mUserIcon;
	}
	public String getmUserName() {
		return mUserName;
	}
	public String getmTitle() {
		return mTitle;
	}
	public void setmTitle(String mContentDes) {
		this.mTitle = mContentDes;
	}
	public void setmUserName(String mUserName) {
		this.mUserName = mUserName;
	}
	public String getmFilterType() {
		return mFilterType;
	}
	public void setmFilterType(String mFilterType) {
		this.mFilterType = mFilterType;
	}
	public List<ImageEntity> getmImageList() {
		return mImageList;
	}
	public void setmImageList(List<ImageEntity> mImageList) {
		this.mImageList = mImageList;
	}
	public String getmSendInfoDate() {
		return mSendInfoDate;
	}
	public void setmSendInfoDate(String mSendInfoDate) {
		this.mSendInfoDate = mSendInfoDate;
	}
	public String getmId() {
		return mId;
	}
	public void setmId(String mId) {
		this.mId = mId;
	}
	public String getmUserId() {
		return mUserId;
	}
	public void setmUserId(String mUserId) {
		this.mUserId = mUserId;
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
	/**
	 * instanceof returns false for null and for other types; otherwise only the ids are compared,
	 * so two topics with mId "7" are equal even if their titles differ, and two topics with null
	 * ids are also equal.
	 */
	@Override  
    public boolean equals(Object o) {
		if (!(o instanceof Topic)) {
			return false;
		}
		Topic topic = (Topic) o;  
        return mId == null ? topic.mId == null : mId.equals(topic.mId);  
    }
	/**
	 * This agrees with equals: equal ids give equal hashes and a null id hashes to 0, so a HashSet
	 * keeps only one topic per id.
	 */
	@Override
	public int hashCode() {
		return mId == null ? 0 : mId.hashCode();
	}
	public String getmCommunityName() {
		return mCommunityName;
	}
	public void setmCommunityName(String mCommunityName) {
		this.mCommunityName = mCommunityName;
	}
	/**
	 * Object.clone copies field values, so the copy and the original share the same image lists.
	 * Because the class implements Cloneable, the exception is not raised in practice, and the
	 * copy is returned.
	 */
	@Override
    public Object clone() {
        Object stu = null;
        try{
            stu = super.clone();
        }catch(CloneNotSupportedException e) {
        }
        return stu;
    }
}
