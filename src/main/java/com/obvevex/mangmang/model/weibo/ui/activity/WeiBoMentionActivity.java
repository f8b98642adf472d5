package com.obvevex.mangmang.model.weibo.ui.activity;

import android.os.Bundle;

import com.obvevex.mangmang.model.weibo.ui.fragment.WeiBoMentionFragment;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * The posts of an @name: the links devdiv://sina_profile/?uid=name of the post texts open it.
 */
public class WeiBoMentionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, new WeiBoMentionFragment());
	}
}
