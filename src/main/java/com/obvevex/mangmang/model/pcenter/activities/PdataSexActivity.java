/*
 * Hosts a new PdataSexFragment through BaseActivity.setContentFragment with savedInstanceState;
 * the activity itself never reads PDATA_GRID_DATA.
 */
package com.obvevex.mangmang.model.pcenter.activities;

import android.os.Bundle;

import com.obvevex.mangmang.model.pcenter.fragment.PdataSexFragment;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 修改性别 (extra IntentBundleKey.PDATA_GRID_DATA: the sex label)
 */
public class PdataSexActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, new PdataSexFragment());
	}
}
