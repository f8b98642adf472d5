package com.obvevex.mangmang.model.weibo.ui.activity;

import android.os.Bundle;

import com.obvevex.mangmang.model.weibo.ui.fragment.SNSMainListFragment;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 个人圈子: hosts SNSMainListFragment, the circle page of the member stored as the target user.
 */
public class SNSMainListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, new SNSMainListFragment());
	}
}
