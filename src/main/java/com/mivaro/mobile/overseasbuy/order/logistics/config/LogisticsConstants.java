/*
 * Integer codes used as Handler message what values and display modes; the logistics processors
 * send 3 on success and 4 on failure.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.config;

public interface LogisticsConstants {

	/**
	 * 显示地图
	 */
	int SHOW_MAP_TAB=1;

	/**
	 * 显示详情
	 */
	int SHOW_ONLY_DETAIL=2;
	
	/**
	 * 物流详细信息获取成功
	 */
	int GET_DETAIL_SUCCESS=3;
	
	/**
	 * 物流详细信息获取失败
	 */
	int GET_DETAIL_ERROR=4;
	
	/**
	 * 物流详细信息为空
	 */
	int GET_DETAIL_EMPTY=5;
	/**
	 * 物流详细信息带productId
	 */
	int SHOW_LOGISTICS_DETAIL_WITH_PRODUCT_ID=6;


}
