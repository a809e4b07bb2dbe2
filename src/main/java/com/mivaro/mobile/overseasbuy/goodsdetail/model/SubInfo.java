/*
 * Serializable holder for one group-buy sub-item: part name and number, buy price, group-buy price
 * and group-buy count, all kept as raw strings. The buy price can be set but has no getter here.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model;

import java.io.Serializable;

/**
 * One sub-item of a big-benefits group buy; prices and counts stay the raw strings of the reply.
 */
public class SubInfo implements Serializable {

    /**
     * Fixed at 1, so serialized copies stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String buyPrice;
    /**
     * A string, not a number, so a caller must parse it before any arithmetic and handle text that
     * isn't numeric.
     */
    private String gbCommNum;
    private String gbPrice;
    private String partName;
    private String partNumber;

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getGbCommNum() {
        return gbCommNum;
    }

    public void setGbCommNum(String gbCommNum) {
        this.gbCommNum = gbCommNum;
    }

    public String getGbPrice() {
        return gbPrice;
    }

    public void setGbPrice(String gbPrice) {
        this.gbPrice = gbPrice;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }
}
