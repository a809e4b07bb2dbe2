/*
 * Serializable record for one promotion product, with every value, prices and counts included,
 * held as a public String field; the list template reads name, description, prices, icon value,
 * code, id and provider.
 */
package com.mivaro.mobile.overseasbuy.promotion.goodslist.model;

import java.io.Serializable;

public class ProductDomain implements Serializable {

    public String productId;

    public String proCode;

    public String productName;

    public String description;

    public String price;

    public String lowestPrice;

    public String highestPrice;

    public String providerCode;

    public String orderNo;

    public String favCnt;

    public String isFav;

    public String priceType;

    public String promotionPrice;

    public String itemPrice;

    public String promIcon;

    public String bigBang;

}
