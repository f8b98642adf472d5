/*
 * Picks its fragment from the launching Intent. The mere presence of the reply_entity extra,
 * whatever its value, selects PostReplyFragment; without it, ReplyFragment is used. Either one
 * goes through setContentFragment with the saved state.
 */
package com.obvevex.mangmang.model.weibo.ui.activity;

import android.os.Bundle;

import com.obvevex.mangmang.model.pcenter.fragment.PostReplyFragment;
import com.obvevex.mangmang.model.weibo.ui.fragment.ReplyFragment;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.activities.BaseActivity;

public class ReplyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// a forum topic's reply (reply_entity) or a post's comment
		setContentFragment(savedInstanceState, getIntent().hasExtra(IntentBundleKey.REPLY_ENTITY)
				? new PostReplyFragment() : new ReplyFragment());
	}
}
