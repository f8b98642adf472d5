/*
 * Builds the confirmation screen for checking out the points cart held by ScoreCart, then submits
 * the order. When a user is stored, onCreate starts requestData, which fetches the default
 * delivery address through TakingOrderParser; the success listener saves it in mAddress and calls
 * onFillDataToView to refresh the address block and the totals. The take_order button either opens
 * the address-add screen (no usable address yet) or calls onCreateOrder, whose listener empties
 * the cart and finishes the activity on success. Each request disables the button, and the
 * response listeners re-enable it.
 */
package com.obvevex.mangmang.model.shopcar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.bizz.scorecart.OnScoreCarLisManager;
import com.obvevex.mangmang.bizz.scorecart.ScoreCart;
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.model.pcenter.bean.Address;
import com.obvevex.mangmang.model.shopcar.adapter.ConfirmOrderAdapter;
import com.obvevex.mangmang.model.shopcar.bean.TakingOrder;
import com.obvevex.mangmang.model.shopcar.parser.TakingOrderParser;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.UIHelper;
import com.obvevex.mangmang.util.Utility;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.obvevex.mangmang.util.view.ListViewForScrollView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TakingScoreOrderFragment extends CommonFragment implements
		View.OnClickListener {

	private ListViewForScrollView mProductListView;
	private ConfirmOrderAdapter mAdapter;
	private TextView mNameTv;
	private TextView mPhoneTv;
	private TextView mAddressTv;
	private RelativeLayout mAddressLayout;
	private EditText mMomoEdit;
	private TextView mProductCountTv;
	private TextView mProductTotalPriceTv;
	private TextView mProductTotalPriceTv2;
	private Address mAddress;
	private TakingOrder mTakingOrder;
	/**
	 * True while no usable address is loaded; onClick uses it to send the user to add an address
	 * instead of submitting, which also keeps onCreateOrder from running with a null mAddress.
	 */
	private boolean mIsFirstTakingOrder;
	private TextView mOrderBuyTv;

	public TakingScoreOrderFragment() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no stored user nothing is fetched, so the address stays empty and the first-order
		// path applies.
		if (SharePreferenceUtils.getInstance(getActivity()).getUser() != null) {
			startReqTask(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_taking_score_order, container, false);
		return rootView;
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
		initView(view);
	}

	private void initView(View view) {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.shopcar_order_confirm_title);
		mProductListView = (ListViewForScrollView) view
				.findViewById(R.id.productlist);
		mNameTv = (TextView) view.findViewById(R.id.name);
		mPhoneTv = (TextView) view.findViewById(R.id.phone);
		mAddressTv = (TextView) view.findViewById(R.id.address);
		mAddressLayout = (RelativeLayout) view
				.findViewById(R.id.takingorder_add);
		mAddressLayout.setOnClickListener(this);
		mMomoEdit = (EditText) view.findViewById(R.id.remarks_et);
		mProductCountTv = (TextView) view.findViewById(R.id.total_amount);
		mProductTotalPriceTv = (TextView) view.findViewById(R.id.total_money);
		mProductTotalPriceTv2 = (TextView) view
				.findViewById(R.id.total_money_bottom);
		// The adapter gets the cart's own product list, so the rows show the same products the
		// request loops below send to the server.
		mAdapter = new ConfirmOrderAdapter(getActivity(),
				(ArrayList<Product>) ScoreCart.getShopCar()
						.getShopproductList());
		mProductListView.setAdapter(mAdapter);
		mOrderBuyTv = (TextView) view.findViewById(R.id.take_order);
		mOrderBuyTv.setOnClickListener(this);
		// Runs before any response has arrived, so mAddress is still null here: the address block
		// starts hidden and only the cart totals are filled.
		onFillDataToView();
	}

	private void onFillDataToView() {
		// The literal text "null" is treated like a missing address, the same as an empty string.
		if (mAddress == null
				|| TextUtils.isEmpty(mAddress.getmAddress())
				|| mAddress.getmAddress().equals("null")) {
			mIsFirstTakingOrder = true;
			mAddressLayout.setVisibility(View.GONE);
		} else {
			mIsFirstTakingOrder = false;
			mAddressLayout.setVisibility(View.VISIBLE);
			mPhoneTv.setText(mAddress.getmPhone());
			// mAddress holds area_info and address joined by the parser; every "=" is shown as
			// "-", e.g. "A=B" becomes "A-B".
			mAddressTv.setText(mAddress.getmAddress().replace("=", "-"));
			mNameTv.setText(mAddress.getmName());
		}

		mProductCountTv.setText(getString(R.string.order_text2, ScoreCart
				.getShopCar().getShopAmountSum()));
		// round the total to two decimals
		float moneys = ScoreCart.getShopCar().getTotalPrice();
		// Rounds half up to cents through a long, e.g. 19.996 becomes 1999.6, rounds to 2000, and
		// displays as 20.0.
		long m = Math.round(moneys * 100);
		moneys = (float) (m / 100.0);
		mProductTotalPriceTv.setText(getString(R.string.order_total_money2,
				moneys));
		mProductTotalPriceTv2.setText(getString(R.string.order_total_money2,
				moneys));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void requestData() {
		AppLog.Logd("Fly", "Taking Order request data");
		// The button stays unclickable until one of the response listeners below re-enables it,
		// which prevents a second submit while the address request is in flight.
		if (mOrderBuyTv != null)
			mOrderBuyTv.setClickable(false);
		RequestParam requestParam = new RequestParam();
		HttpURL hUrl = new HttpURL();
		hUrl.setmBaseUrl("http://www.mall.example/member/index.php?act=buy&op=buy_step1");
		hUrl.setmGetParamPrefix("ifcart").setmGetParamValues("1");
		// Each product adds one cart_id[] value of the form cartId|amount, e.g. cart 17 with
		// amount 2 gives "17|2".
		for (Product product : ScoreCart.getShopCar().getShopproductList()) {
			hUrl.setmGetParamPrefix("cart_id[]")
					.setmGetParamValues(
							product.getmCartId()+"|"+ product.getmAmount());
		}
		// Without a login no request is sent at all.
		if (Utility.isLogin(getActivity())) {
			hUrl.setmGetParamPrefix("member_id")
					.setmGetParamValues(
							String.valueOf(SharePreferenceUtils.getInstance(getActivity())
									.getUser().getId()));
			requestParam.setmHttpURL(hUrl);
			// Naming the parser makes the success listener receive a ResultInfo wrapping a
			// TakingOrder.
			requestParam.setmParserClassName(TakingOrderParser.class.getName());
			RequestManager.getRequestData(getActivity(),
					createMyReqSuccessListener(),
					createMyReqErrorListener(), requestParam);
		}
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(final Object response) {
				AppLog.Logd("Fly", "object====" + response.toString());
				// A response can arrive after the fragment has left its activity; touching views
				// or getActivity() then would fail, so it is dropped.
				if (getActivity() == null || isDetached()) {
					return;
				}
				ResultInfo result = (ResultInfo) response;
				if (result.getmCode() == 0) {
					mTakingOrder = (TakingOrder) result.getObject();
					mAddress = mTakingOrder.getAddress();
					// Removing any pending message first leaves a single NET_SUCCESS in the
					// handler queue; the error paths post the same message.
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
					mOrderBuyTv.setClickable(true);
					// Now that mAddress is set, this shows the address block and clears the
					// first-order flag.
					onFillDataToView();
				} else {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
					if (mOrderBuyTv != null)
						mOrderBuyTv.setClickable(true);
					showSmartToast(result.getmMessage() + "", Toast.LENGTH_LONG);
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() == null || isDetached()) {
					return;
				}
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				if (mOrderBuyTv != null)
					mOrderBuyTv.setClickable(true);
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.take_order:
			// Both screens are opened with this fragment, so onActivityResult reloads the address
			// when they return.
			if (mIsFirstTakingOrder) {
				UIHelper.toAddressAddActivity(this);
			} else {
				onCreateOrder();
			}

			break;

		case R.id.takingorder_add:
			UIHelper.toAddressManageActivity(this);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads regardless of request or result code, so an address added or chosen elsewhere
		// shows up on return.
		startReqTask(this);
	}

	private void onCreateOrder() {
		AppLog.Logd("Fly", "Taking Order request data");
		if (mOrderBuyTv != null)
			mOrderBuyTv.setClickable(false);
		RequestParam requestParam = new RequestParam();
		HttpURL hUrl = new HttpURL();
		hUrl.setmBaseUrl("http://www.mall.example/member/index.php?act=pointprod&op=cart_submit");
		// Reached only when mIsFirstTakingOrder is false, which onFillDataToView sets only for a
		// non-null address with text.
		hUrl.setmGetParamPrefix("address_id")
				.setmGetParamValues(mAddress.getmAddressId());
		for (Product product : ScoreCart.getShopCar().getShopproductList()) {
			hUrl.setmGetParamPrefix("cart_id[]")
					.setmGetParamValues(
							product.getmCartId()+"|"+ product.getmAmount());
		}
		if (Utility.isLogin(getActivity())) {
			hUrl.setmGetParamPrefix("member_id")
					.setmGetParamValues(
							String.valueOf(SharePreferenceUtils.getInstance(getActivity())
									.getUser().getId()));
			// No parser class is set here, and the success listener below reads the response as a
			// raw JSON string.
			requestParam.setmHttpURL(hUrl);
			RequestManager.getRequestData(getActivity(),
					createOrderReqSuccessListener(),
					createOrderReqErrorListener(), requestParam);
		}
	}

	private Response.Listener<Object> createOrderReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(final Object response) {
				AppLog.Logd("Fly", "object====" + response.toString());
				if (getActivity() == null || isDetached()) {
					return;
				}
				// A code of 0 means the order was placed; any other code or malformed JSON
				// re-enables the button and shows the failure toast.
				String jsonData = (String) response;
				JSONObject json;
				try {
					json = new JSONObject(jsonData);
					int code = json.optInt("code");
					if (code == 0) {
						showSmartToast("下单成功，我们会尽快为你发货!", Toast.LENGTH_LONG);
						// Clears the cart and tells cart listeners with an empty Bundle before
						// closing, so other screens drop the ordered products.
						ScoreCart.getShopCar().emptyproductes();
						OnScoreCarLisManager.getShopCarLisManager()
								.onNotifyShopCarChange(new Bundle());
						// Sets result 0 on the host activity and closes it, which ends this screen
						// after a successful order.
						getActivity().setResult(0);
						getActivity().finish();
					} else {
						if (mOrderBuyTv != null)
							mOrderBuyTv.setClickable(true);
						showSmartToast("下单失败，请重试", Toast.LENGTH_LONG);
					}
				} catch (JSONException e) {
					if (mOrderBuyTv != null)
						mOrderBuyTv.setClickable(true);
					showSmartToast("下单失败，请重试", Toast.LENGTH_LONG);
				}

			}
		};
	}

	private Response.ErrorListener createOrderReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() == null || isDetached()) {
					return;
				}
				// Uses the same handler message as the address request's error path and re-enables
				// the button so the user can retry.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				if (mOrderBuyTv != null)
					mOrderBuyTv.setClickable(true);
			}
		};
	}
}
