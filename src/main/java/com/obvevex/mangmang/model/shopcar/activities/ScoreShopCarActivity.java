/*
 * Screen whose entire content is a new ScoreShopCarFragment, handed with the saved state to
 * BaseActivity's setContentFragment; all score cart behaviour lives in that fragment.
 */
package com.obvevex.mangmang.model.shopcar.activities;

import android.os.Bundle;

import com.obvevex.mangmang.model.shopcar.fragment.ScoreShopCarFragment;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 积分购物车
 */
public class ScoreShopCarActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, new ScoreShopCarFragment());
	}
}
