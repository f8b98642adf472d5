/*
 * Loads and lists the score goods. onCreate starts the request task, and onViewCreated builds the
 * list and its ProductScoreAdapter over mPlist. requestData sends a GET to PRODUCT_SCORE_LIST_URL
 * with no parameters, and ProductScoreListParser turns the reply into a ResultInfo. A successful
 * reply replaces mPlist's contents and redraws; tapping a row hands that product's id to
 * UIHelper.toProductScoreInfoActivity.
 */
package com.obvevex.mangmang.model.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.model.mall.adapter.ProductScoreAdapter;
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.model.mall.parser.ProductScoreListParser;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.UIHelper;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.obvevex.mangmang.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城: the score goods; a row opens its detail.
 */
public class ProductScoreListFragment extends CommonFragment {
	private XListView mListView;
	/**
	 * Shared by the adapter and the reply callback; only its contents change, never the reference.
	 */
	private List<Product> mPlist = new ArrayList<Product>();
	private ProductScoreAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mall_score_product, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText("积分商城");
		mListView = (XListView) view.findViewById(R.id.xlistview);
		mAdapter = new ProductScoreAdapter(getActivity(), mPlist);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is taken from the AdapterView rather than from mPlist by index, so the
				// view itself maps the clicked position to its item.
				Product pro = (Product) parent.getItemAtPosition(position);
				// Only the product's id is passed on, not the Product object.
				UIHelper.toProductScoreInfoActivity(ProductScoreListFragment.this, pro.getmId());
			}
		});
	}

	@Override
	public void requestData() {
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MANGMANG_BASE_URL + Constant.PRODUCT_SCORE_LIST_URL);
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(ProductScoreListParser.class.getName());
		RequestManager.getRequestData(getActivity(), new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				AppLog.Logd(obj.toString());
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				// Any queued NET_SUCCESS is removed first, so the handler holds at most one
				// pending.
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				ResultInfo info = (ResultInfo) obj;
				if (info.getmCode() == 0) {
					// Clearing first makes a reload replace the list rather than append to it; a
					// non-zero code keeps the old rows and shows the message.
					mPlist.clear();
					mPlist.addAll((List<Product>) info.getObject());
					mAdapter.notifyDataSetChanged();
				} else {
					showSmartToast(info.getmMessage(), Toast.LENGTH_LONG);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				mLoadHandler.removeMessages(Constant.NET_FAILURE);
				// On a network error mPlist is left as it was, and only NET_FAILURE is sent.
				mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
			}
		}, param);
	}
}
