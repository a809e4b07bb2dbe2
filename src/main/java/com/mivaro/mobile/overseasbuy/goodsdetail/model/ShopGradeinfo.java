/*
 * Same shape as ShopEveluateInfo: score, percentage and star-level strings, each null until
 * assigned, with no logic attached.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model;

public class ShopGradeinfo {
    // 商品评价分数
    public String quality;
    // 服务态度评价（百分比）
    public String attitude;
    // 发货速度评价
    public String deliverySpeed;
    // 商品评价百分比
    public String qualityPercent;
    // 服务态度评价百分比
    public String attitudePercent;
    // 发货速度评价百分比
    public String deliverySpeedPercent;
    // 店铺星级
    public String shopStar;
}
