/*
 * Shows a ProductScoreInfoFragment as its whole content, passing savedInstanceState to
 * BaseActivity.setContentFragment; it reads no intent extras itself.
 */
package com.obvevex.mangmang.model.mall.activities;

import android.os.Bundle;

import com.obvevex.mangmang.model.mall.fragment.ProductScoreInfoFragment;
import com.obvevex.mangmang.util.activities.BaseActivity;

public class ProductScoreInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, new ProductScoreInfoFragment());
	}
}
