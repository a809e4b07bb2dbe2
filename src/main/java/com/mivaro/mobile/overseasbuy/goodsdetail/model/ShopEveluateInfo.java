/*
 * Public string fields for shop scores, their percentages and star level; all start null and
 * nothing here converts or checks them.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model;

public class ShopEveluateInfo {
    //商品评价百分比
    public String quality;
    // 服务态度百分比
    public String attitude;
    //物流速度百分比
    public String deliverySpeed;
    //商品评价百分比
    public String qualityPercent;
    // 服务态度百分比
    public String attitudePercent;
    //物流速度百分比
    public String deliverySpeedPercent;
    //超市店铺等级
    public String shopStar;
}
