/*
 * Shows the detail of one points-redeemable product whose id comes from the intent extra "id", and
 * lets a logged-in user pick a quantity and add it to the points cart. requestData fetches the
 * detail, and its success listener stores it in mPs before onDisplay fills in the name, HTML
 * description, market price, points and a one-image banner. The quantity num starts at 1, and the
 * plus button checks it against the limit or stock in mPs, so plus does nothing until the detail
 * has arrived. reqAddScorePro sends the product id, member id and num, then on success updates the
 * header count and opens the points-cart screen.
 */
package com.obvevex.mangmang.model.mall.fragment;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.bizz.parser.CommonParser;
import com.obvevex.mangmang.bizz.scorecart.OnScoreCarLisManager;
import com.obvevex.mangmang.bizz.scorecart.OnScoreCarListener;
import com.obvevex.mangmang.bizz.scorecart.ScoreCart;
import com.obvevex.mangmang.model.home.bean.ImageBanner;
import com.obvevex.mangmang.model.mall.bean.ProductScoreDetail;
import com.obvevex.mangmang.model.mall.parser.ProScoreDetailParser;
import com.obvevex.mangmang.model.shopcar.activities.ScoreShopCarActivity;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.UIHelper;
import com.obvevex.mangmang.util.Utility;
import com.obvevex.mangmang.util.adapter.BannerPagerAdapter;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.obvevex.mangmang.util.view.ViewPagerWrapper;

import java.util.ArrayList;
import java.util.List;

