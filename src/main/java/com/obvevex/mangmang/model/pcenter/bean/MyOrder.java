/*
 * One order of a member with its shop, state, money, delivery, express and goods fields, passed
 * between screens as a Parcelable. writeToParcel and the private Parcel constructor must handle
 * the same fields in the same order, and the goods list goes through Serializable. CREATOR is how
 * Android rebuilds the order. equals and hashCode use only mOrderId, so list lookups and removals
 * find an order by its number even from a separate copy.
 */
package com.obvevex.mangmang.model.pcenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvevex.mangmang.model.mall.bean.Product;

import java.util.ArrayList;

/**
 * 订单: one order of the member with its goods; handed to the order detail as a Parcelable. Two
 * orders are equal when their order numbers (mOrderId, the orderSN) are.
 */
public class MyOrder implements Parcelable {
	private String mOrderId;
	private String mShopName;
	private String mShopId;
	/** "1" unpaid, "2" paid, "3" shipped, "4" received, "5" rated (Utility.setState) */
	private String mState;
	private String mTotal;
	private String mConsignee;
	private String mPhone;
	private String mAddress;
	private String mNote;
	private String mTime;
	private String mFree;
	private String mNum;
	private String mExpCom;
	private String mExpNo;
	private ArrayList<Product> mGoods;

	public MyOrder() {
	}

	/**
	 * Reads the fields in the exact order writeToParcel writes them. A field added to one must be
	 * added to the other at the same place, or every later field is shifted.
	 */
	private MyOrder(Parcel in) {
		mOrderId = in.readString();
		mShopName = in.readString();
		mShopId = in.readString();
		mState = in.readString();
		mTotal = in.readString();
		mConsignee = in.readString();
		mPhone = in.readString();
		mAddress = in.readString();
		mNote = in.readString();
		mTime = in.readString();
		mFree = in.readString();
		mNum = in.readString();
		mExpCom = in.readString();
		mExpNo = in.readString();
		// The unchecked cast relies on writeToParcel having written an ArrayList of Product; a
		// null list comes back as null.
		mGoods = (ArrayList<Product>) in.readSerializable();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(mOrderId);
		out.writeString(mShopName);
		out.writeString(mShopId);
		out.writeString(mState);
		out.writeString(mTotal);
		out.writeString(mConsignee);
		out.writeString(mPhone);
		out.writeString(mAddress);
		out.writeString(mNote);
		out.writeString(mTime);
		out.writeString(mFree);
		out.writeString(mNum);
		out.writeString(mExpCom);
		out.writeString(mExpNo);
		out.writeSerializable(mGoods);
	}

	@Override
	public int describeContents() {
		// Zero because no file descriptors are written.
		return 0;
	}

	public static final Parcelable.Creator<MyOrder> CREATOR = new Parcelable.Creator<MyOrder>() {
		@Override
		public MyOrder createFromParcel(Parcel in) {
			return new MyOrder(in);
		}

		@Override
		public MyOrder[] newArray(int size) {
			return new MyOrder[size];
		}
	};

	public String getmOrderId() {
		return mOrderId;
	}

	public void setmOrderId(String mOrderId) {
		this.mOrderId = mOrderId;
	}

	public String getmShopName() {
		return mShopName;
	}

	public void setmShopName(String mShopName) {
		this.mShopName = mShopName;
	}

	public void setmShopId(String mShopId) {
		this.mShopId = mShopId;
	}

	public String getmState() {
		return mState;
	}

	public void setmState(String mState) {
		this.mState = mState;
	}

	public String getmTotal() {
		return mTotal;
	}

	public void setmTotal(String mTotal) {
		this.mTotal = mTotal;
	}

	public String getmConsignee() {
		return mConsignee;
	}

	public void setmConsignee(String mConsignee) {
		this.mConsignee = mConsignee;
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

	public String getmNote() {
		return mNote;
	}

	public void setmNote(String mNote) {
		this.mNote = mNote;
	}

	public String getmTime() {
		return mTime;
	}

	public void setmTime(String mTime) {
		this.mTime = mTime;
	}

	public String getmFree() {
		return mFree;
	}

	public void setmFree(String mFree) {
		this.mFree = mFree;
	}

	public void setmNum(String mNum) {
		this.mNum = mNum;
	}

	public void setmExpCom(String mExpCom) {
		this.mExpCom = mExpCom;
	}

	public void setmExpNo(String mExpNo) {
		this.mExpNo = mExpNo;
	}

	public ArrayList<Product> getmGoods() {
		return mGoods;
	}

	public void setmGoods(ArrayList<Product> mGoods) {
		this.mGoods = mGoods;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MyOrder)) {
			return false;
		}
		String id = ((MyOrder) o).mOrderId;
		// Two orders with null ids count as equal. For example, two orders with id "A1" match even
		// if their other fields differ.
		return mOrderId == null ? id == null : mOrderId.equals(id);
	}

	@Override
	public int hashCode() {
		// Matches equals: a null id hashes to 0, and any other id uses the String hash.
		return mOrderId == null ? 0 : mOrderId.hashCode();
	}
}
