/*
 * Settings screen with two actions. About-us opens AboutUsActivity. Exit shows a confirm dialog
 * whose confirm button dismisses it, clears the stored user and finishes the activity.
 */
package com.obvevex.mangmang.model.pcenter.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.util.AlertDialogUtils;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 设置: log out (after a confirm), and about us.
 */
public class SettingActivity extends BaseActivity implements OnClickListener {
	/**
	 * Kept in a field because the confirm callback is created before the dialog exists and must
	 * reach it to dismiss it.
	 */
	private Dialog mExitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pcenter_setting);
		setHeader(R.string.setting_title);
		findViewById(R.id.about_us).setOnClickListener(this);
		findViewById(R.id.setting_exit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_us:
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		case R.id.setting_exit:
			mExitDialog = AlertDialogUtils.displayMyAlertChoice(this, R.string.setting_exit,
					R.string.setting_exit_message, R.string.confirm, new OnClickListener() {
						@Override
						public void onClick(View v) {
							mExitDialog.dismiss();
							// The cancel button passes a null listener, so only confirm clears the
							// user and closes the screen.
							SharePreferenceUtils.getInstance(SettingActivity.this).clearUser();
							finish();
						}
					}, R.string.cancel, null);
			mExitDialog.show();
			break;
		default:
			break;
		}
	}
}
