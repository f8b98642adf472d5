/*
 * Drives the mall home screen: a banner pager, eight category shortcuts, a score entry and a grid
 * of recommended products. onCreate starts one index request. When the success code is returned,
 * the listener appends products to mCommentProList and banners to mBannerList and refreshes the
 * grid adapter that wraps the first list. It then posts to mHandler, which rebuilds the banner
 * adapter and scrolls to the top. That path uses mAdapter, mVpWrapper and sc, which exist only
 * after initView runs from onViewCreated. Between onCreate and onDestroy the fragment is
 * registered with the shop car listener manager, so each notify refreshes the cart badge.
 */
package com.obvevex.mangmang.model.mall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.bizz.shopcar.OnShopCarLisManager;
import com.obvevex.mangmang.bizz.shopcar.OnShopCarListener;
import com.obvevex.mangmang.bizz.shopcar.ShopCar;
import com.obvevex.mangmang.model.home.bean.ImageBanner;
import com.obvevex.mangmang.model.mall.activities.ProductScoreListActivity;
import com.obvevex.mangmang.model.mall.adapter.RecommendProductAdapter;
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.model.mall.parser.MallIndexParser;
import com.obvevex.mangmang.model.shopcar.activities.ShopCarHomeActivity;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.UIHelper;
import com.obvevex.mangmang.util.adapter.BannerPagerAdapter;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.obvevex.mangmang.util.view.MoreGridView;
import com.obvevex.mangmang.util.view.ViewPagerWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MallHomeFragment extends CommonFragment implements OnClickListener,
		OnShopCarListener {
	/**
	 * The text of each category view becomes the category name sent with its tap.
	 */
	private TextView mCategory1Tv, mCategory2Tv, mCategory3Tv, mCategory4Tv,
			mCategory5Tv, mCategory6Tv, mCategory7Tv, mCategory8Tv;
	private MoreGridView mGridView;
	private ImageView mScoreImg;
	private RecommendProductAdapter mAdapter;
	private BannerPagerAdapter mAdAdapter;
	/**
	 * Both lists are handed to adapters and only grow: each successful response appends to them,
	 * and nothing here clears them.
	 */
	private List<ImageBanner> mBannerList = new ArrayList<ImageBanner>();
	private List<Product> mCommentProList = new ArrayList<Product>();
	private ScrollView sc;
	/** viewpager **/
	private ViewPagerWrapper mVpWrapper;

	@Override
	public void requestData() {
		// Builds a request for a fixed index URL and names MallIndexParser as the parser class;
		// the success listener then casts whatever arrives to ResultInfo.
		RequestParam req = new RequestParam();
		HttpURL httpUrl = new HttpURL();
		httpUrl.setmBaseUrl("http://www.shop.example/member/index.php?act=shop&op=index");
		req.setmParserClassName(MallIndexParser.class.getName());
		req.setmHttpURL(httpUrl);
		RequestManager.getRequestData(this.getActivity(),
				CreatReqSuccessListener(), CreateErrorListener(), req);
	}

	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				AppLog.Logd(obj.toString());
				AppLog.Loge(" data success to load" + obj.toString());
				// Removing before sending leaves at most one pending NET_SUCCESS message, even if
				// responses repeat.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				ResultInfo result = ((ResultInfo) obj);
				// Lists are filled only when the code is 0. Any other code still sends NET_SUCCESS but
				// leaves grid and banners unchanged.
				if (result.getmCode() == 0) {
					// object2 carries the grid's products and object the banners; either one is
					// skipped when null.
					if (result.getObject2() != null) {
						mCommentProList.addAll((Collection<Product>) result
								.getObject2());
					}
					// The grid adapter was built from mCommentProList, so this call is what makes
					// the appended products appear.
					mAdapter.notifyDataSetChanged();
					if (result.getObject() != null) {
						mBannerList
								.addAll((Collection<ImageBanner>) result.getObject());
					}
					// Posting with zero delay moves the banner rebuild to a later pass of the
					// handler's message loop instead of doing it inside this callback.
					mHandler.sendEmptyMessageDelayed(0, 0);
				}
			}
		};
	}

	/**
	 * The handler ignores msg.what: any message rebuilds the banner pager from the whole of
	 * mBannerList and jumps the scroll view back to the top.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A new adapter is built on every rebuild rather than notifying the old one.
			mAdAdapter = new BannerPagerAdapter(getActivity(), mBannerList);
			mVpWrapper.setAdapter(mAdAdapter);
			sc.scrollTo(0, 0); // 跳到顶部
		}
	};

	private Response.ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// Failure is reported to mLoadHandler only while the fragment is not detached; the
				// success path has no such check.
				if (!isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_FAILURE);
					mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
				}

			}
		};
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request starts here, before any view exists. The listener registration is paired
		// with the unregister in onDestroy.
		startReqTask(this);
		OnShopCarLisManager.getShopCarLisManager()
				.onRegisterShopCarListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops the manager from calling notify on a destroyed fragment.
		OnShopCarLisManager.getShopCarLisManager().onUnRegisterShopCarListener(
				this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTitleView();
		initView(view);
	}

	private void initView(View view) {
		mCategory1Tv = (TextView) view.findViewById(R.id.mall_category1);
		mCategory2Tv = (TextView) view.findViewById(R.id.mall_category2);
		mCategory3Tv = (TextView) view.findViewById(R.id.mall_category3);
		mCategory4Tv = (TextView) view.findViewById(R.id.mall_category4);
		mCategory5Tv = (TextView) view.findViewById(R.id.mall_category5);
		mCategory6Tv = (TextView) view.findViewById(R.id.mall_category6);
		mCategory7Tv = (TextView) view.findViewById(R.id.mall_category7);
		mCategory8Tv = (TextView) view.findViewById(R.id.mall_category8);
		mGridView = (MoreGridView) view.findViewById(R.id.gridview);
		mScoreImg = (ImageView) view.findViewById(R.id.mall_score_enter);
		mVpWrapper = (ViewPagerWrapper) view.findViewById(R.id.vpWrapper);
		mCategory1Tv.setOnClickListener(this);
		mCategory2Tv.setOnClickListener(this);
		mCategory3Tv.setOnClickListener(this);
		mCategory4Tv.setOnClickListener(this);
		mCategory5Tv.setOnClickListener(this);
		mCategory6Tv.setOnClickListener(this);
		mCategory7Tv.setOnClickListener(this);
		mCategory8Tv.setOnClickListener(this);
		mScoreImg.setOnClickListener(this);
		//大家都在买
		mAdapter = new RecommendProductAdapter(getActivity(), mCommentProList);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped item is cast to Product, and its id is passed to
				// UIHelper.toProductInfoActivity.
				Product pro = (Product) parent.getItemAtPosition(position);
				UIHelper.toProductInfoActivity(MallHomeFragment.this,
						pro.getmId());
			}
		});
		
		setRightMoreIcon(R.drawable.ic_shopcarl, new OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.toClassActivity(MallHomeFragment.this,
						ShopCarHomeActivity.class.getName());
			}
		});
		// Shows the badge from the cart's current total as soon as the view is built, before any
		// notify arrives.
		onRefreshShopCarIcon();
		// sc is assigned last, yet mHandler reads it, so a banner rebuild needs initView to have
		// finished.
		sc = (ScrollView) view.findViewById(R.id.scrollview);
	}

	private void onRefreshShopCarIcon() {
		// A positive total shows its count, so a total of 3 gives a badge of 3; a total of 0 or
		// less hides the badge.
		if (ShopCar.getShopCar().getShopAmountSum() > 0) {
			setShopCarCount(ShopCar.getShopCar().getShopAmountSum());
		} else {
			setShopCarGone();
		}
	}

	private void initTitleView() {
		setTitleText(R.string.home_mall_tab);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mall_home, container,
				false);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each category tap sends its number as a string, "1" to "8", and the tapped text with
		// newlines removed, so a two-line label such as "Home\nAppliances" is passed as
		// "HomeAppliances".
		Bundle bundle = new Bundle();
		switch (id) {
		case R.id.mall_category1:
			bundle.putString(IntentBundleKey.PRODUCT_CATEGORY_ID, "1");
			bundle.putString(IntentBundleKey.PRODUCT_CATEGORY_NAME,
					mCategory1Tv.getText().toString().replace("\n", ""));
			UIHelper.toProductListActivity(this, bundle);
			break;
		case R.id.mall_category2:
			bundle.putString(IntentBundleKey.PRODUCT_CATEGORY_ID, "2");
			bundle.putString(IntentBundleKey.PRODUCT_CATEGORY_NAME,
					mCategory2Tv.getText().toString().replace("\n", ""));
			UIHelper.toProductListActivity(this, bundle);
			break;
		case R.id.mall_category3:
			bundle.putString(IntentBundleKey.PRODUCT_CATEGORY_ID, "3");
			bundle.putString(IntentBundleKey.PRODUCT_CATEGORY_NAME,
					mCategory3Tv.getText().toString().replace("\n", ""));
			UIHelper.toProductListActivity(this, bundle);
			break;
		case R.id.mall_category4:
			bundle.putString(IntentBundleKey.PRODUCT_CATEGORY_ID, "4");
			bundle.putString(IntentBundleKey.PRODUCT_CATEGORY_NAME,
					mCategory4Tv.getText().toString().replace("\n", ""));
			UIHelper.toProductListActivity(this, bundle);
			break;
		case R.id.mall_category5:
			bundle.putString(IntentBundleKey.PRODUCT_CATEGORY_ID, "5");
			bundle.putString(IntentBundleKey.PRODUCT_CATEGORY_NAME,
					mCategory5Tv.getText().toString().replace("\n", ""));
			UIHelper.toProductListActivity(this, bundle);
			break;
		case R.id.mall_category6:
			bundle.putString(IntentBundleKey.PRODUCT_CATEGORY_ID, "6");
			bundle.putString(IntentBundleKey.PRODUCT_CATEGORY_NAME,
					mCategory6Tv.getText().toString().replace("\n", ""));
			UIHelper.toProductListActivity(this, bundle);
			break;
		case R.id.mall_category7:
			bundle.putString(IntentBundleKey.PRODUCT_CATEGORY_ID, "7");
			bundle.putString(IntentBundleKey.PRODUCT_CATEGORY_NAME,
					mCategory7Tv.getText().toString().replace("\n", ""));
			UIHelper.toProductListActivity(this, bundle);
			break;
		case R.id.mall_category8:
			bundle.putString(IntentBundleKey.PRODUCT_CATEGORY_ID, "8");
			bundle.putString(IntentBundleKey.PRODUCT_CATEGORY_NAME,
					mCategory8Tv.getText().toString().replace("\n", ""));
			UIHelper.toProductListActivity(this, bundle);
			break;
		// The score entry opens its list with no bundle.
		case R.id.mall_score_enter:
			UIHelper.toClassActivity(this,
					ProductScoreListActivity.class.getName());
			break;
		// Clicks from any other view fall through and do nothing.
		default:
			break;
		}
	}

	@Override
	public void notify(Bundle arg0) {
		onRefreshShopCarIcon();
	}
}
