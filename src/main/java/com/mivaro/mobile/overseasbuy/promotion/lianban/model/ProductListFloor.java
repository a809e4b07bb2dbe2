/*
 * One floor of a promotion page, holding its sort order, products and an optional header; rowHead
 * stays null when the JSON has no "rowhead".
 */
package com.mivaro.mobile.overseasbuy.promotion.lianban.model;

import com.mivaro.mobile.overseasbuy.promotion.goodslist.model.ProductDomain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description: 楼层
 */
public class ProductListFloor implements Serializable {
    public String orderNo;//楼层序列号：排序标

    public ArrayList<ProductDomain> productList = new ArrayList<>();//楼层商品列表

    public RowHeadDomain rowHead;
}
