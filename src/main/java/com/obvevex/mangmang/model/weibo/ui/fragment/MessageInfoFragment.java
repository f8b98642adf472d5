/*
 * Shows one message-board entry and its replies. When the view is created it reads a board id from
 * the host activity's intent extras, fetches the detail with an HTTP GET, parses it into a
 * MessageEntity, and fills the header views plus a reply list built row by row. Deleting the entry
 * posts a request and, on success, finishes the activity with result 1. Deleting a reply posts a
 * request and then removes both the row and the list entry. A receiver for
 * "action_message_board_detail", registered in onCreate and unregistered in onDestroy, reloads the
 * whole detail, and load progress is reported through mLoadHandler messages.
 */
package com.obvevex.mangmang.model.weibo.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.weibo.model.entity.MessageEntity;
import com.obvevex.mangmang.model.weibo.model.entity.ReplyEntity;
import com.obvevex.mangmang.model.weibo.parser.MessageInfoParser;
import com.obvevex.mangmang.net.MyHttpUtils;
import com.obvevex.mangmang.util.AlertDialogUtils;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.ImageLoaderUtil;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInfoFragment extends CommonFragment implements View.OnClickListener {

	private TextView mtime;
	private ImageView mImage;
	private TextView mName;
	private TextView mContent;
	private LinearLayout mMessageReply;
	private TextView mDel;
	private TextView mReply;
	/**
	 * Stays null when the activity intent has no extras, and becomes "" when the extras lack the
	 * key; requestData sends it as is.
	 */
	private String boardId;
	private ImageView item_line;

	/**
	 * Holds the confirmation dialog from the latest tap on delete; the confirm handler dismisses
	 * it through this field, so each tap overwrites it.
	 */
	protected Dialog mAlertDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered on the activity so the matching unregister in onDestroy must use the same
		// activity; the receiver lives from onCreate to onDestroy, longer than the view.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_message_board_detail");
		getActivity().registerReceiver(refreshDetailBroadcastReceiver,
				intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_shining_message_info,
				container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(refreshDetailBroadcastReceiver);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
		// The board id comes from the activity's intent, not from fragment arguments, so this
		// fragment depends on how its host was started.
		Bundle extras = getActivity().getIntent().getExtras();
		if (extras != null) {
			boardId = extras.getString(IntentBundleKey.BOARDID, "");
		}
		onInitView(view);
		// Must run after the views are bound and boardId is set, because setData writes straight
		// into those view fields.
		requestData();
	}

	private void onInitView(View view) {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		mImage = (ImageView) view
				.findViewById(R.id.shining_message_info_image);
		mName = (TextView) view.findViewById(R.id.shining_message_info_name);
		mtime = (TextView) view.findViewById(R.id.shining_message_info_time);
		mDel = (TextView) view.findViewById(R.id.shining_message_info_del);
		mReply = (TextView) view.findViewById(R.id.shining_message_info_reply);
		mContent = (TextView) view
				.findViewById(R.id.shining_message_info_content);
		mMessageReply = (LinearLayout) view
				.findViewById(R.id.shining_message_info_reply_ly);
		item_line = (ImageView) view.findViewById(R.id.item_line);
		setTitleText(R.string.board_detail);
	}

	/**
	 * 以yyyy-MM-dd HH:mm:ss 格式获取当前时间
	 */
	public String getNowTimeWithNoSeparator() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		return format.format(new Date());

	}

	@Override
	public void requestData() {
		// The logged-in user's id is appended to "" so that it is sent as a string query parameter
		// alongside boardId.
		HttpUtils httpUtils = MyHttpUtils.getHttpUtils();
		RequestParams params = new RequestParams();
		SharePreferenceUtils instance = SharePreferenceUtils
				.getInstance(getActivity());
		params.addQueryStringParameter("loginCustomerId", instance.getUser().getId() + "");
		params.addQueryStringParameter("boardId", boardId);
		String requestUrl = "http://app.example:8080/apis/trends/board/detail";
		httpUtils.send(HttpRequest.HttpMethod.GET, requestUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("onFailure", msg);
						// Responses can arrive after the user has left the screen, so handler
						// messages are only posted while an activity is still attached.
						if (MessageInfoFragment.this.getActivity() != null
								&& !isDetached()) {
							mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (MessageInfoFragment.this.getActivity() != null
								&& !isDetached()) {
							// NET_SUCCESS is posted before the body is checked, so a nonzero code
							// produces NET_SUCCESS followed by NET_FAILURE.
							mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
							// Starting at -1 sends a body that is not JSON, or that lacks "code",
							// down the failure branch.
							int code = -1;
							try {
								JSONObject jsonObject = new JSONObject(
										responseInfo.result);
								code = jsonObject.getInt("code");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							if (code == 0) {
								AppLog.Loge(responseInfo.result);
								MessageInfoParser parse = MessageInfoParser
										.getInstance();
								// If parsing throws, mEntity stays null and the views keep their
								// previous content; no failure message is posted in that case.
								MessageEntity mEntity = null;
								try {
									mEntity = parse.parseInfo(responseInfo.result);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (mEntity != null) {
									setData(mEntity);
								}
							} else {
								mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
							}
						}
					}
				});
	}

	protected void setData(final MessageEntity entity) {
		// setData runs again on every refresh broadcast, so the reply rows from the previous load
		// are cleared first.
		mMessageReply.removeAllViews();
		ImageLoader.getInstance().displayImage(entity.getUserImage(), mImage,
				ImageLoaderUtil.mUserIconLoaderOptions);
		mName.setText(entity.getUserName());
		mContent.setText(entity.getContent());
		mtime.setText(entity.getCreateTime());
		// Buttons are only ever hidden here and never made visible again; INVISIBLE keeps their
		// space in the layout.
		if (!entity.isReplyAble()) {
			mReply.setVisibility(View.INVISIBLE);
		}
		if (!entity.isDelAble()) {
			mDel.setVisibility(View.INVISIBLE);
		}
		// The confirm action starts the board delete and then closes the dialog; the cancel button
		// gets a null listener.
		mDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mAlertDialog = AlertDialogUtils.displayMyAlertChoice(getActivity(),
						getActivity().getResources().getString(R.string.message_delete),
						getActivity().getResources().getString(R.string.is_delete_message),
						getActivity().getResources().getString(R.string.confirm),
						new View.OnClickListener() {
							@Override
							public void onClick(android.view.View v) {
								requestDelBoard(entity);
								mAlertDialog.dismiss();
							}
						}, getActivity().getResources().getString(R.string.cancel),
						null);
				mAlertDialog.show();
			}

		});
		mReply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RedirectHelper.showReply(getActivity(), 0, entity, 3);

			}

		});
		// A null reply list hides the divider; an empty list also hides it through the size check
		// below.
		if (entity.getReplies() != null) {
			int size = entity.getReplies().size();
			item_line.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
			for (int i = 0; i < size; i++) {
				final ReplyEntity re = entity.getReplies().get(i);
				// Inflated with no parent, so the row only gets its layout params when addView
				// attaches it at the end of the loop.
				LinearLayout mLayout = (LinearLayout) LayoutInflater.from(
						getActivity()).inflate(
						R.layout.fragment_shining_message_reply_item, null);
				TextView time = (TextView) mLayout
						.findViewById(R.id.shining_reply_time);
				TextView content = (TextView) mLayout
						.findViewById(R.id.shining_reply_content);
				// 用户输入的文本先转义再拼入 HTML
				String text = "<font color='#1bbc9b'>"
						+ TextUtils.htmlEncode(String.valueOf(re.getFromUserName())) + "</font> : "
						+ TextUtils.htmlEncode(String.valueOf(re.getContent()));
				// Example: a reply from Ann with content a<b becomes the coloured name Ann
				// followed by " : a&lt;b", which displays as a<b. A null field shows as "null"
				// because of String.valueOf.
				content.setText(Html.fromHtml(text));
				time.setText(re.getCreateTime());
				// Only replies flagged as deletable get a clickable row with a pressed-state
				// background; the other rows are made non-clickable.
				if (re.isDelAble()) {
					mLayout.setClickable(true);
					mLayout.setBackgroundResource(R.drawable.listview_item_click_select);
					mLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The dialog has a single item, so which is always 0 when it is
							// tapped.
							AlertDialog show = new AlertDialog.Builder(getActivity())
									.setItems(new String[] { "删除" },
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// 被点击回复在列表中的位置
													int position = entity.getReplies()
															.indexOf(re);
													// The position is looked up when the dialog is
													// tapped, not taken from the loop index i, because
													// deleting an earlier reply shifts the later ones
													// down.
													switch (which) {
													case 0:
														requestDelReply(entity, position);
														break;
													}

												}
											}).show();
							// Places the item list at the bottom of the screen at full width.
							show.getWindow().setGravity(Gravity.BOTTOM);
							show.getWindow().setLayout(
									WindowManager.LayoutParams.MATCH_PARENT,
									WindowManager.LayoutParams.WRAP_CONTENT);
						}
					});
				} else {
					mLayout.setClickable(false);
				}
				// Rows are added in list order, so child index n matches reply index n;
				// requestDelReply relies on this.
				mMessageReply.addView(mLayout);
			}
		} else {
			item_line.setVisibility(View.GONE);
		}

	}

	/**
	 * Sends the entry's messageId as the boardId parameter.
	 */
	private void requestDelBoard(final MessageEntity entity) {
		HttpUtils httpUtils = MyHttpUtils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("boardId", entity.getMessageId());
		String requestUrl = "http://app.example:8080/apis/trends/board/delete";
		httpUtils.send(HttpRequest.HttpMethod.POST, requestUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("onFailure", msg);
						if (MessageInfoFragment.this.getActivity() != null
								&& !isDetached()) {
							mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
						}
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onStart() {
						super.onStart();
						mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (MessageInfoFragment.this.getActivity() != null
								&& !isDetached()) {
							mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
							AppLog.Loge(responseInfo.result);
							try {
								JSONObject jsonObject = new JSONObject(
										responseInfo.result);
								// optInt yields 0 when "code" is absent, so such a body takes the
								// success branch here, whereas requestData uses getInt with a -1
								// default.
								int code = jsonObject.optInt("code");
								if (code == 0) {
									showSmartToast(
											R.string.board_delete_success,
											2000);
									// Reports result code 1 to the activity that started this
									// screen, then closes it.
									getActivity().setResult(1);
									getActivity().finish();
								} else {
									// The server's message is shown as the toast text; optString
									// gives "" when it is missing.
									String message = jsonObject
											.optString("message");
									showSmartToast(message,
											2000);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}
				});

	}
	/**
	 * position must be a valid index into entity.getReplies(). The reply object is captured now so
	 * the response removes that same reply even if the list changed meanwhile.
	 */
	protected void requestDelReply(final MessageEntity entity, final int position) {
		HttpUtils httpUtils = MyHttpUtils.getHttpUtils();
		final List<ReplyEntity> rEntity = entity.getReplies();
		final ReplyEntity reply = rEntity.get(position);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("boardReplyId", reply.getId());
		String requestUrl = "http://app.example:8080/apis/trends/board/reply/delete";
		httpUtils.send(HttpRequest.HttpMethod.POST, requestUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("onFailure", msg);
						if (MessageInfoFragment.this.getActivity() != null
								&& !isDetached()) {
							mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
						}
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onStart() {
						super.onStart();
						mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (MessageInfoFragment.this.getActivity() != null
								&& !isDetached()) {
							mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
							AppLog.Loge(responseInfo.result);
							int code = -1;
							try {
								JSONObject jsonObject = new JSONObject(
										responseInfo.result);
								code = jsonObject.getInt("code");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							if (code == 0) {
								// The index is recomputed at response time and the view is removed
								// before the list entry, which keeps child views and replies
								// aligned index for index.
								mMessageReply.removeViewAt(rEntity.indexOf(reply));
								rEntity.remove(reply);
							} else {
								mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
							}

						}

					}
				});

	}

	/**
	 * Created as a field initializer so it already exists when onCreate registers it.
	 */
	BroadcastReceiver refreshDetailBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_message_board_detail")) {
				// Reloads from the server; setData rebuilds every row from scratch.
				requestData();
			}

		}
	};

	@Override
	public void onClick(View v) {

	}

}
