/*
 * Hosts a new MyFansFragment through BaseActivity.setContentFragment, passing savedInstanceState
 * along; the activity adds nothing else.
 */
package com.obvevex.mangmang.model.pcenter.activities;

import android.os.Bundle;

import com.obvevex.mangmang.model.pcenter.fragment.MyFansFragment;
import com.obvevex.mangmang.util.activities.BaseActivity;

public class MyFansActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, new MyFansFragment());
	}
}
