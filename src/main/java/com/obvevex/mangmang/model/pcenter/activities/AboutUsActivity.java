/*
 * Shows the about page: a header title, a back icon that closes the screen, the installed app
 * version and a fixed company description.
 */
package com.obvevex.mangmang.model.pcenter.activities;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.mangmang.R;

public class AboutUsActivity extends Activity implements
		android.view.View.OnClickListener {
	
	private TextView title_text, about_us_text, about_version;
	private ImageView left_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		// init must run after setContentView, because every findViewById call in it reads the
		// inflated layout.
		init();

	}

	private void init() {
		title_text = (TextView) findViewById(R.id.header_title);
		title_text.setText("关于我们");
		about_us_text = (TextView) findViewById(R.id.about_us_text);
		about_version = (TextView) findViewById(R.id.about_version);

		left_btn = (ImageView) findViewById(R.id.header_left_icon);
		left_btn.setOnClickListener(this);
		left_btn.setVisibility(View.VISIBLE);
		
		// Reads this app's own version name. If the lookup fails, the exception is dropped and the
		// version view keeps its layout text.
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			about_version.setText("V " +pinfo.versionName);
		} catch (Exception e) {
		}
		// The leading spaces indent the first line of the paragraph.
		about_us_text.setText("      "
				+ "示例星辰集团的前身——样本晨光集团。成立于2014年1月；于2015年1月正式更名为——示例星辰集团，注册资金500万，是国内首家专注于儿童营养线上线下相结合的饮食教育公司。公司现有专兼职员工超过50人，由全国知名儿童营养专家李明华老师创办，李明华老师还将自己的经验总结了一套“全食物疗法”和一套“快乐食育”家长课程。");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left_icon:
			finish();
			break;
		default:
			break;

		}
	}

}
