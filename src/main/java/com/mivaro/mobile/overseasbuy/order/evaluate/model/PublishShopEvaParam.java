/*
 * Serializable public-field holder for a shop review: quality, service and logistics stars, the
 * anonymity flag, order and commodity ids, and the text, all read by PublishShopEvaluateRequest.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.model;

import java.io.Serializable;

/**
 * 发布店铺评价提交字段
 *
 */
public class PublishShopEvaParam implements Serializable {

    private static final long serialVersionUID = 1L;

    public String anonFlag;
    public String qualityStar;
    public String serviceStar;
    public String logisticStar;
    public String orderId;
    public String orderItemId;
    public String commodityCode;
    public String content;

}
