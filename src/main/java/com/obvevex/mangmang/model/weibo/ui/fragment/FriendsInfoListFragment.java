/*
 * Lists neighbour posts ten at a time in a pull-to-refresh XListView. requestData asks for the
 * page starting at mRequestPos, and the success listener appends the parsed entries to mListItems
 * and advances the offset. onRefresh resets the paging state before asking again. The fragment
 * registers with PostManagerListener in onCreate and unregisters in onDestroy, and while
 * registered, reply, delete and fork events adjust the counts of matching entries in place.
 * onDestroy nulls mListItems, and the response listeners check for that so that late replies are
 * ignored.
 */
package com.obvevex.mangmang.model.weibo.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.model.weibo.listener.PostManagerListener;
import com.obvevex.mangmang.model.weibo.model.entity.ShiningInfoEntity;
import com.obvevex.mangmang.model.weibo.parser.FriendsInfoParser;
import com.obvevex.mangmang.model.weibo.ui.adapter.FriendInfoAdapter;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.RedirectHelper;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.obvevex.mangmang.util.view.XListView;

import java.util.ArrayList;

public class FriendsInfoListFragment extends CommonFragment implements
		XListView.IXListViewListener, PostManagerListener.ReplyManagerListener,
		PostManagerListener.DelManagerListener,
		PostManagerListener.ForkManagerListener {
	private Activity mActivity;
	private XListView mXlistView;
	private FriendInfoAdapter mAdapter;
	/**
	 * Backing list handed to the adapter; each change is pushed back through updateListView. It is
	 * set to null in onDestroy.
	 */
	private ArrayList<ShiningInfoEntity> mListItems = new ArrayList<ShiningInfoEntity>();
	/**
	 * Offset sent as the start parameter; after each success it equals mRequestTimes * 10.
	 */
	private int mRequestPos;
	/**
	 * Number of successful page loads since the last refresh.
	 */
	private int mRequestTimes;
	/**
	 * True once a page came back with other than ten entries; it blocks further load-more requests
	 * until onRefresh.
	 */
	private boolean mReqFinish;

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://community.example:8080/apis/customer/neighbours");
		url.setmGetParamPrefix1("communityId");
		url.setmGetParamPrefix2("start");
		url.setmGetParamValues2(String.valueOf(mRequestPos));
		url.setmGetParamPrefix3("principal");
		// The principal parameter is the logged-in user's id read from preferences.
		url.setmGetParamValues3(
				SharePreferenceUtils.getInstance(mActivity).getUser()
						.getId() + "");
		param.setmHttpURL(url);
		param.setmParserClassName(FriendsInfoParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				if (mListItems != null && getActivity() != null
						&& !isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
					@SuppressWarnings("unchecked")
					ArrayList<ShiningInfoEntity> list = (ArrayList<ShiningInfoEntity>) object;
					// a short page means there is nothing more to load
					if (list.size() != 10) {
						mReqFinish = true;
					}
					// The offset advances by a full page even after a short one, e.g. after the
					// second page mRequestTimes is 2 and the next start is 20.
					mRequestTimes++;
					mRequestPos = mRequestTimes * 10;
					mListItems.addAll(list);
					mAdapter.updateListView(mListItems);
					mXlistView.stopLoadMore();
					mXlistView.stopRefresh();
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
				if (mListItems != null && getActivity() != null
						&& !isDetached()) {
					// On failure the same success code goes to the load handler and both
					// indicators are stopped. The paging state is left unchanged, so the next
					// load-more retries the same offset.
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
					mXlistView.stopLoadMore();
					mXlistView.stopRefresh();
				}
			}
		};
	}

	@Override
	public void onRefresh() {
		// Clearing the list and zeroing the counters first makes the next success the first page,
		// starting at offset 0.
		mListItems.clear();
		mRequestTimes = 0;
		mRequestPos = 0;
		mReqFinish = false;
		requestData();
	}

	@Override
	public void onLoadMore() {
		if (!mReqFinish) {
			requestData();
		} else {
			// After a short page has been seen, pulling up only shows a toast and closes the
			// load-more indicator.
			SmartToast.makeText_2(
					getActivity(),
					getString(R.string.xlistview_no_more_data),
					Toast.LENGTH_LONG).show();
			mXlistView.stopLoadMore();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each registration here has a matching unregister call in onDestroy.
		PostManagerListener.newPostManagerListener().onRegisterReplyListener(
				this);
		PostManagerListener.newPostManagerListener().onRegisterDelListener(
				this);
		PostManagerListener.newPostManagerListener().onRegisterForkListener(
				this);
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shining_friends_info_list, container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		PostManagerListener.newPostManagerListener().onUnRegisterReplyListener(
				this);
		PostManagerListener.newPostManagerListener().onUnRegisterDelListener(
				this);
		PostManagerListener.newPostManagerListener().onUnRegisterForkListener(
				this);
		// With the list nulled, the response listeners skip any reply that arrives after
		// destruction.
		if (mListItems != null) {
			mListItems.clear();
			mListItems = null;
		}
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

	@Override
	public void onResume() {
		super.onResume();
	}

	private void onInitView(View view) {
		mXlistView = (XListView) view.findViewById(R.id.shining_friends_info_xlistview);
		mXlistView.setPullLoadEnable(true);
		mXlistView.setPullRefreshEnable(true);
		mXlistView.setXListViewListener(this);
		// The adapter receives mListItems itself together with the load handler.
		mAdapter = new FriendInfoAdapter(mActivity, mListItems, mLoadHandler);
		mXlistView.setAdapter(mAdapter);
		mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 朋友圈用户信息
				ShiningInfoEntity entity = (ShiningInfoEntity) parent.getItemAtPosition(position);
				User user = new User();
				// customerId must parse as an int; a non-numeric value throws
				// NumberFormatException before anything is saved.
				user.setId(Integer.parseInt(entity.getCustomerId()));
				user.setNickName(entity.getCustomerName());
				SharePreferenceUtils.getInstance(getActivity()).saveTargetUser(user);
				// The trend id is read at position - 1, one row before the entity taken at
				// position. This assumes one leading row in the list view ahead of the data rows.
				RedirectHelper.showShiningInfo(FriendsInfoListFragment.this, mListItems.get(position - 1).getTrendsId());
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void notifyReply(String uniqueId) {
		// The probe entity carries only the trend id, so contains and indexOf find the stored
		// entry only if ShiningInfoEntity equality compares trend ids. A match gains one reply,
		// the same object is written back and the adapter is refreshed.
		ShiningInfoEntity entity = new ShiningInfoEntity();
		entity.setTrendsId(uniqueId);
		if (mListItems.contains(entity)) {
			entity = mListItems.get(mListItems.indexOf(entity));
			entity.setReplys(entity.getReplys() + 1);
			mListItems.set(mListItems.indexOf(entity), entity);
			mAdapter.updateListView(mListItems);
		}
	}

	@Override
	public void notify(String id) {
		// Same lookup as notifyReply, but for a delete event the matching entry loses one reply,
		// e.g. 3 becomes 2. Unknown ids are ignored.
		ShiningInfoEntity entity = new ShiningInfoEntity();
		entity.setTrendsId(id);
		if (mListItems.contains(entity)) {
			entity = mListItems.get(mListItems.indexOf(entity));
			entity.setReplys(entity.getReplys() - 1);
			mListItems.set(mListItems.indexOf(entity), entity);
			mAdapter.updateListView(mListItems);
		}
	}

	@Override
	public void onForkChange(String id, boolean forkAble) {
		ShiningInfoEntity entity = new ShiningInfoEntity();
		entity.setTrendsId(id);
		// When forkAble is true the fork count drops by one, otherwise it rises by one, e.g. 5
		// becomes 4 or 6. The flag is then stored on the entry.
		if (mListItems.indexOf(entity) != -1) {
			entity = mListItems.get(mListItems.indexOf(entity));
			if (forkAble) {
				entity.setFork(entity.getFork() - 1);
			} else {
				entity.setFork(entity.getFork() + 1);
			}
			entity.setForkAble(forkAble);
			mListItems.set(mListItems.indexOf(entity), entity);
			mAdapter.updateListView(mListItems);
		}
	}
}
