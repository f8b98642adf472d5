/*
 * Builds the tab indicators in onViewCreated from two parallel arrays, TAB_LAYOUTS for the
 * indicator views and TAB_FRAGMENTS for the pages, and tags each indicator with its index. One
 * click listener serves both the indicators and the send button: the button's id leads to the
 * login check, and any other view's tag picks a tab. selectTab adds a page the first time it is
 * chosen, using its index as the fragment tag, and afterwards only shows or hides it, so pages
 * keep their state when switching.
 */
package com.obvevex.mangmang.model.weibo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.weibo.ui.activity.EditWeiBoActivity;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.Utility;

/**
 * 微博 tab of the main screen: the square (广场) and my-attention (我的关注) feeds under their
 * indicators, and the send-post button (editweibo) in the title bar.
 */
public class ShiningHomeFragment extends Fragment implements View.OnClickListener {
	/**
	 * Both arrays are indexed together and must stay the same length: the layout at i is the
	 * indicator for the fragment at i, and selectTab reads mTabs children by the same index.
	 */
	private static final int[] TAB_LAYOUTS = { R.layout.tab_shining_square, R.layout.tab_shining_my_attention };
	private static final Class<?>[] TAB_FRAGMENTS = { TabSquareFragment.class, TabAttentionFragment.class };

	private LinearLayout mTabs;
	/**
	 * -1 means no tab is shown yet, so the first selectTab(0) is never skipped.
	 */
	private int mCurrentTab = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_shining_home, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((TextView) view.findViewById(R.id.header_title)).setText(R.string.home_weibo);
		view.findViewById(R.id.editweibo).setOnClickListener(this);
		mTabs = (LinearLayout) view.findViewById(R.id.tab_container);
		for (int i = 0; i < TAB_LAYOUTS.length; i++) {
			View tab = LayoutInflater.from(getActivity()).inflate(TAB_LAYOUTS[i], mTabs, false);
			tab.setTag(i);
			tab.setOnClickListener(this);
			// Width 0 with weight 1 gives every indicator an equal share of the bar.
			mTabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		selectTab(0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.editweibo) {
			// Any clicked view other than the send button is treated as an indicator carrying an
			// Integer tag.
			selectTab((Integer) v.getTag());
		} else if (Utility.isLogin(getActivity())) {
			startActivity(new Intent(getActivity(), EditWeiBoActivity.class));
		} else {
			// When not signed in, only the toast appears and the editor is not opened.
			SmartToast.makeText(getActivity(), R.string.login_refresh_notice, Toast.LENGTH_LONG).show();
		}
	}

	private void selectTab(int index) {
		if (index == mCurrentTab) {
			return;
		}
		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
			// Pages are found by their index tag, so one already added, including one the child
			// fragment manager restored, is reused rather than added twice.
			Fragment fragment = manager.findFragmentByTag(String.valueOf(i));
			// The first visit creates the page with Fragment.instantiate, which needs the class's
			// public no-argument constructor.
			if (i == index && fragment == null) {
				transaction.add(R.id.container_common,
						Fragment.instantiate(getActivity(), TAB_FRAGMENTS[i].getName()), String.valueOf(i));
			} else if (i == index) {
				transaction.show(fragment);
			} else if (fragment != null) {
				transaction.hide(fragment);
			}
			// After the loop exactly one indicator is selected, the one matching index.
			mTabs.getChildAt(i).setSelected(i == index);
		}
		transaction.commit();
		// Recorded after the commit, so tapping the current tab again returns early.
		mCurrentTab = index;
	}
}
