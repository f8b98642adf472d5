/*
 * Screen that, after the base onCreate, passes its saved state and a new WeiBoSendFragment to
 * BaseActivity's setContentFragment; it holds no other logic or state.
 */
package com.obvevex.mangmang.model.weibo.ui.activity;

import android.os.Bundle;

import com.obvevex.mangmang.model.weibo.ui.fragment.WeiBoSendFragment;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 发微博: hosts WeiBoSendFragment.
 */
public class EditWeiBoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, new WeiBoSendFragment());
	}
}
