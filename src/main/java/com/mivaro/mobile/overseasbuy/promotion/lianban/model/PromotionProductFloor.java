/*
 * Whole promotion page model; topAdInfo stays null unless "topadinfo" holds "adcontent" or
 * "adimg".
 */
package com.mivaro.mobile.overseasbuy.promotion.lianban.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PromotionProductFloor implements Serializable {
    public String subjectName;//商品专项名称

    public ArrayList<ProductListFloor> floorList = new ArrayList<>(); //商品楼层列表集合

    public String templateId;//模板编号
    
    public TopAdInfoDomain2 topAdInfo;
}
