package com.obvevex.mangmang.model.pcenter.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 设置: log out (after a confirm), and about us.
 */
public class SettingActivity extends BaseActivity implements OnClickListener {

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
			new AlertDialog.Builder(this).setMessage(R.string.setting_exit_message)
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SharePreferenceUtils.getInstance(SettingActivity.this).clearUser();
							finish();
						}
					}).setNegativeButton(R.string.cancel, null).show();
			break;
		default:
			break;
		}
	}
}
