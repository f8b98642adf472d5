/*
 * Hosts a new PdataEditFragment through BaseActivity.setContentFragment with savedInstanceState;
 * the activity itself never reads PDATA_EDIT.
 */
package com.obvevex.mangmang.model.pcenter.activities;

import android.os.Bundle;

import com.obvevex.mangmang.model.pcenter.fragment.PdataEditFragment;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 修改昵称 / 密码 (extra IntentBundleKey.PDATA_EDIT)
 */
public class PdataEditActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, new PdataEditFragment());
	}
}
