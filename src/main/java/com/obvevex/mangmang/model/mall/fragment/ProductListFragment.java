/*
 * Shows a paged, sortable product list for one category named in the host activity's intent, and
 * keeps a cart badge in the header in step with the shared cart. requestData builds a GET request
 * from the sort code, category id and page number, and its success listener appends the parsed
 * products to mPlist, which the adapter displays. Sort changes and pull-to-refresh reset to page 1
 * and clear the list before requesting, while load-more advances the page. mReqSeq tags each
 * request so only the newest response is applied.
 */
package com.obvevex.mangmang.model.mall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.bizz.shopcar.OnShopCarLisManager;
import com.obvevex.mangmang.bizz.shopcar.OnShopCarListener;
import com.obvevex.mangmang.bizz.shopcar.ShopCar;
import com.obvevex.mangmang.model.mall.adapter.ProductAdapter;
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.model.mall.parser.ProductListParser;
import com.obvevex.mangmang.model.shopcar.activities.ShopCarHomeActivity;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.UIHelper;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.obvevex.mangmang.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends CommonFragment implements
		XListView.IXListViewListener, OnShopCarListener {
	private XListView mListView;
	/**
	 * Handed to ProductAdapter in onInitView and never reassigned afterwards; it is only cleared
	 * and appended to, so each notifyDataSetChanged works from this same list object.
	 */
	private List<Product> mPlist;
	private ProductAdapter mAdapter;
	private String mTitle;
	private String mCateId;
	private RadioGroup mRadioGroup;
	private RadioButton mDefalutType;

	/**
	 * Sort code sent as the "order" parameter: "0" default, "1" sales, "2" hots, "3" price,
	 * matching the radio buttons wired in onInitView.
	 */
	private String sort_type = "0";
	/**
	 * One-based page number sent as "page"; advanced by onLoadMore, reset by sort changes and
	 * refresh, stepped back when a later page returns a nonzero result code.
	 */
	private int mPage = 1;
	/**
	 * Bumped once per request; each success listener captures the value current when it was built
	 * and drops its response if a newer request has been made since.
	 */
	private int mReqSeq = 0;
	private TextView mEmptyTv;

	public ProductListFragment() {
		super();
		// Created here so the adapter built in onInitView always receives a non-null list.
		mPlist = new ArrayList<Product>();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Both values come from the same bundle extra, so the host intent must carry
		// PRODUCT_CATEGORY_INFO; the defaults "error" and "1" apply only when a key is missing
		// from that bundle.
		mTitle = activity
				.getIntent()
				.getBundleExtra(IntentBundleKey.PRODUCT_CATEGORY_INFO)
				.getString(IntentBundleKey.PRODUCT_CATEGORY_NAME, "error");
		mCateId = activity
				.getIntent()
				.getBundleExtra(IntentBundleKey.PRODUCT_CATEGORY_INFO)
				.getString(IntentBundleKey.PRODUCT_CATEGORY_ID, "1");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		startReqTask(this);
		// Receives cart changes through notify; balanced by the unregister in onDestroy.
		OnShopCarLisManager.getShopCarLisManager().onRegisterShopCarListener(
				this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mall_product, container,
				false);
		return view;
	}

	@Override
	public void onDestroy() {
		OnShopCarLisManager.getShopCarLisManager()
				.onUnRegisterShopCarListener(this);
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
	}

	private void onInitView(View view) {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(mTitle);

		mListView = (XListView) view.findViewById(R.id.xlistview);
		mListView.setXListViewListener(this);
		// Both pull gestures stay off until the first successful response turns refresh on and
		// picks load-more from the page size.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);

		mAdapter = new ProductAdapter(getActivity(), mPlist);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arg2 is the clicked position; the product's id is passed on to the detail
				// screen.
				Product pro = (Product) (arg0.getItemAtPosition(arg2));
				UIHelper.toProductInfoActivity(ProductListFragment.this, pro.getmId());
			}
		});
		setRightMoreIcon(R.drawable.ic_shopcarl, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UIHelper.toClassActivity(ProductListFragment.this,
						ShopCarHomeActivity.class.getName());
			}
		});
		// Sets the badge from the current cart once the view exists; later cart changes arrive
		// through notify.
		onRefreshShopCarIcon();

		mDefalutType = (RadioButton) view
				.findViewById(R.id.product_list_default);
		mRadioGroup = (RadioGroup) view.findViewById(R.id.product_group);
		// Checked before the listener is attached, so this initial selection does not fire an
		// extra request.
		mDefalutType.setChecked(true);
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each case resets to page 1 and clears the old rows before requesting, so
						// results of a new order are never appended to the previous order's;
						// choosing price sends sort code "3" with page 1.
						switch (checkedId) {
						case R.id.product_list_default:
							sort_type = "0";
							mPage = 1;
							mPlist.clear();
							requestData();
							break;
						case R.id.product_list_sales:
							sort_type = "1";
							mPage = 1;
							mPlist.clear();
							requestData();
							break;
						case R.id.product_list_hots:
							sort_type = "2";
							mPage = 1;
							mPlist.clear();
							requestData();

							break;
						case R.id.product_list_price:
							sort_type = "3";
							mPage = 1;
							mPlist.clear();
							requestData();

							break;
						default:
							break;
						}
						// Runs right after the list is cleared, so old rows disappear while the
						// new request is in flight.
						mAdapter.notifyDataSetChanged();
					}
				});
		mEmptyTv = (TextView) view.findViewById(R.id.empty);
		mEmptyTv.setVisibility(View.GONE);
	}

	private void onRefreshShopCarIcon() {
		// The badge shows a count only when the cart total is positive; otherwise it is hidden.
		if (ShopCar.getShopCar().getShopAmountSum() > 0) {
			setShopCarCount(ShopCar.getShopCar().getShopAmountSum());
		} else {
			setShopCarGone();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void requestData() {
		// Incremented before CreatReqSuccessListener is called below, so the listener captures
		// this request's own sequence number.
		mReqSeq++;
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://www.mall.example/member/index.php?act=shop&op=goods_list");
		url.setmGetParamPrefix("order").setmGetParamValues(sort_type);
		url.setmGetParamPrefix("cate_id").setmGetParamValues(mCateId);
		url.setmGetParamPrefix("page").setmGetParamValues(mPage + "");
		param.setmHttpURL(url);
		param.setmParserClassName(ProductListParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				CreatReqSuccessListener(), CreateErrorListener(), param);
	}

	private Response.Listener<Object> CreatReqSuccessListener() {
		final int seq = mReqSeq;
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				// A response from an older request, for example one sent before the sort order
				// changed, is ignored so it cannot mix into the new list.
				if (seq != mReqSeq) {
					return;
				}
				AppLog.Logd(obj.toString());
				AppLog.Loge(" data success to load" + obj.toString());
				// Removing before sending keeps at most one pending NET_SUCCESS message in the
				// handler.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				mListView.stopLoadMore();
				mListView.stopRefresh();

				ResultInfo info = (ResultInfo) obj;
				if (info.getmCode() == 0) {
					List list = (List) info.getObject();
					mListView.setPullRefreshEnable(true);
					// A short page is treated as the last one: 7 items turn load-more off, while
					// 10 or more leave it on.
					if (list.size() < 10) {
						mListView.setPullLoadEnable(false);
					} else {
						mListView.setPullLoadEnable(true);
					}
					mPlist.addAll(list);
					mAdapter.notifyDataSetChanged();
				} else {
					// Undoes the increment from onLoadMore so the next load-more asks for the same
					// page again; page 1 is never decremented.
					if (mPage > 1) {
						mPage--;
					}
					showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
				}
				// The empty text replaces the list whenever no products are held, whether the
				// request succeeded or failed.
				if (mPlist.size() == 0) {
					mEmptyTv.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				} else {
					mEmptyTv.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}
			}
		};
	}

	private Response.ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// Views and the handler are only touched while the fragment still has an activity
				// and is not detached.
				if (getActivity() != null && !isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
					mListView.stopLoadMore();
					mListView.stopRefresh();
					if (!isDetached()) {
						mLoadHandler.removeMessages(Constant.NET_FAILURE);
						mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
					}
				}
			}
		};
	}

	@Override
	public void onRefresh() {
		mPage = 1;
		// Clearing and notifying before the request keeps stale rows from showing while page 1
		// loads.
		mPlist.clear();
		mAdapter.notifyDataSetChanged();
		requestData();
	}

	@Override
	public void onLoadMore() {
		mPage++;
		requestData();
	}

	@Override
	public void notify(Bundle bundle) {

		// Called by the cart listener manager when the cart changes.
		onRefreshShopCarIcon();
	}
}
