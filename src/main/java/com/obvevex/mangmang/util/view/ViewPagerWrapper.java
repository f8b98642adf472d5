/*
 * Shows a ViewPager with a row of dot images, one dot per page, and keeps the dot of the shown
 * page marked as the pager moves.
 */
package com.obvevex.mangmang.util.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvevex.mangmang.R;

/**
 * A banner pager (layout common_viewpager) with a dot for each page.
 */
public class ViewPagerWrapper extends FrameLayout implements ViewPager.OnPageChangeListener {
	private ViewPager mViewPager;
	private LinearLayout mDots;

	public ViewPagerWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.common_viewpager, this);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mDots = (LinearLayout) findViewById(R.id.pager_dots);
		mViewPager.setOnPageChangeListener(this);
	}

	public void setAdapter(PagerAdapter adapter) {
		mViewPager.setAdapter(adapter);
		// Old dots are dropped so the count matches the new adapter; the page count is read only
		// here, so a later change to it isn't reflected in the dots.
		mDots.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			mDots.addView(new ImageView(getContext()));
		}
		// Marks the first page's dot at once; with an empty adapter there is no dot and nothing
		// changes.
		onPageSelected(0);
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < mDots.getChildCount(); i++) {
			((ImageView) mDots.getChildAt(i)).setImageResource(i == position
					? R.drawable.ic_dot_selected : R.drawable.ic_dot_unselected);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
