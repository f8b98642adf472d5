package com.obvevex.mangmang.bizz.scorecart;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分购物车变化监听管理: tells each registered screen of a change of the cart.
 */
public class OnScoreCarLisManager {
	private static OnScoreCarLisManager mManager = new OnScoreCarLisManager();
	private List<OnScoreCarListener> mListeners = new ArrayList<OnScoreCarListener>();

	private OnScoreCarLisManager() {
	}

	public static OnScoreCarLisManager getShopCarLisManager() {
		return mManager;
	}

	public void onRegisterShopCarListener(OnScoreCarListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void onUnRegisterShopCarListener(OnScoreCarListener listener) {
		mListeners.remove(listener);
	}

	/**
	 * @param bdl the change; may be null
	 */
	public void onNotifyShopCarChange(Bundle bdl) {
		for (OnScoreCarListener listener : new ArrayList<OnScoreCarListener>(mListeners)) {
			listener.notify(bdl);
		}
	}
}
