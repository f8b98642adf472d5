package com.obvevex.mangmang.model.pcenter.adapter;

import android.app.Activity;

import com.obvevex.mangmang.model.home.adapter.MasterAdapter;
import com.obvevex.mangmang.model.home.bean.MasterItem;

import java.util.List;

/**
 * The members I follow, in the cells of MasterAdapter. The list is the fragment's, shown as it changes.
 */
public class AttentionAdapter extends MasterAdapter {

	public AttentionAdapter(Activity activity, List<MasterItem> list) {
		super(activity, list);
	}
}
