/*
 * Hosts WeiBoForwardFragment by passing a new instance and the saved state to setContentFragment
 * after the base onCreate.
 */
package com.obvevex.mangmang.model.weibo.ui.activity;

import android.os.Bundle;

import com.obvevex.mangmang.model.weibo.ui.fragment.WeiBoForwardFragment;
import com.obvevex.mangmang.util.activities.BaseActivity;

public class WeiBoForwardActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, new WeiBoForwardFragment());
	}
}
