/*
 * Signs a member in by posting the phone and password with LoginParser, which yields a User. A
 * positive user id means success: the password is attached, the user is saved through
 * SharePreferenceUtils, and the screen finishes with RESULT_OK. Otherwise the server's text is
 * shown and the form stays open.
 */
package com.obvevex.mangmang.model.pcenter.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.model.pcenter.parser.LoginParser;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.JsonKey;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.Utility;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 登录: phone and password are sent to the server; a user it knows is kept by
 * SharePreferenceUtils and RESULT_OK goes back to the caller.
 */
public class LoginActivity extends BaseActivity implements OnClickListener {
	private EditText mNameEt, mPassEt;
	private View mLoginBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pcenter_login);
		setHeader(R.string.login_title);
		mNameEt = (EditText) findViewById(R.id.login_name);
		mPassEt = (EditText) findViewById(R.id.login_pass);
		mLoginBtn = findViewById(R.id.login_btn);
		mLoginBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			login();
			break;
		default:
			break;
		}
	}

	private void login() {
		// Only the phone is trimmed; the password is sent exactly as typed, spaces included.
		final String name = String.valueOf(mNameEt.getText()).trim();
		final String pass = String.valueOf(mPassEt.getText());
		// The phone is checked before the password, so when both are empty only phone_error
		// appears.
		if (Utility.isEmpty(name)) {
			SmartToast.makeText(this, R.string.phone_error, Toast.LENGTH_SHORT).show();
			return;
		}
		if (Utility.isEmpty(pass)) {
			SmartToast.makeText(this, R.string.pass_error, Toast.LENGTH_SHORT).show();
			return;
		}
		// The button stays disabled while the request runs and both listeners enable it again, so
		// one tap sends one login.
		mLoginBtn.setEnabled(false);
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MANGMANG_BASE_URL + Constant.LoginUrl);
		url.setmGetParamPrefix(JsonKey.PcenterKey.USERNAME).setmGetParamValues(name);
		url.setmGetParamPrefix(JsonKey.PcenterKey.PASS).setmGetParamValues(pass);
		RequestParam req = new RequestParam();
		req.setmHttpURL(url);
		req.setPostRequestMethod();
		req.setmParserClassName(LoginParser.class.getName());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				mLoginBtn.setEnabled(true);
				User user = (User) obj;
				// Any id above zero counts as a known user; zero or a negative id means the login
				// was refused.
				if (user.getId() > 0) {
					// The typed password is set on the user before saving, so the stored user
					// holds it too.
					user.setPass(pass);
					SharePreferenceUtils.getInstance(LoginActivity.this).saveUser(user);
					SmartToast.makeText(LoginActivity.this, R.string.login_success,
							Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					finish();
				} else {
					// On refusal, getReplyNum is shown as the message text.
					SmartToast.makeText_2(LoginActivity.this, user.getReplyNum(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failure is logged with Volley's message before the generic login_error toast.
				AppLog.Loge("login failed " + error.getMessage());
				mLoginBtn.setEnabled(true);
				SmartToast.makeText(LoginActivity.this, R.string.login_error,
						Toast.LENGTH_SHORT).show();
			}
		}, req);
	}
}
