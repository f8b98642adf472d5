/*
 * Shows a paged, pull-to-refresh list of theme posts for the stored target user and keeps it in
 * step with reply, delete and fork events. requestData fetches one page at offset PAGE_START with
 * PAGE_SIZE items. onRefresh resets the offset to 0 before calling it, and onLoadMore advances it
 * by one page. On success the first page rebuilds the shared ShiningEntity, later pages append to
 * its item list, and the entity is handed to the adapter. Callbacks registered with
 * PostManagerListener in onCreate and removed in onDestroy edit that same list in place and
 * refresh the adapter.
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
import com.obvevex.mangmang.model.weibo.listener.PostManagerListener;
import com.obvevex.mangmang.model.weibo.model.entity.ShiningEntity;
import com.obvevex.mangmang.model.weibo.model.entity.ShiningInfoEntity;
import com.obvevex.mangmang.model.weibo.parser.ShiningListParser;
import com.obvevex.mangmang.model.weibo.ui.adapter.SNSMainListAdapter;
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

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SNSMainListFragment extends CommonFragment implements XListView.IXListViewListener, View.OnClickListener
																	,PostManagerListener.ReplyManagerListener,PostManagerListener.CommentManagerListener
																	, PostManagerListener.DelManagerListener, PostManagerListener.ForkManagerListener{
	
	private static final String TAG = "SNSMainList";

	/**
	 * Stored in onAttach and passed to the adapter as its context.
	 */
	private Activity mActivity;
	
	private XListView mXlistView;
	private SNSMainListAdapter mSAdapter = null;
	/**
	 * Holds every loaded item: a first-page response rebuilds it and later pages append. It is
	 * null until the first successful load and is cleared in onDestroy.
	 */
	private ShiningEntity entity = null;
	/**
	 * Always a multiple of PAGE_SIZE, such as 0, 10 or 20 with the default size of 10. onLoadMore
	 * advances it before the request and onFailure rolls it back.
	 */
	private int PAGE_START = 0;				//开始位置
    private int PAGE_SIZE = 10;	
	
	@Override
	public void onAttach(Activity activity) {
		mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver registered here is unregistered in onDestroy, so registration and removal
		// stay paired across the fragment's lifetime.
		IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("action_IMAGE_DELETE");
        getActivity().registerReceiver(mainBroadcastReceiver, iFilter);
        
        // Each of these four registrations has a matching unregister in onDestroy, so
        // PostManagerListener stops calling into this fragment once it is destroyed.
        PostManagerListener.newPostManagerListener().onRegisterReplyListener(this);
        PostManagerListener.newPostManagerListener().onRegisterDelListener(this);
        PostManagerListener.newPostManagerListener().onRegisterCommentListener(this);
        PostManagerListener.newPostManagerListener().onRegisterForkListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shining_main, container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(entity != null){
			entity.getItem().clear();
			entity = null;
		}
		getActivity().unregisterReceiver(mainBroadcastReceiver);
		PostManagerListener.newPostManagerListener().onUnRegisterReplyListener(this);
		PostManagerListener.newPostManagerListener().onUnRegisterDelListener(this);
		PostManagerListener.newPostManagerListener().onUnRegisterCommentListener(this);
		PostManagerListener.newPostManagerListener().onUnRegisterForkListener(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
		// Starts the initial load once onInitView has set up the list.
		startReqTask(this);
	}
	
	BroadcastReceiver mainBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(intent != null) {
                Bundle extra = intent.getExtras();
                
            }
        }
    };
	
	private void onInitView(View view){
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG, this);
		setTitleText(R.string.shiningself_note);
		setRightHeadIcon(R.drawable.shining_inforation_right, this);
		mXlistView = (XListView) view.findViewById(R.id.shining_main_xlistview);
		// Load-more starts enabled and is switched off by the success handler after a page returns
		// fewer than PAGE_SIZE items.
		mXlistView.setPullLoadEnable(true);
		mXlistView.setPullRefreshEnable(true);
		mXlistView.setXListViewListener(this);
		mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// The item index is position - 2, so a tap at position 5 opens the item at index 3.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the first two rows are list headers
				if(position > 1)
					RedirectHelper.showShiningInfo(SNSMainListFragment.this, entity.getItem().get(position - 2).getTrendsId());
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request code 1 reloads from the first page, and request code 0 swaps the right header
		// icon. Other codes and results that are not OK are ignored.
		if(resultCode == Activity.RESULT_OK){
			switch(requestCode){
			case 0:
				setRightHeadIcon(R.drawable.shining_inforation_right_nor);
				break;
			case 1:
				onRefresh();
				break;
			}
		}
	}

	@Override
	public void requestData() {
		System.out.println("此页面");
		HttpUtils httpUtils = MyHttpUtils.getHttpUtils();
		RequestParams params = new RequestParams();
		// The circle id is fixed at 1, member_id comes from the stored target user, and size and
		// start carry the paging state.
		params.addQueryStringParameter("circle_id", "1");
		params.addQueryStringParameter("member_id", SharePreferenceUtils.getInstance(getActivity()).getTargetUser().getId() + "");
		params.addQueryStringParameter("size", PAGE_SIZE+"");
		params.addQueryStringParameter("start", PAGE_START+"");
		httpUtils.send(HttpRequest.HttpMethod.GET,
						"http://shop-api.example/member/index.php?act=circle&op=getThemeList",
						params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								Log.e("onFailure", arg1);
								// Undoes the advance made by onLoadMore so a retry asks for the
								// same page, for example 20 back to 10. At offset 0 nothing is
								// subtracted.
								if(PAGE_START >= PAGE_SIZE){
									PAGE_START = PAGE_START - PAGE_SIZE;
								}
								// The callback can arrive after the fragment is detached, and in
								// that case the views are not touched.
								if(getActivity() != null && !SNSMainListFragment.this.isDetached()){
									// load failed
									mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
									mXlistView.stopRefresh();
									mXlistView.stopLoadMore();
								}
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								if(getActivity() != null && !SNSMainListFragment.this.isDetached()){
									// load finished
									mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
									AppLog.Loge(TAG, arg0.result);
									JSONObject json;
									// code stays -1 when the body cannot be parsed, so it lands in
									// the default branch and the toast shows the loading-failure
									// text.
									int code = -1;
									String message = "";
									try {
										json = new JSONObject(arg0.result);
										code = json.getInt("code");
										message = json.optString("message");
									} catch (JSONException e1) {
										message = getString(R.string.loading_fail);
									}
									switch(code){
			                            case 0:
			                            	System.out.println("微博数据解析");
			                                ShiningListParser parser = new ShiningListParser();
			                                List<ShiningInfoEntity> infoListItems = null;
			                                try {
			                                	System.out.println("arg0.result="+arg0.result);
			                                    infoListItems = parser.parseShiningList(arg0.result);
			                                    // Offset 0 means a refresh: the entity is parsed
			                                    // again, created empty if parsing yields null, and
			                                    // its items are cleared before the page is added.
			                                    // Later pages only append, so offset 10 adds items
			                                    // 11 to 20 after the first ten.
			                                    if(PAGE_START == 0){
			                                    	entity = parser.parseShining(arg0.result);
			                                    	if(entity == null) entity = new ShiningEntity();
			                                    	entity.getItem().clear();
			                                    }
			                                    for(ShiningInfoEntity baseEntity : infoListItems){
			                                    	entity.getItem().add(baseEntity);
			                                    }
			                                } catch (JSONException e) {
			                                    e.printStackTrace();
			                                    showSmartToast(R.string.loading_fail, 2000);
			                                }
			                                // If parsing threw before either value was set, the
			                                // list is left as it was and only the pull indicators
			                                // are stopped.
			                                if(entity == null || infoListItems == null){
			                                	mXlistView.stopRefresh();
			                                	mXlistView.stopLoadMore();
			                                	return;
			                                }
			                                // The adapter is created on the first successful load;
			                                // after that it is only handed the entity again.
			                                if(mSAdapter == null){
			                                	mSAdapter = new SNSMainListAdapter(mActivity,entity,mLoadHandler);
			                                	mXlistView.setAdapter(mSAdapter);
			                                }else{
			                                	mSAdapter.updataEntity(entity);
			                                }
			                                if(infoListItems.size() > 0){
					            				mSAdapter.notifyDataSetChanged();
					                            mXlistView.stopLoadMore();
					            			}else{
					            				mXlistView.stopLoadMore();
					            			}
			                                // A short page marks the end: with a size of 10, a
			                                // page of 7 items disables load-more, while a full
			                                // page of 10 keeps it on.
			                                if(infoListItems.size() < PAGE_SIZE){
					            				mXlistView.setPullLoadEnable(false);
					            			}else{
					            				mXlistView.setPullLoadEnable(true);
					            			}
			                                break;
			                            default:
			                                showSmartToast(message, 2000);
			                                break;
			                            }
									// The indicators are stopped for every handled code, including
									// non-zero ones that only show a toast.
									mXlistView.stopRefresh();
	                                mXlistView.stopLoadMore();
								}
							}
						});
	}

	@Override
	public void onRefresh() {
		PAGE_START = 0;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// The offset advances only after something has loaded, so before that, load-more asks for
		// the first page again.
		if(entity != null){
			PAGE_START = PAGE_START + PAGE_SIZE;
		}
		requestData();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.header_left_icon:
			getActivity().finish();
			break;
		case R.id.header_right:
			RedirectHelper.showInformation(SNSMainListFragment.this, 0);
			break;
			default:
				break;
		}
	}

	@Override
	public void notifyReply(String uniqueId) {
		for(ShiningInfoEntity entityInfo : entity.getItem()){
			if(entityInfo.getTrendsId().equals(uniqueId)){
				entityInfo.setReplys(entityInfo.getReplys() + 1);
				break;
			}
		}
		mSAdapter.notifyDataSetChanged();
	}

	@Override
	public void notify(String id) {
		for(ShiningInfoEntity entityInfo : entity.getItem()){
			if(entityInfo.getTrendsId().equals(id)){
				entityInfo.setReplys(entityInfo.getReplys() - 1);
				break;
			}
		}
		mSAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRemove(String id) {
		// Removes through the iterator because removing from the list inside a for-each loop would
		// throw ConcurrentModificationException.
		for(Iterator<ShiningInfoEntity> it = entity.getItem().iterator(); it.hasNext();){
			ShiningInfoEntity entityInfo = it.next();
			if(entityInfo.getTrendsId().equals(id)){
				it.remove();
				break;
			}
		}
		mSAdapter.notifyDataSetChanged();
	}

	@Override
	public void onForkChange(String id, boolean forkAble) {
		for(ShiningInfoEntity entityInfo : entity.getItem()){
			if(entityInfo.getTrendsId().equals(id)){
				if(forkAble)
					entityInfo.setFork(entityInfo.getFork() - 1);
				else
					entityInfo.setFork(entityInfo.getFork() + 1);
				entityInfo.setForkAble(forkAble);
				break;
			}
		}
		mSAdapter.notifyDataSetChanged();
	}

}
