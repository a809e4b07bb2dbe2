/*
 * Serializable ad entry that parseAd keeps only when both fields are non-empty.
 */
package com.mivaro.mobile.overseasbuy.category.model;

import java.io.Serializable;

/**
 * 分类广告Domain
 */
public class CategoryAdDomain implements Serializable {
    public String appUrl;//跳转地址
    public String imgUrl;//图片地址
}
