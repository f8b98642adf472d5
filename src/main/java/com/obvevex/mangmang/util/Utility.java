package com.obvevex.mangmang.util;

import android.content.Context;

/**
 * 工具类
 */
public class Utility {

	/**
	 * @return true for null, "" and blank text
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/**
	 * @return true when a user is signed in (SharePreferenceUtils keeps one)
	 */
	public static boolean isLogin(Context context) {
		return SharePreferenceUtils.getInstance(context).getUser() != null;
	}

	/**
	 * @return true when the SD card is mounted and writable
	 */
	public static boolean isSDCardExist(Context context) {
		return StroageUtil.checkSDCardStatus();
	}
}
