/*
 * Lets the user type a reply to a theme and post it. onAttach reads theme_id and reply_id from the
 * launching intent. The header send button checks the text and calls requestDatae. That method
 * sends member_id, theme_id, circle_id, answer_id and the text to the save_reply endpoint through
 * RequestManager, parsed with CommonParser. A result code of 0 finishes the host activity; any
 * other code or a network error shows a toast and leaves the screen open.
 */
package com.obvevex.mangmang.model.weibo.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.bizz.parser.CommonParser;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.fragment.CommonFragment;

public class WeiBoCommentFragment extends CommonFragment {
	private Activity mActivity;
	private EditText mEt;
	private String classId;
	private String masterId;
	private String parentMsgId;
	private String answer_id;
	private String theme_id;

	public WeiBoCommentFragment() {

	}

	@Override
	public void onAttach(Activity activity) {
		mActivity = activity;
		super.onAttach(activity);
		theme_id = activity.getIntent().getStringExtra("theme_id");
		// reply_id is sent as answer_id in the request. Both values stay null when the intent
		// lacks them.
		answer_id = activity.getIntent().getStringExtra("reply_id");

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_weibo_comment, container, false);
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
		startReqTask(this);
	}

	private void onInitView(View view) {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		mEt = (EditText) view.findViewById(R.id.weibo_inputcomment);
		mEt.requestFocus();
		setRightText(R.string.shining_reply_send, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("输入评论");
				// trim() makes input of only whitespace count as empty. In that case a prompt is
				// shown with a duration argument of 2000 and nothing is sent.
				if (!mEt.getText().toString().trim().equals("")
						) {
					requestDatae();
				} else
					showSmartToast(getResources().getString(R.string.please_input_reply), 2000);
			}
		});
		setTitleText("评论/回复");
	}

	@Override
	public void requestData() {

	}
	@Override
	public void requestDatae() {
		System.out.println("发评论123");
		System.out.println(theme_id);
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://www.shop.example/member/index.php?act=circle&op=save_reply");
		// Parameters are set as name-then-value call pairs in this order. The member id needs a
		// user stored in preferences, because getUser() is dereferenced without a check.
		url.setmGetParamPrefix("member_id");
		url.setmGetParamValues(SharePreferenceUtils.getInstance(getActivity()).getUser().getId()+"");
		
		url.setmGetParamPrefix("theme_id");
		url.setmGetParamValues(theme_id);
		
		url.setmGetParamPrefix("circle_id");
		url.setmGetParamValues("1");
		
		url.setmGetParamPrefix("answer_id");
		url.setmGetParamValues(answer_id);
		
		url.setmGetParamPrefix("replycontent");
		url.setmGetParamValues(mEt.getText().toString()+"");
		
		
		// CommonParser parses the response, and the success listener casts its result to
		// ResultInfo.
		param.setmParserClassName(CommonParser.class.getName());
		param.setmHttpURL(url);
		
		RequestManager.getRequestData(getActivity(), CreatReqSuccessListener(), CreateErrorListener(), param);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}
	/**
	 * CreatReqSuccessListener:
	 * 
	 * @return Response.Listener<Object> 创建一个Listener
	 */
	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				AppLog.Logd(obj.toString());
				AppLog.Loge(" data success to load" + obj.toString());
				ResultInfo resultInfo = (ResultInfo) obj;
				// The response may arrive after the fragment has left its activity; the result is
				// then ignored.
				if (getActivity() == null) {
					return;
				}
				// Code 0 closes the host activity. Any other code keeps the screen open with the
				// typed text and shows a failure toast.
				if (resultInfo.getmCode() == 0) {
					getActivity().setResult(Activity.RESULT_CANCELED);
					getActivity().finish();
				} else {
					showSmartToast("评论失败了", Toast.LENGTH_LONG);
				}

			}
		};
	}

	/**
	 * CreateErrorListener:
	 * 
	 * @return Response.ErrorListener 创建一个errorListener
	 */
	private Response.ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// Network or server errors only show a toast, so the user can press send again.
				showSmartToast("评论失败", Toast.LENGTH_LONG);

			}
		};
	}
}
