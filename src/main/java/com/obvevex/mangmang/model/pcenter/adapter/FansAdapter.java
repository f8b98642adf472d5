package com.obvevex.mangmang.model.pcenter.adapter;

import android.app.Activity;

import com.obvevex.mangmang.model.home.bean.MasterItem;

import java.util.List;

/**
 * The members who follow me, in the cells of AttentionAdapter.
 */
public class FansAdapter extends AttentionAdapter {

	public FansAdapter(Activity activity, List<MasterItem> list) {
		super(activity, list);
	}
}
