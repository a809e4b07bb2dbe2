/*
 * Serializable bean for one sale activity record. It holds ids, codes, names, counts, prices,
 * preview and sale begin/end times, a status, a list of SubInfo entries and a current-time value.
 * Each field has a plain getter and setter with no checks or conversion. No constructor sets
 * anything, so every field starts null.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model;

import java.io.Serializable;
import java.util.List;

public class BigSaleInfo implements Serializable {
	/**
	 * Fixed at 10L. Changing it makes instances serialized under the old value fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 10L;
	private String grppurId;
	private String grppurName;
	private String gbCommHot;
	private String dataSrc;
	private String categCode;
	private String brandCode;
	private String vendorCode;
	private String vendorName;
	private String partType;
	
	private String partNumber;
	private String partName;
	
	/**
	 * Counts and limits are kept as text. Callers that compare or add them must parse them and
	 * handle null or non-numeric values themselves.
	 */
	private String gbCommNum;
	private String limitBuyNum;
	/**
	 * Each price field is set independently, and none is derived from another in this class.
	 */
	private String gbPrice;
	private String payPrice;
	
	/**
	 * Preview and sale times are plain strings with no format enforced. Ordering checks against
	 * curTime must happen in calling code.
	 */
	private String previewBegindt;
	private String previewEnddt;
	
	private String gbBegindate;
	private String gbEnddate;
	private String stauts;
	
	/**
	 * The setter stores the caller's list reference as is. Later changes to that list show through
	 * getSubInfoList, and null is accepted.
	 */
	private List<SubInfo> subInfoList;
	/** 竞拍活动状态 */
	private String djhActiveStatus;

	/** 商品订单销量 */
	private String saleNum;
	/**
	 * Stored as text like the begin/end fields. No comparison with them is done here.
	 */
	private String curTime;
	/** 吸引描述标签 */
	private String attractType;
	/**
	 * price, promotionPrice, itemPrice and priceType are independent strings. Which price applies
	 * is decided outside this class.
	 */
	private String price;
	private String promotionPrice;
	private String itemPrice;
	private String priceType;

	public String getGrppurId() {
		return grppurId;
	}
	public void setGrppurId(String grppurId) {
		this.grppurId = grppurId;
	}
	public String getGrppurName() {
		return grppurName;
	}
	public void setGrppurName(String grppurName) {
		this.grppurName = grppurName;
	}
	public String getGbCommHot() {
		return gbCommHot;
	}
	public void setGbCommHot(String gbCommHot) {
		this.gbCommHot = gbCommHot;
	}
	public String getDataSrc() {
		return dataSrc;
	}
	public void setDataSrc(String dataSrc) {
		this.dataSrc = dataSrc;
	}
	public String getCategCode() {
		return categCode;
	}
	public void setCategCode(String categCode) {
		this.categCode = categCode;
	}
	public String getBrandCode() {
		return brandCode;
	}
	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}
	public String getVendorCode() {
		return vendorCode;
	}
	public void setVendorCode(String vendorCode) {
		this.vendorCode = vendorCode;
	}
	public String getVendorName() {
		return vendorName;
	}
	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}
	public String getPartType() {
		return partType;
	}
	public void setPartType(String partType) {
		this.partType = partType;
	}
	public String getPartNumber() {
		return partNumber;
	}
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	public String getPartName() {
		return partName;
	}
	public void setPartName(String partName) {
		this.partName = partName;
	}
	public String getGbCommNum() {
		return gbCommNum;
	}
	public void setGbCommNum(String gbCommNum) {
		this.gbCommNum = gbCommNum;
	}
	public String getLimitBuyNum() {
		return limitBuyNum;
	}
	public void setLimitBuyNum(String limitBuyNum) {
		this.limitBuyNum = limitBuyNum;
	}
	public String getGbPrice() {
		return gbPrice;
	}
	public void setGbPrice(String gbPrice) {
		this.gbPrice = gbPrice;
	}
	public String getPayPrice() {
		return payPrice;
	}
	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}
	public String getPreviewBegindt() {
		return previewBegindt;
	}
	public void setPreviewBegindt(String previewBegindt) {
		this.previewBegindt = previewBegindt;
	}
	public String getPreviewEnddt() {
		return previewEnddt;
	}
	public void setPreviewEnddt(String previewEnddt) {
		this.previewEnddt = previewEnddt;
	}
	public String getGbBegindate() {
		return gbBegindate;
	}
	public void setGbBegindate(String gbBegindate) {
		this.gbBegindate = gbBegindate;
	}
	public String getGbEnddate() {
		return gbEnddate;
	}
	public void setGbEnddate(String gbEnddate) {
		this.gbEnddate = gbEnddate;
	}
	public String getStauts() {
		return stauts;
	}
	public void setStauts(String stauts) {
		this.stauts = stauts;
	}
	public List<SubInfo> getSubInfoList() {
		return subInfoList;
	}
	/**
	 * No copy is made, so the bean and the caller share one list.
	 */
	public void setSubInfoList(List<SubInfo> subInfoList) {
		this.subInfoList = subInfoList;
	}
	public String getDjhActiveStatus() {
		return djhActiveStatus;
	}
	public void setDjhActiveStatus(String djhActiveStatus) {
		this.djhActiveStatus = djhActiveStatus;
	}
	public String getSaleNum() {
		return saleNum;
	}
	public void setSaleNum(String saleNum) {
		this.saleNum = saleNum;
	}
	public String getCurTime() {
		return curTime;
	}
	public void setCurTime(String curTime) {
		this.curTime = curTime;
	}
	public String getAttractType() {
		return attractType;
	}
	public void setAttractType(String attractType) {
		this.attractType = attractType;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPromotionPrice() {
		return promotionPrice;
	}
	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}
	public String getItemPrice() {
		return itemPrice;
	}
	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}
	public String getPriceType() {
		return priceType;
	}
	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}
	
	
	
}
