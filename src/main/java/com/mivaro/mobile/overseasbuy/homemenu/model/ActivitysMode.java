/*
 * Serializable holder for one activity entry: an id, a display name, a picture URL, a target URL
 * and a product flag kept as a string. HomeGoodsMode and HomeMenus each carry lists of these.
 */
package com.mivaro.mobile.overseasbuy.homemenu.model;

import java.io.Serializable;

/**
 * 聚划算商品基础信息
 */
public class ActivitysMode implements Serializable {

	/**
	 * The fields are public and also have getters and setters, so callers can read or write them
	 * either way. No path checks the values.
	 */
	public String activitysId;
	public String activitysName;
	public String activitysPicUrl;
	public String activitysUrl;
	public String productSpecialFlag;
	public String getActivitysId() {
		return activitysId;
	}
	public void setActivitysId(String activitysId) {
		this.activitysId = activitysId;
	}
	public String getActivitysName() {
		return activitysName;
	}
	public void setActivitysName(String activitysName) {
		this.activitysName = activitysName;
	}
	public String getActivitysPicUrl() {
		return activitysPicUrl;
	}
	public void setActivitysPicUrl(String activitysPicUrl) {
		this.activitysPicUrl = activitysPicUrl;
	}
	public String getActivitysUrl() {
		return activitysUrl;
	}
	public void setActivitysUrl(String activitysUrl) {
		this.activitysUrl = activitysUrl;
	}
	public String getProductSpecialFlag() {
		return productSpecialFlag;
	}
	public void setProductSpecialFlag(String productSpecialFlag) {
		this.productSpecialFlag = productSpecialFlag;
	}
}
