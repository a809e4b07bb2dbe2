/*
 * Serializable bean for a deposit-style group activity. It holds an activity id, a per-person
 * quantity, start and reward flags, warm-up, start, end and current dates, price and amount
 * strings, and an array of Depositinfo price entries. The accessors come first and the field
 * declarations last; each accessor reads or writes one field directly.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model;

import java.io.Serializable;

public class DepositGroupInfo implements Serializable{
	
	/**
	 * Fixed at 42513L. Changing it breaks deserialization of instances written under the old
	 * value.
	 */
	private static final long serialVersionUID = 42513L;
	
	public String getDjtActId() {
		return djtActId;
	}
	public void setDjtActId(String djtActId) {
		this.djtActId = djtActId;
	}
	public String getPerPersonQty() {
		return perPersonQty;
	}
	public void setPerPersonQty(String perPersonQty) {
		this.perPersonQty = perPersonQty;
	}
	
	public String getStartFlag() {
		return startFlag;
	}
	public void setStartFlag(String startFlag) {
		this.startFlag = startFlag;
	}
	public String getWarmDate() {
		return warmDate;
	}
	public void setWarmDate(String warmDate) {
		this.warmDate = warmDate;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getCurrDate() {
		return currDate;
	}
	public void setCurrDate(String currDate) {
		this.currDate = currDate;
	}
	public String getCurrentPrice() {
		return currentPrice;
	}
	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}
	public String getTotalUsedQty() {
		return totalUsedQty;
	}
	public void setTotalUsedQty(String totalUsedQty) {
		this.totalUsedQty = totalUsedQty;
	}
	public String getNetPrice() {
		return netPrice;
	}
	public void setNetPrice(String netPrice) {
		this.netPrice = netPrice;
	}
	public String getGtAmount() {
		return gtAmount;
	}
	public void setGtAmount(String gtAmount) {
		this.gtAmount = gtAmount;
	}
	public String getRewardFlag() {
		return rewardFlag;
	}
	public void setRewardFlag(String rewardFlag) {
		this.rewardFlag = rewardFlag;
	}
	/**
	 * Returns the stored array itself, not a copy, so callers can change its elements in place.
	 */
	public Depositinfo[] getPriceList() {
		return priceList;
	}
	/**
	 * Keeps the given array reference, which may be null, without copying it.
	 */
	public void setPriceList(Depositinfo[] priceList) {
		this.priceList = priceList;
	}
	private String djtActId;
	private String perPersonQty;
	/**
	 * The flags are stored as raw strings and are not interpreted anywhere in this class.
	 */
	private String startFlag;
	/**
	 * Dates are strings with no format enforced. Any comparison against currDate is done by
	 * callers.
	 */
	private String warmDate;
	private String startDate;
	private String endDate;
	private String currDate;
	private String currentPrice;
	private String totalUsedQty;
	private String netPrice;
	private String gtAmount;
	private String rewardFlag;
	private Depositinfo[] priceList;
	
	
	

}
