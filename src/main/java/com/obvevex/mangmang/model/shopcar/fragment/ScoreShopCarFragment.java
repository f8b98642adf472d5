/*
 * Shows the user's score cart from the ScoreCart singleton and sends each change to the server
 * before applying it locally. onCreate registers with OnScoreCarLisManager and starts the load.
 * Loads, notify calls and local edits all end in onRefresh, which redraws the list, the empty text
 * and the total from ScoreCart rather than from any response. Amount changes and deletes go
 * through sendChange, which touches ScoreCart only when the server answers code 0. Coming back
 * from the order screen reloads the cart.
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
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.bizz.parser.CommonParser;
import com.obvevex.mangmang.bizz.parser.ScoreCartParser;
import com.obvevex.mangmang.bizz.scorecart.OnScoreCarLisManager;
import com.obvevex.mangmang.bizz.scorecart.OnScoreCarListener;
import com.obvevex.mangmang.bizz.scorecart.ScoreCart;
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.model.shopcar.activities.TakingScoreOrderActivity;
import com.obvevex.mangmang.model.shopcar.adapter.ScoreShopCarAdapter;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.fragment.CommonFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分购物车: the signed-in user's score goods; amounts, delete of the checked ones, and the
 * exchange of all of them (TakingScoreOrderActivity).
 */
