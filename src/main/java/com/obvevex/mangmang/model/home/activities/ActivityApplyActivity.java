/*
 * Shows ActivityApplyFrament as its content through BaseActivity.setContentFragment, which
 * receives the saved state together with a new fragment each time onCreate runs.
 */
package com.obvevex.mangmang.model.home.activities;

import android.os.Bundle;

import com.obvevex.mangmang.model.home.fragment.ActivityApplyFrament;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 活动报名: hosts ActivityApplyFrament; the intent carries the activity's "id".
 */
public class ActivityApplyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, new ActivityApplyFrament());
	}
}
