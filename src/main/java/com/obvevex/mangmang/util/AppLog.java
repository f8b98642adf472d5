/*
 * Thin wrappers over android.util.Log. The one-argument forms log under the shared tag mangmang,
 * and String.valueOf writes a null message as "null".
 */
package com.obvevex.mangmang.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class AppLog {
	private static final String TAG = "mangmang";

	public static void Logd(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void Logd(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void Loge(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void Loge(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
