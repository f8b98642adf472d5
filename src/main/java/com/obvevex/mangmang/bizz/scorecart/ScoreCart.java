/*
 * Singleton front for the score cart that wraps one ScoreCarImpl and adds change notifications.
 * updateproduct, setProductCheck and delCartCheckedItem change the list and then call
 * OnScoreCarLisManager.onNotifyShopCarChange, while setLocalCartProduct, used by ScoreCartParser,
 * changes it without notifying. getShopproductList hands out the live list, so removals through it
 * change the cart itself.
 */
package com.obvevex.mangmang.bizz.scorecart;

import android.content.Context;
import android.os.Bundle;

import com.obvevex.mangmang.model.mall.bean.Product;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *  购物车数据操作管理类
 */
public class ScoreCart {
	private static ScoreCart mShopCar = null;
	private ScoreCarImpl mShopCarImpl = null;
	private static Object object = new Object();

	private ScoreCart() {
		mShopCarImpl = new ScoreCarImpl();
	}

	/**
	 * Double-checked creation under the static lock, so concurrent first calls build one instance.
	 */
	public static ScoreCart getShopCar() {
		if (mShopCar == null) {
			synchronized (object) {
				if (mShopCar == null) {
					mShopCar = new ScoreCart();
				}
			}
		}
		return mShopCar;
	}

	/**
	 * Replaces the shared list reference, so later changes made through the given list show up in
	 * the cart.
	 */
	public void setShopproductList(List<Product> productList) {
		mShopCarImpl.setmproductLists(productList);
	}

	public void getDbShopProList(Context context) {
		mShopCarImpl.getDbShopProList(context);
	}

	public void emptyproductes(Context context) {
		mShopCarImpl.emptyproductes(context);
	}

	public void emptyproductes() {
		mShopCarImpl.emptyproductes();
	}

	/**
	 * With isAddNum a new product is appended and one already present goes to
	 * ScoreCarImpl.updateproduct; without it updateproduct alone applies the change. Every path
	 * ends with one notification carrying an empty Bundle.
	 */
	public void updateproduct(boolean isFromShopCar, Product productChange, boolean isAddNum) {
		if (isAddNum) {
			boolean isAddSuccess = mShopCarImpl.addProduct(productChange);
			if (isAddSuccess) {
				// 发送更新UI通知
				OnScoreCarLisManager.getShopCarLisManager().onNotifyShopCarChange(new Bundle());
			} else {
				mShopCarImpl.updateproduct(isFromShopCar, productChange, isAddNum);
				// 发送更新UI通知
				OnScoreCarLisManager.getShopCarLisManager().onNotifyShopCarChange(new Bundle());
			}
		} else {
			mShopCarImpl.updateproduct(isFromShopCar, productChange, isAddNum);
			// 发送更新UI通知
			OnScoreCarLisManager.getShopCarLisManager().onNotifyShopCarChange(new Bundle());
		}
	}

	/**
	 * Flips the check mark on the stored entry equal to the argument, not on the argument, and
	 * notifies even when nothing matched.
	 */
	public void setProductCheck(Product Product) {
		List<Product> mLists = mShopCarImpl.getmproductLists();
		if (mLists.contains(Product)) {
			Product tempproduct = mLists.get(mLists.indexOf(Product));
			tempproduct.setmIsCheck(!tempproduct.ismIsCheck());
			mShopCarImpl.getmproductLists().set(mLists.indexOf(tempproduct), tempproduct);
		}
		// 发送更新UI通知
		OnScoreCarLisManager.getShopCarLisManager().onNotifyShopCarChange(new Bundle());
	}

	/**
	 * 获取购物车产品总价格
	 */
	public float getTotalPrice() {
		return mShopCarImpl.getTotalPrice();
	}

	public List<Product> getShopproductList() {
		return mShopCarImpl.getShopproductList();
	}

	/**
	 * Builds a new list of the checked entries; a null cart yields an empty list, never null.
	 */
	public ArrayList<Product> getCheckShopproductList() {
		ArrayList<Product> tempList = new ArrayList<Product>();
		// 获取被打勾的子列表
		if (getShopproductList() != null) {
			Iterator<Product> iterator = mShopCarImpl.getShopproductList().iterator();
			while (iterator.hasNext()) {
				Product Product = iterator.next();
				if (Product.ismIsCheck() == true) {
					tempList.add(Product);
				}
			}
			return tempList;
		} else {
			return tempList;
		}
	}

	/*************************** 购物车操作 ***********************/
	/**
	 * 获取送货费
	 */
	public double getDeliverMoney() {
		// Delivery charge is fixed at zero.
		return 0;
	}

	/**
	 * 获取下单的价格（折扣后的）
	 */
	public float getDTotalPrice(int disCount) {
		// Subtracts the discount from the point total with no lower bound, e.g. 330 minus 30 gives
		// 300 and 20 minus 30 gives -10.
		return mShopCarImpl.getTotalPrice() - (disCount);
	}

	/**
	 * 获取购物车选中的产品数量
	 */
	public int getShopCheckedAmountSum() {
		return mShopCarImpl.getCheckedProductAmountSum();
	}

	/**
	 * 获取购物车的产品数量
	 */
	public int getShopAmountSum() {
		return mShopCarImpl.getProductAmountSum();
	}

	/**
	 * 删除购物车被打勾的项
	 */
	public boolean delCartCheckedItem(Context context) {
		// Checked entries are gathered first and removed afterwards, since removing inside the
		// for-each would throw ConcurrentModificationException; the database is not touched, and
		// the notification passes null rather than a Bundle.
		List<Product> productList = new ArrayList<Product>();
		for (Product pro : getShopproductList()) {
			if (pro.ismIsCheck()) {
				productList.add(pro);
			}
		}
		getShopproductList().removeAll(productList);
		OnScoreCarLisManager.getShopCarLisManager().onNotifyShopCarChange(null);
		return true;
	}

	/**
	 * 获取购物车被打勾的商品数量
	 */
	public int getCheckSum() {
		// Same sum as getShopCheckedAmountSum, computed here straight over the list.
		int sum = 0;
		for (Product pro : getShopproductList()) {
			if (pro.ismIsCheck()) {
				sum += pro.getmAmount();
			}
		}
		return sum;
	}

	// 本地购物车(从云端获取产品并加入购物车)
	public void setLocalCartProduct(Product Product, boolean isAddNum) {
		// Sends no notification. A product already present goes to updateproduct with
		// isFromShopCar true, so it moves by one unit rather than by its own amount; a response
		// listing the same product twice raises the first amount by one.
		boolean isAddSuccess = mShopCarImpl.addProduct(Product);
		if (!isAddSuccess) {
			mShopCarImpl.updateproduct(true, Product, isAddNum);
		}
	}
}
