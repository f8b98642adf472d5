/*
 * Hosts a new OrderDetailFragment through BaseActivity.setContentFragment with savedInstanceState;
 * the activity itself never reads the order_id extra.
 */
package com.obvevex.mangmang.model.pcenter.activities;

import android.os.Bundle;

import com.obvevex.mangmang.model.pcenter.fragment.OrderDetailFragment;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 订单详情: the order of the extra "order_id" (a MyOrder).
 */
public class OrderDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, new OrderDetailFragment());
	}
}
