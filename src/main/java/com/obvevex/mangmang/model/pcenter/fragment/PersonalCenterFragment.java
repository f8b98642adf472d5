/*
 * Shows the signed-in user's personal center: avatar, greeting, score, community name, reply count
 * and a daily check-in button, with links to the user's collections, posts, replies and settings.
 * requestData issues one of two Volley requests through RequestManager depending on mToSign: when
 * the flag is true it loads the profile, and when it is false it sends the daily sign-in. Both
 * results arrive as a User in the success listener, which stores it in mUser and wakes
 * pcenterHandler to refresh the views. After a successful sign-in the handler resets the flag and
 * calls requestData again to reload the profile. The profile is also requested again in every
 * onResume.
 */
package com.obvevex.mangmang.model.pcenter.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.model.pcenter.activities.MyCollectActivity;
import com.obvevex.mangmang.model.pcenter.activities.MyPostsActivity;
import com.obvevex.mangmang.model.pcenter.activities.MyReplyActivity;
import com.obvevex.mangmang.model.pcenter.activities.PersonalDataActivity;
import com.obvevex.mangmang.model.pcenter.activities.SettingActivity;
import com.obvevex.mangmang.model.pcenter.parser.PcenterParser;
import com.obvevex.mangmang.model.pcenter.parser.SignParser;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.Utility;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PersonalCenterFragment extends CommonFragment implements
		OnClickListener {

	/**
	 * Set in onAttach and used as the Context for intents, requests and toasts.
	 */
	private Context mActivity;
	private RelativeLayout mRlCollect;
	private RelativeLayout mRlReply;
	private RelativeLayout mRlCommunity;
	private RelativeLayout mRlResponses;
	private RelativeLayout mRlPost;
	private ImageView mImageView;
	private TextView mTvWelcome;
	private TextView mTvCode;
	private TextView mTvSign;
	private TextView mTvNum;
	private ImageView mTvImgBottom;
	private RelativeLayout mRlPcenter;
	private TextView mTvComm;
	private User mUser;
	/**
	 * When true, requestData loads the profile. The check-in button sets it false so the next
	 * requestData posts the daily sign-in instead, and both the error listener and the handler set
	 * it back to true.
	 */
	private boolean mToSign = true;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestData is also called from onResume, so a fresh profile is requested whenever the
		// fragment returns to the foreground.
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_pcenter, container,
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
		setTitleText(R.string.pcenter_title);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setRightHeadIcon(R.drawable.pcenter_setting, new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(mActivity, SettingActivity.class));
			}
		});
		mRlCollect = (RelativeLayout) view.findViewById(R.id.pcenter_collect);
		mRlCommunity = (RelativeLayout) view.findViewById(R.id.pcenter_community);
		mRlResponses = (RelativeLayout) view.findViewById(R.id.pcenter_responses);
		mRlReply = (RelativeLayout) view.findViewById(R.id.pcenter_reply);
		mRlPost = (RelativeLayout) view.findViewById(R.id.pcenter_posting);
		mRlPcenter = (RelativeLayout) view.findViewById(R.id.pcenter_top);
		// The cast requires pcenter_top's parent in the layout to be a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlPcenter
				.getLayoutParams();
		// The header takes two sevenths of the screen height. With SCREEN_HEIGHT 1920 the
		// multiplication runs first, giving 3840 / 7, which is 548 after integer division.
		layoutParams.height = Constant.SCREEN_HEIGHT * 2 / 7;
		mRlPcenter.setLayoutParams(layoutParams);
		mImageView = (ImageView) view.findViewById(R.id.pcenter_img);
		mTvCode = (TextView) view.findViewById(R.id.pcenter_code);
		mTvWelcome = (TextView) view.findViewById(R.id.pcenter_welcome);
		mTvSign = (TextView) view.findViewById(R.id.pcenter_btn);
		mTvNum = (TextView) view.findViewById(R.id.pcenter_num);
		mTvImgBottom = (ImageView) view.findViewById(R.id.pcenter_img_bottom);
		mTvComm = (TextView) view.findViewById(R.id.pcenter_comm_text);
		mRlCollect.setOnClickListener(this);
		mRlCommunity.setOnClickListener(this);
		mRlPost.setOnClickListener(this);
		mRlReply.setOnClickListener(this);
		mRlResponses.setOnClickListener(this);
		mTvSign.setOnClickListener(this);
		mRlPcenter.setOnClickListener(this);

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
		// Without a logged-in user there is no member id, so nothing is requested and the views
		// keep their layout defaults.
		if (!Utility.isLogin(mActivity)) {
			return;
		}
		String memberId = String.valueOf(SharePreferenceUtils.getInstance(mActivity)
				.getUser().getId());
		if (!mToSign) {
			// Daily sign-in: the member id goes in the URL path, and the request is sent as POST
			// and parsed by SignParser.
			RequestParam mParam = new RequestParam();
			HttpURL mURL = new HttpURL();
			mURL.setmBaseUrl("http://community.example:8080/apis/customer/dailysign/" + memberId);
			mParam.setmHttpURL(mURL);
			mParam.setmParserClassName(SignParser.class.getName());
			mParam.setPostRequestMethod();
			RequestManager.getRequestData(mActivity,
					createMyReqSuccessListener(), createMyReqErrorListener(),
					mParam);
		} else {
			// Profile load: the member id is passed as the member_id query parameter, and the
			// response is parsed by PcenterParser.
			RequestParam mParam = new RequestParam();
			HttpURL mURL = new HttpURL();
			mURL.setmBaseUrl("http://community.example:8080/apis/customer/index");
			mURL.setmGetParamPrefix("member_id").setmGetParamValues(memberId);
			mParam.setmHttpURL(mURL);
			mParam.setmParserClassName(PcenterParser.class.getName());
			RequestManager.getRequestData(mActivity,
					createMyReqSuccessListener(), createMyReqErrorListener(),
					mParam);
		}

	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				AppLog.Logd(response.toString());
				// Both parsers' results are cast to User here, so each must produce a User or this
				// line throws a ClassCastException.
				mUser = (User) response;
				if (!isDetached()) {
					// Removing any queued message first keeps repeated responses from stacking
					// several refreshes.
					pcenterHandler.removeMessages(0);
					pcenterHandler.sendEmptyMessage(0);
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// A failed sign-in would otherwise leave the flag false. Resetting it makes the
				// next requestData, such as the one in onResume, load the profile again.
				mToSign = true;
				if (!isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
					mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
				}
			}
		};
	}

	/**
	 * Bound to the looper of the thread that creates the fragment; it applies mUser to the views
	 * only while the fragment is attached and a user has been received.
	 */
	private Handler pcenterHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (!isDetached() && getActivity() != null && mUser != null) {
				// A false flag means mUser came from the sign-in response. The button is disabled,
				// the flag is reset and the profile is requested again, and that response runs
				// this handler a second time with the flag true.
				if (!mToSign) {
					Toast.makeText(mActivity, R.string.check_success,
							Toast.LENGTH_SHORT).show();
					mTvSign.setText(R.string.pcenter_check);
					mTvSign.setTextColor(Color.WHITE);
					mTvSign.setBackgroundResource(R.drawable.pcenter_btn_off);
					mTvSign.setEnabled(false);
					mToSign = true;
					requestData();
				} else {
					if (mUser.getConstellation() == null || "0".equals(mUser.getConstellation())) {
						
					} else {
						Toast.makeText(mActivity, R.string.check_fail,
								Toast.LENGTH_SHORT).show();
					}
				}
				ImageLoader.getInstance().displayImage(mUser.getAvater(),
						mImageView, ImageLoaderUtil.mUserIconLoaderOptions);
				if (mUser.getNickName() != null) {
					// Server text "null" is treated like an empty value, so such a nickname falls
					// back to the greeting with "hello"; a null nickname leaves the previous text
					// as it is.
					if (!TextUtils.isEmpty(mUser.getNickName())
							&& !"null".equals(mUser.getNickName())) {
						mTvWelcome.setText(String.format(
								getString(R.string.pcenter_welcome),
								mUser.getNickName()));	
					} else {
						mTvWelcome.setText(String.format(
								getString(R.string.pcenter_welcome),
								"hello"));	
					}
				}
				if (mUser.getScore() != null) {
					// An empty or "null" score shows 0, while a null score skips the update
					// entirely.
					if (!TextUtils.isEmpty(mUser.getScore())
							&& !"null".equals(mUser.getScore())) {
						mTvCode.setText(String.format(
								getString(R.string.pcenter_score),
								mUser.getScore()));	
					} else {
						mTvCode.setText(String.format(
								getString(R.string.pcenter_score),
								"0"));	
					}
				}
				// isSign false disables the check-in button, using the same style as after a
				// successful sign-in.
				if (!mUser.isSign()) {
					mTvSign.setText(R.string.pcenter_check);
					mTvSign.setTextColor(Color.WHITE);
					mTvSign.setBackgroundResource(R.drawable.pcenter_btn_off);
					mTvSign.setEnabled(false);
				}
				if (mUser.getCommName() != null) {
					if (!TextUtils.isEmpty(mUser.getCommName())
							&& !"null".equals(mUser.getCommName())) {
						mTvComm.setText(mUser.getCommName());	
					} else {
						mTvComm.setText(getString(R.string.nosetting));	
					}
				}
				// A reply count other than "0" replaces the bottom image with the number; null or
				// "0" shows the image instead.
				if (mUser.getReplyNum() != null && !mUser.getReplyNum().equals("0")) {
					mTvNum.setText(mUser.getReplyNum());
					mTvNum.setVisibility(View.VISIBLE);
					mTvImgBottom.setVisibility(View.GONE);
				} else {
					mTvNum.setVisibility(View.GONE);
					mTvImgBottom.setVisibility(View.VISIBLE);
				}
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pcenter_top:
			startActivity(new Intent(mActivity, PersonalDataActivity.class));
			break;
		case R.id.pcenter_btn:
			// Switches requestData to the sign-in request for this one call.
			mToSign = false;
			requestData();
			break;
		case R.id.pcenter_collect:
			startActivity(new Intent(mActivity, MyCollectActivity.class));
			break;
		case R.id.pcenter_posting:
			startActivity(new Intent(mActivity, MyPostsActivity.class));
			break;
		case R.id.pcenter_responses:
			// Both reply rows open MyReplyActivity; this one adds the pcenter_responses label
			// under IntentBundleKey.REPLY, and the other sends no extra.
			Intent intent = new Intent(mActivity, MyReplyActivity.class);
			intent.putExtra(IntentBundleKey.REPLY, getString(R.string.pcenter_responses));
			startActivity(intent);
			break;	
		case R.id.pcenter_reply:
			startActivity(new Intent(mActivity, MyReplyActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		requestData();

	}

}
