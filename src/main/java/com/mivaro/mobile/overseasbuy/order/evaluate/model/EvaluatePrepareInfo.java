/*
 * Carries the order and product identifiers needed to open a review, plus a shop id and a
 * cloudDiamond count. The constructor sets every field, and checkIsOk reports whether the required
 * string fields are filled in.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.model;

import java.io.Serializable;

/**
 * 需要评论的数据
 */
public class EvaluatePrepareInfo implements Serializable {

    //存放评论详情入口需要的参数，传递对象使用
    public String orderId;
    public String orderItemId;
    public String omsOrderId;
    public String omsOrderItemId;
    public String productCode;
    public String orderType;
    public int cloudDiamond;

    //店铺信息
    public String shopId;

    /**
     * Watch the parameter order: shopId comes first here even though it is assigned last.
     */
    public EvaluatePrepareInfo(String shopId, String orderId, String orderItemId, String omsOrderId,
                               String omsOrderItemId, String productCode, String orderType, int cloudDiamond) {
        super();
        this.orderId = orderId;
        this.orderItemId = orderItemId;
        this.omsOrderId = omsOrderId;
        this.omsOrderItemId = omsOrderItemId;
        this.productCode = productCode;
        this.orderType = orderType;
        this.cloudDiamond = cloudDiamond;

        //店铺信息
        this.shopId = shopId;
    }


    private boolean checkStringOk(String str) {
        // Both null and the empty string fail this check, but a string of spaces passes.
        return str != null && !"".equals(str);
    }


    /**
     * 检查参数是否OK
     *
     * @return true, 参数有效
     */
    public boolean checkIsOk() {
        // shopId and cloudDiamond are not checked, so a null shopId or a zero cloudDiamond still
        // passes.
        return checkStringOk(orderId) && checkStringOk(orderItemId) && checkStringOk(omsOrderId)
                && checkStringOk(omsOrderItemId) && checkStringOk(productCode) && checkStringOk(orderType);
    }
}
