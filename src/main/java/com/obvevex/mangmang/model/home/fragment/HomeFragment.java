/*
 * Home tab screen: inflates fragment_home, sets the tab title and wires the baby_eat entry to open
 * FoodActivity; it loads nothing over the network.
 */
package com.obvevex.mangmang.model.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.home.activities.FoodActivity;
import com.obvevex.mangmang.util.UIHelper;
import com.obvevex.mangmang.util.fragment.CommonFragment;

/**
 * 首页 tab: the entries of the home screens, of which the food topics (baby_eat) is in the app.
 */
public class HomeFragment extends CommonFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText(R.string.home_tab);
		view.findViewById(R.id.baby_eat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// UIHelper.toClassActivity is given this fragment and the target's class name as a
				// string, not the Class object.
				UIHelper.toClassActivity(HomeFragment.this, FoodActivity.class.getName());
			}
		});
	}

	/**
	 * Left empty because this screen has no request to make, so a call to it has no effect.
	 */
	@Override
	public void requestData() {
	}
}
