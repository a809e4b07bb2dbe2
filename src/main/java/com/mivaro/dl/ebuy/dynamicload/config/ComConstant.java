/*
 * Holds the response code that signals a login is needed, and the type codes for water ("01"),
 * electricity ("02") and gas ("03") payment-history queries.
 */
package com.mivaro.dl.ebuy.dynamicload.config;

/**
 * 通用常量
 */
public final class ComConstant {
	// 登陆返回码
	public static String REPONSE_NEEDlOGON_ERROR = "5015";
	public static String QUERY_WATER_PAYMENT_HISTORY_TYPECODE = "01";
	public static String QUERY_ELECTRICITY_PAYMENT_HISTORY_TYPECODE = "02";
	public static String QUERY_GAS_PAYMENT_HISTORY_TYPECODE = "03";
}
