/*
 * Lets the user change either the nickname or the password, depending on the title string carried
 * by the launching intent. onAttach keeps the host activity and onCreate reads the title through
 * it, so attach must come first. onInitView hides the rows that do not apply and records the mode
 * in isPass. The confirm button runs the base class request task. requestData validates the input,
 * then either sends the password change through RequestManager, whose parsed result flows through
 * mData into editHandler, or posts the nickname with xUtils. Validation failures post NET_SUCCESS
 * to mLoadHandler, as do completed requests while the fragment is still attached, except a Volley
 * error, which posts NET_STATUS_NODATA.
 */
package com.obvevex.mangmang.model.pcenter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.pcenter.activities.PdataEditActivity;
import com.obvevex.mangmang.model.pcenter.parser.PdataUpdateParser;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class PdataEditFragment extends CommonFragment implements View.OnClickListener {
	private String mTitle;
	private PdataEditActivity mActivity;
	private RelativeLayout mRlNick;
	private RelativeLayout mRlPass;
	private RelativeLayout mRlRepass;
	private EditText mEtNick;
	private EditText mEtPass;
	private EditText mEtRepass;
	private TextView mTvDelNick;
	private TextView mTvDelPass;
	private TextView mTvDelRepass;
	/**
	 * True when the title equals the pdata_pass string; requestData uses it to choose the password
	 * request over the nickname one.
	 */
	private boolean isPass;
	/**
	 * Raw result of the password request, set by the Volley success listener and read by
	 * editHandler.
	 */
	private String mData;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a PdataEditActivity or this cast throws; onCreate relies on mActivity
		// being set here.
		mActivity = (PdataEditActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title doubles as the mode selector: if the extra is absent, mTitle is null, the
		// comparison in onInitView is false and the screen opens in nickname mode.
		mTitle = mActivity.getIntent().getStringExtra(IntentBundleKey.PDATA_EDIT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pdata_edit, container,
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
		setLeftHeadIcon(R.drawable.head_back_normal);
		setTitleText(mTitle);
		// Confirm goes through the base class startReqTask rather than calling requestData
		// directly.
		setRightText(R.string.confirm, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startReqTask(PdataEditFragment.this);
			}
		});
		mRlNick = (RelativeLayout) view.findViewById(R.id.pdata_edit_nick);
		mRlPass = (RelativeLayout) view.findViewById(R.id.pdata_edit_pass);
		mRlRepass = (RelativeLayout) view.findViewById(R.id.pdata_edit_newpass);
		mTvDelNick = (TextView) view.findViewById(R.id.pdata_nick_delete);
		mTvDelPass = (TextView) view.findViewById(R.id.pdata_pass_delete);
		mTvDelRepass = (TextView) view.findViewById(R.id.pdata_newpass_delete);
		mEtNick = (EditText) view.findViewById(R.id.pdata_edit_nickname);
		mEtPass = (EditText) view.findViewById(R.id.pdata_edit_password);
		mEtRepass = (EditText) view.findViewById(R.id.pdata_edit_newpassword);
		mTvDelNick.setOnClickListener(this);
		mTvDelPass.setOnClickListener(this);
		mTvDelRepass.setOnClickListener(this);
		// Password mode hides the nickname row, and nickname mode hides both password rows, so
		// only the relevant fields can be filled.
		if (getString(R.string.pdata_pass).equals(mTitle)) {
			mRlNick.setVisibility(View.GONE);
			isPass = true;
		} else {
			isPass = false;
			mRlPass.setVisibility(View.GONE);
			mRlRepass.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Puts a fixed entry into the bundle before the superclass writes to it, so the saved
		// state is never empty.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void requestData() {
		if (isPass) {
			// Only checks that both fields contain text; the old password is read from mEtPass and
			// the new one from mEtRepass.
			if (mEtPass.length() > 0 && mEtRepass.length() > 0) {
					RequestParam param = new RequestParam();
					HttpURL url = new HttpURL();
					url.setmBaseUrl("http://app.example:8080/apis/customer/updatepwd");
					// Adds the stored user's id, then the current and new passwords, as named
					// values on the request URL object.
					url.setmGetParamPrefix("member_id").setmGetParamValues(String.valueOf(
											SharePreferenceUtils.getInstance(
													mActivity).getUser().getId()));
					url.setmGetParamPrefix("pwdold").setmGetParamValues(mEtPass.getText().toString());
					url.setmGetParamPrefix("pwdnew").setmGetParamValues(mEtRepass.getText().toString());
					param.setPostRequestMethod();
					param.setmHttpURL(url);
					// The parser's output reaches createMyReqSuccessListener as an Object and is
					// cast to String there.
					param.setmParserClassName(PdataUpdateParser.class.getName());
					RequestManager.getRequestData(mActivity, createMyReqSuccessListener(),
							createMyReqErrorListener(), param);
			} else {
				showSmartToast(R.string.input_error, Toast.LENGTH_SHORT);
				// Removing any pending NET_SUCCESS before sending keeps at most one such message
				// queued in mLoadHandler.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
			}

		} else {
			// A nickname longer than 10 characters is rejected and cleared; for example, 11
			// characters fails here while exactly 10 goes on to the request.
			if (mEtNick.length() > 10) {
				showSmartToast(R.string.nick_error, Toast.LENGTH_SHORT);
				mEtNick.setText("");
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				return;
			}
			// Sends customerId and member_name as a form POST; success finishes the host activity,
			// while failure only shows a toast.
			if (mEtNick.length() > 0) {
				RequestParams params = new RequestParams();
				String principalId = String.valueOf(SharePreferenceUtils.getInstance(
						getActivity()).getUser().getId());
				params.addBodyParameter("customerId",principalId);
				params.addBodyParameter("member_name", mEtNick.getText().toString());
				HttpUtils http = new HttpUtils();
				http.send(HttpRequest.HttpMethod.POST,"http://app.example:8080/apis/customer/update",params,
								new RequestCallBack<String>() {

									@Override
									public void onFailure(
											HttpException exception,
											String message) {
										AppLog.Logd("Fly", "exception==="+exception.getMessage());
										// The callback can arrive after the fragment has left its
										// activity, so getActivity is checked before getString and
										// the toast use it.
										if (getActivity() != null && !isDetached()){
											mLoadHandler.removeMessages(Constant.NET_SUCCESS);
											mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
											SmartToast.makeText_2(getActivity(),
													getString(R.string.life_helper_send_fail), 
													Toast.LENGTH_LONG).show();
										}
									}

									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										AppLog.Logd("Fly", "info==="+info.result);
										if (getActivity() != null && !isDetached()){
											mLoadHandler.removeMessages(Constant.NET_SUCCESS);
											mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
											getActivity().finish();
											SmartToast.makeText_2(getActivity(),
													getString(R.string.life_helper_send_success), 
													Toast.LENGTH_LONG).show();
										}
									}
								});
			} else {
				showSmartToast(R.string.input_error, Toast.LENGTH_SHORT);
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
			}
		}
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				// The parser must produce a String, otherwise this cast throws before any handler
				// is notified.
				mData = (String) object;
				if (getActivity() != null && !isDetached()) {
					// editHandler handles success or failure on its own looper, reading the mData
					// stored just above.
					editHandler.removeMessages(0);
					editHandler.sendEmptyMessage(0);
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
				if (getActivity() != null && !isDetached()) {
					// Failures signal NET_STATUS_NODATA instead of NET_SUCCESS, and nothing
					// reaches editHandler.
					mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
					mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		// Each delete button empties its own field and restores that field's hint; other ids are
		// ignored.
		switch (v.getId()) {
		case R.id.pdata_nick_delete:
			mEtNick.setText("");
			mEtNick.setHint(R.string.pdata_hint);
			break;
		case R.id.pdata_pass_delete:
			mEtPass.setText("");
			mEtPass.setHint(R.string.pdata_hint7);
			break;
		case R.id.pdata_newpass_delete:
			mEtRepass.setText("");
			mEtRepass.setHint(R.string.pdata_hint8);
			break;
		default:
			break;
		}

	}
	

	/**
	 * Only a result of exactly "0" counts as success; any other value, including null, shows the
	 * failure toast and clears both password fields so they must be typed again.
	 */
	public Handler editHandler = new Handler(){
		public void handleMessage(Message msg) {
			if("0".equals(mData)){
				SmartToast.makeText_2(getActivity(),  getString(R.string.change_success), Toast.LENGTH_LONG).show();
				mActivity.finish();
			}else{
				SmartToast.makeText_2(getActivity(),  getString(R.string.change_fail), Toast.LENGTH_LONG).show();
				mEtPass.setText("");
				mEtRepass.setText("");
				mEtPass.setHint(R.string.pdata_hint7);
				mEtRepass.setHint(R.string.pdata_hint8);
			}
		};
	};
}
