/*
 * Hosts a PostDetailFragment as its only content, passing the saved state to setContentFragment.
 */
package com.obvevex.mangmang.model.pcenter.activities;

import android.os.Bundle;

import com.obvevex.mangmang.model.pcenter.fragment.PostDetailFragment;
import com.obvevex.mangmang.util.activities.BaseActivity;

public class PostDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, new PostDetailFragment());
	}
}
