/*
 * Shows the signed-in customer's favorite shops in a list that supports pull-to-refresh and
 * load-more, fetching ten entries per request by offset. requestData sends the customer id, the
 * start offset and the page size. The success listener appends each page to mList, switches
 * between the list and an empty-state prompt, and posts to mCollectShopHandler, which pushes mList
 * into the adapter. onRefresh and onLoadMore run on that same handler after a two-second delay:
 * refresh resets the offset and clears the list, and load-more moves the offset forward by ten.
 * Cancel and collect notifications remove or re-add one store locally, with no request, and they
 * set isNeed so that onResume can show the empty prompt.
 */
package com.obvevex.mangmang.model.pcenter.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.pcenter.adapter.CollectStoreAdapter;
import com.obvevex.mangmang.model.pcenter.bean.Store;
import com.obvevex.mangmang.model.pcenter.parser.MyCollectShopParser;
import com.obvevex.mangmang.model.weibo.listener.PostManagerListener;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.obvevex.mangmang.util.view.XListView;

import java.util.ArrayList;

/**
 * The anonymous Handler below holds an implicit reference to the fragment, which is the lint
 * warning being suppressed; onDestroy drops its queued work.
 */
@SuppressLint("HandlerLeak")
public class MyColloectShopFragment extends CommonFragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener, PostManagerListener.CollManagerListener {

