package com.obvevex.mangmang.bizz.shopcar;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车变化监听管理: tells each registered screen of a change of the cart.
 */
public class OnShopCarLisManager {
	private static OnShopCarLisManager mManager = new OnShopCarLisManager();
	private List<OnShopCarListener> mListeners = new ArrayList<OnShopCarListener>();

	private OnShopCarLisManager() {
	}

	public static OnShopCarLisManager getShopCarLisManager() {
		return mManager;
	}

	public void onRegisterShopCarListener(OnShopCarListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void onUnRegisterShopCarListener(OnShopCarListener listener) {
		mListeners.remove(listener);
	}

	/**
	 * @param bdl the change; may be null
	 */
	public void onNotifyShopCarChange(Bundle bdl) {
		for (OnShopCarListener listener : new ArrayList<OnShopCarListener>(mListeners)) {
			listener.notify(bdl);
		}
	}
}
