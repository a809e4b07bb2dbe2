/*
 * Holds one deposit or reservation activity's settings as private fields reached only through
 * plain accessors that store and return values unchanged. Every value, including times, limits and
 * status codes, stays a string as received, so parsing and comparison happen in the calling code.
 * The object is Serializable and carries a single boolean, isReservation, which defaults to false.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model;

import java.io.Serializable;

/**
 * Description : 定金商品活动信息
 */
public class ReservationInfo implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it breaks reading objects serialized under
     * the old value.
     */
    private static final long serialVersionUID = 102213L;

    /**
     * 活动id
     */
    private String actionId;
    /**
     * 系统时间CS
     */
    private String systemDatetime;
    /**
     * 大促前价格
     */
    private String productPrice;

    /**
     * 预约开始时间
     */
    private String scheduleStarttime;
    /**
     * 预约结束时间
     */
    private String scheduleEndtime;
    /**
     * 售卖开始时间
     */
    private String purchaseStarttime;
    /**
     * 售卖结束时间
     */
    private String purchaseEndtime;

    /**
     * 限购数量
     */
    private String personBuysLimit;
    /**
     * 商品状态
     *
     */
    private String status;
    /**
     * 活动类型
     * 02停售
     * 08预售
     * 11无限制但需判断限购
     * HG无限制
     * HW无限制
     */
    private String purchaseType;
    /**
     * 优先购开始时间
     * 从服务端返回
     */
    private String priorPurchaseStartTime;

    /**
     * 优先购结束时间
     */
    private String priorPurchaseEndTime;

    /**
     * 手机专享的开始时间
     */
    private String phonePurchaseStartTime;

    /**
     * 价格类型
     */
    private String prictType;

    /**
     * 是否是定金商品
     */
    private boolean isReservation = false;

    /**
     * These three stay null until their setters run, like every other string field here.
     */
    private String promotionLabel;

    private String cityStrs;
    private String adapteTerminal;

    /**
     * Returns the activity id as stored, or null if never set.
     */
    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getSystemDatetime() {
        return systemDatetime;
    }

    public void setSystemDatetime(String systemDatetime) {
        this.systemDatetime = systemDatetime;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getScheduleStarttime() {
        return scheduleStarttime;
    }

    public void setScheduleStarttime(String scheduleStarttime) {
        this.scheduleStarttime = scheduleStarttime;
    }

    public String getScheduleEndtime() {
        return scheduleEndtime;
    }

    public void setScheduleEndtime(String scheduleEndtime) {
        this.scheduleEndtime = scheduleEndtime;
    }

    public String getPurchaseStarttime() {
        return purchaseStarttime;
    }

    public void setPurchaseStarttime(String purchaseStarttime) {
        this.purchaseStarttime = purchaseStarttime;
    }

    public String getPurchaseEndtime() {
        return purchaseEndtime;
    }

    public void setPurchaseEndtime(String purchaseEndtime) {
        this.purchaseEndtime = purchaseEndtime;
    }

    /**
     * The limit stays a string, so callers must parse it and handle null or non-numeric text
     * before comparing quantities.
     */
    public String getPersonBuysLimit() {
        return personBuysLimit;
    }

    public void setPersonBuysLimit(String personBuysLimit) {
        this.personBuysLimit = personBuysLimit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the raw code; mapping codes such as 02 or 08 to behaviour is left to the caller.
     */
    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    /**
     * The phone and priority purchase times are stored like the other times: as unparsed strings.
     */
    public String getPhonePurchaseStartTime() {
        return phonePurchaseStartTime;
    }

    public void setPhonePurchaseStartTime(String phonePurchaseStartTime) {
        this.phonePurchaseStartTime = phonePurchaseStartTime;
    }

    public String getPriorPurchaseStartTime() {
        return priorPurchaseStartTime;
    }

    public void setPriorPurchaseStartTime(String priorPurchaseStartTime) {
        this.priorPurchaseStartTime = priorPurchaseStartTime;
    }

    public String getPriorPurchaseEndTime() {
        return priorPurchaseEndTime;
    }

    public void setPriorPurchaseEndTime(String priorPurchaseEndTime) {
        this.priorPurchaseEndTime = priorPurchaseEndTime;
    }

    /**
     * getPriceType and setPriceType read and write the field spelled prictType; the accessor names
     * are the ones to search for.
     */
    public String getPriceType() {
        return prictType;
    }

    public void setPriceType(String prictType) {
        this.prictType = prictType;
    }

    /**
     * Returns false unless setIsReservation(true) has been called.
     */
    public boolean getIsReservation() {
        return isReservation;
    }

    public void setIsReservation(boolean isReservation) {
        this.isReservation = isReservation;
    }

    public String getPromotionLabel() {
        return promotionLabel;
    }
    /**
     * Stores labelStr unchanged as the promotion label.
     */
    public void setPromotionLabel(String labelStr) {
        this.promotionLabel = labelStr;
    }

    public String getCityStrs() {
        return cityStrs;
    }
    /**
     * Stores the city string as one value; nothing here splits or checks it.
     */
    public void setCityStrs(String cityStrs) {
        this.cityStrs = cityStrs;
    }
    public String getAdapteTerminal() {
        return adapteTerminal;
    }

    /**
     * Stores the terminal value unchanged; no check of allowed values happens here.
     */
    public void setAdapteTerminal(String adapteTerminal) {
        this.adapteTerminal = adapteTerminal;
    }
}
