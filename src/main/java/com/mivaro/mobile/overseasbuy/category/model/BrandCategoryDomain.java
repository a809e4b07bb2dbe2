/*
 * Serializable record of one brand element, holding display text, image paths, link type and
 * target, ordering value and flags, all as strings.
 */
package com.mivaro.mobile.overseasbuy.category.model;

import java.io.Serializable;

public class BrandCategoryDomain implements Serializable{
    public String modelFullId;
    public String elementName;
    public String elementType;
    public String picUrl;//图片路径
    public String elementDesc;
    public String wpelementDesc;
    public String imgUrl;// 无线端首页floor展示图片
    public String templateFullId;
    public String linkType;
    public String linkUrl;
    public String sequence;
    public String trickPoint;
    public String productSpecialFlag;
}
