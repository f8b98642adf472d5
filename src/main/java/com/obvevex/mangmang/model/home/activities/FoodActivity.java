/*
 * Shows FoodFragment as its content through BaseActivity.setContentFragment, creating a new
 * fragment each time onCreate runs.
 */
package com.obvevex.mangmang.model.home.activities;

import android.os.Bundle;

import com.obvevex.mangmang.model.home.fragment.FoodFragment;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 食物专题: hosts FoodFragment, the grid of food topics.
 */
public class FoodActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, new FoodFragment());
	}
}
