/*
 * Shows the signed-in member's profile and sends taps on its rows to edit screens. onCreate binds
 * the views and makes the activity the click listener of five rows. onResume sends a request with
 * member_id taken from the stored user; RequestManager hands the PdataParser result to a listener
 * that fills the views, or shows a loading-failure toast on error. onClick maps each row id to
 * edit, which starts the chosen screen with an optional title extra and the row's current text.
 * Coming back from that screen runs onResume again, so the profile is fetched afresh.
 */
package com.obvevex.mangmang.model.pcenter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.model.pcenter.parser.PdataParser;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.SexUtil;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 个人资料: the signed-in member's profile, read again each time the screen shows; its rows open
 * the edit screens of the nickname, sex, hobbies, tags and password.
 */
public class PersonalDataActivity extends BaseActivity implements OnClickListener {
	private ImageView mHead;
	private TextView mNick, mSex, mConstellation, mHobby, mTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pdata);
		setHeader(R.string.pdata_title);
		mHead = (ImageView) findViewById(R.id.pdata_head);
		mNick = (TextView) findViewById(R.id.pdata_nick);
		mSex = (TextView) findViewById(R.id.pdata_sex);
		mConstellation = (TextView) findViewById(R.id.pdata_constellation);
		mHobby = (TextView) findViewById(R.id.pdata_hobby);
		mTag = (TextView) findViewById(R.id.pdata_tag);
		// All five rows share this listener, so a row id added here also needs a case in onClick;
		// otherwise its tap falls to default and does nothing.
		for (int id : new int[] { R.id.pdata_rel_nick, R.id.pdata_rel_sex, R.id.pdata_rel_hobby,
				R.id.pdata_rel_tag, R.id.pdata_rel_pass }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The fetch is in onResume rather than onCreate, so the values reload after each edit
		// screen closes. The stored user's id becomes the member_id query value.
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.BaseUrl + Constant.PdataUrl);
		url.setmGetParamPrefix("member_id").setmGetParamValues(
				String.valueOf(SharePreferenceUtils.getInstance(this).getUser().getId()));
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(PdataParser.class.getName());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				// The cast relies on PdataParser producing a User for this request.
				User user = (User) obj;
				ImageLoader.getInstance().displayImage(user.getAvater(), mHead,
						ImageLoaderUtil.mUserIconLoaderOptions);
				mNick.setText(user.getNickName());
				mSex.setText(SexUtil.getSex(PersonalDataActivity.this, user.getSex()));
				mConstellation.setText(user.getConstellation());
				mHobby.setText(user.getHobby());
				mTag.setText(user.getTags());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.makeText(PersonalDataActivity.this, R.string.loading_fail,
						Toast.LENGTH_SHORT).show();
			}
		}, param);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pdata_rel_nick:
			edit(PdataEditActivity.class, IntentBundleKey.PDATA_EDIT, R.string.pdata_nickname, null);
			break;
		case R.id.pdata_rel_pass:
			edit(PdataEditActivity.class, IntentBundleKey.PDATA_EDIT, R.string.pdata_pass, null);
			break;
		case R.id.pdata_rel_sex:
			// The sex row passes no key, so no title extra goes along, only the sex text now
			// shown.
			edit(PdataSexActivity.class, null, 0, mSex);
			break;
		case R.id.pdata_rel_hobby:
			edit(PdataGridActivity.class, IntentBundleKey.PDATA_GRID, R.string.pdata_hobby, mHobby);
			break;
		case R.id.pdata_rel_tag:
			edit(PdataGridActivity.class, IntentBundleKey.PDATA_GRID, R.string.pdata_tag, mTag);
			break;
		default:
			break;
		}
	}

	/** Opens the edit screen with the title text under key, and the current value of data. */
	private void edit(Class<?> screen, String key, int title, TextView data) {
		Intent intent = new Intent(this, screen);
		// With a null key the title extra is skipped, and with null data the value extra is. The
		// value always goes under PDATA_GRID_DATA, for the sex screen too. For example, the hobby
		// row puts the hobby title under PDATA_GRID and the hobby text under PDATA_GRID_DATA,
		// while the nickname and password rows send only the title.
		if (key != null) {
			intent.putExtra(key, getString(title));
		}
		if (data != null) {
			intent.putExtra(IntentBundleKey.PDATA_GRID_DATA, data.getText().toString());
		}
		startActivity(intent);
	}
}
