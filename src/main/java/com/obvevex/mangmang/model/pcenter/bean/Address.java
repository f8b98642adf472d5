/*
 * Serializable holder of one delivery address. It keeps the contact name and phone, the shown
 * address, detail and area text, city and area ids, and a select flag. It has accessors only and
 * checks no values.
 */
package com.obvevex.mangmang.model.pcenter.bean;

import java.io.Serializable;

/**
 * 收货地址: mAddress is the area and the street together, as shown; mIsSelect marks the default.
 */
public class Address implements Serializable {
	/**
	 * A fixed UID means deserialization compares this value instead of one computed from the
	 * class's shape.
	 */
	private static final long serialVersionUID = 1L;

	private String mId;
	private String mAddressId;
	private String mName;
	private String mPhone;
	private String mAddress;
	private String mDetailInfo;
	private String mAreaInfo;
	private String mCityId;
	private String mAreaId;
	/**
	 * Marks the default address, and is false until set.
	 */
	private boolean mIsSelect;

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmAddressId() {
		return mAddressId;
	}

	public void setmAddressId(String mAddressId) {
		this.mAddressId = mAddressId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmPhone() {
		return mPhone;
	}

	public void setmPhone(String mPhone) {
		this.mPhone = mPhone;
	}

	public String getmAddress() {
		return mAddress;
	}

	public void setmAddress(String mAddress) {
		this.mAddress = mAddress;
	}

	public String getmDetailInfo() {
		return mDetailInfo;
	}

	public void setmDetailInfo(String mDetailInfo) {
		this.mDetailInfo = mDetailInfo;
	}

	public String getmAreaInfo() {
		return mAreaInfo;
	}

	public void setmAreaInfo(String mAreaInfo) {
		this.mAreaInfo = mAreaInfo;
	}

	public String getmCityId() {
		return mCityId;
	}

	public void setmCityId(String mCityId) {
		this.mCityId = mCityId;
	}

	public String getmAreaId() {
		return mAreaId;
	}

	public void setmAreaId(String mAreaId) {
		this.mAreaId = mAreaId;
	}

	public boolean ismIsSelect() {
		return mIsSelect;
	}

	public void setmIsSelect(boolean mIsSelect) {
		this.mIsSelect = mIsSelect;
	}
}
