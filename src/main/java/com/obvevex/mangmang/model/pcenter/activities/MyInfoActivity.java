/*
 * Hosts a new MyInfoFragment through BaseActivity.setContentFragment, passing savedInstanceState
 * along; the activity itself does nothing more.
 */
package com.obvevex.mangmang.model.pcenter.activities;

import android.os.Bundle;

import com.obvevex.mangmang.model.pcenter.fragment.MyInfoFragment;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 个人信息: the signed-in member's base info
 */
public class MyInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, new MyInfoFragment());
	}
}
