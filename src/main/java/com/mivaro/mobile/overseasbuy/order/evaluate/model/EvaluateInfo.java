/*
 * Serializable holder for one review that has already been written: its id, time, text, picture
 * paths, product code and order item id, all set directly through public fields.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.model;

import java.io.Serializable;

/**
 * 已评论商品详情循环请求的业务Bean类
 */
public class EvaluateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String productReviewId;// 评论id
    public String productReviewTime;// 商品评论时间
    public String evaContent;// 评论内容
    public String[] evaPicPath;
    public String productCode;// 对应商品编号
    public String mOrderItemId;// 订单itemId
}
