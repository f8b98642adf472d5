/*
 * Standalone screen for ShopCarHomeFragment: onCreate only passes a new instance and the saved
 * state to setContentFragment, leaving all cart behaviour to the fragment.
 */
package com.obvevex.mangmang.model.shopcar.activities;

import android.os.Bundle;

import com.obvevex.mangmang.model.shopcar.fragment.ShopCarHomeFragment;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 购物车
 */
public class ShopCarHomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, new ShopCarHomeFragment());
	}
}
