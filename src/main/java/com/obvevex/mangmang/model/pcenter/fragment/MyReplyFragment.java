/*
 * Lists replies for the stored user, choosing one of two server endpoints by whether the launching
 * intent carried a title. Paging is by offset: mStart rises by 10 per load-more, returns to 0 on
 * refresh, and drops by 10 when a request fails. The success listener appends each page to mList
 * and posts a message so that replyHandler pushes mList into MyReplyAdapter. The fragment
 * registers with PostManagerListener in onCreate and unregisters in onDestroy. Its notifyReply and
 * notify callbacks bump a reply count or remove a post in mList and set isNeed to false, which
 * onResume uses to show an empty prompt.
 */
package com.obvevex.mangmang.model.pcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.pcenter.activities.MyReplyActivity;
import com.obvevex.mangmang.model.pcenter.activities.PostDetailActivity;
import com.obvevex.mangmang.model.pcenter.adapter.MyReplyAdapter;
import com.obvevex.mangmang.model.pcenter.bean.Post;
import com.obvevex.mangmang.model.pcenter.parser.ReplyParser;
import com.obvevex.mangmang.model.weibo.listener.PostManagerListener;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.obvevex.mangmang.util.view.XListView;

import java.util.ArrayList;

public class MyReplyFragment extends CommonFragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener, PostManagerListener.ReplyManagerListener,PostManagerListener.DelManagerListener {

	//当前显示的title
	private String mTitle;
	private MyReplyActivity mActivity;
	private XListView mListView;
	private MyReplyAdapter mAdapter;
	// 没有回复提示
	private TextView mPrompt;
	private ArrayList<Post> mList = new ArrayList<Post>();
	/**
	 * 请求数据的起始位置,初始值为0<br>
	 */
	private int mStart = 0;
	/**
	 * Starts true. Either PostManagerListener callback sets it false, which lets onResume show the
	 * empty prompt when mList is empty.
	 */
	private boolean isNeed = true;
	/**
	 * Each message pushes the current mList into the adapter. The success listener removes any
	 * pending message 0 before sending, so a burst collapses into one update.
	 */
	public Handler replyHandler = new Handler() {
		public void handleMessage(Message msg) {
			mAdapter.updateList(mList);
		};
	};
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a MyReplyActivity; any other activity throws
		// ClassCastException here.
		mActivity = (MyReplyActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PostManagerListener.newPostManagerListener()
				.onRegisterReplyListener(this);
		PostManagerListener.newPostManagerListener()
		.onRegisterDelListener(this);
		mTitle = mActivity.getIntent().getStringExtra(IntentBundleKey.REPLY);
		startReqTask(this);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pcenter_mypost,
				container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
	}

