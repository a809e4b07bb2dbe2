/*
 * Shared int constants: the collapsed line count for a rule panel, and Handler message codes for
 * product-list load outcomes.
 */
package com.mivaro.mobile.overseasbuy.promotion.goodslist.config;

public interface ProductListConstants {
	/**活动规则&公益说明面板收起时行数*/
	public final int ACT_RULE_CLOSE_EXPAND_LINES = 2;
	/**商品列表加载成功*/
	public final int GET_PRODUCT_LIST_SUCCESS = 3;
	/**商品列表加载失败*/
	public final int GET_PRODUCT_LIST_ERROR = 4;
	/**商品列表加载返回无数据*/
	public final int GET_PRODUCT_LIST_EMPTY = 5;
}
