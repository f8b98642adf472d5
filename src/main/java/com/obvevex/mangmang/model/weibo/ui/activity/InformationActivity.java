/*
 * Loads on creation and again on each pull-to-refresh, both through onRefresh. onRefresh sends a
 * GET carrying the stored user's id and replaces mItems with the parsed result. The adapter holds
 * mItems itself, so the list is updated by clearing and refilling it and then calling
 * notifyDataSetChanged. Paging is switched off, and onLoadMore only closes the footer.
 */
package com.obvevex.mangmang.model.weibo.ui.activity;

import android.os.Bundle;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.model.weibo.model.entity.InformationEntity;
import com.obvevex.mangmang.model.weibo.parser.InformationParser;
import com.obvevex.mangmang.model.weibo.ui.adapter.InforationAdapter;
import com.obvevex.mangmang.net.MyHttpUtils;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.activities.BaseActivity;
import com.obvevex.mangmang.util.view.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 消息通知: the likes, board messages, replies and comments addressed to the signed-in member
 * (trends/message). Once they are shown the screen answers RESULT_OK: they have been read.
 */
public class InformationActivity extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * The same list object the adapter was built with. It must be refilled in place, not replaced,
	 * or the adapter keeps showing the old one.
	 */
	private ArrayList<InformationEntity> mItems = new ArrayList<InformationEntity>();
	private InforationAdapter mAdapter;
	private XListView mXlistView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_shining_information_list);
		setHeader(R.string.information_title);
		mXlistView = (XListView) findViewById(R.id.shining_information_xlistview);
		mXlistView.setPullRefreshEnable(true);
		mXlistView.setPullLoadEnable(false);
		mXlistView.setXListViewListener(this);
		mAdapter = new InforationAdapter(this, mItems);
		mXlistView.setAdapter(mAdapter);
		onRefresh();
	}

	@Override
	public void onRefresh() {
		User user = SharePreferenceUtils.getInstance(this).getUser();
		RequestParams params = new RequestParams();
		// With nobody signed in, the id is sent as an empty string. The + "" turns the id into
		// text whatever its type.
		params.addQueryStringParameter("loginCustomerId", user == null ? "" : user.getId() + "");
		MyHttpUtils.getHttpUtils().send(HttpRequest.HttpMethod.GET, "http://app.example:8080/apis/trends/message",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Stops the refresh spinner before parsing, so it stops even when parsing
						// fails.
						mXlistView.stopRefresh();
						try {
							// Parses into a new list first, so a JSONException leaves mItems and
							// the screen showing their previous content.
							ArrayList<InformationEntity> parsed = new ArrayList<InformationEntity>(
									InformationParser.getInstance().parseInforMationList(responseInfo.result));
							mItems.clear();
							mItems.addAll(parsed);
							mAdapter.notifyDataSetChanged();
							// Only a successfully parsed response sets RESULT_OK; network and
							// parse failures leave the result as it was.
							setResult(RESULT_OK);
						} catch (JSONException e) {
							// Logs the raw body, then shows the same toast as a network failure.
							AppLog.Loge(responseInfo.result);
							SmartToast.makeText(InformationActivity.this, R.string.loading_fail, 2000).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						mXlistView.stopRefresh();
						SmartToast.makeText(InformationActivity.this, R.string.loading_fail, 2000).show();
					}
				});
	}

	@Override
	public void onLoadMore() {
		// Pull-load is disabled in onCreate, so this only closes the footer if it is ever
		// triggered.
		mXlistView.stopLoadMore();
	}
}
