/*
 * Keeps a product's amount between a minus and a plus button and sends it to the server cart.
 * onAttachView binds a Product, and its amount field is the shared state: setProductCount writes
 * it and the label, and onClick reads it to step up or down. With addToShopCar true, the steps
 * stay local until onReqPullToShopCart posts the amount and, on success, records a copy in
 * ShopCar. With it false, each step is posted at once as a change to that cart line. Replies are
 * parsed by CommonParser into a ResultInfo, where code 0 is success.
 */
package com.obvevex.mangmang.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.bizz.exception.CallBackNullException;
import com.obvevex.mangmang.bizz.exception.ProductCountException;
import com.obvevex.mangmang.bizz.parser.CommonParser;
import com.obvevex.mangmang.bizz.shopcar.ShopCar;
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.RequestParamConfig;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.Utility;

/**
 * 商品数量选择: minus, count and plus (layout shop_product_amount) over the amount of a product, never
 * below 1; onReqPullToShopCart puts that amount of the product in the cart (act=cart&op=add). In a
 * cart row (attribute addToShopCar false) each change goes to that cart line (act=cart&op=changeNum).
 */
public class ProductUpdateView extends LinearLayout implements View.OnClickListener {

	/**
	 * The end of an add to the cart.
	 */
	public interface ShopCarCallBack {
		/**
		 * Gets the server's message when an add is refused, or the loading_fail_network string
		 * when the request itself failed.
		 */
		public void onFail(String message);

		public void onSuccess();

		/** Nobody is signed in. */
		public void login();
	}

	private ImageButton mMinusBtn, mAddBtn;
	private TextView mNumTv;
	private Product mProduct;
	/**
	 * Set from the addToShopCar attribute, true by default; it picks whether clicks only change
	 * the local amount or go straight to the server cart line.
	 */
	private boolean mAddToShopCar;

