/*
 * Builds its layout in code: the header, a row of four tabs, and a container that fills the rest
 * of the screen. selectTab marks one tab and replaces the container's fragment with a fresh
 * instance of the matching class. The selected index is saved under "tab" and restored when the
 * activity is recreated.
 */
package com.obvevex.mangmang.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.pcenter.fragment.MyOrderAllFragment;
import com.obvevex.mangmang.model.pcenter.fragment.MyOrderConfimFragment;
import com.obvevex.mangmang.model.pcenter.fragment.MyOrderPayFragment;
import com.obvevex.mangmang.model.pcenter.fragment.MyOrderRateFragment;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 我的订单: the tabs all / to pay / to confirm / to rate over the list of the selected one. Only the
 * selected tab's list lives, so an order action reaches one list.
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Parallel to TAB_FRAGMENTS: tab i opens fragment i, and each tab's tag holds that index.
	 */
	private static final int[] TAB_LAYOUTS = { R.layout.tab_pcenter_all_order, R.layout.tab_pcenter_pay_order,
			R.layout.tab_pcenter_confirm_order, R.layout.tab_pcenter_rate_order };
	private static final Class<?>[] TAB_FRAGMENTS = { MyOrderAllFragment.class, MyOrderPayFragment.class,
			MyOrderConfimFragment.class, MyOrderRateFragment.class };

	private LinearLayout mTabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(this);
		inflater.inflate(R.layout.fragment_header, root);
		mTabs = new LinearLayout(this);
		root.addView(mTabs);
		for (int i = 0; i < TAB_LAYOUTS.length; i++) {
			View tab = inflater.inflate(TAB_LAYOUTS[i], mTabs, false);
			tab.setTag(i);
			tab.setOnClickListener(this);
			mTabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		FrameLayout container = new FrameLayout(this);
		// The container needs this id as the replace target and so that the fragment manager can
		// find it again after recreation.
		container.setId(R.id.container);
		root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		setHeader(R.string.person_center_order);
		// A missing "tab" key reads as 0. On recreation, the fragment that the manager restored
		// into the container is replaced by a new one for the saved tab.
		selectTab(savedInstanceState == null ? 0 : savedInstanceState.getInt("tab"));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		for (int i = 0; i < TAB_LAYOUTS.length; i++) {
			// Only the selected tab writes its index; if none were selected, nothing would be
			// saved and the restore would fall back to tab 0.
			if (mTabs.getChildAt(i).isSelected()) {
				outState.putInt("tab", i);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the tab already shown does nothing, so its list is not rebuilt.
		if (!v.isSelected()) {
			selectTab((Integer) v.getTag());
		}
	}

	/** Shows a new list of tab index in place of the one shown. */
	private void selectTab(int index) {
		for (int i = 0; i < TAB_LAYOUTS.length; i++) {
			mTabs.getChildAt(i).setSelected(i == index);
		}
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, Fragment.instantiate(this, TAB_FRAGMENTS[index].getName())).commit();
	}
}