public class ProductScoreInfoFragment extends CommonFragment implements
		OnScoreCarListener, View.OnClickListener {
	private WebView mDes;
	private TextView mName;
	private TextView mPrice;
	private TextView mScore;
	private TextView mChange;
	// 购物车的
	private ImageButton mAddIBut;
	private ImageButton mMinuxIBut;
	private TextView mNumTv;
	private String mId;
	private BannerPagerAdapter mAdAdapter;
	private ViewPagerWrapper mVpWrapper;
	private ProductScoreDetail mPs;
	/**
	 * Quantity to redeem; starts at 1, and the minus button is disabled at 1, so clicks cannot
	 * lower it below that.
	 */
	private int num = 1;

	public ProductScoreInfoFragment() {
		super();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mId = activity.getIntent().getStringExtra("id");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		startReqTask(this);
		// Receives points-cart changes through notify; balanced by the unregister in onDestroy.
		OnScoreCarLisManager.getShopCarLisManager().onRegisterShopCarListener(
				this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mall_product_score__info, container,
				false);
		return view;
	}

	@Override
	public void onDestroy() {
		OnScoreCarLisManager.getShopCarLisManager()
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
		setTitleText(R.string.mall_product_detail);

		mVpWrapper = (ViewPagerWrapper) view.findViewById(R.id.vpWrapper);

		mDes = (WebView) view.findViewById(R.id.product_intro);
		// Fits the product HTML to the screen width in a single column at fixed scale, with zoom
		// turned off and the largest text size.
		mDes.getSettings().setLoadWithOverviewMode(true);
		mDes.getSettings().setUseWideViewPort(true);
		mDes.getSettings().setJavaScriptEnabled(true);
		mDes.getSettings().setSupportZoom(false);
		mDes.getSettings().setBuiltInZoomControls(false);
		mDes.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mDes.setInitialScale(100);
		mDes.getSettings().setTextSize(WebSettings.TextSize.LARGEST);

		mName = (TextView) view.findViewById(R.id.product_name);
		mPrice = (TextView) view.findViewById(R.id.product_market_price);
		mScore = (TextView) view.findViewById(R.id.product_price);

		mAddIBut = (ImageButton) view.findViewById(R.id.imgbtn_product_add);
		mMinuxIBut = (ImageButton) view.findViewById(R.id.imgbtn_product_minus);
		mNumTv = (TextView) view.findViewById(R.id.txt_product_num);

		mAddIBut.setOnClickListener(this);
		mMinuxIBut.setOnClickListener(this);
		// Shows the starting quantity of 1 with minus disabled before any detail is loaded.
		onInitCountView();
		// setFlags replaces the paint's whole flag set, so anti-aliasing is passed along with
		// strike-through to draw the market price crossed out.
		mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);
		onRefreshShopCarIcon();
		mChange = (TextView) view.findViewById(R.id.add_to_cart);
		mChange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Adding needs a logged-in user because the request carries the stored user's id;
				// otherwise only a toast is shown.
				if (Utility.isLogin(getActivity())) {
					reqAddScorePro();
				} else {
					showSmartToast("请先登录~~~", Toast.LENGTH_LONG);
				}

			}
		});
	}

	private void onRefreshShopCarIcon() {
		if (ScoreCart.getShopCar().getShopAmountSum() > 0) {
			// The header text shows the points-cart total and opens the points-cart screen when
			// tapped.
			setRightText("兑换(" + ScoreCart.getShopCar().getShopAmountSum()
					+ ")", new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					UIHelper.toClassActivity(ProductScoreInfoFragment.this,
							ScoreShopCarActivity.class.getName());
				}
			});
		} else {
			setRightGone();
			setShopCarGone();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	private void reqAddScorePro() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://www.mall.example/member/index.php?act=pointprod&op=cart_add");
		url.setmGetParamPrefix("pgoods_id").setmGetParamValues(mId + "");
		// Member id comes from the stored user; this path is reached only after the isLogin check
		// in the add button's handler.
		url.setmGetParamPrefix("member_id").setmGetParamValues(
				SharePreferenceUtils.getInstance(getActivity()).getUser()
						.getId() + "");
		url.setmGetParamPrefix("quantity").setmGetParamValues(num + "");
		param.setmHttpURL(url);
		param.setmParserClassName(CommonParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				CreatAddReqSuccessListener(), CreateAddErrorListener(), param);
	}

	private Response.Listener<Object> CreatAddReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				AppLog.Logd(obj.toString());
				AppLog.Loge(" data success to load" + obj.toString());
				ResultInfo info = (ResultInfo) obj;
				// Code 0 means the add succeeded; the header count is worked out locally as the
				// cart total read now plus num, so a total of 2 and num of 3 shows 5, and then the
				// points-cart screen opens.
				if (info.getmCode() == 0) {
					setRightText("兑换("
							+ (ScoreCart.getShopCar().getShopAmountSum() + num)
							+ ")", new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							UIHelper.toClassActivity(
									ProductScoreInfoFragment.this,
									ScoreShopCarActivity.class.getName());
						}
					});
					UIHelper.toClassActivity(ProductScoreInfoFragment.this,
							ScoreShopCarActivity.class.getName());
				} else {
					showSmartToast(info.getmMessage(), Toast.LENGTH_LONG);
				}
			}
		};
	}

	private Response.ErrorListener CreateAddErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// A toast is only shown while the fragment still has an activity and is not
				// detached.
				if (getActivity() != null && !isDetached()) {
					showSmartToast(R.string.loading_fail_network,
							Toast.LENGTH_LONG);
				}
			}
		};
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://www.mall.example/member/index.php?act=pointprod&op=detail");
		url.setmGetParamPrefix("pgoods_id").setmGetParamValues(mId + "");
		param.setmHttpURL(url);
		param.setmParserClassName(ProScoreDetailParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				CreatReqSuccessListener(), CreateErrorListener(), param);
	}

	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				AppLog.Logd(obj.toString());
				AppLog.Loge(" data success to load" + obj.toString());
				// The loading state is marked successful before the result code is checked; a
				// nonzero code shows the server's message instead of the detail.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);

				ResultInfo info = (ResultInfo) obj;
				if (info.getmCode() == 0) {
					// Kept in mPs so the quantity buttons can read the exchange limit and stock.
					mPs = (ProductScoreDetail) info.getObject();
					onDisplay(mPs);
				} else {
					showSmartToast(info.getmMessage(), Toast.LENGTH_LONG);
				}
			}
		};
	}

	private Response.ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				if (getActivity() != null && !isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
					if (!isDetached()) {
						mLoadHandler.removeMessages(Constant.NET_FAILURE);
						mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
					}
				}
			}
		};
	}

	protected void onDisplay(ProductScoreDetail ps) {

		mName.setText(ps.getmName() + "");
		AppLog.Logd("Fly", "ps====" + ps.getmContent());
		// The description is HTML text loaded as UTF-8 data with no base URL.
		mDes.loadDataWithBaseURL(null, ps.getmContent(),
				"text/html", "UTF-8", null);
		mPrice.setText("市场价:￥" + ps.getmPrice());
		mScore.setText("兑换积分:" + ps.getmPoints());

		// The banner adapter gets a list holding only the product's big image.
		List<ImageBanner> list = new ArrayList<ImageBanner>();
		ImageBanner b = new ImageBanner();
		b.setImgUrl(mPs.getmBigImgUrl());
		list.add(b);
		mAdAdapter = new BannerPagerAdapter(getActivity(), list);
		mVpWrapper.setAdapter(mAdAdapter);
	}

	@Override
	public void notify(Bundle bundle) {

		onRefreshShopCarIcon();
	}

	@Override
	public void onClick(View arg0) {

		int id = arg0.getId();

		switch (id) {
		case R.id.imgbtn_product_add:
			// Plus clicks are ignored until the detail has loaded, because the cap comes from it.
			if (mPs == null) {
				break;
			}
			// A limited product is capped by its exchange limit, any other by its stock; with a
			// limit of 2 and num already 2, the click only shows a toast and num stays 2.
			if (mPs.ismIsLimit()) {
				if (num >= mPs.getMlimitNum()) {
					showSmartToast("超过积分允许兑换的最大商品数量！", Toast.LENGTH_LONG);
				} else {
					num++;
					onInitCountView();
				}
			} else {
				if (num >= mPs.getmStoreage()) {
					showSmartToast("商品库存不足！", Toast.LENGTH_LONG);
				} else {
					num++;
					onInitCountView();
				}
			}

			break;
		case R.id.imgbtn_product_minus:
			// No lower bound is checked here; it relies on the button being disabled once num
			// reaches 1.
			num--;
			onInitCountView();
			break;

		default:
			break;
		}
	}

	private void onInitCountView() {
		// The count and minus button are shown only while num is positive.
		if (mNumTv != null && num > 0) {
			mNumTv.setVisibility(View.VISIBLE);
			mMinuxIBut.setVisibility(View.VISIBLE);
			mNumTv.setText(String.valueOf(num));
		} else {
			mNumTv.setVisibility(View.INVISIBLE);
			mMinuxIBut.setVisibility(View.INVISIBLE);
		}
		// Minus is enabled with its enabled image only above 1, so at num 1 the quantity cannot
		// drop further.
		if (num > 1) {
			mMinuxIBut.setEnabled(true);
			mMinuxIBut
					.setImageResource(R.drawable.shop_car_minus_index_enable);
		} else {
			mMinuxIBut.setEnabled(false);
			mMinuxIBut
					.setImageResource(R.drawable.shop_car_minus_index_disable);
		}
		// Both buttons end up visible whichever branch ran above.
		mMinuxIBut.setVisibility(View.VISIBLE);
		mAddIBut.setVisibility(View.VISIBLE);
		mNumTv.setBackgroundDrawable(getActivity().getResources().getDrawable(
				R.drawable.shop_car_num_bg));

	}
}
