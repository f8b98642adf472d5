/*
 * onPay takes a Context and a PayOrder and reports the outcome through PayCallBack as complete,
 * fail, error or cancel, the last three carrying a message where given.
 */
package com.obvevex.mangmang.bizz.alipay;

import android.content.Context;

public interface IPayment {
	public interface PayCallBack {
		public void onComplete();

		public void onFail(String msg);

		public void onError(String msg);

		public void onCancel();
	}
	
	public void onPay(Context context, PayOrder order, PayCallBack payCallBack);
}
