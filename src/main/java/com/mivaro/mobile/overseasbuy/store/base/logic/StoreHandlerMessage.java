/*
 * Integer status codes for store data requests. Most operations get a success code and the next
 * number as its error code. City ID lookups sit apart at 101 and 102. Every value in the interface
 * is distinct, so one code identifies one outcome.
 */
package com.mivaro.mobile.overseasbuy.store.base.logic;

public interface StoreHandlerMessage {
	/**
	 * 获取城市ID 成功
	 */
	int GET_CITY_ID_SUCCESS = 101;
	/**
	 * 获取城市ID 失败
	 */
	int GET_CITY_ID_ERROR = 102;
	
	/**
	 * 获取热门门店 成功
	 */
	int GET_ACTIVE_STORE_LIST_SUCCESS = 1;
	/**
	 * 获取热门门店 失败
	 */
	int GET_ACTIVE_STORE_LIST_ERROR = 2;

	/**
	 * Success and error codes for the full activity list follow the same pairing, 3 and 4.
	 */
	int GET_ALL_ACTIVE_LIST_SUCCESS = 3;
	int GET_ALL_ACTIVE_LIST_ERROR = 4;
	
	/**
	 * 全部门店列表 获取成功
	 */
	int GET_ALL_STORE_LIST_SUCCESS = 5;
	/**
	 * 全部门店列表 获取失败
	 */
	int GET_ALL_STORE_LIST_ERROR = 6;
	
	/**
	 * 查询收藏门店 成功，有收藏门店
	 */
	int GET_FAVOURITE_STORE_LIST_SUCCESS_FAV = 7;
	/**
	 * 查询收藏门店 失败
	 */
	int GET_FAVOURITE_STORE_LIST_ERROR = 8;

	/**
	 * 获取附近门店 成功
	 */
	int GET_NEAR_STORE_SUCCESS = 9;
	/**
	 * 获取附近门店 失败
	 */
	int GET_NEAR_STORE_ERROR = 10;
	
	/**
	 * 获取服务商品列表 成功
	 */
	int GET_SERVICE_PRODUCT_LIST_SUCCESS = 11;
	/**
	 * 获取服务商品列表 失败
	 */
	int GET_SERVICE_PRODUCT_LIST_ERROR = 12;
	
	/**
	 * 获取门店总数和热门门店促销活动总数
	 */
	int GET_STORE_AND_ACTIVE_COUNT_SUCCESS = 13;
	/**
	 * Error counterpart of 13, the combined store and activity count result.
	 */
	int GET_STORE_AND_ACTIVE_COUNT_ERROR = 14;
	
	int GET_STORE_DETAIL_SUCCESS = 15;
	int GET_STORE_DETAIL_ERROR = 16;
	
	int GET_TOP_ACTIVE_LIST_SUCCESS = 17;
	int GET_TOP_ACTIVE_LIST_ERROR = 18;
	
	int UPDATE_FAVOURITE_STORE_SUCCESS = 19;
	int UPDATE_FAVOURITE_STORE_ERROR = 20;
	
	/**
	 * Together with 7, these give the favourite store query three success codes, while 8 remains
	 * its only error code.
	 */
	int GET_FAVOURITE_STORE_LIST_SUCCESS_TOP = 21;
	int GET_FAVOURITE_STORE_LIST_SUCCESS_ALL = 22;
}
