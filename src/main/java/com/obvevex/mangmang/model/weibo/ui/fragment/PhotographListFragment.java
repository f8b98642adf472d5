/*
 * Shows the target user's photo gallery as a paged, pull-to-refresh list, loaded from the server
 * in pages of PAGE_SIZE. requestData runs first through startReqTask when the view is created, and
 * again on every refresh or load-more. Those paths share PAGE_START, isRefresh and listItems to
 * decide the offset and whether to replace or append. A broadcast receiver follows the image
 * upload service, and a comment-manager registration lets other screens remove an image by id.
 * Both registrations are made in onCreate and undone in onDestroy.
 */
package com.obvevex.mangmang.model.weibo.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.weibo.listener.PostManagerListener;
import com.obvevex.mangmang.model.weibo.model.entity.ImageEntity;
import com.obvevex.mangmang.model.weibo.parser.PhotographListParser;
import com.obvevex.mangmang.model.weibo.ui.adapter.PhotographListAdapter;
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

import org.json.JSONException;
import org.json.JSONObject;

public class PhotographListFragment extends CommonFragment implements
		XListView.IXListViewListener, PostManagerListener.CommentManagerListener {
	/**
	 * This list is shared with the adapter. It is set to null in onDestroy, and callbacks check
	 * for that.
	 */
	private ArrayList<ImageEntity> listItems = new ArrayList<ImageEntity>();
	private PhotographListAdapter mAdapter;
	/**
	 * Offset sent as the start parameter. It is reset to 0 on refresh and set to the current item
	 * count on load-more.
	 */
	private int PAGE_START = 0;
	private int PAGE_SIZE = 10;
	/**
	 * When true, the next successful page replaces listItems. When false, the page is appended to
	 * it.
	 */
	private boolean isRefresh = true;
	private Activity mActivity;
	private XListView mXlistView;

	@Override
	public void onAttach(Activity activity) {
		// The activity is kept so that onInitView can hand it to the adapter.
		this.mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Listens for the upload-started and upload-finished broadcasts handled by
		// photographBroadcastReceiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_photo_imageuploading");
		filter.addAction("action_image_uploaded");
		getActivity().registerReceiver(photographBroadcastReceiver, filter);

		// Registers for removal callbacks, which arrive in onRemove. This is paired with the
		// unregister call in onDestroy.
		PostManagerListener.newPostManagerListener().onRegisterCommentListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shining_photograph_list,
				container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (listItems != null) {
			listItems.clear();
			listItems = null;
		}
		// Both receivers are detached here so the activity holds no reference to this fragment
		// after destruction.
		getActivity().unregisterReceiver(photographBroadcastReceiver);
		PostManagerListener.newPostManagerListener().onUnRegisterCommentListener(this);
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
		setTitleText(R.string.photograph_title);
		// Only the owner of the gallery may upload new photos
		if (SharePreferenceUtils.getInstance(getActivity()).getTargetUser()
				.getId() == SharePreferenceUtils.getInstance(getActivity())
				.getUser().getId()
				) {
			// The first dialog item passes 0 to showImageUpload and the second passes 1.
			setRightHeadIcon(R.drawable.shining_head_photograph_right,
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							new AlertDialog.Builder(getActivity())
							.setItems(new String[]{"拍照","相册"}, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if(which == 0){
										RedirectHelper.showImageUpload(PhotographListFragment.this, 0);
									}else{
										RedirectHelper.showImageUpload(PhotographListFragment.this, 1);
									}
								}
							})
							.show();
							
						}
					});
		}
		setLeftHeadIcon(R.drawable.head_back, new OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		mXlistView = (XListView) view
				.findViewById(R.id.shining_photograph_xlistview);
		mXlistView.setPullLoadEnable(true);
		mXlistView.setPullRefreshEnable(true);
		mXlistView.setXListViewListener(this);
		// The adapter wraps listItems itself, so later changes only need notifyDataSetChanged.
		mAdapter = new PhotographListAdapter(mActivity, listItems);
		mXlistView.setAdapter(mAdapter);
		mXlistView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is offset by the list header
				RedirectHelper.showShiningInfo(PhotographListFragment.this, listItems.get(position-1).getId());
			}
		});
	}

	@Override
	public void requestData() {
		// Sends the target user, the logged-in user, and the current start and size values as
		// query parameters for one page.
		HttpUtils httpUtils = MyHttpUtils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("targetCustomerId",
				SharePreferenceUtils.getInstance(getActivity())
						.getTargetUser().getId() + "");
		params.addQueryStringParameter("loginCustomerId",
				SharePreferenceUtils.getInstance(getActivity())
				.getUser().getId() + "");
		params.addQueryStringParameter("start", PAGE_START + "");
		params.addQueryStringParameter("size", PAGE_SIZE + "");
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/apis/trends/gallery/list", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception,
							String errorInfo) {
						Log.e("onFailure", errorInfo);
						// Results that arrive after the fragment has left its activity are
						// ignored.
						if (getActivity() == null
								|| PhotographListFragment.this.isDetached()) {
							return;
						}
						mLoadHandler
								.sendEmptyMessage(Constant.NET_FAILURE);
						mXlistView.stopRefresh();
						mXlistView.stopLoadMore();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (getActivity() == null
								|| PhotographListFragment.this.isDetached()) {
							return;
						}
						mLoadHandler
								.sendEmptyMessage(Constant.NET_SUCCESS);
						AppLog.Loge(responseInfo.result);
						// res starts at -1, so a body that is not JSON or has no code field goes
						// to the failure branch.
						int res = -1;
						try {
							JSONObject jo = new JSONObject(responseInfo.result);
							res = jo.getInt("code");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (res == 0) {
							PhotographListParser parse = new PhotographListParser();
							@SuppressWarnings("unchecked")
							ArrayList<ImageEntity> imageList = (ArrayList<ImageEntity>) parse
									.fromJson(responseInfo.result);
							// A null listItems means onDestroy has already run. Only the list
							// indicators are stopped in that case.
							if (imageList == null || listItems == null) {
								mXlistView.stopRefresh();
								mXlistView.stopLoadMore();
								return;
							}
							if (isRefresh) {
								listItems.clear();
							}
							for (ImageEntity image : imageList) {
								listItems.add(image);
							}
							if (listItems.size() > 0) {
								mAdapter.notifyDataSetChanged();
								mXlistView.stopLoadMore();
							} else {
								mXlistView.stopLoadMore();
							}
							// A short page means the end of the data. For example, 7 images
							// against a PAGE_SIZE of 10 turns pull-to-load off, and a full page of
							// 10 turns it back on.
							if (imageList.size() < PAGE_SIZE) {
								mXlistView.setPullLoadEnable(false);
							} else {
								mXlistView.setPullLoadEnable(true);
							}
						} else {
							mLoadHandler
									.sendEmptyMessage(Constant.NET_FAILURE);
						}
						mXlistView.stopRefresh();
						mXlistView.stopLoadMore();
					}
				});
	}

	@Override
	public void onRefresh() {
		// A refresh starts again from offset 0 and clears the list when the response arrives.
		isRefresh = true;
		PAGE_START = 0;
		requestData();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		// The next page starts after the items already held. For example, with 20 items loaded,
		// the request asks for start 20.
		PAGE_START = listItems.size();
		requestData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK reloads the list from the first page.
		if(resultCode == Activity.RESULT_OK && requestCode == 1){
			onRefresh();
		}
	}
	
	BroadcastReceiver photographBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Bundle b = null;
			if(intent != null){
				b = intent.getExtras();
			}
			// An upload in progress shows the progress bar. A finished upload reads
			// image_uploaded_type, where 0 means success.
			if(action.equals("action_photo_imageuploading")){
				showProgressBar();
			}else if(action.equals("action_image_uploaded")){
				final int type = b.getInt("image_uploaded_type");
				if(type == 0){
					showSmartToast(R.string.image_upload_success, 2000);
					onRefresh();
				}else{
					showSmartToast(R.string.image_upload_fail, 2000);
				}
				// On both success and failure, the upload service is stopped and the progress bar
				// is hidden.
				RedirectHelper.stopUploadService(context);
				dimissProgressBar();
			}
				
		}
	};

	@Override
	public void onRemove(String imageId) {
		// Removes only the first image whose id matches. The adapter is refreshed even when no
		// image matches.
		Iterator<ImageEntity> iterator=listItems.iterator();
		while (iterator.hasNext()) {
			ImageEntity image = iterator.next();
			if (image.getId().equals(imageId)) {
				iterator.remove();
				break;
			}
		}
		mAdapter.notifyDataSetChanged();
	}

}
