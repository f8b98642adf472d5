/*
 * Stand-in for ShareSDK (a sharing service, not rebuilt here): the app's one call, which has
 * nothing to set up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
