/*
 * Every onCreate builds a fresh fragment and passes it, along with savedInstanceState, to
 * BaseActivity.setContentFragment. The base onCreate runs before that.
 */
package com.obvevex.mangmang.model.weibo.ui.activity;

import android.os.Bundle;

import com.obvevex.mangmang.model.weibo.ui.fragment.FriendsInfoListFragment;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 邻居动态: hosts FriendsInfoListFragment, the trends of the member's neighbours.
 */
public class FriendsInfoListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, new FriendsInfoListFragment());
	}
}
