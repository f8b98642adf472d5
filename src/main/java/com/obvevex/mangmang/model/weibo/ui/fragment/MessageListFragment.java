/*
 * Shows a target user's message-board entries as a pull-to-refresh list that is fetched page by
 * page with a start offset and a page size. A refresh resets the offset to 0 and replaces the
 * list, while load-more uses the current item count as the offset and appends. Pull-to-load is
 * turned off once a page comes back shorter than PAGE_SIZE. A broadcast "action_message_board"
 * appends a reply to one entry in place. Tapping a row opens that entry's detail, and the right
 * header icon opens the new-message screen; a RESULT_OK return from it triggers a refresh.
 */
package com.obvevex.mangmang.model.weibo.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.weibo.model.entity.MessageEntity;
import com.obvevex.mangmang.model.weibo.model.entity.ReplyEntity;
import com.obvevex.mangmang.model.weibo.parser.MessageListParser;
import com.obvevex.mangmang.model.weibo.ui.adapter.MessageListAdapter;
import com.obvevex.mangmang.net.MyHttpUtils;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.RedirectHelper;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.obvevex.mangmang.util.view.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListFragment extends CommonFragment implements
		XListView.IXListViewListener, View.OnClickListener {

	/**
	 * Request code passed when opening the new-message screen and matched again in
	 * onActivityResult.
	 */
	private static final int RESULT_SHOW_BOARD = 1;

	private XListView mXlistView;
	private MessageListAdapter mAdapter;

	/**
	 * The same list instance is handed to the adapter and changed in place, so every change must
	 * be followed by notifyDataSetChanged; it is set to null in onDestroy.
	 */
	private ArrayList<MessageEntity> listItems = new ArrayList<MessageEntity>();

	private Activity mActivity;
	/**
	 * Offset sent as "start". For example, after two full pages of 10, a load-more sends start=20.
	 */
	private int PAGE_START = 0;
	private int PAGE_SIZE = 10;
	/**
	 * Chooses between replacing and appending in onSuccess; set by onRefresh and onLoadMore just
	 * before requestData, and true at first so the first load replaces.
	 */
	private boolean isRefresh = true;

	@Override
	public void onAttach(Activity activity) {
		// Stored before onInitView runs, because the adapter is built with this activity.
		this.mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_message_board");
		getActivity().registerReceiver(addReplyBroadcastReceiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_shining_message_list,
				container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (listItems != null) {
			listItems.clear();
			// The broadcast receiver checks for null, so a broadcast that arrives after this point
			// is ignored.
			listItems = null;
		}
		getActivity().unregisterReceiver(addReplyBroadcastReceiver);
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
		setTitleText(R.string.message_title);
		setRightHeadIcon(R.drawable.shining_head_message_right, this);
		setLeftHeadIcon(R.drawable.head_back, this);
		mXlistView = (XListView) view.findViewById(R.id.shining_main_xlistview);
		mXlistView.setPullLoadEnable(true);
		mXlistView.setPullRefreshEnable(true);
		mXlistView.setXListViewListener(this);
		mAdapter = new MessageListAdapter(mActivity, listItems, mLoadHandler);
		mXlistView.setAdapter(mAdapter);

		mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position is shifted down by one, so position 1 maps to listItems
				// index 0.
				RedirectHelper.showMessageDetail(MessageListFragment.this,
						listItems.get(position - 1).getMessageId());
			}
		});
	}

	@Override
	public void requestData() {

		HttpUtils httpUtils = MyHttpUtils.getHttpUtils();
		RequestParams params = new RequestParams();
		SharePreferenceUtils instance = SharePreferenceUtils
				.getInstance(getActivity());
		params.addQueryStringParameter("targetCustomerId", instance.getTargetUser().getId()
				+ "");
		params.addQueryStringParameter("loginCustomerId", instance.getUser().getId() + "");
		params.addQueryStringParameter("start", PAGE_START + "");
		params.addQueryStringParameter("size", PAGE_SIZE + "");
		String requestUrl = "http://app.example:8080/apis/trends/board/list";
		httpUtils.send(HttpRequest.HttpMethod.GET, requestUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("onFailure", msg);
						if (MessageListFragment.this.getActivity() != null && !isDetached()) {
							mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
							// Both indicators are stopped so that neither a refresh nor a
							// load-more keeps spinning after a failure.
							mXlistView.stopRefresh();
							mXlistView.stopLoadMore();
						}

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (MessageListFragment.this.getActivity() != null && !isDetached()) {
							mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
							AppLog.Loge(responseInfo.result);
							// -1 sends a body that cannot be parsed, or has no "code", to the
							// failure branch.
							int code = -1;
							try {
								JSONObject jsonObject = new JSONObject(
										responseInfo.result);
								code = jsonObject.getInt("code");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							if (code == 0) {
								MessageListParser parser = new MessageListParser();
								List<MessageEntity> list = (ArrayList<MessageEntity>) parser
										.fromJson(responseInfo.result);
								// A null parse result stops the indicators and leaves the list
								// unchanged, without posting a failure.
								if (list == null) {
									mXlistView.stopRefresh();
									mXlistView.stopLoadMore();
									return;
								}
								// Example: a refresh that returns 10 items replaces the list and
								// keeps load-more on; a following load-more with start=10 that
								// returns 4 items grows the list to 14 and turns load-more off.
								if (isRefresh) {
									listItems.clear();
								}
								final Iterator<MessageEntity> iterator = list
										.iterator();
								while (iterator.hasNext()) {
									listItems.add(iterator.next());
								}
								// The adapter is only notified when the list is non-empty, so a
								// refresh that returns zero items clears the data without
								// notifying it.
								if (listItems.size() > 0) {
									mAdapter.notifyDataSetChanged();
									mXlistView.stopLoadMore();
								} else {
									mXlistView.stopLoadMore();
								}
								// A page shorter than PAGE_SIZE means the end has been reached.
								if (list.size() < PAGE_SIZE) {
									mXlistView.setPullLoadEnable(false);
								} else {
									mXlistView.setPullLoadEnable(true);
								}
							} else {
								mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
							}
							// Runs after every success path, including a nonzero code.
							mXlistView.stopRefresh();
							mXlistView.stopLoadMore();
						}
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK
				&& requestCode == RESULT_SHOW_BOARD) {
			onRefresh();
		}
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		PAGE_START = 0;
		requestData();

	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		// The offset counts entries, not replies, so replies added by broadcast do not move it.
		PAGE_START = listItems.size();
		requestData();

	}

	BroadcastReceiver addReplyBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_message_board")) {
				Bundle extras = intent.getExtras();
				// Each guard silently ignores the broadcast: missing extras, a list destroyed in
				// onDestroy, an out-of-range position, a payload that is not a ReplyEntity, or an
				// entry without a reply list.
				if (extras == null || listItems == null) {
					return;
				}
				int position = extras.getInt(IntentBundleKey.REPLYPOSITION, -1);
				if (position < 0 || position >= listItems.size()) {
					return;
				}
				Object replyExtra = extras
						.getSerializable(IntentBundleKey.REPLYENTITY);
				if (!(replyExtra instanceof ReplyEntity)) {
					return;
				}
				ReplyEntity re = (ReplyEntity) replyExtra;
				MessageEntity mEntity = listItems.get(position);
				if (mEntity == null || mEntity.getReplies() == null) {
					return;
				}
				// The reply is appended locally with no network call, and the adapter redraws the
				// list.
				mEntity.getReplies().add(re);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Handles the header icons registered in onInitView: the left icon closes the activity,
		// and the right icon opens the new-message screen.
		switch (v.getId()) {
		case R.id.header_left_icon:
			getActivity().finish();
			break;
		case R.id.header_right:
			RedirectHelper.showNewMessage(this, RESULT_SHOW_BOARD);
			break;
		default:
			break;
		}

	}

}
