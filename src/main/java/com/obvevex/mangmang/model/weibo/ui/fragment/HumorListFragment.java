/*
 * Shows a paged, pull-to-refresh list of mood posts for the target user, fetched with an HTTP GET
 * and parsed into ShiningInfoEntity items kept in listItems, which the adapter shares by
 * reference. onViewCreated builds the view and starts the first request. onRefresh and onLoadMore
 * set isRefresh and PAGE_START before calling requestData, whose callback either replaces or
 * appends to listItems. A broadcast receiver registered in onCreate reacts to upload progress and
 * results, and the PostManagerListener callbacks registered there change reply and fork counts or
 * remove posts in place. Both registrations are undone in onDestroy.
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
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.model.weibo.listener.PostManagerListener;
import com.obvevex.mangmang.model.weibo.model.entity.ShiningInfoEntity;
import com.obvevex.mangmang.model.weibo.parser.HumorListParser;
import com.obvevex.mangmang.model.weibo.ui.adapter.HumorListAdapter;
import com.obvevex.mangmang.net.MyHttpUtils;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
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

public class HumorListFragment extends CommonFragment implements
		XListView.IXListViewListener, PostManagerListener.ReplyManagerListener,
		PostManagerListener.DelManagerListener,
		PostManagerListener.CommentManagerListener,
		PostManagerListener.ForkManagerListener {
	private Activity mActivity;
	private XListView mXlistView;
	private HumorListAdapter mAdapter;
	/**
	 * The adapter is given this same list, so in-place changes show up after notifyDataSetChanged.
	 * onDestroy sets it to null, which the success callback checks.
	 */
	private ArrayList<ShiningInfoEntity> listItems = new ArrayList<ShiningInfoEntity>();
	/**
	 * An item offset rather than a page number. onLoadMore sets it to the number of items already
	 * loaded, so after two full pages of 10 the next request asks for start 20.
	 */
	private int PAGE_START = 0;
	private int PAGE_SIZE = 10;
	/**
	 * Picks whether a successful response replaces the list (true) or is appended to it (false).
	 */
	private boolean isRefresh = true;
	/**
	 * The uploading action shows the progress bar. The uploaded action with type 0 shows a success
	 * toast and reloads from the start, and any other type shows a failure toast. Both uploaded
	 * outcomes stop the upload service and dismiss the bar. The delete action is accepted but does
	 * nothing.
	 */
	BroadcastReceiver hurmorBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Bundle bundle = null;
			if (intent != null) {
				bundle = intent.getExtras();
			}
			if (action.equals("action_IMAGE_DELETE")) {
			} else if (action.equals("action_humor_imageuploading")) {
				showProgressBar();
			} else if (action.equals("action_image_uploaded")) {
				int uploadedType = bundle.getInt("image_uploaded_type");
				if (uploadedType == 0) {
					showSmartToast(R.string.humor_upload_success, 2000);
					onRefresh();
				} else {
					showSmartToast(R.string.image_upload_fail, 2000);
				}
				RedirectHelper.stopUploadService(context);
				dimissProgressBar();
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		// Kept so onInitView can hand it to the adapter.
		mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_IMAGE_DELETE");
		intentFilter.addAction("action_humor_imageuploading");
		intentFilter.addAction("action_image_uploaded");
		// Registered on the hosting activity and unregistered in onDestroy, so it lives as long as
		// this fragment instance.
		getActivity().registerReceiver(hurmorBroadcastReceiver, intentFilter);
		// Subscribes this fragment to reply, delete, comment and fork notifications. The matching
		// unregister calls are in onDestroy.
		PostManagerListener.newPostManagerListener().onRegisterReplyListener(
				this);
		PostManagerListener.newPostManagerListener().onRegisterDelListener(
				this);
		PostManagerListener.newPostManagerListener().onRegisterCommentListener(
				this);
		PostManagerListener.newPostManagerListener().onRegisterForkListener(
				this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shining_humor_list,
				container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (listItems != null) {
			listItems.clear();
			// A request still in flight that succeeds after this point sees the null list and
			// returns early.
			listItems = null;
		}
		getActivity().unregisterReceiver(hurmorBroadcastReceiver);
		PostManagerListener.newPostManagerListener().onUnRegisterReplyListener(
				this);
		PostManagerListener.newPostManagerListener().onUnRegisterDelListener(
				this);
		PostManagerListener.newPostManagerListener()
				.onUnRegisterCommentListener(this);
		PostManagerListener.newPostManagerListener()
				.onUnRegisterForkListener(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
		// The first load relies on the initial isRefresh true and PAGE_START 0, matching what
		// onRefresh would set.
		startReqTask(this);
	}

	private void onInitView(View view) {
		setTitleText(R.string.humor_title);
		setLeftHeadIcon(R.drawable.head_back_normal, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		User targerUser = SharePreferenceUtils.getInstance(getActivity())
				.getTargetUser();
		User user = SharePreferenceUtils.getInstance(getActivity()).getUser();
		// The compose button appears only when the viewed user equals the logged-in user.
		if (targerUser.equals(user)) {
			setRightHeadIcon(R.drawable.shining_head_humor_right,
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							RedirectHelper.showHumorShow(HumorListFragment.this);
						}
					});
		}

		mXlistView = (XListView) view
				.findViewById(R.id.shining_humor_xlistview);
		mXlistView.setPullLoadEnable(true);
		mXlistView.setPullRefreshEnable(true);
		mXlistView.setXListViewListener(this);
		mAdapter = new HumorListAdapter(mActivity, listItems, mLoadHandler);
		mXlistView.setAdapter(mAdapter);

		mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position runs one ahead of the list index, so position - 1 selects the
				// tapped entity.
				RedirectHelper.showShiningInfo(HumorListFragment.this,
						listItems.get(position - 1).getTrendsId());
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Only request code 1 returning RESULT_OK triggers a reload from the first page.
			if (requestCode == 1) {
				onRefresh();
			}
		}
	}

	@Override
	public void requestData() {
		HttpUtils httpUtils = MyHttpUtils.getHttpUtils();
		RequestParams params = new RequestParams();
		// The query carries the viewed and viewing customer ids plus the page size and start
		// offset.
		params.addQueryStringParameter(
				"targetCustomerId",
				""
						+ SharePreferenceUtils.getInstance(getActivity())
								.getTargetUser().getId());
		params.addQueryStringParameter(
				"loginCustomerId",
				""
						+ SharePreferenceUtils.getInstance(getActivity())
								.getUser().getId());
		params.addQueryStringParameter("size", "" + PAGE_SIZE);
		params.addQueryStringParameter("start", "" + PAGE_START);
		httpUtils.send(HttpRequest.HttpMethod.GET,
				"http://palmunity.example:8080/apis/trends/mood/list",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("onFailure", msg);
						// The callback can arrive after the fragment has left its activity, so
						// views and the handler are touched only while it is still attached.
						if (getActivity() != null && !isDetached()) {
							mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
							mXlistView.stopRefresh();
							mXlistView.stopLoadMore();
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
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (getActivity() != null && !isDetached()) {
							mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
							AppLog.Loge(responseInfo.result);
							// Stays -1 if the body is not JSON or has no code, which sends the
							// flow to the failure branch.
							int code = -1;
							try {
								JSONObject jsonObject = new JSONObject(
										responseInfo.result);
								code = jsonObject.getInt("code");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (code == 0) {
								HumorListParser parser = new HumorListParser();
								List<ShiningInfoEntity> list = (ArrayList<ShiningInfoEntity>) parser
										.fromJson(responseInfo.result);
								// A null parse result, or a fragment already destroyed, leaves the
								// list as it is and only stops the spinners.
								if (list == null || listItems == null) {
									mXlistView.stopRefresh();
									mXlistView.stopLoadMore();
									return;
								}
								if (isRefresh) {
									listItems.clear();
								}
								for (ShiningInfoEntity baseEntity : list) {
									listItems.add(baseEntity);
								}
								if (listItems.size() > 0) {
									mAdapter.notifyDataSetChanged();
									mXlistView.stopLoadMore();
								} else {
									mXlistView.stopLoadMore();
								}
								// A short page means the end has been reached. With PAGE_SIZE 10,
								// 7 results turn off pull-to-load, while exactly 10 keep it on
								// even if the next page is empty.
								if (list.size() < PAGE_SIZE) {
									mXlistView.setPullLoadEnable(false);
								} else {
									mXlistView.setPullLoadEnable(true);
								}
							} else {
								mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
							}
							mXlistView.stopRefresh();
							mXlistView.stopLoadMore();
						}
					}
				});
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
		// For example, with 10 items loaded the next request asks for start 10.
		PAGE_START = listItems.size();
		requestData();
	}

	@Override
	public void notifyReply(String uniqueId) {
		// Adds one to the reply count of the first post whose trendsId matches. notify below
		// subtracts one the same way. With no match the list is unchanged, but the adapter is
		// still refreshed.
		for (ShiningInfoEntity entity : listItems) {
			if (entity.getTrendsId().equals(uniqueId)) {
				entity.setReplys(entity.getReplys() + 1);
				break;
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void notify(String id) {
		for (ShiningInfoEntity infoEntity : listItems) {
			if (infoEntity.getTrendsId().equals(id)) {
				infoEntity.setReplys(infoEntity.getReplys() - 1);
				break;
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRemove(String id) {
		// The iterator allows removal during traversal without a ConcurrentModificationException.
		// Only the first match is removed.
		Iterator<ShiningInfoEntity> iterator = listItems.iterator();
		while (iterator.hasNext()) {
			ShiningInfoEntity infoEntity = iterator.next();
			if (infoEntity.getTrendsId().equals(id)) {
				iterator.remove();
				break;
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onForkChange(String id, boolean isAble) {
		for (ShiningInfoEntity infoEntity : listItems) {
			if (infoEntity.getTrendsId().equals(id)) {
				// A true isAble lowers the fork count by one and false raises it by one, then the
				// flag itself is stored.
				if (isAble) {
					infoEntity.setFork(infoEntity.getFork() - 1);
				} else {
					infoEntity.setFork(infoEntity.getFork() + 1);
				}
				infoEntity.setForkAble(isAble);
				break;
			}
		}
		mAdapter.notifyDataSetChanged();
	}

}
