package com.obvevex.mangmang.util;

import android.content.Context;
import android.text.SpannableString;

/**
 * Text with faces (表情) for a TextView. No face codes are known, so the text comes back as it
 * is; null and "null" come back empty.
 */
public class FaceConversionUtil {

	private static FaceConversionUtil mInstance = new FaceConversionUtil();

	public static FaceConversionUtil getInstace() {
		return mInstance;
	}

	public SpannableString getExpressionString(Context context, String text) {
		if (text == null || "null".equals(text)) {
			text = "";
		}
		return new SpannableString(text);
	}
}
