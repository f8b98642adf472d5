/*
 * Shows, in a grid, the users following the signed-in member. Pages are loaded with xUtils
 * HttpUtils and parsed by ShiningListParser into MasterItem entries. PAGE_START starts at 1, and
 * each footer pull raises it and requests the next page, whose items are appended to list, the
 * data behind FansAdapter. Tapping a cell opens PersonalWeiBoActivity for that member. A header
 * pull only ends its indicator after one second. Loading starts in onViewCreated, once the views
 * and adapter exist.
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
import com.obvevex.mangmang.model.pcenter.adapter.FansAdapter;
import com.obvevex.mangmang.model.weibo.parser.ShiningListParser;
import com.obvevex.mangmang.model.weibo.ui.activity.PersonalWeiBoActivity;
import com.obvevex.mangmang.net.MyHttpUtils;
import com.obvevex.mangmang.util.Constant;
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

public class MyFansFragment extends CommonFragment implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private Activity mActivity;
	private GridView mGridView;
	private FansAdapter mAdapter = null;

	/**
	 * Page number sent as "page". A footer pull adds 1, and a failure subtracts 1 while above 1,
	 * so the next pull asks for the failed page again. Example: 3 fails, drops to 2, and the next
	 * pull requests 3 again.
	 */
	private int PAGE_START = 1;

	PullToRefreshView mPullToRefreshView;

	/**
	 * Shared with FansAdapter; pages are appended here, and the adapter is notified after each
	 * successful parse.
	 */
	private List<MasterItem> list = new ArrayList<MasterItem>();

	@Override
	public void onAttach(Activity activity) {
		// Stored before the superclass call; onInitView later uses it as the adapter's context.
		mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_IMAGE_DELETE");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_weibo_friend_search_detail, container, false);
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
		// The request is started after onInitView so that mAdapter exists when the success
		// callback calls notifyDataSetChanged.
		startReqTask(this);
	}

	private void onInitView(View view) {
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.container);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Registers this fragment for the header's left icon, which onClick handles by finishing
		// the activity.
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG, this);
		setTitleText("我的粉丝");
		mGridView = (GridView) view.findViewById(R.id.xlistview);
		mAdapter = new FansAdapter(mActivity, list);
		mGridView.setAdapter(mAdapter);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped item's id, fans name and name travel to the profile screen as the
				// extras member_id, member_name and title.
				MasterItem masterItem = (MasterItem) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(),
						PersonalWeiBoActivity.class);
				intent.putExtra("member_id", masterItem.getmId());
				intent.putExtra("member_name", masterItem.getmFansName());
				intent.putExtra("title", masterItem.getmName());
				startActivity(intent);

			}

		});
	}

	@Override
	public void requestData() {
		// The inherited load handler gets NET_SUCCESS before the request is sent, and again when
		// it succeeds.
		mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);

		HttpUtils httpUtils = MyHttpUtils.getHttpUtils();

		RequestParams params = new RequestParams();
		// The circle id is fixed at "1"; only the member id and page change between calls.
		params.addQueryStringParameter("circle_id", "1");

		params.addQueryStringParameter("member_id",
				SharePreferenceUtils.getInstance(getActivity()).getUser()
						.getId()
						+ "");

		params.addQueryStringParameter("page", PAGE_START + "");
		httpUtils.send(HttpRequest.HttpMethod.GET,
				"http://www.member.example/member/index.php?act=circle&op=getFansList",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("onFailure", arg1);
						// The page rollback runs before the detached check, so the counter is
						// restored even if no UI is left to update.
						if (PAGE_START > 1) {
							PAGE_START--;
						}
						if (getActivity() == null || isDetached()) {
							return;
						}
						mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (getActivity() == null || isDetached()) {
							return;
						}
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						// code starts at -1, so a body that is not JSON, or has no integer "code",
						// never reaches the parser and goes to the else branch.
						int code = -1;
						String msg = "";
						try {
							JSONObject jsonObject = new JSONObject(arg0.result);
							// getInt throws if "code" is missing; optString returns an empty
							// string if "message" is missing.
							code = jsonObject.getInt("code");
							msg = jsonObject.optString("message");
						} catch (JSONException e) {
							showSmartToast(R.string.loading_fail, 2000);
						}
						if (code == 0) {
							System.out.println("微博数据解析");
							ShiningListParser shiningListParser = new ShiningListParser();
							try {
								System.out.println("arg0.result=" + arg0.result);
								List<MasterItem> lis = shiningListParser
										.parseWeiboFriendList(arg0.result);
								if (PAGE_START == 0) {
									list.clear();
									list.addAll(lis);
								} else {
									list.addAll(lis);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								showSmartToast(R.string.loading_fail, 2000);
							}
							// The grid is redrawn only when at least one item is held.
							if (list.size() > 0) {
								mAdapter.notifyDataSetChanged();
							}
						} else {
							showSmartToast(msg, 2000);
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
		}
	}
	
	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// Waits one second, then moves to the next page and sends the request. The footer
		// indicator is closed right after sending, because the request returns asynchronously.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				PAGE_START= PAGE_START+1;
				requestData();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}
    
	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		// Header pull sends no request and leaves PAGE_START and list unchanged; it only closes
		// the indicator after one second.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();
				System.out.println("宇");

			}
		}, 1000);
	}
}
