/*
 * Shows the logged-in member's own circle posts in a pull-to-refresh list that pages through a
 * server feed. onViewCreated builds the view with onInitView and then hands this fragment to
 * startReqTask. requestData sends a GET for the current page, and its callback either replaces the
 * shared list (page 1) or appends to it, then notifies the adapter. onRefresh and onLoadMore only
 * move PAGE_START before calling requestData, and a failed request steps the page back so the next
 * load-more asks for the same page again. Tapping a row opens that post by its theme id.
 */
package com.obvevex.mangmang.model.pcenter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.model.weibo.model.entity.ShiningEntity;
import com.obvevex.mangmang.model.weibo.model.entity.ShiningInfoEntity;
import com.obvevex.mangmang.model.weibo.model.entity.WeiboModel;
import com.obvevex.mangmang.model.weibo.parser.ShiningListParser;
import com.obvevex.mangmang.model.weibo.ui.adapter.WeiboAdapter;
import com.obvevex.mangmang.net.MyHttpUtils;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPublishFrament extends CommonFragment implements
		XListView.IXListViewListener ,View.OnClickListener{

	// view & adapter
	private XListView mXlistView;
	private WeiboAdapter adapter = null;
	private ShiningEntity entity = null;
	// 标记分页的参数
	private int PAGE_START = 1;
	/**
	 * Rows asked for per request, and also the threshold for deciding whether another page may
	 * exist.
	 */
	private int PAGE_SIZE = 10;
   private Activity mActivity;
	/**
	 * The one backing list, shared with WeiboAdapter. The request callback changes it in place, so
	 * the adapter has to be notified after each change.
	 */
	private List<WeiboModel> list = new ArrayList<WeiboModel>();
	private User mUser;

	@Override
	public void onAttach(Activity activity) {
		// Kept because onInitView builds the adapter with this activity.
		mActivity = activity; 
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The user is read once here. requestData checks this copy for login but reads the stored
		// user again for member_id.
		mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shining_square,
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
		// Runs after onInitView so that mXlistView and adapter exist before any request callback
		// touches them.
		startReqTask(this);

	}

	/**
	 * 
	 * 初始化界面将来在各方法中使用到的View
	 * 
	 * @param view
	 */
	private void onInitView(View view) {
		mXlistView = (XListView) view
				.findViewById(R.id.shining_square_xlistview);
		mXlistView.setPullLoadEnable(true);
		mXlistView.setPullRefreshEnable(true);
		// This fragment supplies the listener's onRefresh and onLoadMore, which only adjust
		// PAGE_START and call requestData.
		mXlistView.setXListViewListener(this);
		adapter = new WeiboAdapter(mActivity, list);
		mXlistView.setAdapter(adapter);
		mXlistView.stopRefresh();
		mXlistView.stopLoadMore();
		
		mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is the list's header. Position 1 maps to item index 0.
				if(position > 0){
					RedirectHelper.showShiningInfo(MyPublishFrament.this, list.get(position - 1).getThemeId());
				}
			}
		});
		
	}

	@Override
	public void requestData() {
		System.out.println("此页面");
		//需要判断是否为登陆状态
		if(mUser != null && mUser.getId() > 0){
			HttpUtils httpUtils = MyHttpUtils.getHttpUtils();
			RequestParams params = new RequestParams();
			// circle_id is fixed at 1 for this feed.
			params.addQueryStringParameter("circle_id", String.valueOf(1));
			//将id传过去
			params.addQueryStringParameter("member_id",String.valueOf(SharePreferenceUtils.getInstance(getActivity()).getUser().getId()) );
			params.addQueryStringParameter("size", String.valueOf(PAGE_SIZE));
		    // "page" is a page number, 1, 2, 3 and so on, as in the other circle lists, set by
		    // onRefresh and onLoadMore.
		    params.addQueryStringParameter("page", String.valueOf(PAGE_START));
			httpUtils.send(HttpRequest.HttpMethod.GET,
					"http://www.circle-host.example/member/index.php?act=circle&op=get_oth_my_cir", params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException exception,
								String msg) {
							Log.e("onFailure", msg);
							// Undo the increment made by onLoadMore. For example, page 3 fails and
							// goes back to 2, so the next load-more asks for 3 again; page 1 is
							// never lowered. This runs before the detach check, so the counter is
							// corrected even when the view is gone.
							if (PAGE_START > 1) {
								PAGE_START--;
							}
							// Past this point the view is touched, so a callback that arrives
							// after the fragment has left its activity stops here.
							if(getActivity() == null || isDetached()){
								return;
							}
							mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
							mXlistView.stopRefresh();
							mXlistView.stopLoadMore();
							
						}
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							if(getActivity() == null || isDetached()){
								return;
							}
							mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
							int code = -1;
							String message = "";
							try {
								JSONObject obj = new JSONObject(responseInfo.result);
								// getInt throws when the body isn't JSON or has no code. code then
								// stays -1, and the else branch toasts the loading_fail text.
								code = obj.getInt("code");
								message = obj.optString("message");
							} catch (JSONException e) {
								message = getString(R.string.loading_fail);
							}
							if (code == 0) {// 成功返回code == 0
								System.out.println("微博数据解析");
								//数据解析
								ShiningListParser parser = new ShiningListParser();
								// Defaults to a full page, so a parse failure below leaves
								// load-more enabled.
								int pageCount = PAGE_SIZE;
								try {
									System.out.println("arg0.result=" + responseInfo.result);
									List<WeiboModel> infoListItems = parser
											.parseWeiboList(responseInfo.result);
									pageCount = infoListItems.size();
									// Page 1 means a refresh, so the old rows are replaced. Any
									// other page appends the new rows.
									if (PAGE_START == 1) {
										list.clear();
										list.addAll(infoListItems);
									} else {
										list.addAll(infoListItems);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									showSmartToast(R.string.loading_fail, 2000);
								}
								
									// The adapter is notified only when rows are held. Both
									// branches end the load-more animation.
									if(list.size() > 0){
										adapter.notifyDataSetChanged();
										mXlistView.stopLoadMore();
									}else{
										mXlistView.stopLoadMore();
									}
								// This compares the last page, not the whole held list. For
								// example, a page of 7 items turns load-more off, while 10 or
								// more turn it on.
								if (pageCount < PAGE_SIZE) {
									mXlistView.setPullLoadEnable(false);
								} else {
									mXlistView.setPullLoadEnable(true);
								}
							} else {
								
								showSmartToast(message, 2000);
							}
							// Both indicators stop on every path past the detach check, including
							// a non-zero code.
							mXlistView.stopRefresh();
							mXlistView.stopLoadMore();						
						}
					});
		}else{
			showSmartToast(R.string.login_notice, Toast.LENGTH_LONG);
		}
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes the success callback clear the list instead of appending to it.
		PAGE_START = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// The page moves before the request: 1 becomes 2.
		PAGE_START++;
		requestData();
	}
	@Override
	public void onClick(View v) {
		// The left header icon finishes the host activity. The right header opens the information
		// screen with argument 0.
		switch (v.getId()) {
		case R.id.header_left_icon:
			getActivity().finish();
			break;
		case R.id.header_right:
			RedirectHelper.showInformation(this, 0);
			break;
		
			
		}
	}

}
