/*
 * Stand-in for the Alipay payment behind IPayment (a billing service, which is not rebuilt here):
 * every order is answered unpaid, through onFail, unless a test has called setPaysForTest(true).
 */
package com.obvevex.mangmang.bizz.alipay;

import android.content.Context;

public class Alipay implements IPayment {
	private static boolean sPays;

	/** Only for a test's own call: makes the following payments succeed, or fail again. */
	public static void setPaysForTest(boolean pays) {
		sPays = pays;
	}

	@Override
	public void onPay(Context context, PayOrder order, PayCallBack payCallBack) {
		if (sPays) {
			payCallBack.onComplete();
		} else {
			payCallBack.onFail("unpaid: " + order.getmOrderId());
		}
	}
}