	private XListView mStoreListView;
	private CollectStoreAdapter mAdapter;
	/**
	 * Offset of the next page, sent as "start". It is 0 on the first load and after a refresh, and
	 * each load-more adds 10, so the third load-more requests start=30.
	 */
	private int mStart;
	private TextView mPrompt;
	/**
	 * Bound to the looper of the thread that builds the fragment. Every message, whatever its what
	 * value, copies mList into the adapter. The delayed refresh and load-more runnables are also
	 * posted here, so removeCallbacksAndMessages cancels them too.
	 */
	private Handler mCollectShopHandler = new Handler() {
		public void handleMessage(Message msg) {
			mAdapter.updateList(mList);
		};
	};
	/**
	 * Backing data for the adapter. The success listener appends to it, onRefresh clears it, and
	 * the notification callbacks edit it. onDestroy sets it to null.
	 */
	private ArrayList<Store> mList = new ArrayList<Store>();
	/**
	 * Holds the store most recently removed by onCancleNotify, so that onCollectNotify can add it
	 * back.
	 */
	private Store mStore;
	/**
	 * Stays true until a cancel or collect notification edits the list locally. onResume shows the
	 * empty prompt only once it is false.
	 */
	private boolean isNeed = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startReqTask(this);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels pending delayed requests and adapter updates so that none of them runs after the
		// fragment is destroyed.
		mCollectShopHandler.removeCallbacksAndMessages(null);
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
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://api.shop.example:8080/apis/customer/favorite/queryFavoriteShop");
		// The URL builder takes parameters as prefix/value pairs in order. The page size "10" must
		// match the 10 used in the success listener's last-page check and in onLoadMore's offset
		// step.
		url.setmGetParamPrefix("customerId")
				.setmGetParamValues(
						String.valueOf(SharePreferenceUtils.getInstance(
								getActivity()).getUser().getId()))
				.setmGetParamPrefix("start")
				.setmGetParamValues(String.valueOf(mStart))
				.setmGetParamPrefix("size").setmGetParamValues("10");
		param.setmHttpURL(url);
		// The parser is chosen by class name, and the success listener casts its output to
		// ArrayList<Store>.
		param.setmParserClassName(MyCollectShopParser.class.getName());
		RequestManager.getRequestData(getActivity(),createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				// Drops responses that arrive after the fragment has left its activity.
				if (getActivity() == null || isDetached()) {
					return;
				}
				ArrayList<Store> list = (ArrayList<Store>) object;
				// Appends instead of replacing; onRefresh clears the list before it requests the
				// first page.
				mList.addAll(list);
				// The empty prompt depends on the total of all pages, not on this page alone.
				if (mList.size() == 0) {
					mStoreListView.setVisibility(View.GONE);
					mPrompt.setVisibility(View.VISIBLE);
					mPrompt.setText(getResources().getString(
							R.string.no_content_mycollect));
				} else if (list.size() < 10) {
					mStoreListView.setVisibility(View.VISIBLE);
					mPrompt.setVisibility(View.GONE);
					mStoreListView.setPullLoadEnable(false);
				} else {
					mStoreListView.setVisibility(View.VISIBLE);
					mPrompt.setVisibility(View.GONE);
					mStoreListView.setPullLoadEnable(true);// 开启加载更多功能
				}
				// Both indicators are stopped because the response does not record which gesture
				// started the request.
				mStoreListView.stopRefresh();
				mStoreListView.stopLoadMore();
				if (!isDetached()) {
					// Remove-then-send keeps at most one pending adapter update and one pending
					// status message in each queue.
					mCollectShopHandler.removeMessages(0);
					mCollectShopHandler.sendEmptyMessage(0);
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
				// On failure mList stays as it was and the adapter is not refreshed; only the
				// indicators stop and the no-data state is posted.
				if (getActivity() == null || isDetached()) {
					return;
				}
				AppLog.Loge(" data failed to load" + error.getMessage());
				mStoreListView.stopRefresh();
				mStoreListView.stopLoadMore();
				if (!isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
					mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
				}
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pcenter_colloect_shop,
				container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views must be found before onInitPostView wires the adapter and listeners to them.
		onInitView(view);
		onInitPostView();
	}

	private void onInitView(View view) {
		mStoreListView = (XListView) view.findViewById(R.id.list_store);
		mPrompt = (TextView) view.findViewById(R.id.no_content_prompt);
	}

	private void onInitPostView() {
		// The adapter is built over mList, and later updates pass the same list to updateList.
		mAdapter = new CollectStoreAdapter(getActivity(), mList);
		mStoreListView.setAdapter(mAdapter);
		mStoreListView.setOnItemClickListener(this);
		mStoreListView.setXListViewListener(this);
		mStoreListView.setPullRefreshEnable(true);
		mStoreListView.setPullLoadEnable(true);
	}

	@Override
	public void onLoadMore() {
		// The offset is raised inside the delayed runnable, so it changes only just before the
		// request is sent.
		mCollectShopHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mStart += 10;
				requestData();
			}
		}, 2000);
	}

	@Override
	public void onRefresh() {
		mCollectShopHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Offset and list are reset together so that the response rebuilds the list from
				// the first page.
				mStart = 0;
				mList.clear();
				requestData();
			}
		}, 2000);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Adapter adapter = parent.getAdapter();
		Store store = (Store) adapter.getItem(position);
	}

	@Override
	public void onCancleNotify(String string) {
		// Builds a probe Store that carries only the id and finds the matching entry through
		// indexOf, which relies on Store.equals. A string that is not numeric makes parseInt throw
		// NumberFormatException.
		Store store = new Store();
		store.setId(Integer.parseInt(string));
		// If no entry matches, the list and mStore stay unchanged, but the adapter is still
		// refreshed.
		if (mList.indexOf(store)!=-1) {
			mStore =  mList.get(mList.indexOf(store));
			mList.remove(mList.indexOf(store));
		}
		mAdapter.updateList(mList);
		isNeed = false;
	}

	@Override
	public void onCollectNotify(String string) {
		// Re-adds the store at the end of the list, not at its former position.
		if (mStore!=null) {
			mList.add(mStore);
		}
		mAdapter.updateList(mList);
		isNeed = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (!isDetached()) {
			// Covers a list emptied by local cancellations; an empty first load is handled in the
			// success listener.
			if (mList.size() == 0 && !isNeed) {
				mStoreListView.setVisibility(View.GONE);
				mPrompt.setVisibility(View.VISIBLE);
				mPrompt.setText(getResources().getString(
						R.string.no_content_mycollect));
			}
		}
	}
}