	public ProductUpdateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.productUpdateView);
		mAddToShopCar = a.getBoolean(R.styleable.productUpdateView_addToShopCar, true);
		a.recycle();
		LayoutInflater.from(context).inflate(R.layout.shop_product_amount, this, true);
		mMinusBtn = (ImageButton) findViewById(R.id.imgbtn_product_minus);
		mNumTv = (TextView) findViewById(R.id.txt_product_num);
		mAddBtn = (ImageButton) findViewById(R.id.imgbtn_product_add);
		mMinusBtn.setOnClickListener(this);
		mAddBtn.setOnClickListener(this);
		// Runs before any product is bound, so it only sets the label to 1 and disables minus,
		// because mProduct is still null here.
		setProductCount(1);
	}

	/**
	 * Shows and changes the amount of this product (1 when it has none).
	 */
	public void onAttachView(Product product) {
		mProduct = product;
		// An amount of 0 or below is shown and stored as 1; for example, a product that arrives
		// with amount 0 has its own amount set to 1.
		setProductCount(Math.max(product.getmAmount(), 1));
	}

	public void setProductCount(int count) {
		if (mProduct != null) {
			mProduct.setmAmount(count);
		}
		mNumTv.setText(String.valueOf(count));
		mMinusBtn.setEnabled(count > 1);
		mMinusBtn.setImageResource(count > 1 ? R.drawable.shop_car_minus_index_enable
				: R.drawable.shop_car_minus_index_disable);
	}

	@Override
	public void onClick(View v) {
		// Before onAttachView there is no amount to change, so clicks are ignored.
		if (mProduct == null) {
			return;
		}
		// Any view other than the plus button counts as minus. From amount 1, minus gives 0, which
		// is dropped below; from 3, plus gives 4.
		int count = v == mAddBtn ? mProduct.getmAmount() + 1 : mProduct.getmAmount() - 1;
		if (count < 1) {
			return;
		}
		if (mAddToShopCar) {
			setProductCount(count);
		} else {
			// In a cart row the count is not written through setProductCount here; it goes to
			// onReqChangeCartLine instead.
			onReqChangeCartLine(count);
		}
	}

	/**
	 * Sets the amount of this cart line on the server, then here and in ShopCar.
	 */
	private void onReqChangeCartLine(final int count) {
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MANGMANG_BASE_URL + Constant.UPDATE_TO_CART_REQUEST_URL);
		// The line is named by the product's cart id, not its goods id, and is sent with the new
		// quantity and the signed-in member's id from SharePreferenceUtils.
		url.setmGetParamPrefix(RequestParamConfig.CARDS_ID).setmGetParamValues(mProduct.getmCartId());
		url.setmGetParamPrefix(RequestParamConfig.QUANTITY).setmGetParamValues(String.valueOf(count));
		url.setmGetParamPrefix(RequestParamConfig.MEMBER_ID).setmGetParamValues(
				String.valueOf(SharePreferenceUtils.getInstance(getContext()).getUser().getId()));
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(CommonParser.class.getName());
		RequestManager.getRequestData(getContext(), new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				ResultInfo info = (ResultInfo) obj;
				if (info.getmCode() == 0) {
					// The third argument is true when the new count is above the amount mProduct
					// still holds; for example, 2 to 3 gives true and 3 to 2 gives false.
					ShopCar.getShopCar().updateproduct(true, mProduct, count > mProduct.getmAmount());
				} else {
					SmartToast.makeText_2(getContext(), info.getmMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.makeText(getContext(), R.string.loading_fail_network, Toast.LENGTH_SHORT).show();
			}
		}, param);
	}

	/**
	 * Sends the product with its amount to the cart; done, the amount is in ShopCar too.
	 *
	 * @throws CallBackNullException with no callBack
	 * @throws ProductCountException with no product, or an amount under 1
	 */
	public void onReqPullToShopCart(final ShopCarCallBack callBack)
			throws CallBackNullException, ProductCountException {
		if (callBack == null) {
			throw new CallBackNullException("no ShopCarCallBack");
		}
		// The checks run in this order: a missing callback throws before the product is checked,
		// and both checks come before the login check, so login() is reached only with a valid
		// amount.
		if (mProduct == null || mProduct.getmAmount() < 1) {
			throw new ProductCountException("no product amount to add");
		}
		if (!Utility.isLogin(getContext())) {
			callBack.login();
			return;
		}
		// A copy of the product's fields as they are now goes to the server and to ShopCar, so
		// clicks on this view after sending don't change the line recorded when the reply arrives.
		final Product line = new Product();
		line.setmId(mProduct.getmId());
		line.setmName(mProduct.getmName());
		line.setmImg(mProduct.getmImg());
		line.setmPrice(mProduct.getmPrice());
		line.setmAmount(mProduct.getmAmount());

		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MANGMANG_BASE_URL + Constant.ADD_TO_CART_REQUEST_URL);
		url.setmGetParamPrefix(RequestParamConfig.GOODS_ID).setmGetParamValues(line.getmId());
		url.setmGetParamPrefix(RequestParamConfig.QUANTITY).setmGetParamValues(
				String.valueOf(line.getmAmount()));
		url.setmGetParamPrefix(RequestParamConfig.MEMBER_ID).setmGetParamValues(
				String.valueOf(SharePreferenceUtils.getInstance(getContext()).getUser().getId()));
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(CommonParser.class.getName());
		RequestManager.getRequestData(getContext(), new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				ResultInfo info = (ResultInfo) obj;
				if (info.getmCode() == 0) {
					ShopCar.getShopCar().updateproduct(false, line, true);
					callBack.onSuccess();
				} else {
					callBack.onFail(info.getmMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge("add to cart failed " + error.getMessage());
				// A network failure also reaches the caller through onFail, with the
				// loading_fail_network string instead of a server message.
				callBack.onFail(getContext().getString(R.string.loading_fail_network));
			}
		}, param);
	}
}
