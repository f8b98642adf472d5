/*
 * Holds the result of the order confirmation request: the shipping fee, the delivery address and
 * two hash strings, one of which is sent back when the order is committed.
 */
package com.obvevex.mangmang.model.shopcar.bean;

import com.obvevex.mangmang.model.pcenter.bean.Address;

public class TakingOrder {
	
	/**
	 * Sent back as the offpay_hash parameter by the fragment's onEncapleOrderInfo.
	 */
	private String offpay_hash;
	private String fee;   // 运费
	private Address address; //地址信息
	private String freight_hash;

	public String getOffpay_hash() {
		return offpay_hash;
	}
	public void setOffpay_hash(String offpay_hash) {
		this.offpay_hash = offpay_hash;
	}
	public String getFee() {
		return fee;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public Address getAddress() {
		return address;
	}
	public void setAddress(Address address) {
		this.address = address;
	}
	public String getFreight_hash() {
		return freight_hash;
	}
	public void setFreight_hash(String freight_hash) {
		this.freight_hash = freight_hash;
	}
	
	
}
