/*
 * Flat, serializable view of one home-page goods element. It merges advert fields (title, link,
 * picture, colours, arrow flag) with product fields (name, description, part number, vendor,
 * picture, link, id) and promotion fields (preview and activity dates, prices, group size, bought
 * and limit counts). It holds no lists. Every accessor just reads or writes its field, with no
 * checking or conversion.
 */
package com.mivaro.mobile.overseasbuy.homemenu.model;

import java.io.Serializable;

public class HomeGoodsAllInfoMode implements Serializable {

	/**
	 * A fixed serial version lets compatible field additions still read older serialized copies
	 * under Java's default serialization rules.
	 */
	private static final long serialVersionUID = 8864775522525674451L;
	private String timeColor;// 时间颜色
	private String textColor;// 文字颜色
	
	private String advanceName;// 标题文字
	private String advanceUrl;// 链接地址
	private String advancePicUrl;// 图片文字
	private String arrawFlag;// 向右箭头
	/**
	 * This picture-and-text link has no counterpart field in HomeGoodsMode.
	 */
	private String picAndTextUrl;
	/**
	 * This is an int here, in HomeGoodsMode and in HomeItemMode, but a String in GoodsLoadState,
	 * so moving it between them needs a conversion.
	 */
	private int modelFullId;// 固定ID
	private String elementDesc;// 产品描述
	private String elementName;// 产品名称
	private String lastFlag;// 是否为最后一张图 Y N
	private String linkUrl;// 链接地址
	private String partnumber;// list模版商品编号
	private String vendorCode;// 商家编号
	private String picUrl;// 商品图片地址
	private String productId;// 产品ID

	/**
	 * The preview dates are int here, while HomeGoodsMode keeps the same fields as long. Copying
	 * from that model needs a narrowing cast, and any value above 2,147,483,647 would wrap to a
	 * wrong number.
	 */
	private int previewBegindt;// 新品开始日期
	private int previewEnddt;//  新品截至日期
	private int grppurId;// 品牌团团购ID
	/**
	 * The version is free-form text and is not parsed here.
	 */
	private String version;
	/**
	 * The activity dates are int, like the preview dates, so the same narrowing applies when
	 * copying them from the long fields in HomeGoodsMode.
	 */
	private int activityBigen;// 活动开始日期
	private int activityEnd;// 活动结束日期
	/**
	 * Both prices are Strings with no fixed scale or currency, so comparing or summing them needs
	 * parsing first.
	 */
	private String payPrice;// 支付金额(秒杀,抢购)
	private String activityPrice;// 好友会价
	/**
	 * The group size is a plain int and defaults to 0 when the field is never set.
	 */
	private int activityCoun;// 成团人数
	/**
	 * The bought and limit counts are independent ints. Nothing here keeps hasBuyNum at or below
	 * limitBuyNum, and both read as 0 when unset.
	 */
	private int hasBuyNum;// 已购数量
	private int limitBuyNum;// 限购数量
	
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getTimeColor() {
		return timeColor;
	}

	public void setTimeColor(String timeColor) {
		this.timeColor = timeColor;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public String getAdvanceName() {
		return advanceName;
	}

	public void setAdvanceName(String advanceName) {
		this.advanceName = advanceName;
	}

	public String getAdvanceUrl() {
		return advanceUrl;
	}

	public void setAdvanceUrl(String advanceUrl) {
		this.advanceUrl = advanceUrl;
	}

	public String getAdvancePicUrl() {
		return advancePicUrl;
	}

	public void setAdvancePicUrl(String advancePicUrl) {
		this.advancePicUrl = advancePicUrl;
	}

	public String getArrawFlag() {
		return arrawFlag;
	}

	public void setArrawFlag(String arrawFlag) {
		this.arrawFlag = arrawFlag;
	}

	public String getPicAndTextUrl() {
		return picAndTextUrl;
	}

	public void setPicAndTextUrl(String picAndTextUrl) {
		this.picAndTextUrl = picAndTextUrl;
	}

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

	public int getPreviewBegindt() {
		return previewBegindt;
	}

	public void setPreviewBegindt(int previewBegindt) {
		this.previewBegindt = previewBegindt;
	}

	public int getPreviewEnddt() {
		return previewEnddt;
	}

	public void setPreviewEnddt(int previewEnddt) {
		this.previewEnddt = previewEnddt;
	}

	public int getGrppurId() {
		return grppurId;
	}

	public void setGrppurId(int grppurId) {
		this.grppurId = grppurId;
	}

	public int getActivityBigen() {
		return activityBigen;
	}

	public void setActivityBigen(int activityBigen) {
		this.activityBigen = activityBigen;
	}

	public int getActivityEnd() {
		return activityEnd;
	}

	public void setActivityEnd(int activityEnd) {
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
}
