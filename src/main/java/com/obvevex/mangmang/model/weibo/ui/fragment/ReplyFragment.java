/*
 * Lets the user write a reply to a message or to an earlier reply and posts it to the server.
 * onViewCreated reads the hosting activity's intent extras. A non -1 INDEX selects type 0, which
 * works against a ReplyEntity; otherwise the type and a MessageEntity come from the extras.
 * onInitView sets the hint and title for that type and wires the header send button to
 * requestData, which picks the endpoint and parameters from the same type. When the server returns
 * code 0, a local ReplyEntity is built and broadcast under an action chosen by type, and the
 * activity finishes.
 */
package com.obvevex.mangmang.model.weibo.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.weibo.model.entity.MessageEntity;
import com.obvevex.mangmang.model.weibo.model.entity.ReplyEntity;
import com.obvevex.mangmang.net.MyHttpUtils;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.IntentBundleKey;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyFragment extends CommonFragment {

	private EditText mEt;
	
	private MessageEntity messageEntity;
	private ReplyEntity replyEntity;
	/**
	 * Target user name and message id are copied from whichever entity was passed, so the success
	 * handler can fill the new ReplyEntity the same way in every mode.
	 */
	private String replyId;
	private String toUserName;
	/**
	 * Set in onViewCreated: 0 when replying to a ReplyEntity, otherwise the REPLYTYPE extra;
	 * onInitView and requestData both branch on it.
	 */
	private int type;
	
	/**
	 * Both start at -1 and are overwritten from the extras. They are only handed back in the
	 * result broadcast, and index also decides the mode.
	 */
	private int position = -1;
	private int index = -1;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard shown on this screen so the user can type straight into the
		// field focused in onInitView.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shining_replies, container, false);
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
		// Extras come from the activity's intent, not from fragment arguments, so the launcher
		// must put them on that intent.
		Bundle b = getActivity().getIntent().getExtras();
		position = b.getInt(IntentBundleKey.POSITION,-1);
		index = b.getInt(IntentBundleKey.INDEX,-1);
		// An absent or -1 INDEX means the reply targets a message and the type comes from
		// REPLYTYPE. Any other value forces type 0 and reads REPLYENTITY instead.
		if(index == -1){
			type = b.getInt(IntentBundleKey.REPLYTYPE);
			messageEntity = (MessageEntity) b.getSerializable(IntentBundleKey.MESSAGEENTITY);
			toUserName = messageEntity.getUserName();
			replyId = messageEntity.getMessageId();
		}else{
			type = 0;
			replyEntity = (ReplyEntity) b.getSerializable(IntentBundleKey.REPLYENTITY);
			toUserName = replyEntity.getFromUserName();
			replyId = replyEntity.getMessageId();
		}
		onInitView(view);
	}
	
	private void onInitView(View view){
		mEt = (EditText) view.findViewById(R.id.shining_reply_et);
		mEt.requestFocus();
		// Types 1 to 3 share the same hint and title. Only type 0 reads replyEntity, which is only
		// set in that mode.
		switch (type) {
		case 0:
			mEt.setHint("@"+replyEntity.getFromUserName());
			setTitleText(R.string.reply);
			break;
		case 1:
			mEt.setHint("@"+messageEntity.getUserName());
			setTitleText(R.string.comment);
			break;
		case 2:
			mEt.setHint("@"+messageEntity.getUserName());
			setTitleText(R.string.comment);
			break;
		case 3:
			mEt.setHint("@"+messageEntity.getUserName());
			setTitleText(R.string.comment);
			break;
		}
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setRightText(R.string.shining_reply_send, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Whitespace-only input counts as empty and shows a 2000 ms toast instead of
				// sending. The untrimmed text is what gets sent.
				if(!mEt.getText().toString().trim().equals("")){
					requestData();
				}else{
					showSmartToast(getResources().getString(R.string.please_input_reply), 2000);
				}
			}
		});
	}
	
	/**
	 * Formats the current time with the pattern yyyy-MM-dd HH:mm, so it carries minute precision
	 * and does contain separators. It is used as the creation time of the locally built reply.
	 */
	public String getNowTimeWithNoSeparator(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
        return format.format(new Date());
    }

	@Override
	public void requestData() {
		HttpUtils httpUtils = MyHttpUtils.getHttpUtils();
		RequestParams params = new RequestParams();
		String url = "";
		if(type == 0){
			params.addQueryStringParameter("replyAtCustomerId", replyEntity.getFromUserId());
			params.addQueryStringParameter("replyId", replyEntity.getMessageId());
			url = "http://app-api.example:8080/apis/trends/replyat/create";
		}
		else if(type == 1){
			params.addQueryStringParameter("replyAtCustomerId", messageEntity.getUserId());
			params.addQueryStringParameter("replyId", messageEntity.getMessageId());
			url = "http://app-api.example:8080/apis/trends/replyat/create";
		}
		else if(type == 2){
			params.addQueryStringParameter("boardId", messageEntity.getMessageId());
			url = "http://app-api.example:8080/apis/trends/board/reply/create";
		}
		else if(type == 3){
			params.addQueryStringParameter("boardId", messageEntity.getMessageId());
			url = "http://app-api.example:8080/apis/trends/board/reply/create";
		}
		
		params.addQueryStringParameter("loginCustomerId", SharePreferenceUtils.getInstance(getActivity()).getUser().getId()+"");
		params.addQueryStringParameter("content", mEt.getText().toString());
		
		httpUtils.send(HttpRequest.HttpMethod.POST, 
				url,
				params, 
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("onFailure", arg1);
						// load failed
						mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
						
					}

					@Override
					public void onStart() {
						super.onStart();
						// show loading indicator
						mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// load finished
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						AppLog.Loge(arg0.result);
						// code stays -1 if the body is not JSON or lacks an integer code, so it
						// falls to the default branch and reports a network failure.
						int code = -1;
						try {
							JSONObject json = new JSONObject(arg0.result);
							code = json.getInt("code");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						switch(code){
						case 0:
							// The response can arrive after the activity has gone; with no
							// activity there is nothing to broadcast from or finish, so the result
							// is dropped.
							if (getActivity() == null) {
								break;
							}
							try {
								JSONObject temp = new JSONObject(arg0.result);
					            // Only the data field, or an empty string when it is missing,
					            // comes from the response; it becomes the new reply's id.
					            // Everything else is filled on the client from the edit text, the
					            // current time and the stored user.
					            String uniqueId = temp.optString("data","");
					            ReplyEntity entity = new ReplyEntity();
					            entity.setId(uniqueId);
					            entity.setContent(mEt.getText().toString());
					            entity.setCreateTime(getNowTimeWithNoSeparator());
					            entity.setDelAble(true);
					            entity.setFromUserId(SharePreferenceUtils.getInstance(getActivity()).getUser().getId()+"");
					            entity.setFromUserName(SharePreferenceUtils.getInstance(getActivity()).getUser().getNickName());
					            entity.setToUserName(toUserName);
					            entity.setMessageId(replyId);
					            
					            Intent intent = new Intent();
					            // Types 0 and 1 share one action, and the two board types each get
					            // their own, so receivers pick up the result by action string
					            // alone.
					            switch(type){
					            case 0:
				            	case 1:
				                    intent.setAction("action_shining_info");
				                    break;
					            case 2:
					            	intent.setAction("action_message_board");
					            	break;
					            case 3:
					            	intent.setAction("action_message_board_detail");
					            	break;
					            }
					            getActivity().sendBroadcast(intent.putExtra(
					                    IntentBundleKey.REPLYENTITY, entity)
					                    .putExtra(IntentBundleKey.REPLYPOSITION, position)
					                    .putExtra(IntentBundleKey.INDEX, index));
					            // Closes the reply screen once the broadcast has gone out; on any
					            // failure path the screen stays open for a retry.
					            getActivity().finish();
					        } catch (JSONException e) {
					            e.printStackTrace();
					        }
							break;
						default:
							mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
							break;
						}
					}
				});
	}

}
