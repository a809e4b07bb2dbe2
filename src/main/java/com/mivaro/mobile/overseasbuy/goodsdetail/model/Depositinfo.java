package com.mivaro.mobile.overseasbuy.goodsdetail.model;

import java.io.Serializable;

/**
 * One price tier of a deposit group buy: from startQty buyers on, the price is price; sequence is
 * the tier's place (1 first). All values stay the raw strings of the reply.
 */
public class Depositinfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String price;
    private String sequence;
    private String startQty;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getStartQty() {
        return startQty;
    }

    public void setStartQty(String startQty) {
        this.startQty = startQty;
    }
}
