/*
 * Pairs a row of tab views with a ViewPager of two fragments and keeps them in step both ways. A
 * tab tap moves the pager, and a page change marks the matching tab as selected. TABS and
 * FRAGMENTS are parallel arrays, with tab i showing page i, so both must keep the same length and
 * order.
 */
package com.obvevex.mangmang.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.pcenter.fragment.MyColloectPostFragment;
import com.obvevex.mangmang.model.pcenter.fragment.MyColloectShopFragment;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 我的收藏: the collected posts and the collected shops, one tab each.
 */
public class MyCollectActivity extends BaseActivity {
	private static final String[] FRAGMENTS = { MyColloectPostFragment.class.getName(),
			MyColloectShopFragment.class.getName() };
	private static final int[] TABS = { R.layout.tab_pcenter_favorite_post, R.layout.tab_pcenter_favorite_shop };

	private LinearLayout mTabs;
	private ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pcenter_mycollect);
		setHeader(R.string.person_center_collect_weibo);
		mTabs = (LinearLayout) findViewById(R.id.pcenter_collect_tab_container);
		mPager = (ViewPager) findViewById(R.id.pcenter_collect_viewpager);
		for (int i = 0; i < TABS.length; i++) {
			final int index = i;
			View tab = getLayoutInflater().inflate(TABS[i], mTabs, false);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(index);
				}
			});
			// Width 0 with weight 1 gives each tab an equal share of the row.
			mTabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Each page is built from its class name through the no-argument constructor, so
				// the fragments get no arguments here.
				return Fragment.instantiate(MyCollectActivity.this, FRAGMENTS[position]);
			}

			@Override
			public int getCount() {
				return FRAGMENTS.length;
			}
		});
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// The page listener does not fire for the first page, so tab 0 is marked as selected by
		// hand.
		selectTab(0);
	}

	private void selectTab(int position) {
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			mTabs.getChildAt(i).setSelected(i == position);
		}
	}
}
