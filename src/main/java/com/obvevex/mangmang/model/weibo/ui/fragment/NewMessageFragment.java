/*
 * Posts the text typed in one EditText to the server, either as a reply to an existing item or as
 * a board message to the target user. onViewCreated reads trendsId and nickName from the host
 * activity's extras before building the view, because the hint and the later choice of endpoint
 * both depend on them. The confirm button in the header routes through onClick to submitMessage.
 * That method builds the POST, and on a zero result code it notifies reply listeners and closes
 * the activity with RESULT_OK.
 */
package com.obvevex.mangmang.model.weibo.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.weibo.listener.PostManagerListener;
import com.obvevex.mangmang.model.weibo.parser.NewMessageParser;
import com.obvevex.mangmang.net.MyHttpUtils;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.RedirectHelper;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewMessageFragment extends CommonFragment implements OnClickListener {

	private EditText mEt;
	private String trendsId;
	private String nickName;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks for the soft keyboard to stay visible while this screen is shown, so the user can
		// type at once.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shining_replies,
				container, false);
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
		// Extras are read before onInitView runs because the hint built there uses nickName.
		Bundle b = getActivity().getIntent().getExtras();
		if (b != null) {
			trendsId = b.getString(IntentBundleKey.TRENDSID, "");
			nickName = b.getString(IntentBundleKey.CUSTOMER_NAME, "");
		}
		onInitView(view);
	}

	private void onInitView(View view) {
		mEt = (EditText) view.findViewById(R.id.shining_reply_et);
		mEt.requestFocus();
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setRightText(R.string.confirm, this);
		setTitleText(R.string.comment);

		// An empty or missing nickName falls back to the target user's nickname from shared
		// preferences.
		if (TextUtils.isEmpty(nickName)) {
			mEt.setHint("@"
					+ SharePreferenceUtils.getInstance(getActivity())
							.getTargetUser().getNickName());
		} else {
			mEt.setHint("@" + nickName);
		}

	}

	@Override
	public void requestData() {

	}
	
	/**
	 * Formats the current time to the minute with the yyyy-MM-dd HH:mm pattern in the China
	 * locale, so the result does contain separators. A new formatter is built on each call.
	 */
	public String getNowTimeWithNoSeparator() {
		SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		Date date = new Date();
		return form.format(date) ;
	}
	

	/**
	 * 提交评论
	 */
	public void submitMessage() {
		HttpUtils httpUtils = MyHttpUtils.getHttpUtils();
		String url = "";
		RequestParams params = new RequestParams();
		params.addQueryStringParameter(
				"loginCustomerId",
				SharePreferenceUtils.getInstance(getActivity()).getUser()
						.getId() + "");

		// trendsId is null only when the activity had no extras bundle. When extras are present, a
		// missing key gives an empty string, and the reply branch is taken.
		if (trendsId == null) {
			params.addQueryStringParameter(
					"masterId",
					SharePreferenceUtils.getInstance(getActivity())
							.getTargetUser().getId() + "");

			url = "http://api.example:8080/apis/trends/board/create";
		} else {
			params.addQueryStringParameter("trendsId", trendsId);
			url = "http://api.example:8080/apis/trends/reply/create";
		}

		params.addQueryStringParameter("content", mEt.getText().toString());

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onStart() {
						super.onStart();
						// Tells the base fragment's handler that a network load has begun.
						mLoadHandler
								.sendEmptyMessage(Constant.NET_LOAD);
					}

					@Override
					public void onFailure(HttpException exception,
							String errorInfo) {
						Log.e("onFailure", errorInfo);

						mLoadHandler
								.sendEmptyMessage(Constant.NET_SUCCESS);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The loading state is cleared first, before the response body is parsed.
						mLoadHandler
								.sendEmptyMessage(Constant.NET_SUCCESS);
						AppLog.Loge(responseInfo.result);
						NewMessageParser parse = NewMessageParser.getInstence();
						int code = (Integer) parse.fromJson(responseInfo.result);
						// A code of 0 from NewMessageParser counts as success. Listeners are
						// notified with trendsId, which is null for a board message.
						if (code == 0) {
							PostManagerListener.newPostManagerListener().notifyReplyListener(trendsId);
							// The response can arrive after the fragment has left its activity.
							// The notification above still runs, but nothing is done to the
							// activity.
							if (getActivity() == null
									|| NewMessageFragment.this.isDetached()) {
								return;
							}
							getActivity().setResult(Activity.RESULT_OK);
							getActivity().finish();
							// After a reply, the detail screen for that trendsId is opened. A
							// board message only closes this screen.
							if (trendsId != null) {
								RedirectHelper.showShiningInfo(NewMessageFragment.this, trendsId);
							}
							
						}

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_right_title:
			// Text that is empty after trimming is not sent. Instead, a toast is shown for 2000
			// ms.
			if (!mEt.getText().toString().trim().equals("")) {
				submitMessage();
			} else {
				showSmartToast(getResources().getString(R.string.please_input_reply), 2000);
			}

			break;
		}

	}

}
