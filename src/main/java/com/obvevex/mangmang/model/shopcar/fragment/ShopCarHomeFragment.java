/*
 * Shows the regular cart from the ShopCar singleton, with a login prompt when signed out and an
 * empty notice when the signed-in cart has no lines. It registers with OnShopCarLisManager in
 * onCreate and loads from the server only while logged in: on create, when the tab becomes
 * visible, and after returning from another screen. Every load, notify and select-all ends in
 * onRefresh, which redraws from ShopCar. Deletes change ShopCar only after the server answers code
 * 0, and ordering needs a positive check sum.
 */
package com.obvevex.mangmang.model.shopcar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.TabSwitchCallBack;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.bizz.parser.CommonParser;
import com.obvevex.mangmang.bizz.parser.ShopCartParser;
import com.obvevex.mangmang.bizz.shopcar.OnShopCarLisManager;
import com.obvevex.mangmang.bizz.shopcar.OnShopCarListener;
import com.obvevex.mangmang.bizz.shopcar.ShopCar;
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.model.shopcar.activities.TakingOrderActivity;
import com.obvevex.mangmang.model.shopcar.adapter.ShopCarAdapter;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.RequestParamConfig;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.UIHelper;
import com.obvevex.mangmang.util.Utility;
import com.obvevex.mangmang.util.fragment.CommonFragment;

import java.util.List;

/**
 * 购物车: the signed-in user's cart; check, amounts, delete of the checked lines and the order of
 * them (TakingOrderActivity). Signed out it asks to log in; an empty cart says so.
 */
public class ShopCarHomeFragment extends CommonFragment implements OnShopCarListener,
		View.OnClickListener {
	private ShopCarAdapter mAdapter;
	private View mUnloginView, mEmptyView;
	private TextView mTotalTv;
	private CheckBox mAllCheckBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OnShopCarLisManager.getShopCarLisManager().onRegisterShopCarListener(this);
		// Signed out, no request is sent; onViewCreated's onRefresh then shows the login view.
		if (Utility.isLogin(getActivity())) {
			startReqTask(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		OnShopCarLisManager.getShopCarLisManager().onUnRegisterShopCarListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_shopcar_home, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText(R.string.home_shopcar_tab);
		// Hosted by a TabSwitchCallBack activity, the header keeps no left icon; any other host
		// shows it.
		if (!(getActivity() instanceof TabSwitchCallBack)) {
			setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		}
		mUnloginView = view.findViewById(R.id.unlogin_shop_car);
		mEmptyView = view.findViewById(R.id.empty_shop_car);
		mTotalTv = (TextView) view.findViewById(R.id.money_total);
		mAllCheckBox = (CheckBox) view.findViewById(R.id.product_all_checkbox);
		mAllCheckBox.setOnClickListener(this);
		view.findViewById(R.id.login_button).setOnClickListener(this);
		view.findViewById(R.id.del_all).setOnClickListener(this);
		view.findViewById(R.id.confirm_btn).setOnClickListener(this);
		mAdapter = new ShopCarAdapter(getActivity());
		((ListView) view.findViewById(R.id.listView)).setAdapter(mAdapter);
		onRefresh();
	}

	/**
	 * The cart may have changed while the tab was hidden.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && Utility.isLogin(getActivity())) {
			startReqTask(this);
		}
	}

	/**
	 * Read from SharePreferenceUtils on each call; getUser() is dereferenced without a null check.
	 */
	private String memberId() {
		return String.valueOf(SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
	}

	@Override
	public void requestData() {
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MANGMANG_BASE_URL + Constant.SHOP_CARD_REQUEST_URL + memberId());
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(ShopCartParser.class.getName());
		RequestManager.getRequestData(getActivity(), new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// The response is not read here; onRefresh takes the cart from ShopCar.
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				onRefresh();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge("shop cart: " + error.getMessage());
				mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
			}
		}, param);
	}

	/**
	 * Shows the cart as ShopCar holds it, the price of the checked lines below.
	 */
	private void onRefresh() {
		// The first load starts in onCreate, before the views exist. A reply that arrives first is
		// dropped here, and onViewCreated's own onRefresh draws the cart.
		if (mAdapter == null) {
			return;
		}
		boolean login = Utility.isLogin(getActivity());
		// Signed out, the adapter gets null and shows no rows whatever ShopCar still holds, while
		// the total line still reads ShopCar's price.
		List<Product> list = login ? ShopCar.getShopCar().getShopproductList() : null;
		mAdapter.setList(list);
		mUnloginView.setVisibility(login ? View.GONE : View.VISIBLE);
		// The empty notice needs a signed-in user, so at most one of the login and empty views is
		// visible.
		mEmptyView.setVisibility(login && (list == null || list.isEmpty()) ? View.VISIBLE : View.GONE);
		mTotalTv.setText(getString(R.string.order_total_money, ShopCar.getShopCar().getTotalPrice()));
	}

	@Override
	public void notify(Bundle bdl) {
		onRefresh();
	}

	@Override
	public void onClick(View v) {
		List<Product> list = ShopCar.getShopCar().getShopproductList();
		switch (v.getId()) {
		case R.id.login_button:
			UIHelper.toLoginActivity(this);
			break;
		case R.id.product_all_checkbox:
			if (list != null) {
				for (Product product : list) {
					// Select-all copies the box's new state onto every line, then redraws; a null
					// list leaves everything as it is.
					product.setmIsCheck(mAllCheckBox.isChecked());
				}
				onRefresh();
			}
			break;
		case R.id.del_all:
			// One delete request goes out per checked line, and each line leaves ShopCar only when
			// its own request succeeds, so a partial failure keeps the failed lines.
			for (Product product : ShopCar.getShopCar().getCheckShopproductList()) {
				onReqDelete(product);
			}
			break;
		case R.id.confirm_btn:
			// A check sum of 0 or less shows product_empty instead of opening TakingOrderActivity,
			// which gets REDIRECT_TYPE true.
			if (ShopCar.getShopCar().getCheckSum() > 0) {
				Intent intent = new Intent(getActivity(), TakingOrderActivity.class);
				intent.putExtra(IntentBundleKey.REDIRECT_TYPE, true);
				startActivityForResult(intent, 0);
			} else {
				showSmartToast(R.string.product_empty, Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	private void onReqDelete(final Product product) {
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MANGMANG_BASE_URL + Constant.DELETE_TO_CART_REQUEST_URL);
		// The cart line id and member id go as GET parameters under the RequestParamConfig keys.
		url.setmGetParamPrefix(RequestParamConfig.CARDS_ID).setmGetParamValues(product.getmCartId());
		url.setmGetParamPrefix(RequestParamConfig.MEMBER_ID).setmGetParamValues(memberId());
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(CommonParser.class.getName());
		RequestManager.getRequestData(getActivity(), new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				ResultInfo result = (ResultInfo) response;
				// Code 0 removes the line through cancelproduct. Any other code shows the server's
				// message, and a network error shows delete_error; both leave the cart unchanged.
				if (result.getmCode() == 0) {
					ShopCar.getShopCar().cancelproduct(product);
				} else {
					showSmartToast(result.getmMessage(), Toast.LENGTH_SHORT);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showSmartToast(R.string.delete_error, Toast.LENGTH_SHORT);
			}
		}, param);
	}

	/**
	 * Back from the login or the order: the cart is loaded again.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Still signed out, no request is sent, and onRefresh only redraws with the login view.
		if (Utility.isLogin(getActivity())) {
			startReqTask(this);
		} else {
			onRefresh();
		}
	}
}
