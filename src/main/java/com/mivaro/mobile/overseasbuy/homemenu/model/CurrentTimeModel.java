/*
 * Serializable sale state for one flash-sale product, keyed by product code: its sale state and
 * countdown, plus a flag that records whether the state has already changed.
 */
package com.mivaro.mobile.overseasbuy.homemenu.model;

import java.io.Serializable;

/**
 * 闪购时间换状态所需的数据model
 */
public class CurrentTimeModel implements Serializable {
	private static final long serialVersionUID = 8864775522525674451L;
	
	private String state;	//闪购商品的卖卖状态
	/**
	 * The countdown is kept as text, so any arithmetic on it needs parsing first.
	 */
	private String countDown;	//倒计时间
	private boolean isStateChange;	//是否改变过状态
	/**
	 * The product code is the only field that ties this state to a product.
	 */
	private String productCode;

	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCountDown() {
		return countDown;
	}
	public void setCountDown(String countDown) {
		this.countDown = countDown;
	}
	public boolean isStateChange() {
		return isStateChange;
	}
	public void setStateChange(boolean isStateChange) {
		this.isStateChange = isStateChange;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
}
