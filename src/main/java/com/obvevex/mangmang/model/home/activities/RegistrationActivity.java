/*
 * Shows a new RegistrationFragment as its whole content through BaseActivity.setContentFragment,
 * passing savedInstanceState along; the activity itself reads nothing from the intent.
 */
package com.obvevex.mangmang.model.home.activities;

import android.os.Bundle;

import com.obvevex.mangmang.model.home.fragment.RegistrationFragment;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 课程报名: hosts RegistrationFragment; the intent carries the course's "id".
 */
public class RegistrationActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, new RegistrationFragment());
	}
}
