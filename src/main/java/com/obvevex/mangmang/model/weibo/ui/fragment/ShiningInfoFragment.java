/*
 * Shows one theme's detail: a header for the theme and its gallery, plus a list of messages loaded
 * page by page from the circle getThemeDetail endpoint. The two adapters hold the same mEntity and
 * messageItems objects. The request callback and the broadcast receiver therefore change those
 * objects in place and then notify the adapters. Page 1 replaces the list and higher pages append
 * to it. Between onCreate and onDestroy, broadcasts can add a reply to a message or remove a
 * gallery image.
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
import android.widget.ListView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.model.weibo.model.entity.ImageEntity;
import com.obvevex.mangmang.model.weibo.model.entity.MessageEntity;
import com.obvevex.mangmang.model.weibo.model.entity.ReplyEntity;
import com.obvevex.mangmang.model.weibo.model.entity.ShiningInfoEntity;
import com.obvevex.mangmang.model.weibo.parser.ShiningInfoParser;
import com.obvevex.mangmang.model.weibo.ui.adapter.CommentAdapter;
import com.obvevex.mangmang.model.weibo.ui.adapter.WeiBoDetailHeaderAdapter;
import com.obvevex.mangmang.net.MyHttpUtils;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.IntentBundleKey;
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

public class ShiningInfoFragment extends CommonFragment implements XListView.IXListViewListener, View.OnClickListener {

	private WeiBoDetailHeaderAdapter mAdapter;
	private CommentAdapter dAdapter;
	/**
	 * The header entity and the message list are created once and handed to both adapters in
	 * onInitView. Later code changes them in place and calls notifyDataSetChanged rather than
	 * building new adapters.
	 */
	private ShiningInfoEntity mEntity = new ShiningInfoEntity();
	private List<MessageEntity> messageItems = new ArrayList<MessageEntity>();
	private User mUser;
	private String trendsId;
	private String theme_id;
	private int type;
	private ListView mXlistView;
	private ListView dXlistView;

	/**
	 * PAGE_INDEX starts at 1. onRefresh resets it to 1 and onLoadMore increments it. requestData
	 * sends it as the page parameter, with PAGE_SIZE as size.
	 */
	private int PAGE_INDEX = 1;
	private int PAGE_SIZE = 10;

	public ShiningInfoFragment() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// theme_id is sent with every detail request. It is null if the launching intent lacks
		// that extra.
		theme_id = activity.getIntent().getStringExtra("theme_id");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_shining_info");
		filter.addAction("action_IMAGE_DELETE");
		// The receiver is registered here and unregistered in onDestroy, so it lives for the whole
		// fragment, not only while its view exists.
		getActivity().registerReceiver(infoBroadcastReceiver, filter);
		// The launching intent must carry extras; if getExtras() returns null, onCreate throws on
		// the getString call.
		trendsId = getActivity().getIntent().getExtras().getString(IntentBundleKey.TRENDSID);
		type = getActivity().getIntent().getExtras().getInt(IntentBundleKey.TRENDSTYPE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_weibo_detail, container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(infoBroadcastReceiver);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
		// Views and adapters must exist before the first request, because the response callback
		// notifies mAdapter and dAdapter.
		startReqTask(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void onInitView(View view) {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		mXlistView = (ListView) view.findViewById(R.id.comment_main_xlistview);
		dXlistView = (ListView) view.findViewById(R.id.comment_detail_xlistview);
		// mLoadHandler goes to the header adapter and also carries the network status messages.
		// mEntity and messageItems are shared by reference with both adapters.
		mAdapter = new WeiBoDetailHeaderAdapter(getActivity(), mEntity, messageItems, mLoadHandler);
		dAdapter = new CommentAdapter(getActivity(), messageItems);
		mXlistView.setAdapter(mAdapter);
		dXlistView.setAdapter(dAdapter);
		setTitleText("微博详情");
	}

	@Override
	public void requestData() {
		// The user is read from preferences again on each request, so a login since the last load
		// changes member_id.
		mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
		HttpUtils httpUtils = MyHttpUtils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("circle_id", "1");
		// member_id gets a value only when a stored user has a positive id; otherwise the
		// parameter is still sent, with no value.
		if (mUser != null && mUser.getId() > 0) {
			params.addQueryStringParameter("member_id", SharePreferenceUtils.getInstance(getActivity()).getUser()
					.getId() + "");
		} else {
			params.addQueryStringParameter("member_id", "");
		}
		params.addQueryStringParameter("theme_id", theme_id);
		// Example: after one onLoadMore from a refresh, the query carries page=2 and size=10.
		params.addQueryStringParameter("page", PAGE_INDEX + "");
		params.addQueryStringParameter("size", PAGE_SIZE + "");
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://www.shop.example/member/index.php?act=circle&op=getThemeDetail",
				params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String str) {
				// The callback can arrive after the fragment has left its activity; in that case
				// nothing is logged or touched.
				if (!(getActivity() == null || isDetached())) {
					Log.e("onFailure", str);
					mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (!(getActivity() == null || isDetached())) {
					// NET_SUCCESS is sent as soon as a response arrives, before the body is
					// checked. A bad code or a parse error later sends NET_FAILURE as well.
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
					AppLog.Loge(responseInfo.result);
					// resultCode stays -1 when the body is not JSON or has no integer code, and
					// that routes to the failure branch below.
					int resultCode = -1;
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						resultCode = obj.getInt("code");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					if (resultCode == 0) {
						ShiningInfoParser mParser = ShiningInfoParser.getInstance();
						List<MessageEntity> tempList = new ArrayList<MessageEntity>();
						try {
							// On page 1 the header is parsed again and the list cleared, so a
							// refresh replaces the content; later pages only append to
							// messageItems.
							if (PAGE_INDEX == 1) {
								mEntity = mParser.parseInfo(responseInfo.result, mEntity);
								messageItems.clear();
							}
							// The parser is told whether this is the first page. If parsing
							// throws, tempList keeps its empty initial value and the first notify
							// block is skipped.
							tempList = mParser.parseMessageList(responseInfo.result, PAGE_INDEX==1);
							for (int i = 0; i < tempList.size(); i++) {
								messageItems.add(tempList.get(i));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
						}

						if (tempList.size() > 0) {
							mAdapter.notifyDataSetChanged();
							dAdapter.notifyDataSetChanged();
						}
						int SIZE = PAGE_INDEX == 1 ? PAGE_SIZE - 1 : PAGE_SIZE;

						// The adapters are notified here whatever tempList held, so a refresh that
						// clears the list and returns no items still shows as empty.
						mAdapter.notifyDataSetChanged();
						dAdapter.notifyDataSetChanged();
					} else {
						mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
					}
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes requestData parse the header again and clear the list before
		// adding results.
		PAGE_INDEX = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// The page number is advanced before the request and not rolled back on failure, so the
		// next load asks for the page after it.
		PAGE_INDEX++;
		requestData();
	}

	BroadcastReceiver infoBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Bundle bundle = null;
			if (intent != null) {
				bundle = intent.getExtras();
			}
			// Broadcasts without an action or without extras are ignored.
			if (action == null || bundle == null) {
				return;
			}
			if (action.equals("action_shining_info")) {
				int pos = bundle.getInt(IntentBundleKey.REPLYPOSITION, -1);
				int index = bundle.getInt(IntentBundleKey.INDEX, -1);
				Object extra = bundle.getSerializable(IntentBundleKey.REPLYENTITY);
				// pos must point to an existing message and the extra must be a ReplyEntity;
				// otherwise the broadcast is dropped.
				if (pos < 0 || pos >= messageItems.size() || !(extra instanceof ReplyEntity)) {
					return;
				}
				ReplyEntity entity = (ReplyEntity) extra;
				// An index of -1 means append. Any other index must lie in 0..size of that
				// message's replies, and size itself also appends. Example: with 3 replies, index
				// 3 is accepted and index 4 is dropped.
				if (index != -1 && (index < 0 || index > messageItems.get(pos).getReplies().size())) {
					return;
				}

				if (index == -1) {
					messageItems.get(pos).getReplies().add(entity);
				} else {
					messageItems.get(pos).getReplies().add(index, entity);
				}
				mAdapter.notifyDataSetChanged();
			} else if(action.equals("action_IMAGE_DELETE")){
				String deletePath = bundle.getString(IntentBundleKey.DELETE_IMAGE_PATH);
				// Only the first gallery image whose path equals the broadcast path is removed.
				// The removal goes through the iterator so the list can shrink during the loop.
				// The adapter then gets the gallery again, even if nothing matched.
				if (mEntity.getGallerys() != null && mEntity.getGallerys().size() > 0) {
					for (Iterator<ImageEntity> iterator = mEntity.getGallerys().iterator(); iterator.hasNext();) {
						ImageEntity imageEntity = iterator.next();
						if(imageEntity.getImagePath().equals(deletePath)){
							iterator.remove();
							break;
						}
					}
					mAdapter.updata(mEntity.getGallerys());
				}
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// A RESULT_OK answer to request code 1 reloads the detail from page 1.
			if (requestCode == 1) {
				onRefresh();
			}
		}
	}

}
