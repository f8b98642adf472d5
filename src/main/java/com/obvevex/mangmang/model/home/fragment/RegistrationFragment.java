/*
 * Shows a sign-up form and submits it to the server as GET parameters. When the fragment attaches,
 * it reads an id from the host activity's intent. Once the view exists, the header's right-hand
 * text becomes a submit button that checks four required fields before starting a request task.
 * requestData packs every field plus that id into an HttpURL, names RegistrationParser as the
 * parser, and hands both listeners to RequestManager; the callbacks post load-state messages to
 * mLoadHandler and show a toast.
 */
package com.obvevex.mangmang.model.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.model.home.parser.RegistrationParser;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.Utility;
import com.obvevex.mangmang.util.fragment.CommonFragment;

public class RegistrationFragment extends CommonFragment {

	/**
	 * Form inputs bound in initView; they stay null until onViewCreated has run, so checkInput and
	 * requestData need the view to exist first.
	 */
	private TextView name, email, address, birthday, qq, remarks, phone;
	/**
	 * Course id taken from the intent extra "id" in onAttach and sent as the f_id parameter.
	 */
	private String id;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Intent intent = activity.getIntent();
		id = intent.getStringExtra("id");
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_learn_enroll_add,
				container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	private void initView(View view) {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.enroll_add_9);
		// The right header text acts as the submit button; if the check fails, a toast is shown
		// and no request is sent.
		setRightText(R.string.enroll_add_10, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isCheck = checkInput();
				if (isCheck)
					startReqTask(RegistrationFragment.this);
				else
					showSmartToast(R.string.enroll_add_input_null, Toast.LENGTH_LONG);
			}
		});

		name = (TextView) view.findViewById(R.id.enroll_add_1);
		phone = (TextView) view.findViewById(R.id.enroll_add_2);
		qq = (TextView) view.findViewById(R.id.enroll_add_3);
		birthday = (TextView) view.findViewById(R.id.enroll_add_4);
		email = (TextView) view.findViewById(R.id.enroll_add_5);
		address = (TextView) view.findViewById(R.id.enroll_add_6);
		remarks = (TextView) view.findViewById(R.id.enroll_add_7);
	}

	@Override
	public void requestData() {
		RequestParam mParam = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		// Keys and values are set in pairs, and each value is read as the current text of its
		// field.
		mHttpURL.setmBaseUrl("http://www.app.example/member/index.php?act=course&op=enroll_add");
		mHttpURL.setmGetParamPrefix("name").setmGetParamValues(
				String.valueOf(name.getText()));
		mHttpURL.setmGetParamPrefix("address").setmGetParamValues(
				String.valueOf(address.getText()));
		mHttpURL.setmGetParamPrefix("birthday")
				.setmGetParamValues(String.valueOf(birthday.getText()));
		mHttpURL.setmGetParamPrefix("email")
				.setmGetParamValues(String.valueOf(email.getText()));
		// String.valueOf turns a missing id into the text "null", so the request still carries an
		// f_id parameter.
		mHttpURL.setmGetParamPrefix("f_id")
				.setmGetParamValues(String.valueOf(id));
		mHttpURL.setmGetParamPrefix("phone")
				.setmGetParamValues(String.valueOf(phone.getText()));
		mHttpURL.setmGetParamPrefix("qq")
				.setmGetParamValues(String.valueOf(qq.getText()));
		mHttpURL.setmGetParamPrefix("remarks")
				.setmGetParamValues(String.valueOf(remarks.getText()));
		mParam.setmHttpURL(mHttpURL);
		mParam.setmParserClassName(RegistrationParser.class.getName());
		RequestManager.getRequestData(getActivity(), CreatReqSuccessListener(),
				CreateErrorListener(), mParam);
	}

	/**
	 * Returns true only when name, phone, qq and birthday are all non-empty by Utility.isEmpty;
	 * email, address and remarks may be left blank.
	 */
	private boolean checkInput() {
		if (!Utility.isEmpty(String.valueOf(name.getText()))
				&& !Utility.isEmpty(String.valueOf(phone.getText()))
				&& !Utility.isEmpty(String.valueOf(qq.getText()))
				&& !Utility.isEmpty(String.valueOf(birthday.getText())))
			return true;
		else
			return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Keeps the saved state bundle from being empty
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	private Response.Listener<Object> CreatReqSuccessListener() {

		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				AppLog.Logd(response.toString());
				AppLog.Loge(" data success to load" + response.toString());
				// Clearing any queued NET_SUCCESS before sending one keeps at most one such
				// message pending on mLoadHandler.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				// A code of 0 counts as success, and any other value shows the loading-failure
				// toast.
				ResultInfo ribean = (ResultInfo) response;
				if (ribean.getmCode() == 0) {
					showSmartToast(R.string.enroll_add_success, Toast.LENGTH_LONG);
				} else {
					showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
				}
			}
		};
	}

	private Response.ErrorListener CreateErrorListener() {

		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				AppLog.Loge(" data failed to load" + arg0.getMessage());
				// Returns before touching the handler or showing a toast once the fragment has no
				// activity or is detached.
				if (getActivity() == null || isDetached()) {
					return;
				}
				// The error path posts NET_SUCCESS and then NET_FAILURE, clearing pending copies
				// of each first, so the handler receives both in that order.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				showSmartToast(R.string.enroll_add_fail, Toast.LENGTH_LONG);
				if (!isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_FAILURE);
					mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
				}
			}
		};
	}

}
