/*
 * Holds one add-on package offer as public mutable fields. The constructor sets only handwork to
 * an empty string, and checkedState starts false.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model;

public class AccPackageInfo {
    public String handwork;
    public String GoodsName;
    //金额  换购优惠套装价
    public String accPrice;
    //差价
    public float diffPrice = 0.0f;
    public String sugGoodsPrice;
    public String activityId;
    public String sugGoodsCode;
    public String vendorId;
    //默认不选中
    public boolean checkedState = false;

    public AccPackageInfo() {
        handwork = "";
    }

}
