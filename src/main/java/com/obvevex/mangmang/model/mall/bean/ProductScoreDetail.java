/*
 * Holds one product-detail record as a mutable bean: an id, name, price, points, two image URLs
 * and content as strings, plus two int counts and a limit flag. Each field has a plain getter and
 * setter with no checks.
 */
package com.obvevex.mangmang.model.mall.bean;

public class ProductScoreDetail {
	private String mId, mName, mPrice, mPoints, mSmallImgUrl, mBigImgUrl, mContent;
	/**
	 * Until set, mStoreage and mlimitNum are 0 and mIsLimit is false, while the string fields stay
	 * null.
	 */
	private int mStoreage, mlimitNum;
	private boolean mIsLimit;

	public ProductScoreDetail() {
		super();
	}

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

	public String getmPrice() {
		return mPrice;
	}

	public void setmPrice(String mPrice) {
		this.mPrice = mPrice;
	}

	public String getmPoints() {
		return mPoints;
	}

	public void setmPoints(String mPoints) {
		this.mPoints = mPoints;
	}

	public int getmStoreage() {
		return mStoreage;
	}

	public void setmStoreage(int mStoreage) {
		this.mStoreage = mStoreage;
	}

	public String getmContent() {
		return mContent;
	}

	public void setmContent(String mContent) {
		this.mContent = mContent;
	}

	/**
	 * Accessors for mlimitNum are spelled getMlimitNum and setMlimitNum, unlike the getm prefix
	 * used for the other fields.
	 */
	public int getMlimitNum() {
		return mlimitNum;
	}

	public void setMlimitNum(int mlimitNum) {
		this.mlimitNum = mlimitNum;
	}

	public boolean ismIsLimit() {
		return mIsLimit;
	}

	public void setmIsLimit(boolean mIsLimit) {
		this.mIsLimit = mIsLimit;
	}

	public String getmSmallImgUrl() {
		return mSmallImgUrl;
	}

	public void setmSmallImgUrl(String mSmallImgUrl) {
		this.mSmallImgUrl = mSmallImgUrl;
	}

	public String getmBigImgUrl() {
		return mBigImgUrl;
	}

	public void setmBigImgUrl(String mBigImgUrl) {
		this.mBigImgUrl = mBigImgUrl;
	}

}
