/*
 * Toast factories. Both return the platform's own Toast from Toast.makeText, not a SmartToast, and
 * the caller still has to call show().
 */
package com.obvevex.mangmang.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工厂
 */
public class SmartToast extends Toast {

	public SmartToast(Context context) {
		super(context);
	}

	public static Toast makeText(Context context, int resId, int duration) {
		return Toast.makeText(context, resId, duration);
	}

	public static Toast makeText_2(Context context, String text, int duration) {
		return Toast.makeText(context, text, duration);
	}
}
