package com.mivaro.mobile.overseasbuy.search.model;

/**
 * Price slot of one listed product. It starts with no price and no request out; isrequest is
 * true while a price request for the slot is waiting for its answer.
 */
public class PriceBean {

    private String price;
    private boolean isrequest;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isIsrequest() {
        return isrequest;
    }

    public void setIsrequest(boolean isrequest) {
        this.isrequest = isrequest;
    }
}
