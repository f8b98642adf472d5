package com.obvevex.mangmang.util.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bizz.alipay.Alipay;
import com.obvevex.mangmang.bizz.alipay.IPayment;
import com.obvevex.mangmang.bizz.alipay.PayOrder;
import com.obvevex.mangmang.dialog.CustormProgressDialog;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.IntentBundleKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the order screens: creates the order (buy_step2, with the parameters the subclass adds
 * in onEncapleOrderInfo) and pays it through IPayment.
 */
public abstract class PayCommonFragment extends CommonFragment {
	/** true: the checked goods of the shop car; false: the one product bought at once */
	protected boolean mIsFromShopCar;
	/** The progress dialog of a delete (showDeleteDialog); the reply dismisses it */
	protected CustormProgressDialog mProgressDialog;

	public interface PayCallBack {
		public void onPaySuccess();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mIsFromShopCar = activity.getIntent().getBooleanExtra(IntentBundleKey.REDIRECT_TYPE, true);
	}

	/**
	 * Adds the order's parameters to url.
	 */
	public abstract String onEncapleOrderInfo(HttpURL url);

	/**
	 * Creates the order, then pays it; the screen closes once the payment has answered.
	 */
	public void onCommitOrder(int productType, int payType, final String price,
			final String subject) {
		AppLog.Logd("commit order " + productType + "/" + payType + " " + price);
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MANGMANG_BASE_URL + Constant.ORDER_COMMIT_REQUEST_PRO_URL);
		onEncapleOrderInfo(url);
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		RequestManager.getRequestData(getActivity(), new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				try {
					JSONObject json = new JSONObject((String) response);
					if (json.getInt("code") != 0) {
						showSmartToast(json.optString("message"), Toast.LENGTH_SHORT);
						return;
					}
					onPay(json.getJSONObject("data").getString("pay_sn"), price, subject,
							new PayCallBack() {
								@Override
								public void onPaySuccess() {
									Activity activity = getActivity();
									if (activity != null) {
										activity.setResult(Activity.RESULT_OK);
									}
								}
							});
					getActivity().finish();
				} catch (JSONException e) {
					showSmartToast(R.string.order_fail, Toast.LENGTH_SHORT);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showSmartToast(R.string.order_fail, Toast.LENGTH_SHORT);
			}
		}, param);
	}

	/**
	 * Pays an order; callBack hears of a completed payment only.
	 */
	public void onPay(String orderId, String total, String shopName, final PayCallBack callBack) {
		IPayment payment = new Alipay();
		payment.onPay(getActivity(), new PayOrder(orderId, shopName, total),
				new IPayment.PayCallBack() {
					@Override
					public void onComplete() {
						showSmartToast(R.string.alipay_success_promt, Toast.LENGTH_SHORT);
						callBack.onPaySuccess();
					}

					@Override
					public void onFail(String msg) {
						AppLog.Loge("pay failed " + msg);
						showSmartToast(R.string.alipay_fail_promt, Toast.LENGTH_SHORT);
					}

					@Override
					public void onError(String msg) {
						AppLog.Loge("pay error " + msg);
						showSmartToast(R.string.alipay_fail_promt, Toast.LENGTH_SHORT);
					}

					@Override
					public void onCancel() {
						showSmartToast(R.string.alipay_cancel_promt, Toast.LENGTH_SHORT);
					}
				});
	}

	/**
	 * Shows the progress dialog while an order is deleted.
	 */
	public void showDeleteDialog() {
		mProgressDialog = new CustormProgressDialog(getActivity());
		mProgressDialog.setMessage(getString(R.string.loading_text));
		mProgressDialog.show();
	}
}
