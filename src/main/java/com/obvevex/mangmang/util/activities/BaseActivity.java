package com.obvevex.mangmang.util.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.util.AppManager;

/**
 * 界面基类: registers with AppManager, and hosts the fragment of a screen
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Shows the fragment as this activity's whole screen (layout fragment_common); after a
	 * re-creation the fragment manager restores it.
	 */
	protected void setContentFragment(Bundle savedInstanceState, Fragment fragment) {
		setContentView(R.layout.fragment_common);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container_common, fragment).commit();
		}
	}
}
