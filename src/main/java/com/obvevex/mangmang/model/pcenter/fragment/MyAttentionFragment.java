/*
 * Shows the signed-in member's followed users in a grid, loaded one page at a time from a GET
 * endpoint. onViewCreated builds the views and then calls startReqTask. requestData sends
 * circle_id, member_id and the page held in PAGE_START. On success it parses the reply and adds
 * the rows to list, which is the same list the AttentionAdapter reads, then notifies the adapter.
 * Pulling the footer asks for the next page. A failed request takes the page number back, and
 * status messages go to mLoadHandler.
 */
package com.obvevex.mangmang.model.pcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.home.bean.MasterItem;
import com.obvevex.mangmang.model.pcenter.adapter.AttentionAdapter;
import com.obvevex.mangmang.model.weibo.parser.ShiningListParser;
import com.obvevex.mangmang.model.weibo.ui.activity.PersonalWeiBoActivity;
import com.obvevex.mangmang.net.MyHttpUtils;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.RedirectHelper;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.obvevex.mangmang.util.view.PullToRefreshView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAttentionFragment extends CommonFragment implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Set in onAttach, which runs before onInitView, so the adapter can be built with it.
	 */
	private Activity mActivity;
	PullToRefreshView mPullToRefreshView;
	private GridView mGridView;
	private AttentionAdapter mAdapter = null;
	/**
	 * Page number sent as "page". It starts at 1. onFooterRefresh adds one, and a failed request
	 * for a later page takes that one back.
	 */
	private int PAGE_START = 1;

	/**
	 * Shared with mAdapter. Rows are added in place, so notifyDataSetChanged is enough to redraw
	 * the grid.
	 */
	private List<MasterItem> list = new ArrayList<MasterItem>();

	@Override
	public void onAttach(Activity activity) {
		mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_IMAGE_DELETE");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_weibo_friend_search_detail,
				container, false);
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
		// Runs after onInitView because the response callbacks use mAdapter and list.
		startReqTask(this);
	}

	private void onInitView(View view) {
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.container);
		// 设置监听
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG, this);
		mGridView = (GridView) view.findViewById(R.id.xlistview);
		mAdapter = new AttentionAdapter(mActivity, list);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row comes from the grid's adapter. Its id, attention name and name go to the
				// activity as member_id, member_name and title.
				MasterItem bean = (MasterItem) parent.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(), PersonalWeiBoActivity.class);
				intent.putExtra("member_id", bean.getmId());
				intent.putExtra("member_name", bean.getmAttentionName());
				intent.putExtra("title", bean.getmName());
				startActivity(intent);
			}
		});
		setTitleText("我的关注");
	}

	@Override
	public void requestData() {
		// NET_SUCCESS is sent before the request goes out, and again when a reply arrives.
		mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
		HttpUtils httpUtils = MyHttpUtils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("circle_id", "1");
		// The member id comes from the user kept by SharePreferenceUtils for this activity.
		params.addQueryStringParameter("member_id", "" + SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
		params.addQueryStringParameter("page", "" + PAGE_START);
		httpUtils.send(HttpRequest.HttpMethod.GET,
				"http://www.app-host.example/member/index.php?act=circle&op=getFollowingList", params,
				new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e("onFailure", arg1);
				// Page 1 is never lowered. If page 3 fails it drops to 2, so the next footer pull
				// asks for page 3 again.
				if (PAGE_START > 1) {
					PAGE_START--;
				}
				// The callback can arrive after the fragment has left its activity. In that case
				// no status is posted.
				if (getActivity() != null && !isDetached()) {
					mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
				}

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (getActivity() != null && !isDetached()) {
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
					// If the body is not valid JSON, code stays -1 and the list is left unchanged.
					int code = -1;
					String message = "";
					JSONObject obj;
					try {
						obj = new JSONObject(arg0.result);
						code = obj.getInt("code");
						message = obj.optString("message");
					} catch (JSONException e) {
						showSmartToast(R.string.loading_fail, 2000);
					}
					if (code == 0) {
						System.out.println("微博数据解析");
						// 解析数据
						ShiningListParser parser = new ShiningListParser();
						try {
							System.out.println("arg0.result=" + arg0.result);
							// Parsed rows are appended to list. The clear-and-replace branch runs
							// only when PAGE_START is 0.
							List<MasterItem> list1=parser.parseWeiboFriendList(arg0.result);
							if (PAGE_START==0) {
								list.clear();
								list.addAll(list1);
							}else {
								list.addAll(list1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showSmartToast(R.string.loading_fail, 2000);
						}
						// The adapter is told to redraw only when list holds at least one row.
						if (list.size() > 0) {
							mAdapter.notifyDataSetChanged();
						}
					} else {
						showSmartToast(message, 2000);
					}
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left_icon:
			getActivity().finish();
			break;
		case R.id.header_right:
			RedirectHelper.showInformation(this, 0);
			break;
		default:
			break;
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After one second the page goes up by one and the next page is requested. requestData
		// only sends the request, so the footer spinner closes before that page arrives.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				PAGE_START++;
				requestData();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// No request is made here. The header is closed after one second and the grid keeps its
		// rows.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();
				System.out.println("宇");
			}
		}, 1000);

	}
}
