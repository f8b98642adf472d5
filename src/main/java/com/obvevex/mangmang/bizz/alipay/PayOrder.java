package com.obvevex.mangmang.bizz.alipay;

/**
 * 支付订单: what IPayment is asked to pay.
 */
public class PayOrder {
	private String mOrderId;
	private String mSubject;
	private String mTotal;

	public PayOrder(String orderId, String subject, String total) {
		mOrderId = orderId;
		mSubject = subject;
		mTotal = total;
	}

	public String getmOrderId() {
		return mOrderId;
	}
}