	/**
	 * 
	 * 初始化界面将来在各方法中使用到的View
	 * 
	 * @param view
	 */
	private void onInitView(View view) {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		if (TextUtils.isEmpty(mTitle)) {
			setTitleText(R.string.pcenter_reply);
		} else {
			setTitleText(mTitle);
		}
		mListView = (XListView) view.findViewById(R.id.list_mypost);
		mPrompt = (TextView) view.findViewById(R.id.no_content_prompt);

		mAdapter = new MyReplyAdapter(mActivity, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
	}

	@Override
	public void onDestroy() {
		// Undoes the two registrations made in onCreate. mList is cleared and set to null only
		// afterward.
		PostManagerListener.newPostManagerListener().onUnRegisterReplyListener(
				this);
		PostManagerListener.newPostManagerListener().onUnRegisterDelListener(
				this);
		super.onDestroy();
		if (mList != null) {
			mList.clear();
			mList = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		// A fixed entry is always written, so the saved bundle is never empty.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void requestData() {
		// Requires a stored user. Its id goes into customerId for both endpoints.
		String id = String.valueOf(SharePreferenceUtils.getInstance(mActivity)
				.getUser().getId());
		// 判断mTitle是否为null,判断是请求"我回复的"接口,还是请求"回复我的"接口"
		if (TextUtils.isEmpty(mTitle)) {
			RequestParam param = new RequestParam();
			HttpURL url = new HttpURL();
			url.setmBaseUrl("http://palm.forum-host.example:8080/apis/customer/replied");
			// 获得用户ID
			url.setmGetParamPrefix("customerId")
					.setmGetParamValues(id);
			url.setmGetParamPrefix("start")
					.setmGetParamValues(String.valueOf(mStart));
			url.setmGetParamPrefix("size").setmGetParamValues(
					"10");
			param.setmHttpURL(url);
			// ReplyParser is named so the response comes back as the ArrayList<Post> that the
			// success listener casts to.
			param.setmParserClassName(ReplyParser.class.getName());
			RequestManager.getRequestData(mActivity,
					createMyReqSuccessListener(), createMyReqErrorListener(),
					param);
		} else {
			RequestParam param = new RequestParam();
			HttpURL url = new HttpURL();
			// Same query as the other branch (customerId, start offset, size 10); only the path
			// differs.
			url.setmBaseUrl("http://palm.forum-host.example:8080/apis/customer/reply");
			// 获得用户ID
			url.setmGetParamPrefix("customerId").setmGetParamValues(id);
			url.setmGetParamPrefix("start").setmGetParamValues(
					String.valueOf(mStart));
			url.setmGetParamPrefix("size").setmGetParamValues(
					"10");
			param.setmHttpURL(url);
			param.setmParserClassName(ReplyParser.class.getName());
			RequestManager.getRequestData(mActivity,
					createMyReqSuccessListener(), createMyReqErrorListener(),
					param);
		}

	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {

				if (getActivity() == null || isDetached()) {
					return;
				}
				AppLog.Logd(object.toString());
				@SuppressWarnings("unchecked")
				ArrayList<Post> list = (ArrayList<Post>) object;
				// A null result skips the append but still reaches the prompt check below.
				if (list != null) {
					mList.addAll(list);
				}
				
				// A short page, for example 7 rows against a size of 10, ends load-more, while
				// exactly 10 keeps it on. An empty or null page with an empty mList swaps the list
				// for the prompt, whose text depends on mTitle being null.
				if (list != null && list.size() != 0) {
					if(list.size() < 10){
						mListView.setPullLoadEnable(false);
					}else{
						mListView.setPullLoadEnable(true);
					}
				} else if (mList.isEmpty()) {
					mListView.setVisibility(View.GONE);
					mPrompt.setVisibility(View.VISIBLE);
					if(mTitle == null){
					mPrompt.setText(getResources().getString(
							R.string.no_content_response));	
					}else{
						mPrompt.setText(getResources().getString(
								R.string.no_content_myreply));
					}
				}
				mListView.stopRefresh();
				mListView.stopLoadMore();
				if (isDetached()) {
					return;
				}
				// mList is already updated; the adapter only sees the change when replyHandler
				// handles this message.
				replyHandler.removeMessages(0);
				replyHandler.sendEmptyMessage(0);
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler. sendEmptyMessage(Constant.NET_SUCCESS);

			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() == null || isDetached()) {
					return;
				}
				AppLog.Loge(" data failed to load" + error.getMessage());
				// Roll back the offset added by onLoadMore. For example, 30 fails and goes back to
				// 20, so the next load-more retries 30; 0 stays 0.
				if (mStart >= 10) {
					mStart -= 10;
				}
				mListView.stopRefresh();
				mListView.stopLoadMore();
				if (isDetached()) {
					return;
				}
				mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
				mLoadHandler. sendEmptyMessage(Constant.NET_STATUS_NODATA);
			}
		};
	}

	@Override
	public void onLoadMore() {
		mStart = mStart + 10;
		requestData();
	}

	@Override
	public void onRefresh() {
		mStart = 0;
		// Cleared before the request because the success listener only appends.
		mList.clear();
		requestData();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The row is taken from the adapter the list view reports for this position, not from
		// mList by index.
		Adapter adapter = parent.getAdapter();
		Post post = ((Post) adapter.getItem(position));
		Intent intent = new Intent(getActivity(), PostDetailActivity.class);
		// PostDetailActivity receives the id, tag name and sid as strings.
		intent.putExtra(IntentBundleKey.POST_ID, String.valueOf(post.getId()));
		intent.putExtra(IntentBundleKey.TAG,
				String.valueOf(post.getTagName()));
		intent.putExtra(IntentBundleKey.LH_CATEGORY_ID,
				String.valueOf(post.getSid()));

		startActivity(intent);
	}

	@Override
	public void notifyReply(String uniqueId) {
		// A probe Post carrying only the id, so indexOf finds the held post through Post's equals.
		// If uniqueId is not a number, the id is left unset.
		Post post = new Post();
		try{
			post.setId(Integer.parseInt(uniqueId));
		}catch(NumberFormatException e){	
		}
		if (mList.indexOf(post) != -1) {
			Post post2 = mList.get(mList.indexOf(post));
			// num is stored as a string, so it is parsed, incremented and written back: "4"
			// becomes "5". A non-numeric num throws NumberFormatException.
			post2.setNum(String.valueOf(Integer.parseInt(post2.getNum()) + 1));
			mList.set(mList.indexOf(post2), post2);
		}
		// The adapter is refreshed even when no post matched.
		mAdapter.updateList(mList);
		isNeed = false;
	}

	// 在onCreate里注册监听事件，在onDestroy里解注监听事件,删除 数据
	@Override
	public void onResume() {
		super.onResume();
		// The no_content_mycollect prompt appears only after a notify callback has run and the
		// list is empty. While isNeed is still true, the list stays visible.
		if (!isDetached() && mList.size() == 0) {
			if (!isNeed) {
				mListView.setVisibility(View.GONE);
				mPrompt.setVisibility(View.VISIBLE);
				mPrompt.setText(getResources().getString(
						R.string.no_content_mycollect));
			}
		}
	}

	@Override
	public void notify(String id) {
		Post post = new Post();
		// Matching here uses uId rather than id, and only the first matching post is removed.
		post.setuId(id);
		if (mList.indexOf(post) != -1) {
			mList.remove(mList.indexOf(post));
		}
		mAdapter.updateList(mList);
		isNeed = false;

	}

}
