/*
 * Confirms an order before payment, either for the checked cart items or for one product from the
 * launching intent, as the inherited mIsFromShopCar flag selects. A buy-step request lists each
 * item as an id and amount pair. Its TakingOrder result supplies the address and fee, which
 * onFillDataToView shows with the item count and total. The order button either leads to adding an
 * address or commits through the base class, whose onEncapleOrderInfo callback appends the items,
 * offpay hash and address id.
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
import com.obvevex.mangmang.bizz.shopcar.ShopCar;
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
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.UIHelper;
import com.obvevex.mangmang.util.Utility;
import com.obvevex.mangmang.util.fragment.PayCommonFragment;
import com.obvevex.mangmang.util.view.ListViewForScrollView;

import java.util.ArrayList;

public class TakingOrderFragment extends PayCommonFragment implements
		View.OnClickListener {
	private ListViewForScrollView mProductListView;
	private TextView mNameTv, mPhoneTv, mAddressTv, mGiftTv, mDeliverMoneyTv;
	private EditText mMomoEdit;
	private TextView mProductCountTv, mProductTotalPriceTv,
			mProductTotalPriceTv2;
	private TextView mOrderBuyTv;
	private RelativeLayout mAddressLayout;
	private ConfirmOrderAdapter mAdapter;
	private Product mProduct;

	private TakingOrder mTakingOrder;
	private Address mAddress;
	/**
	 * The shipping fee defaults to the shop car's value and is replaced by the fee in the response
	 * when one is given.
	 */
	private double mDeliverMoney;
	/**
	 * True when no usable address is loaded, which turns the order button into a shortcut to the
	 * add-address screen.
	 */
	private boolean mIsFirstTakingOrder;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a stored user, the product is not read and the request is not started.
		if (SharePreferenceUtils.getInstance(getActivity()).getUser() != null) {
			mProduct = (Product) getActivity().getIntent().getSerializableExtra(
					IntentBundleKey.PRODUCT);	
			startReqTask(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_taking_order,
				container, false);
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
		mGiftTv = (TextView) view.findViewById(R.id.gift);
		mDeliverMoneyTv = (TextView) view.findViewById(R.id.deliver_money);
		mMomoEdit = (EditText) view.findViewById(R.id.remarks_et);
		mProductCountTv = (TextView) view.findViewById(R.id.total_amount);
		mProductTotalPriceTv = (TextView) view.findViewById(R.id.total_money);
		mProductTotalPriceTv2 = (TextView) view
				.findViewById(R.id.total_money_bottom);

		// The cart path shows all checked cart items; otherwise a one-item list is built from the
		// intent product.
		if (mIsFromShopCar) {
			mAdapter = new ConfirmOrderAdapter(getActivity(),
					ShopCar.getShopCar().getCheckShopproductList());			
		} else {
			ArrayList<Product> list = new ArrayList<Product>();
			list.add(mProduct);
			mAdapter = new ConfirmOrderAdapter(getActivity(), list);
		}
		mProductListView.setAdapter(mAdapter);

		mOrderBuyTv = (TextView) view.findViewById(R.id.take_order);
		mOrderBuyTv.setOnClickListener(this);
		// If no response has been handled yet, mAddress is null here, so the address block starts
		// hidden.
		onFillDataToView();
	}
	
	private void onFillDataToView(){
		// An address counts only when its text is non-empty and is not the literal string "null";
		// otherwise the address row is hidden and the first-order flag is set.
		if (mAddress != null && !TextUtils.isEmpty(mAddress.getmAddress())
				&& !mAddress.getmAddress().equals("null")) {
			mIsFirstTakingOrder = false;
			mAddressLayout.setVisibility(View.VISIBLE);
			mPhoneTv.setText(mAddress.getmPhone());
			mAddressTv.setText(mAddress.getmAddress().replace("=", "-"));
			mNameTv.setText(mAddress.getmName());
		} else {
			mIsFirstTakingOrder = true;
			mAddressLayout.setVisibility(View.GONE);
		}

		mDeliverMoney = ShopCar.getShopCar().getDeliverMoney();
		if (mTakingOrder != null && !TextUtils.isEmpty(mTakingOrder.getFee()) &&
				!mTakingOrder.getFee().equals("null")) {
			// The response fee, when present, overrides the shop car value.
			mDeliverMoney = Double.parseDouble(mTakingOrder.getFee());
		}

		if (mIsFromShopCar) {
			mProductCountTv.setText(getString(R.string.order_text2,
					ShopCar.getShopCar().getCheckSum()));
			// The cart total plus the fee is rounded to two decimals, e.g. 25.5 + 8.0 = 33.5 →
			// 3350 → 33.5. The same value fills the top and bottom total fields.
			float temp = (float)((ShopCar.getShopCar()
					.getTotalPrice()) + mDeliverMoney);
			long tempTotal = Math.round(temp * 100);
			temp = (float)(tempTotal / 100.00);
			mProductTotalPriceTv.setText(getString(R.string.order_total_money,
					temp));
			mProductTotalPriceTv2.setText(getString(R.string.order_total_money,
					temp));
			mDeliverMoneyTv.setText(getString(R.string.money_sum, mDeliverMoney));
		} else {
			// For a single product, price times amount plus the fee is rounded the same way, so a
			// 19.99 item × 2 with a fee of 5 gives 44.98.
			float temp = (float)(mProduct.getmPrice() * mProduct.getmAmount()
					+ mDeliverMoney);
			long tempTotal = Math.round(temp * 100);
			temp = (float)(tempTotal / 100.00);			
			mProductCountTv.setText(getString(R.string.order_text2,
					mProduct.getmAmount()));
			mProductTotalPriceTv.setText(getString(R.string.order_total_money,
					temp));
			mProductTotalPriceTv2.setText(getString(R.string.order_total_money,
					temp));
			mDeliverMoneyTv.setText(getString(R.string.money_sum, new StringBuilder().append(mDeliverMoney).toString()));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void requestData() {
		AppLog.Logd("Fly", "Taking Order request data");
		if (mOrderBuyTv != null) {
			// The order button stays disabled until the success or error listener enables it
			// again.
			mOrderBuyTv.setClickable(false);
		}
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();

		url.setmBaseUrl("http://www.mall.example/member/index.php?act=buy&op=buy_step1");
		if (mIsFromShopCar) {
			// ifcart=1 marks the cart path, and each checked item then adds a cart_id[] value made
			// of cart id and amount, e.g. "12|2".
			url.setmGetParamPrefix("ifcart").setmGetParamValues("1");

			for (Product pro : ShopCar.getShopCar()
					.getCheckShopproductList()) {
				url.setmGetParamPrefix("cart_id[]").setmGetParamValues(
						pro.getmCartId() + "|" + pro.getmAmount());
			}
		} else {
			// A single product sends its product id rather than a cart id, in the same "id|amount"
			// form.
			url.setmGetParamPrefix("cart_id[]").setmGetParamValues(
					mProduct.getmId() + "|" + mProduct.getmAmount());
		}

		// The request is only sent when logged in, and member_id carries the stored user's id.
		if (Utility.isLogin(getActivity())) {
			url.setmGetParamPrefix("member_id").setmGetParamValues(
					SharePreferenceUtils.getInstance(getActivity()).getUser()
							.getId()
							+ "");
			param.setmHttpURL(url);
			// The parser class is passed by name; the success listener casts its result to a
			// ResultInfo that holds a TakingOrder.
			param.setmParserClassName(TakingOrderParser.class.getName());
			RequestManager.getRequestData(getActivity(),
					createMyReqSuccessListener(), createMyReqErrorListener(),
					param);
		}
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd("Fly", "object====" + object.toString());
				// Responses that arrive after the fragment has left its activity are dropped,
				// because the views and getString need an attached fragment.
				if (getActivity() == null || isDetached())
					return;
				ResultInfo result = (ResultInfo) object;
				// Code 0 is success: the order and its address are stored before onFillDataToView
				// runs, so the screen shows them.
				if (result.getmCode() == 0) {
					mTakingOrder = (TakingOrder) result.getObject();
					mAddress = mTakingOrder.getAddress();
					// Pending NET_SUCCESS messages are removed first so only one reaches the load
					// handler. A failure code sends the same message and shows the server's
					// message instead.
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
					mOrderBuyTv.setClickable(true);
					onFillDataToView();			
				} else {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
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
				if (getActivity() == null || isDetached())
					return;
				// A network error ends loading the same way and re-enables the button without
				// changing the shown data.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				mOrderBuyTv.setClickable(true);
			}
		};
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.take_order:
			// With no address loaded the order cannot be placed; the user is sent to add one, and
			// onActivityResult then reloads the data.
			if(mIsFirstTakingOrder){
				UIHelper.toAddressAddActivity(this);
				return;
			}
			if(mIsFromShopCar){
				// Each product name is followed by a space, e.g. "Tea Cup " for two items. The
				// amount is the cart total plus the fee, rounded to two decimals, as text.
				StringBuffer sb = new StringBuffer();
				for(Product pro : ShopCar.getShopCar().getCheckShopproductList()){
					sb.append(pro.getmName() + " ");
				}
				onCommitOrder(Constant.PRODUCT_TYPE_ENTITY, Constant.PAY_TYPE_CREATE, Math.round((ShopCar.getShopCar().getTotalPrice()+mDeliverMoney)*100)/100.0+"", sb.toString());
			}else{
				// This is the same amount the screen shows, so the committed value matches the
				// displayed total.
				float temp = (float)(mProduct.getmPrice()
						* mProduct.getmAmount() + mDeliverMoney);
				long tempTotal = Math.round(temp * 100);
				temp = (float)(tempTotal / 100.00);
				onCommitOrder(Constant.PRODUCT_TYPE_ENTITY, Constant.PAY_TYPE_CREATE,
						temp + "", mProduct.getmName());
			}
			break;

		case R.id.takingorder_add:		
			UIHelper.toAddressManageActivity(this);
			break;
		default:
			break;
		}
	}

	private String getCartIDs(){		
		StringBuilder sb = new StringBuilder();
		return sb.toString();		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored: every return from a started screen reloads the
		// order data, so a new or changed address and its fee appear.
		startReqTask(this);
	}

	@Override
	public String onEncapleOrderInfo(HttpURL url) {
		if (url == null) {
			return "start encaple";
		}
		// Repeats the item parameters of requestData so the payment request names the same items
		// and amounts.
		url.setmGetParamPrefix("member_id").setmGetParamValues(
				SharePreferenceUtils.getInstance(getActivity()).getUser()
						.getId()
						+ "");
		if (mIsFromShopCar) {
			url.setmGetParamPrefix("ifcart").setmGetParamValues("1");

			for (Product pro : ShopCar.getShopCar()
					.getCheckShopproductList()) {
				url.setmGetParamPrefix("cart_id[]").setmGetParamValues(
						pro.getmCartId() + "|" + pro.getmAmount());
			}
		} else {
			url.setmGetParamPrefix("cart_id[]").setmGetParamValues(
					mProduct.getmId() + "|" + mProduct.getmAmount());
		}
		
		// Needs mTakingOrder and mAddress from a successful response; the take_order click only
		// gets this far when an address was loaded.
		url.setmGetParamPrefix("offpay_hash").setmGetParamValues(mTakingOrder.getOffpay_hash());
		url.setmGetParamPrefix("address_id").setmGetParamValues(mAddress.getmAddressId());
		return "end encaple";
	}
}
