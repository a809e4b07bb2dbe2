package com.mivaro.mobile.overseasbuy.goodsdetail.model;

public class BookInfo {
    /**
     * itemPoint is an int, so it reads 0 when never set.
     */
    public int itemPoint; //积分
    //预约商品提示文案
    public String bookItemContext;
}
