package com.obvevex.mangmang.model.weibo.ui.activity;

import android.os.Bundle;

import com.obvevex.mangmang.util.activities.BaseActivity;

/** Host until the foundation's lands on main (then its version is kept). */
public class WeiBoSearchDetailActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.obvevex.mangmang.R.layout.fragment_common);
	}
}
