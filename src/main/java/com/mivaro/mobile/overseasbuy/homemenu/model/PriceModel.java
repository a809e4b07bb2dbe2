/*
 * Serializable holder of a price string, a reference price string and a boolean flag, each read
 * and written through a plain getter and setter that do no conversion or checks.
 */
package com.mivaro.mobile.overseasbuy.homemenu.model;

import java.io.Serializable;

public class PriceModel implements Serializable {
    private static final long serialVersionUID = 8864775522525674451L;
    /**
     * Both prices are kept as strings, so any number parsing or formatting is left to the code
     * that reads them.
     */
    private String price;
    private String refPrice;
    private boolean isInversionOfPrice;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRefPrice() {
        return refPrice;
    }

    public void setRefPrice(String refPrice) {
        this.refPrice = refPrice;
    }

    public boolean isInversionOfPrice() {
        return isInversionOfPrice;
    }

    public void setInversionOfPrice(boolean isInversionOfPrice) {
        this.isInversionOfPrice = isInversionOfPrice;
    }
}
