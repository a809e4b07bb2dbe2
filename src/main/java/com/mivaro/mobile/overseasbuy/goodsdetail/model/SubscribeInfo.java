/*
 * Holds a set of booking-related values for one goods item as plain String fields, each read and
 * written only through its own getter and setter pair. No method computes, validates or converts
 * anything, so times, amounts, counts and flags all arrive and leave as raw text, and a field
 * stays null until its setter is called. Setters can run in any order and any number of times; the
 * last value written wins, and no field is derived from another.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model;

public class SubscribeInfo {

	/**
	 * Stored exactly as passed to setStatus; no set of accepted values is checked here.
	 */
	private String status;
	/**
	 * Kept as given; this class does not relate it to bookGoodsId or to any other field.
	 */
	private String bookActionId;
	/**
	 * {bookType预约类型}
	 */
	private String bookType;

	/**
	 * {adapteTerminal指定终端}
	 */
	private String adapteTerminal;
	/**
	 * {noInventoryFlag是否超卖}
	 */
	private String noInventoryFlag;
	/**
	 * {doubleIndemnityFlag双倍赔付}
	 */
	private String doubleIndemnityFlag;
	/**
	 * Declared here, but its getter and setter sit at the end of the class, after the cityStr
	 * accessors.
	 */
	private String bookGoodsId;
	
	/**
	 * {fullPaymentFlag全款买}
	 */
	private String fullPaymentFlag;

	/**
	 * {actionStartTime活动开始时间}
	 */
	private String actionStartTime;
	/**
	 * {actionEndTime活动结束时间}
	 */
	private String actionEndTime;
	/**
	 * {curTime当前时间}
	 */
	private String curTime;
	/**
	 * {depositStartTime支付定金开始时间}
	 */
	private String depositStartTime;
	/**
	 * {depositEndTime支付定金结束时间}
	 */
	private String depositEndTime;
	/**
	 * {balanceStartTime支付余款开始时间}
	 */
	private String balanceStartTime;
	/**
	 * {balanceEndTime支付余款结束时间}
	 */
	private String balanceEndTime;
	/**
	 * {sendTime预计发货}
	 */
	private String sendTime;
	/**
	 * Held as plain text, with no formatting applied by this class.
	 */
	private String vendorMobileNumber;
	/**
	 * {parentPartNumber父商品的partnumber}
	 */
	private String parentPartNumber;
	/**
	 * {totalGoodsNum单个商品的总库存}
	 */
	private String totalGoodsNum;
	/**
	 * {personBuyLimit限购件数}
	 */
	private String personBuyLimit;
	/**
	 * {bookPrice预约价}
	 */
	private String bookPrice;
	/**
	 * {depositAmount预购定金}
	 */
	private String depositAmount;
	/**
	 * Stored untouched; no list of allowed values is enforced.
	 */
	private String segmentType;

	/**
	 * {realBookedCount实际预约的数量}
	 */
	private String realBookedCount;
	/**
	 *{virtualBookedCount虚拟预约的数量}
	 */
	private String virtualBookedCount;

	/**
	* { bookRemain剩余预购数}.
	*/
	private String bookRemain;
	/**
	 *{cityStr 地址串}
	 */
	private String cityStr;
	/**
	 * A count held as a String, like the other count fields, so any arithmetic needs the caller to
	 * parse it and to handle null or non-numeric text.
	 */
	private String unPayedNum;
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getBookActionId() {
		return bookActionId;
	}
	public void setBookActionId(String bookActionId) {
		this.bookActionId = bookActionId;
	}
	public String getBookType() {
		return bookType;
	}
	public void setBookType(String bookType) {
		this.bookType = bookType;
	}
	
	public String getAdapteTerminal() {
		return adapteTerminal;
	}
	public void setAdapteTerminal(String adapteTerminal) {
		this.adapteTerminal = adapteTerminal;
	}
	public String getNoInventoryFlag() {
		return noInventoryFlag;
	}
	public void setNoInventoryFlag(String noInventoryFlag) {
		this.noInventoryFlag = noInventoryFlag;
	}
	public String getDoubleIndemnityFlag() {
		return doubleIndemnityFlag;
	}
	public void setDoubleIndemnityFlag(String doubleIndemnityFlag) {
		this.doubleIndemnityFlag = doubleIndemnityFlag;
	}
	public String getFullPaymentFlag() {
		return fullPaymentFlag;
	}
	public void setFullPaymentFlag(String fullPaymentFlag) {
		this.fullPaymentFlag = fullPaymentFlag;
	}
	
	public String getActionStartTime() {
		return actionStartTime;
	}
	public void setActionStartTime(String actionStartTime) {
		this.actionStartTime = actionStartTime;
	}
	public String getActionEndTime() {
		return actionEndTime;
	}
	public void setActionEndTime(String actionEndTime) {
		this.actionEndTime = actionEndTime;
	}
	/**
	 * curTime and the action, deposit and balance times are all raw strings with no format fixed
	 * here, so deciding which window the current time falls in means parsing and comparing them
	 * outside this class.
	 */
	public String getCurTime() {
		return curTime;
	}
	public void setCurTime(String curTime) {
		this.curTime = curTime;
	}
	public String getDepositStartTime() {
		return depositStartTime;
	}
	public void setDepositStartTime(String depositStartTime) {
		this.depositStartTime = depositStartTime;
	}
	public String getDepositEndTime() {
		return depositEndTime;
	}
	public void setDepositEndTime(String depositEndTime) {
		this.depositEndTime = depositEndTime;
	}
	public String getBalanceStartTime() {
		return balanceStartTime;
	}
	public void setBalanceStartTime(String balanceStartTime) {
		this.balanceStartTime = balanceStartTime;
	}
	public String getBalanceEndTime() {
		return balanceEndTime;
	}
	public void setBalanceEndTime(String balanceEndTime) {
		this.balanceEndTime = balanceEndTime;
	}
	public String getSendTime() {
		return sendTime;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	public String getVendorMobileNumber() {
		return vendorMobileNumber;
	}
	public void setVendorMobileNumber(String vendorMobileNumber) {
		this.vendorMobileNumber = vendorMobileNumber;
	}
	public String getParentPartNumber() {
		return parentPartNumber;
	}
	public void setParentPartNumber(String parentPartNumber) {
		this.parentPartNumber = parentPartNumber;
	}
	public String getTotalGoodsNum() {
		return totalGoodsNum;
	}
	public void setTotalGoodsNum(String totalGoodsNum) {
		this.totalGoodsNum = totalGoodsNum;
	}
	public String getPersonBuyLimit() {
		return personBuyLimit;
	}
	public void setPersonBuyLimit(String personBuyLimit) {
		this.personBuyLimit = personBuyLimit;
	}
	public String getBookPrice() {
		return bookPrice;
	}
	public void setBookPrice(String bookPrice) {
		this.bookPrice = bookPrice;
	}
	/**
	 * Amounts come back exactly as stored; unlike SugGoodsInfo there is no price formatting here,
	 * so a null or "0" value is not replaced with a default.
	 */
	public String getDepositAmount() {
		return depositAmount;
	}
	public void setDepositAmount(String depositAmount) {
		this.depositAmount = depositAmount;
	}
	public String getSegmentType() {
		return segmentType;
	}
	public void setSegmentType(String segmentType) {
		this.segmentType = segmentType;
	}
	/**
	 * Real and virtual booked counts are kept apart; any combined figure has to be summed by the
	 * caller after parsing both strings.
	 */
	public String getRealBookedCount() {
		return realBookedCount;
	}
	public void setRealBookedCount(String realBookedCount) {
		this.realBookedCount = realBookedCount;
	}
	public String getVirtualBookedCount() {
		return virtualBookedCount;
	}
	public void setVirtualBookedCount(String virtualBookedCount) {
		this.virtualBookedCount = virtualBookedCount;
	}
	/**
	 * Not derived from totalGoodsNum or the booked counts; it reflects only the value last passed
	 * to setBookRemain.
	 */
	public String getBookRemain() {
		return bookRemain;
	}
	public void setBookRemain(String bookRemain) {
		this.bookRemain = bookRemain;
	}
	public String getCityStr() {
		return cityStr;
	}
	public void setCityStr(String cityStr) {
		this.cityStr = cityStr;
	}
	public String getBookGoodsId() {
		return bookGoodsId;
	}
	public void setBookGoodsId(String bookGoodsId) {
		this.bookGoodsId = bookGoodsId;
	}
	public String getUnPayedNum() {
		return unPayedNum;
	}
	public void setUnPayedNum(String unPayedNum) {
		this.unPayedNum = unPayedNum;
	}
	
	
}
