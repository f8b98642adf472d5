package com.obvevex.mangmang.bizz.shopcar;

import android.os.Bundle;

/**
 * Receives a Bundle describing each change to the shopping cart.
 */
public interface OnShopCarListener {

	/**
	 * 购物车变化时的通知
	 * @param bdl 通知信息
	 */
	public void notify(Bundle bdl);
}
