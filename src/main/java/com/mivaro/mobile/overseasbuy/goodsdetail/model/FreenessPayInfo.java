/*
 * Public fields for one payment option, with isSelect set false by the constructor.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model;

public class FreenessPayInfo {
    public String payRate;
    public String totalAccrual;
    public String payAccrual;
    public String payAmt;
    public String payPeriods;
    public boolean isSelect;

    public FreenessPayInfo() {
        isSelect = false;
    }

}
