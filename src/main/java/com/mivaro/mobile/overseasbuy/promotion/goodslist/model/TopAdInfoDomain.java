/*
 * Serializable record for the promotion page's top ad; the header uses its image, text and target
 * link.
 */
package com.mivaro.mobile.overseasbuy.promotion.goodslist.model;

import java.io.Serializable;

public class TopAdInfoDomain implements Serializable {

    public String adImg;

    public String adContent;

    public String targetType;

    public String targetUrl;

    public String contentType;
}
