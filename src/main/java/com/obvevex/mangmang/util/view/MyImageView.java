/*
 * Reports the size an image view was measured to: after each measure pass, the measured width and
 * height go to the one listener set, if there is one.
 */
package com.obvevex.mangmang.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that tells its listener the size it was measured to.
 */
public class MyImageView extends ImageView {

	public interface OnMeasureListener {
		public void onMeasureSize(int width, int height);
	}

	private OnMeasureListener mOnMeasureListener;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMeasureListener(OnMeasureListener listener) {
		mOnMeasureListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mOnMeasureListener != null) {
			// The measured sizes are read only after super.onMeasure, because that call is what
			// sets them.
			mOnMeasureListener.onMeasureSize(getMeasuredWidth(), getMeasuredHeight());
		}
	}
}
