/*
 * Serializable data holder for one product, with a getter and setter for every field except mRule,
 * which has only a getter. Identity is by id: equals and hashCode read only mId, so products with
 * the same id match in sets, maps and list lookups whatever their amount, price or check state.
 */
package com.obvevex.mangmang.model.mall.bean;

import com.obvevex.mangmang.dao.Persistence;

import java.io.Serializable;
import java.util.List;

/**
 * 商品: a mall product, a score product or a cart line (then mId is the cart id). Two products are
 * equal when their ids are.
 */
public class Product extends Persistence implements Serializable {
	/**
	 * Changing this value makes previously serialized Product data fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String mId;
	private String mCartId;
	private String mName;
	private String mImg;
	private float mPrice;
	private float mMarketPrice;
	private String mSales;
	private String mScore;
	private int mAmount;
	private int mStoreCount;
	private int mStatus;
	private String mType;
	private boolean mIsCheck;
	private boolean mIsCollect;
	/**
	 * Option groups of the product; Rule is Serializable, which serializing a Product needs
	 * whenever this list is set.
	 */
	private List<Rule> mRule;

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmCartId() {
		return mCartId;
	}

	public void setmCartId(String mCartId) {
		this.mCartId = mCartId;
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

	public float getmPrice() {
		return mPrice;
	}

	public void setmPrice(float mPrice) {
		this.mPrice = mPrice;
	}

	public float getmMarketPrice() {
		return mMarketPrice;
	}

	public void setmMarketPrice(float mMarketPrice) {
		this.mMarketPrice = mMarketPrice;
	}

	public String getmSales() {
		return mSales;
	}

	public void setmSales(String mSales) {
		this.mSales = mSales;
	}

	public String getmScore() {
		return mScore;
	}

	public void setmScore(String mScore) {
		this.mScore = mScore;
	}

	public int getmAmount() {
		return mAmount;
	}

	public void setmAmount(int mAmount) {
		this.mAmount = mAmount;
	}

	public int getmStoreCount() {
		return mStoreCount;
	}

	public void setmStoreCount(int mStoreCount) {
		this.mStoreCount = mStoreCount;
	}

	public int getmStatus() {
		return mStatus;
	}

	public void setmStatus(int mStatus) {
		this.mStatus = mStatus;
	}

	public String getmType() {
		return mType;
	}

	public void setmType(String mType) {
		this.mType = mType;
	}

	public boolean ismIsCheck() {
		return mIsCheck;
	}

	public void setmIsCheck(boolean mIsCheck) {
		this.mIsCheck = mIsCheck;
	}

	public boolean ismIsCollect() {
		return mIsCollect;
	}

	public void setmIsCollect(boolean mIsCollect) {
		this.mIsCollect = mIsCollect;
	}

	public List<Rule> getmRule() {
		return mRule;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Product)) {
			return false;
		}
		String id = ((Product) o).mId;
		// Null-safe comparison: two null ids are equal, and a null id never equals a set one. For
		// example, ids "7" and "7" match even if their amounts differ.
		return mId == null ? id == null : mId.equals(id);
	}

	@Override
	public int hashCode() {
		// Hashes only mId, matching equals, so equal products share a hash; a null id hashes to 0.
		return mId == null ? 0 : mId.hashCode();
	}

	@Override
	public String toString() {
		// Shows only id, name and amount, e.g. Product [id=7, name=Milk, amount=2].
		return "Product [id=" + mId + ", name=" + mName + ", amount=" + mAmount + "]";
	}
}
