package com.obvevex.mangmang.bizz.shopcar;

import com.obvevex.mangmang.bizz.scorecart.ScoreCarImpl;
import com.obvevex.mangmang.model.mall.bean.Product;

import java.util.List;

/**
 * 购物车业务实现: the list work of the score cart, with prices in money.
 */
public class ShopCarImpl extends ScoreCarImpl implements IShopCar {

	/**
	 * The price of the checked products, two decimals kept.
	 */
	@Override
	public float getTotalPrice() {
		float totalPrice = 0f;
		List<Product> products = getShopproductList();
		if (products != null) {
			for (Product product : products) {
				if (product.ismIsCheck()) {
					totalPrice += product.getmAmount() * product.getmPrice();
				}
			}
		}
		return Math.round(totalPrice * 100) / 100f;
	}
}
