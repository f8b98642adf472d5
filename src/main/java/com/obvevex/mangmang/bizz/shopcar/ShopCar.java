package com.obvevex.mangmang.bizz.shopcar;

import android.os.Bundle;

import com.obvevex.mangmang.model.mall.bean.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车数据操作管理类: the shared cart; each change is told to OnShopCarLisManager's listeners.
 */
public class ShopCar {
	private static ShopCar mShopCar = new ShopCar();
	private IShopCar mShopCarImpl = new ShopCarImpl();

	private ShopCar() {
	}

	public static ShopCar getShopCar() {
		return mShopCar;
	}

	public List<Product> getShopproductList() {
		return mShopCarImpl.getShopproductList();
	}

	public void emptyproductes() {
		mShopCarImpl.emptyproductes();
		OnShopCarLisManager.getShopCarLisManager().onNotifyShopCarChange(new Bundle());
	}

	/**
	 * 本地购物车(从云端获取产品并加入购物车): a product already listed moves by one in the isAddNum
	 * direction instead.
	 */
	public void setLocalCartProduct(Product product, boolean isAddNum) {
		if (!mShopCarImpl.addProduct(product)) {
			mShopCarImpl.updateproduct(true, product, isAddNum);
		}
		OnShopCarLisManager.getShopCarLisManager().onNotifyShopCarChange(new Bundle());
	}

	/**
	 * 商品加入购物车: with isAddNum a product not listed is appended, and one listed gets the new
	 * amount added (isFromShopCar: one more, or one less without isAddNum).
	 */
	public void updateproduct(boolean isFromShopCar, Product product, boolean isAddNum) {
		if (!isAddNum || !mShopCarImpl.addProduct(product)) {
			mShopCarImpl.updateproduct(isFromShopCar, product, isAddNum);
		}
		OnShopCarLisManager.getShopCarLisManager().onNotifyShopCarChange(new Bundle());
	}

	/**
	 * Toggles the check of the listed product equal to this one.
	 */
	public void setProductCheck(Product product) {
		List<Product> list = getShopproductList();
		if (list != null && list.contains(product)) {
			Product listed = list.get(list.indexOf(product));
			listed.setmIsCheck(!listed.ismIsCheck());
		}
		OnShopCarLisManager.getShopCarLisManager().onNotifyShopCarChange(new Bundle());
	}

	/**
	 * 删除购物车中的商品
	 */
	public void cancelproduct(Product product) {
		mShopCarImpl.cancelproduct(product.getmId());
		OnShopCarLisManager.getShopCarLisManager().onNotifyShopCarChange(new Bundle());
	}

	/**
	 * 获取购物车的产品数量
	 */
	public int getShopAmountSum() {
		return mShopCarImpl.getProductAmountSum();
	}

	/**
	 * 获取购物车被打勾的商品数量
	 */
	public int getCheckSum() {
		return mShopCarImpl.getCheckedProductAmountSum();
	}

	/**
	 * 获取被打勾的商品
	 */
	public ArrayList<Product> getCheckShopproductList() {
		ArrayList<Product> checked = new ArrayList<Product>();
		if (getShopproductList() != null) {
			for (Product product : getShopproductList()) {
				if (product.ismIsCheck()) {
					checked.add(product);
				}
			}
		}
		return checked;
	}

	/**
	 * 获取被打勾的商品总价格
	 */
	public float getTotalPrice() {
		return mShopCarImpl.getTotalPrice();
	}

	/**
	 * 获取送货费
	 */
	public double getDeliverMoney() {
		return 0;
	}
}
