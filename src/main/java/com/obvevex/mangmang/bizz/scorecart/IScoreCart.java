/*
 * Operations on a cart of Product entries: adding, removing, emptying with or without a Context,
 * changing amounts, summing, and setting the check mark. ScoreCarImpl implements it.
 */
package com.obvevex.mangmang.bizz.scorecart;

import android.content.Context;

import com.obvevex.mangmang.model.mall.bean.Product;

import java.util.List;

public interface IScoreCart {
	public boolean addProduct(Product product);

	public void cancelproduct(String productId);

	public void emptyproductes(Context context);

	public void emptyproductes();

	/**
	 * In ScoreCarImpl the result is the entry's new amount, or 0 when it is absent or removed.
	 */
	public int updateproduct(boolean isFromShopCar, Product product, boolean isAddNum);

	public float getTotalPrice();

	public List<Product> getShopproductList();

	public int getCheckedProductAmountSum();

	public int getProductAmountSum();

	/**
	 * 
	 * 设置商品的打勾状态
	 * 
	 * @param productId
	 *            商品id
	 * @param isChecked
	 *            商品打勾状态
	 */
	public boolean setProductChecked(String productId, boolean isChecked);

}
