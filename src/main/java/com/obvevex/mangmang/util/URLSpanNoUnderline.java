/*
 * A URLSpan that keeps the link colour set by super.updateDrawState but turns the underline off
 * after it.
 */
package com.obvevex.mangmang.util;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link without the underline.
 */
public class URLSpanNoUnderline extends URLSpan {

	public URLSpanNoUnderline(String url) {
		super(url);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
	}
}
