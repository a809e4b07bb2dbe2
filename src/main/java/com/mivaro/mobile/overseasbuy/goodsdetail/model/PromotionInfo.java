/*
 * Plain promotion entry with public fields defaulting to empty strings, 0.0 amounts and false;
 * unlike the other models here it is not Serializable.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model;

import java.util.ArrayList;

public class PromotionInfo {
    // 活动类型id
    public String activityTypeId = "";
    // 活动id
    public String activityId = "";
    // 活动描述
    public String activityDescription = "";
    /**
     * 活动链接
     */
    public String activityLink = "";

    /**
     * 对于满减返现活动为显示的最高优惠金额是和满足的条件一致的数据
     */
    public double discountAmount = 0.0;//最高优惠金额 oriPriceMap
    public double startPrice = 0.0;//满足的条件 oriPriceMap
    public double salesPrice = 0.0;//销售价格 oriPriceMap
    /**
     * Starts as an empty list, never null, so nested entries can be added directly.
     */
    public ArrayList<PromotionInfo> mPromotionInfolist = new ArrayList<PromotionInfo>();
    /**
     * 是否是订金的二阶段判断
     */
    public boolean isLeadEnd = false;
}
