/*
 * Serializable coupon record for the home page. It holds a URL for claiming the coupon, its price,
 * range, validity, rule, address, number, usage scene and a link for a fixed-scene message. Every
 * field is a plain String with a getter and setter that pass it through unchanged.
 */
package com.mivaro.mobile.overseasbuy.homemenu.model;

import java.io.Serializable;

/** 首页优惠券业务Bean */
public class GetHaveTicketMode implements Serializable {

	/**
	 * The field name starts with "get", so its accessors are named getGetTicketUrl and
	 * setGetTicketUrl.
	 */
	private String getTicketUrl;// 领取优惠券任务
	/**
	 * The lowercase "p" carries into the accessor names getTicketprice and setTicketprice. The
	 * value is text, so price arithmetic needs parsing first.
	 */
	private String ticketprice;// 优惠券价格
	private String ticketRange;// 优惠券的使用范围
	/**
	 * Validity is stored as text exactly as supplied, and no date is parsed here.
	 */
	private String ticketTime;// 优惠券的有效期
	private String ticketName;// 店铺名称
	private String ticketRule;// 券的使用规则
	private String ticketAddress;// 优惠券的使用范围
	/**
	 * The coupon number is a String, so it is kept exactly as received and never treated as a
	 * number.
	 */
	private String ticketNum;// 优惠券编码
	private String ticketScene;// 使用场景
	private String ticketDfInfo;// 券的固定情景短信点击链接

	public String getGetTicketUrl() {
		return getTicketUrl;
	}

	public void setGetTicketUrl(String getTicketUrl) {
		this.getTicketUrl = getTicketUrl;
	}

	public String getTicketprice() {
		return ticketprice;
	}

	public void setTicketprice(String ticketprice) {
		this.ticketprice = ticketprice;
	}

	public String getTicketRange() {
		return ticketRange;
	}

	public void setTicketRange(String ticketRange) {
		this.ticketRange = ticketRange;
	}

	public String getTicketTime() {
		return ticketTime;
	}

	public void setTicketTime(String ticketTime) {
		this.ticketTime = ticketTime;
	}

	public String getTicketName() {
		return ticketName;
	}

	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

	public String getTicketRule() {
		return ticketRule;
	}

	public void setTicketRule(String ticketRule) {
		this.ticketRule = ticketRule;
	}

	public String getTicketAddress() {
		return ticketAddress;
	}

	public void setTicketAddress(String ticketAddress) {
		this.ticketAddress = ticketAddress;
	}

	public String getTicketNum() {
		return ticketNum;
	}

	public void setTicketNum(String ticketNum) {
		this.ticketNum = ticketNum;
	}

	public String getTicketScene() {
		return ticketScene;
	}

	public void setTicketScene(String ticketScene) {
		this.ticketScene = ticketScene;
	}

	public String getTicketDfInfo() {
		return ticketDfInfo;
	}

	public void setTicketDfInfo(String ticketDfInfo) {
		this.ticketDfInfo = ticketDfInfo;
	}
}
