/*
 * Screen whose entire content is a new TakingOrderFragment, handed with the saved state to
 * BaseActivity's setContentFragment; the order logic lives in that fragment.
 */
package com.obvevex.mangmang.model.shopcar.activities;

import android.os.Bundle;

import com.obvevex.mangmang.model.shopcar.fragment.TakingOrderFragment;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 确认订单
 */
public class TakingOrderActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, new TakingOrderFragment());
	}
}