public class ScoreShopCarFragment extends CommonFragment implements OnScoreCarListener,
		ScoreShopCarAdapter.OnRowListener, View.OnClickListener {
	private ScoreShopCarAdapter mAdapter;
	private TextView mEmptyTv, mTotalTv;
	private CheckBox mAllCheckBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OnScoreCarLisManager.getShopCarLisManager().onRegisterShopCarListener(this);
		startReqTask(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		OnScoreCarLisManager.getShopCarLisManager().onUnRegisterShopCarListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_shop_car_score, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText(R.string.home_scorecart_tab);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		mEmptyTv = (TextView) view.findViewById(R.id.empty_shop_car);
		mTotalTv = (TextView) view.findViewById(R.id.money_total);
		mAllCheckBox = (CheckBox) view.findViewById(R.id.product_all_checkbox);
		mAllCheckBox.setOnClickListener(this);
		view.findViewById(R.id.del_all).setOnClickListener(this);
		view.findViewById(R.id.confirm_btn).setOnClickListener(this);
		mAdapter = new ScoreShopCarAdapter(getActivity(), this);
		((ListView) view.findViewById(R.id.listView)).setAdapter(mAdapter);
		onRefresh();
	}

	/**
	 * Read from SharePreferenceUtils on every request, so it is the id stored at call time;
	 * getUser() is dereferenced without a null check.
	 */
	private String memberId() {
		return String.valueOf(SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
	}

	@Override
	public void requestData() {
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MANGMANG_BASE_URL + Constant.SCORE_PRO_CART_LIST_URL + memberId());
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(ScoreCartParser.class.getName());
		RequestManager.getRequestData(getActivity(), new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// The response object itself is not used: onRefresh reads the cart back from
				// ScoreCart.
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				onRefresh();
			}
		}, createErrorListener(), param);
	}

	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge("score cart: " + error.getMessage());
				mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
			}
		};
	}

	/**
	 * Shows the score cart as ScoreCart holds it.
	 */
	private void onRefresh() {
		// onCreate starts the load before any view exists, so a fast response can arrive before
		// onViewCreated has built the adapter. That response is then skipped, and onViewCreated's
		// own onRefresh shows the cart.
		if (mAdapter == null) {
			return;
		}
		List<Product> list = ScoreCart.getShopCar().getShopproductList();
		mAdapter.setList(list);
		boolean empty = list == null || list.isEmpty();
		mEmptyTv.setVisibility(empty ? View.VISIBLE : View.GONE);
		mTotalTv.setText(getString(R.string.order_total_money2, ScoreCart.getShopCar().getTotalPrice()));
	}

	@Override
	public void notify(Bundle bundle) {
		onRefresh();
	}

	@Override
	public void onCheck(Product product) {
		ScoreCart.getShopCar().setProductCheck(product);
	}

	/**
	 * An amount goes from 1 to the product's limit (no limit when it has none).
	 */
	@Override
	public void onChangeAmount(final Product product, final int amount) {
		// The allowed range is 1 up to getmStoreCount(), or 1 upward when the store count is 0 or
		// less. For example, with a store count of 5 and an amount of 5, + asks for 6 and 6 > 5,
		// so a toast shows and nothing is sent. At amount 1, - asks for 0 and is refused the same
		// way.
		if (amount < 1 || (product.getmStoreCount() > 0 && amount > product.getmStoreCount())) {
			showSmartToast("超过积分允许兑换的最大商品数量！", Toast.LENGTH_SHORT);
			return;
		}
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MANGMANG_BASE_URL + Constant.SCORE_PRO_UPDATE_CART_URL);
		url.setmGetParamPrefix("pcart_id").setmGetParamValues(product.getmCartId());
		url.setmGetParamPrefix("quantity").setmGetParamValues(String.valueOf(amount));
		url.setmGetParamPrefix("member_id").setmGetParamValues(memberId());
		sendChange(url, new Runnable() {
			@Override
			public void run() {
				// The last argument is evaluated before updateproduct runs, against the amount the
				// product held when the reply arrived; 3 to 4 passes true, 3 to 2 passes false.
				ScoreCart.getShopCar().updateproduct(true, product, amount > product.getmAmount());
			}
		});
	}

	/**
	 * Sends a change of the score cart; done runs once the server has taken it.
	 */
	private void sendChange(HttpURL url, final Runnable done) {
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(CommonParser.class.getName());
		RequestManager.getRequestData(getActivity(), new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				ResultInfo result = (ResultInfo) response;
				// Only code 0 counts as taken; any other code shows the server's message and
				// leaves ScoreCart as it was, while network errors go to the shared error
				// listener.
				if (result.getmCode() == 0) {
					done.run();
				} else {
					showSmartToast(result.getmMessage(), Toast.LENGTH_SHORT);
				}
			}
		}, createErrorListener(), param);
	}

	@Override
	public void onClick(View v) {
		List<Product> list = ScoreCart.getShopCar().getShopproductList();
		switch (v.getId()) {
		case R.id.product_all_checkbox:
			if (list != null) {
				for (Product product : list) {
					product.setmIsCheck(mAllCheckBox.isChecked());
				}
				onRefresh();
			}
			break;
		case R.id.del_all:
			// Iterates a copy, so removals made later in the callbacks do not change the list
			// being walked. One request goes out per checked product, and each success removes
			// just that product and reports the change through OnScoreCarLisManager.
			for (final Product product : new ArrayList<Product>(ScoreCart.getShopCar()
					.getCheckShopproductList())) {
				HttpURL url = new HttpURL();
				url.setmBaseUrl(Constant.MANGMANG_BASE_URL + Constant.SCORE_PRO_DELETE_CART_URL);
				url.setmGetParamPrefix("pcart_id").setmGetParamValues(product.getmCartId());
				url.setmGetParamPrefix("member_id").setmGetParamValues(memberId());
				sendChange(url, new Runnable() {
					@Override
					public void run() {
						ScoreCart.getShopCar().getShopproductList().remove(product);
						OnScoreCarLisManager.getShopCarLisManager().onNotifyShopCarChange(null);
					}
				});
			}
			break;
		case R.id.confirm_btn:
			// Opens the exchange screen whenever the cart holds any product, checked or not; an
			// empty or null cart does nothing.
			if (list != null && !list.isEmpty()) {
				startActivityForResult(new Intent(getActivity(), TakingScoreOrderActivity.class), 0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads for any request and result code, including a cancelled exchange.
		startReqTask(this);
	}
}
