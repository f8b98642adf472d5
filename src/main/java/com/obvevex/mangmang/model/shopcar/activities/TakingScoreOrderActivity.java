/*
 * Screen whose entire content is a new TakingScoreOrderFragment, handed with the saved state to
 * BaseActivity's setContentFragment; the score order logic lives in that fragment.
 */
package com.obvevex.mangmang.model.shopcar.activities;

import android.os.Bundle;

import com.obvevex.mangmang.model.shopcar.fragment.TakingScoreOrderFragment;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 确认积分订单
 */
public class TakingScoreOrderActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, new TakingScoreOrderFragment());
	}
}
