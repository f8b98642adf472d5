package com.obvevex.mangmang.model.weibo.ui.activity;

import android.os.Bundle;

import com.obvevex.mangmang.model.weibo.ui.fragment.ShiningInfoFragment;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.activities.BaseActivity;

public class ShiningInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the circle lists start it with trendsId alone; the detail asks for theme_id
		if (!getIntent().hasExtra("theme_id")) {
			getIntent().putExtra("theme_id", getIntent().getStringExtra(IntentBundleKey.TRENDSID));
		}
		setContentFragment(savedInstanceState, new ShiningInfoFragment());
	}
}
