/*
 * Displays the signed-in member's profile as read-only text. onViewCreated binds the TextViews and
 * calls requestDate, which fetches the member's base data and parses it with MyInfoParser into a
 * ResultInfo wrapping a MyInfo. When the result code is 0, the success listener fills the views
 * and maps the numeric sex and state codes to Chinese labels. The error listener logs, shows a
 * toast, and posts NET_SUCCESS then NET_FAILURE to the inherited load handler. The requestData
 * override is empty; the fetch always goes through requestDate.
 */
package com.obvevex.mangmang.model.pcenter.fragment;

import android.app.Activity;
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
import com.obvevex.mangmang.model.pcenter.bean.MyInfo;
import com.obvevex.mangmang.model.pcenter.parser.MyInfoParser;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.Utility;
import com.obvevex.mangmang.util.fragment.CommonFragment;

public class MyInfoFragment extends CommonFragment {

	private TextView name;
	private TextView sex;
	private TextView city;
	private TextView qq;
	private TextView phone;
	private TextView birthday;
	private TextView address;
	private TextView yuchanqi;
	private TextView babybirthday;
	private TextView state;
	
	/**
	 * The MyInfo from the latest successful response; each success replaces it.
	 */
	private MyInfo INFO;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.personerdata, container, false);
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
		// Views are bound first because the success listener writes into them.
		requestDate();
	}

	private void initView(View view) {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText("个人信息");

		name = (TextView) view.findViewById(R.id.nickname);
		sex = (TextView) view.findViewById(R.id.sex);
		city = (TextView) view.findViewById(R.id.city);
		qq = (TextView) view.findViewById(R.id.QQ);
		birthday = (TextView) view.findViewById(R.id.birthday);
		address = (TextView) view.findViewById(R.id.address);
		yuchanqi = (TextView) view.findViewById(R.id.yuchanqi);
		babybirthday = (TextView) view.findViewById(R.id.babybirthday);
		state = (TextView) view.findViewById(R.id.state);
	}

	@Override
	public void requestData() {

	}
	
	public void requestDate() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://www.member.example/member/index.php?act=member&op=getMemberBase");
		// The member id is the only query parameter, read from the stored user.
		url.setmGetParamPrefix("member_id")
				.setmGetParamValues(
						String.valueOf(SharePreferenceUtils.getInstance(
								getActivity()).getUser().getId()));
		param.setmHttpURL(url);
		param.setmParserClassName(MyInfoParser.class.getName());
		// Success and error listeners are created fresh for each request.
		RequestManager.getRequestData(getActivity(), SuccessListener(),
				CreateErrorListener(), param);
	}

	private Response.Listener<Object> SuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				AppLog.Loge(" data success to load" + object.toString());
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				// The parser must produce a ResultInfo, and its object must be a MyInfo when the
				// code is 0. Any other code leaves the views untouched.
				ResultInfo resultInfo = (ResultInfo) object;
				if (resultInfo.getmCode() == 0) {
					
					INFO = (MyInfo) resultInfo.getObject();
					name.setText(INFO.getnickname());
					// Sex "1" becomes 男 and "2" becomes 女; any other value leaves the text as it
					// was. getsex() must be non-null because equals is called on it.
					if (INFO.getsex().equals("1")) {
						sex.setText("男");
					}else {
						if (INFO.getsex().equals("2")) {
							sex.setText("女");
						}
					}
					city.setText(INFO.getcity());
					qq.setText(INFO.getQQ());
					birthday.setText(INFO.getbirthday());
					address.setText(INFO.getaddress());
					yuchanqi.setText(INFO.getyuchanqi());
					
					// The raw state is shown first and then replaced for codes 1 to 4, so an
					// unknown code such as "5" stays visible as "5".
					state.setText(INFO.getstate());
					if (INFO.getstate().equals("1")) {
						state.setText("备孕中");
					}else {
						if (INFO.getstate().equals("2")) {
							state.setText("怀孕中");
						}else {
							if (INFO.getstate().equals("3")) {
								state.setText("有宝宝");
							}else {
								if (INFO.getstate().equals("4")) {
									state.setText("无宝宝");
								}
							}
						}
					}
					babybirthday.setText(INFO.getbabybirthday());
				}
			}
		};
	}

	private boolean checkInput() {
		return !Utility.isEmpty(String.valueOf(name.getText()))
				&& !Utility.isEmpty(String.valueOf(phone.getText()))
				&& !Utility.isEmpty(String.valueOf(qq.getText()))
				&& !Utility.isEmpty(String.valueOf(birthday.getText()));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Puts a fixed key/value pair into the saved state before the superclass saves its own.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				AppLog.Loge(" data success to load" + object.toString());
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				ResultInfo resultInfo = (ResultInfo) object;
				if (resultInfo.getmCode() == 0) {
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
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				if (getActivity() == null || isDetached()) {
					return;
				}
				// NET_SUCCESS is posted before NET_FAILURE, so the failure state is the last one
				// the load handler receives.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				showSmartToast(R.string.enroll_add_fail, Toast.LENGTH_LONG);
				if (!isDetached()) {
					mLoadHandler
							.removeMessages(Constant.NET_FAILURE);
					mLoadHandler
							.sendEmptyMessage(Constant.NET_FAILURE);
				}
			}
		};
	}
}
