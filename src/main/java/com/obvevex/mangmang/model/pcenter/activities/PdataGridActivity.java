/*
 * Hosts a new PdataGridFragment through BaseActivity.setContentFragment with savedInstanceState;
 * the activity itself reads neither grid extra.
 */
package com.obvevex.mangmang.model.pcenter.activities;

import android.os.Bundle;

import com.obvevex.mangmang.model.pcenter.fragment.PdataGridFragment;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 修改标签 / 兴趣爱好 (extras IntentBundleKey.PDATA_GRID and PDATA_GRID_DATA)
 */
public class PdataGridActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentFragment(savedInstanceState, new PdataGridFragment());
	}
}
