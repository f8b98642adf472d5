package com.obvevex.mangmang.model.weibo.ui.activity;

import android.os.Bundle;

import com.obvevex.mangmang.util.activities.BaseActivity;

/** Host until the foundation's lands on main (then its version is kept). */
public class WeiBoFriendSearchDetailActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, new com.obvevex.mangmang.model.weibo.ui.fragment.WeiBoFriendSearchDetailFragment());
	}
}
