package com.obvevex.mangmang.util.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
	 * The title bar (layout fragment_header) of a screen laid out by the activity itself: its title,
	 * and the back icon, which closes the screen.
	 */
	protected void setHeader(int titleResId) {
		((TextView) findViewById(R.id.header_title)).setText(titleResId);
		ImageView back = (ImageView) findViewById(R.id.header_left_icon);
		back.setImageResource(R.drawable.head_back_normal);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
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
