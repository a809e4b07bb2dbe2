/*
 * Serializable container for one page of promotion goods: the optional top ad, the product list,
 * and page and subject metadata.
 */
package com.mivaro.mobile.overseasbuy.promotion.goodslist.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PormotionProduct implements Serializable {

    public TopAdInfoDomain topAdInfo;

    public ArrayList<ProductDomain> productList = new ArrayList<ProductDomain>();

    public String totalPageNum;

    public String subjectName;

    public String templateId;
}
