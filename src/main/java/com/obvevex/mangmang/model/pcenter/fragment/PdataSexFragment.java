/*
 * Lets the user pick one of three sex options, highlights the current choice, and posts it to the
 * customer update endpoint. The starting value arrives as a label string in the host activity's
 * intent. onInitView compares it against the localized labels to highlight one option, and onClick
 * replaces mSex and moves the highlight. The header's confirm button goes through startReqTask,
 * and requestData converts mSex with SexUtil and posts it with the stored user's id. On success
 * the host activity is finished; on failure a toast is shown and the screen stays open.
 */
package com.obvevex.mangmang.model.pcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.pcenter.activities.PdataSexActivity;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.SexUtil;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class PdataSexFragment extends CommonFragment implements
		OnClickListener {
	private TextView mTvMan;
	private TextView mTvSecret;
	private TextView mTvWoman;
	/**
	 * Host activity. The cast in onAttach means this fragment can only attach to a
	 * PdataSexActivity; any other host throws a ClassCastException.
	 */
	private PdataSexActivity mActivity;
	/**
	 * Selected option held as its display label (the pdata_man, pdata_woman or pdata_secret
	 * string), not as a code; SexUtil converts it only when sending.
	 */
	private String mSex;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (PdataSexActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mActivity is already set here because onAttach runs before onCreate.
		Intent intent = mActivity.getIntent();
		mSex = intent.getStringExtra(IntentBundleKey.PDATA_GRID_DATA);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_pdata_sex, container,
				false);
		return mView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
	}

	private void onInitView(final View view) {
		setLeftHeadIcon(R.drawable.head_back_normal);
		setRightText(R.string.confirm, new OnClickListener() {

			@Override
			public void onClick(View v) {
				startReqTask(PdataSexFragment.this);

			}
		});
		setTitleText(R.string.pdata_sex);
		mTvMan = (TextView) view.findViewById(R.id.pdata_sex_man);
		mTvSecret = (TextView) view.findViewById(R.id.pdata_sex_secret);
		mTvWoman = (TextView) view.findViewById(R.id.pdata_sex_woman);
		mTvMan.setOnClickListener(this);
		mTvSecret.setOnClickListener(this);
		mTvWoman.setOnClickListener(this);
		// Example: if the intent carried the pdata_woman label, only the woman option is
		// highlighted. A value that matches no label, or null, leaves all three as the layout
		// draws them.
		if (this.getString(R.string.pdata_man).equals(mSex)) {
			setBg(mTvMan, true);
			setBg(mTvWoman, false);
			setBg(mTvSecret, false);
		} else if (this.getString(R.string.pdata_woman).equals(mSex)) {
			setBg(mTvMan, false);
			setBg(mTvWoman, true);
			setBg(mTvSecret, false);
		} else if (this.getString(R.string.pdata_secret).equals(mSex)) {
			setBg(mTvMan, false);
			setBg(mTvWoman, false);
			setBg(mTvSecret, true);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Puts a placeholder entry before the state is saved
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",  
               "WORKAROUND_FOR_BUG_19917_VALUE");  
		super.onSaveInstanceState(outState);
	}

	@Override
	public void requestData() {

		RequestParams params = new RequestParams();
		// Id of the user stored in shared preferences; this chain expects a stored user.
		String customerId = String.valueOf(SharePreferenceUtils.getInstance(
				getActivity()).getUser().getId());
		params.addBodyParameter("customerId", customerId);
		params.addBodyParameter("member_sex",
				String.valueOf(SexUtil.getSexNum(mActivity, mSex)));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://community.example:8080/apis/customer/update",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String arg1) {
						AppLog.Logd("Fly","exception==="+exception.getMessage());
						// The callback can arrive after the fragment has left its activity; the
						// check keeps getString and the toast from running without one.
						if (getActivity() != null && !isDetached()) {
							// Drops any pending NET_SUCCESS message before posting a new one, so
							// the loading handler sees a single message.
							mLoadHandler
									.removeMessages(Constant.NET_SUCCESS);
							mLoadHandler
									.sendEmptyMessage(Constant.NET_SUCCESS);
							SmartToast.makeText_2(
									getActivity(),
									getString(R.string.life_helper_send_fail),
									Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						AppLog.Logd("Fly","info==="+info.result);
						if (getActivity() != null && !isDetached()) {
							mLoadHandler
									.removeMessages(Constant.NET_SUCCESS);
							mLoadHandler
									.sendEmptyMessage(Constant.NET_SUCCESS);
							// Closes the picker once the server call succeeds.
							getActivity().finish();
							SmartToast.makeText_2(
									getActivity(),
									getString(R.string.life_helper_send_success),
									Toast.LENGTH_LONG).show();
						}
					}
				});


	}

	@Override
	public void onClick(View v) {
		// Each case highlights the tapped option, clears the other two and stores its label in
		// mSex; nothing is sent until confirm is pressed.
		switch (v.getId()) {
		case R.id.pdata_sex_man:
			setBg(mTvMan, true);
			setBg(mTvWoman, false);
			setBg(mTvSecret, false);
			mSex = this.getString(R.string.pdata_man);
			break;
		case R.id.pdata_sex_woman:
			setBg(mTvMan, false);
			setBg(mTvWoman, true);
			setBg(mTvSecret, false);
			mSex = this.getString(R.string.pdata_woman);
			break;
		case R.id.pdata_sex_secret:
			setBg(mTvMan, false);
			setBg(mTvWoman, false);
			setBg(mTvSecret, true);
			mSex = this.getString(R.string.pdata_secret);
			break;
		default:
			break;
		}
	}

	/**
	 * Selected style is white text on owner_frame_on; unselected style is head_title_bg coloured
	 * text on owner_frame.
	 */
	private void setBg(TextView tv, boolean isOn) {
		if (isOn) {
			tv.setTextColor(Color.WHITE);
			tv.setBackgroundResource(R.drawable.owner_frame_on);
		} else {
			tv.setTextColor(mActivity.getResources().getColor(
					R.color.head_title_bg));
			tv.setBackgroundResource(R.drawable.owner_frame);
		}

	}

}
