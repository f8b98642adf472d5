/*
 * Shows the stored user's orders of type "2" in a paged pull-to-refresh list and sends a confirm
 * request for an order chosen from it. onCreate loads the user, starts the first load through
 * startReqTask, and registers for confirm and update notifications; onDestroy unregisters both.
 * Page results are appended to mList, and message 0 on confirmHandler shows the empty prompt or
 * refreshes the adapter. A confirm that returns code 0 calls notifyUpdate; onUpdate then resets
 * the offset to 0, clears the rows and reloads, so the confirmed order disappears only after the
 * list is fetched again.
 */
package com.obvevex.mangmang.model.pcenter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.bizz.parser.CommonParser;
import com.obvevex.mangmang.model.pcenter.adapter.OrderAdapter;
import com.obvevex.mangmang.model.pcenter.bean.MyOrder;
import com.obvevex.mangmang.model.pcenter.parser.MyOrderParser;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.ManagerListener;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.obvevex.mangmang.util.view.XListView;

import java.util.ArrayList;

public class MyOrderConfimFragment extends CommonFragment implements ManagerListener.ConfirmListener, ManagerListener.UpdateListener, XListView.IXListViewListener {
	private XListView mListView;
	/**
	 * Holds every row loaded across all pages; it is the same list the adapter was built with.
	 */
	private ArrayList<MyOrder> mList = new ArrayList<MyOrder>();
	private OrderAdapter mAdapter;
	private TextView mPrompt;
	private User mUser;
	private MyOrder mOrder;
	private ResultInfo mInfo;
	/**
	 * Offset sent as "start"; it is 0 after a refresh or update and grows by 10 for each load
	 * more.
	 */
	private int mStart = 0;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded before the first request because requestData reads the user's id and
		// onConfirmNotify reads its password.
		mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
		startReqTask(this);
		ManagerListener.newManagerListener().onRegisterConfirmListener(this);
		ManagerListener.newManagerListener().onRegisterUpdateListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ManagerListener.newManagerListener().onUnRegisterConfirmListener(this);
		ManagerListener.newManagerListener().onUnRegisterUpdateListener(this);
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
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
		onInitPostView();
	}

	/**
	 * 初始化View
	 */
	private void onInitView(View view) {
		mListView = (XListView) view.findViewById(R.id.list_confim);
		mPrompt = (TextView) view.findViewById(R.id.no_content_prompt_confim);
	}

	/**
	 * 对View进行赋值操作
	 */
	private void onInitPostView() {
		mAdapter = new OrderAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);
		mListView.setXListViewListener(this);
		mListView.setPullRefreshEnable(true);
		// Load more starts off until a page comes back with all 10 rows.
		mListView.setPullLoadEnable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pcenter_order_confim, container, false);
		return view;
	}

	/**
	 * 获取待等数据
	 */
	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://www.store.example/member/index.php?member/address/city");
		url.setmGetParamPrefix("member_id").setmGetParamValues(mUser.getId() + "");
		// Same query as the other order list but with type 2; the size of 10 must agree with the
		// page checks below.
		url.setmGetParamPrefix("type").setmGetParamValues("2");
		url.setmGetParamPrefix("start").setmGetParamValues(mStart + "");
		url.setmGetParamPrefix("size").setmGetParamValues("10");
		param.setmHttpURL(url);
		param.setmParserClassName(MyOrderParser.class.getName());
		RequestManager.getRequestData(getActivity(), createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	/**
	 * 获取数据成功会调用这里
	 */
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				if (getActivity() == null || isDetached())
					return;
				ArrayList<MyOrder> list = (ArrayList<MyOrder>) object;
				// Appends the page to the rows already shown; callers clear mList first when they
				// want page one only.
				mList.addAll(list);
				if (list != null && list.size() != 0) {
					// A page with fewer than 10 rows is the last one: 4 rows turns load more off,
					// 10 turns it on. Both branches show the list and hide the prompt.
					if (list.size() < 10) {
						mListView.setVisibility(View.VISIBLE);
						mPrompt.setVisibility(View.GONE);
						mListView.setPullLoadEnable(false);
					} else {
						mListView.setVisibility(View.VISIBLE);
						mPrompt.setVisibility(View.GONE);
						mListView.setPullLoadEnable(true);
					}
				}
				// Stops the refresh or load-more spinner, whichever started the request.
				mListView.stopLoadMore();
				mListView.stopRefresh();
				if (isDetached())
					return;
				// Posts message 0 so the adapter is updated, or the empty prompt shown, on the
				// handler's thread; removing first avoids queuing it twice.
				confirmHandler.removeMessages(0);
				confirmHandler.sendEmptyMessage(0);
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
			}
		};
	}

	/**
	 * 获取数据失败会调动这里
	 */
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() == null || isDetached())
					return;
				AppLog.Loge(" data failed to load" + error.getMessage());
				if (isDetached())
					return;
				// A failed page load tells the base class's mLoadHandler there is no data.
				mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
				mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
			}
		};
	}

	/**
	 * 设置无订单显示的View
	 */
	private void setNoData() {
		mListView.setVisibility(View.GONE);
		mPrompt.setVisibility(View.VISIBLE);
		// Hides the list and shows the "no confirm order" text in its place.
		mPrompt.setText(getResources().getString(R.string.no_confirm_order));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 设置订单通知回调接口
	 */
	@Override
	public void onConfirmNotify(MyOrder order) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://www.store.example/member/index.php?" + Constant.CONFIRM_ORDER_REQUEST_URL);
		// The request carries the user's stored password and the order id, and is sent as POST.
		url.setmGetParamPrefix("password").setmGetParamValues(mUser.getPass());
		url.setmGetParamPrefix("id").setmGetParamValues(order.getmOrderId());
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(CommonParser.class.getName());
		RequestManager.getRequestData(getActivity(), createConfirmReqSuccessListener(), createConfirmReqErrorListener(), param);
	}

	private Response.Listener<Object> createConfirmReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				if (getActivity() == null || isDetached())
					return;
				ResultInfo info = (ResultInfo) object;
				// Code 0 triggers a full reload in every registered update listener, including
				// this fragment; any other code shows the server message.
				if (info.getmCode() == 0) {
					ManagerListener.newManagerListener().notifyUpdate();
				} else
					showSmartToast(new StringBuilder().append(info.getmMessage()).toString(), Toast.LENGTH_LONG);
			}
		};
	}
	
	private Response.ErrorListener createConfirmReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() == null || isDetached())
					return;
				// A failed confirm is only logged; no toast is shown and the list is left
				// unchanged.
				AppLog.Loge(" data failed to load" + error.getMessage());
			}
		};
	}
	
	@Override
	public void onUpdate() {
		// Full reload: the offset returns to 0 and the rows are cleared before the request task
		// starts again.
		mStart = 0;
		mList.clear();
		startReqTask(this);
	}

	/**
	 * Return and search notifications are ignored here.
	 */
	@Override
	public void onReturnNotify(MyOrder order) {
	}

	@Override
	public void onSearchNotify(MyOrder order) {
	}
	
	/**
	 * Created without a Looper argument, so it runs on the creating thread's looper. Message 0
	 * follows each page load; message 1 checks mInfo, shows a toast on code 0 and restarts the
	 * request task.
	 */
	public Handler confirmHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (mList.size() == 0) {
					setNoData();
				}
				mAdapter.updateList(mList);
				break;
			case 1:
				if (mInfo.getmCode() == 0) {
					SmartToast.makeText(getActivity(), R.string.life_helper_send_success, Toast.LENGTH_SHORT).show();
					startReqTask(MyOrderConfimFragment.this);
				}
				break;
			}
		};
	};

	@Override
	public void onRefresh() {
		// Unlike load more, refresh runs with no delay: it resets the offset, clears the rows and
		// requests page one.
		confirmHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mStart = 0;
				mList.clear();
				requestData();
			}
		}, 0);
	}

	@Override
	public void onLoadMore() {
		// Waits 2000 ms, then requests the next page; for example, the offset goes from 0 to 10.
		confirmHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mStart += 10;
				requestData();
			}
		}, 2000);
	}
}
