/*
 * Serializable model of one goods area on the home page, several of which make up a HomeItemMode.
 * It can carry an advert block, activity entries and a picture-and-text list, alongside one
 * product's fields, promotion dates as long values, prices, counts and paging data. Paging data
 * means a last-page flag, a total count and a flash total. Every member is a plain accessor with
 * no checks.
 */
package com.mivaro.mobile.overseasbuy.homemenu.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeGoodsMode implements Serializable {

	private static final long serialVersionUID = 8864775522525674451L;
	/**
	 * The nested advert stays null until setHomeAdvanceMode is called, because nothing here
	 * creates one.
	 */
	private HomeAdvanceMode homeAdvanceMode;// 广告Mode
	/**
	 * HomeMenus carries the same type of activity list. Here the list is stored by reference from
	 * the setter.
	 */
	private ArrayList<ActivitysMode> activityList; // 聚划算商品列表

	private ArrayList<HomePicAndTextMode> picAndTextMode;// 图文模版MODE
	private String pageType;// 页面类型
	/**
	 * This is an int, matching HomeGoodsAllInfoMode and HomeItemMode.
	 */
	private int modelFullId;// 固定ID
	private String pageCode;// 模版内容ID
	private String elementDesc;// 产品描述
	private String elementName;// 产品名称
	private String lastFlag;// 是否为最后一张图 Y N
	private String linkUrl;// 链接地址
	private String partnumber;// list模版商品编号
	private String vendorCode;// 商家编号
	private String picUrl;// 商品图片地址
	/**
	 * The product id is a String, while grppurId below is an int.
	 */
	private String productId;// 产品ID

	/**
	 * The dates are long here but int in HomeGoodsAllInfoMode. Copying them across needs a cast,
	 * and values above 2,147,483,647 do not fit there.
	 */
	private long previewBegindt;// 新品开始日期
	private long previewEnddt;//  新品截至日期
	private int grppurId;// 品牌团团购ID

	private long activityBigen;// 活动开始日期
	private long activityEnd;// 活动结束日期
	/**
	 * Prices are text, so any comparison or arithmetic needs parsing first.
	 */
	private String payPrice;// 支付金额(秒杀,抢购)
	private String activityPrice;// 好友会价
	private int activityCoun;// 成团人数
	/**
	 * The bought and limit counts are independent. Nothing here keeps hasBuyNum at or below
	 * limitBuyNum.
	 */
	private int hasBuyNum;// 已购数量
	private int limitBuyNum;// 限购数量
	/**
	 * This defaults to false, so a model that never gets setLastPage reads as "not the last page".
	 */
	private boolean lastPage;
	/**
	 * Both totals default to 0 when unset, and that cannot be told apart from a real zero.
	 */
	private int totalCount;
	private int flashTotal;

	public int getModelFullId() {
		return modelFullId;
	}

	public void setModelFullId(int modelFullId) {
		this.modelFullId = modelFullId;
	}

	public String getElementDesc() {
		return elementDesc;
	}

	public void setElementDesc(String elementDesc) {
		this.elementDesc = elementDesc;
	}

	public String getElementName() {
		return elementName;
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	public String getLastFlag() {
		return lastFlag;
	}

	public void setLastFlag(String lastFlag) {
		this.lastFlag = lastFlag;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getPartnumber() {
		return partnumber;
	}

	public void setPartnumber(String partnumber) {
		this.partnumber = partnumber;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getVendorCode() {
		return vendorCode;
	}

	public void setVendorCode(String vendorCode) {
		this.vendorCode = vendorCode;
	}

	public long getPreviewBegindt() {
		return previewBegindt;
	}

	public void setPreviewBegindt(long previewBegindt) {
		this.previewBegindt = previewBegindt;
	}

	public long getPreviewEnddt() {
		return previewEnddt;
	}

	public void setPreviewEnddt(long previewEnddt) {
		this.previewEnddt = previewEnddt;
	}

	public int getGrppurId() {
		return grppurId;
	}

	public void setGrppurId(int grppurId) {
		this.grppurId = grppurId;
	}

	public long getActivityBigen() {
		return activityBigen;
	}

	public void setActivityBigen(long activityBigen) {
		this.activityBigen = activityBigen;
	}

	public long getActivityEnd() {
		return activityEnd;
	}

	public void setActivityEnd(long activityEnd) {
		this.activityEnd = activityEnd;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public String getActivityPrice() {
		return activityPrice;
	}

	public void setActivityPrice(String activityPrice) {
		this.activityPrice = activityPrice;
	}

	public int getActivityCoun() {
		return activityCoun;
	}

	public void setActivityCoun(int activityCoun) {
		this.activityCoun = activityCoun;
	}

	public int getHasBuyNum() {
		return hasBuyNum;
	}

	public void setHasBuyNum(int hasBuyNum) {
		this.hasBuyNum = hasBuyNum;
	}

	public int getLimitBuyNum() {
		return limitBuyNum;
	}

	public void setLimitBuyNum(int limitBuyNum) {
		this.limitBuyNum = limitBuyNum;
	}

	public HomeAdvanceMode getHomeAdvanceMode() {
		return homeAdvanceMode;
	}

	public void setHomeAdvanceMode(HomeAdvanceMode homeAdvanceMode) {
		this.homeAdvanceMode = homeAdvanceMode;
	}

	public ArrayList<HomePicAndTextMode> getPicAndTextMode() {
		return picAndTextMode;
	}

	public void setPicAndTextMode(ArrayList<HomePicAndTextMode> picAndTextMode) {
		this.picAndTextMode = picAndTextMode;
	}

	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getFlashTotal() {
		return flashTotal;
	}

	public void setFlashTotal(int flashTotal) {
		this.flashTotal = flashTotal;
	}

	public String getPageCode() {
		return pageCode;
	}

	public void setPageCode(String pageCode) {
		this.pageCode = pageCode;
	}

	public boolean isLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public ArrayList<ActivitysMode> getActivityList() {
		return activityList;
	}

	/**
	 * The caller's list itself is stored, not a copy, so later changes to it show up through
	 * getActivityList.
	 */
	public void setActivityList(ArrayList<ActivitysMode> activityList) {
		this.activityList = activityList;
	}

}
