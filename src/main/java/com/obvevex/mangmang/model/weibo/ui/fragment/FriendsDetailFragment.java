/*
 * Shows one friend's profile. The member id comes from the hosting activity's intent, and onCreate
 * sends a GET request for it. The parsed User is stored in mUser by the Volley success listener.
 * That listener then posts to fdetailHandler, which copies the user's fields into the views found
 * in onInitView, and sends a success code to the shared load handler. A failure posts a no-data
 * code instead. Two rows open further screens for the same member id, one of them after saving the
 * target user to preferences.
 */
package com.obvevex.mangmang.model.weibo.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.model.pcenter.activities.MyPostsActivity;
import com.obvevex.mangmang.model.weibo.parser.FdetailParser;
import com.obvevex.mangmang.model.weibo.ui.activity.FriendsDetailActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.SNSMainListActivity;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.SexUtil;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FriendsDetailFragment extends CommonFragment implements View.OnClickListener {
	private NetworkImageView mIvHead;
	private TextView mTvCode;
	private TextView mTvComm;
	private TextView mTvCon;
	private TextView mTvHobby;
	private TextView mTvName;
	private TextView mTvTag;
	private ImageView mIvSex;
	private RelativeLayout mRlShing;
	private RelativeLayout mRlPost;
	private RelativeLayout mRlTop;
	private FriendsDetailActivity mActivity;
	/**
	 * Set by the success listener and null until a response arrives, which is why onClick builds a
	 * bare User when it is still missing.
	 */
	private User mUser;
	/**
	 * Member id read once in onCreate; it defaults to 1 when the intent has no FRIENDS_ID extra.
	 */
	private int mId;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast ties this fragment to FriendsDetailActivity; attaching it to any other activity
		// throws ClassCastException here.
		mActivity = (FriendsDetailActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mId = mActivity.getIntent().getIntExtra(IntentBundleKey.FRIENDS_ID, 1);
		// The request starts before any view exists; the views are only filled when fdetailHandler
		// later handles its message.
		requestData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fdetail, container,
				false);
		return view;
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

	private void onInitView(View view) {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.fdetail_title);
		mIvHead = (NetworkImageView) view.findViewById(R.id.fdetail_img);
		mTvCode = (TextView) view.findViewById(R.id.fdetail_code);
		mTvComm = (TextView) view.findViewById(R.id.fdetail_comm);
		mTvCon = (TextView) view.findViewById(R.id.fdetail_con);
		mTvHobby = (TextView) view.findViewById(R.id.fdetail_hobby);
		mTvName = (TextView) view.findViewById(R.id.fdetail_name);
		mTvTag = (TextView) view.findViewById(R.id.fdetail_tag);
		mIvSex = (ImageView) view.findViewById(R.id.fdetail_sex);
		mRlShing = (RelativeLayout) view
				.findViewById(R.id.fdetail_shiningself);
		mRlPost = (RelativeLayout) view.findViewById(R.id.fdetail_posts);
		mRlTop = (RelativeLayout) view.findViewById(R.id.fdetail_top);
		// The cast holds only while the top row's parent is a LinearLayout. The height is 2/7 of
		// the screen with integer division, e.g. 1920 * 2 / 7 = 548 pixels.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRlTop
				.getLayoutParams();
		params.height = Constant.SCREEN_HEIGHT * 2 / 7;
		mRlTop.setLayoutParams(params);	
		mRlPost.setOnClickListener(this);
		mRlShing.setOnClickListener(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void requestData() {
		// Builds a GET with member_id set to mId and passes the parser class by name; the success
		// listener expects the parsed result to be a User.
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://community.example:8080/apis/customer/friendSpace");
		url.setmGetParamPrefix("member_id").setmGetParamValues(mId + "");
		param.setmHttpURL(url);
		param.setmParserClassName(FdetailParser.class.getName());
		RequestManager.getRequestData(mActivity, createMyReqSuccessListener(),
				createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				mUser = (User) object;
				// Nothing is posted once the fragment is detached. Removing a pending message
				// before sending keeps at most one queued message per code, so repeated responses
				// do not pile up updates.
				if (!isDetached()) {
					fdetailHandler.removeMessages(0);
					fdetailHandler.sendEmptyMessage(0);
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
				AppLog.Loge(" data failed to load"
						+ error.getMessage());
				if (!isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
					mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.fdetail_shiningself:
			// An id of 0 skips saving the target user, but the list screen is still opened.
			if (mId != 0) {
				if (mUser == null) {
					mUser = new User();
				}
				mUser.setId(mId);
				SharePreferenceUtils.getInstance(mActivity)
						.saveTargetUser(mUser);
			}
			intent = new Intent(mActivity, SNSMainListActivity.class);
			break;
		case R.id.fdetail_posts:
			intent = new Intent(mActivity, MyPostsActivity.class);
			intent.putExtra(IntentBundleKey.FRIENDS_ID, mId);
			break;
		}
		// Clicks from any other view leave intent null and start nothing.
		if (intent != null) {
			startActivity(intent);
		}
	}
	
	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that builds the fragment.
	 */
	public Handler fdetailHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Views are filled only while the fragment is attached and the user has a nickname.
			// mUser is read without a null check, so the success listener must have set it before
			// the message is sent.
			if (getActivity() != null && !isDetached() && mUser.getNickName() != null) {
				mTvCode.setText(String.format(getString(R.string.pcenter_score), mUser.getScore()));
				mTvComm.setText(mUser.getCommName());
				mTvCon.setText(mUser.getConstellation());
				mTvHobby.setText(mUser.getHobby());
				mTvName.setText(mUser.getNickName());
				mTvTag.setText(mUser.getTags());
				mIvSex.setImageResource(SexUtil.setSex(mActivity, mUser.getSex()));
				// The avatar is loaded only when the URL is neither empty nor the literal text
				// "null"; otherwise the image view keeps what it showed.
				if (!TextUtils.isEmpty(mUser.getAvater()) && !"null".equals(mUser.getAvater())) {
					ImageLoader.getInstance().displayImage(mUser.getAvater(), mIvHead,
							ImageLoaderUtil.mUserIconLoaderOptions);
				}
			}
		}
	};
}
