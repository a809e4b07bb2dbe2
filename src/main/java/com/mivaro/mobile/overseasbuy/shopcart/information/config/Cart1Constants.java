/*
 * Defines shared cart constants: a default shop code, a key-name string, and a run of distinct
 * integer codes that report the outcome of cart and cloud-cart operations, mostly as
 * success/failure pairs.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.config;

public interface Cart1Constants {
	// 默认的标识
	public static final String SN_SHOPCODE = "0000000000";

	public static final String TEMPCARTID = "tempCartId";

	/**
	 * Codes run consecutively from 10000 to 10030 with none repeated, and each success code is one
	 * below its failure partner, so a new code should continue at 10031 to stay distinct from all
	 * the others.
	 */
	public static final int CART_QUERYAB_SUCCESS = 10000;
	public static final int CART_QUERYAB_FAILURE = 10001;

	public static final int CLOUD_MERGE_SUCCESS = 10002;
	public static final int CLOUD_MERGE_FAILURE = 10003;

	public static final int CLOUD_SETTLE_SUCCESS = 10004;
	public static final int CLOUD_SETTLE_FAILURE = 10005;

	public static final int CLOUD_ADD_SUCCESS = 10006;
	public static final int CLOUD_ADD_FAILURE = 10007;

	public static final int CLOUD_SHOW_SUCCESS = 10008;
	public static final int CLOUD_SHOW_FAILURE = 10009;

	public static final int CLOUD_CLEAR_SUCCESS = 10010;
	public static final int CLOUD_CLEAR_FAILURE = 10011;

	public static final int CLOUD_CITY_SUCCESS = 10012;
	public static final int CLOUD_CITY_FAILURE = 10013;

	public static final int CLOUD_UPDATE_SUCCESS = 10014;
	public static final int CLOUD_UPDATE_FAILURE = 10015;

	public static final int CART_UPDATE_SUCCESS = 10016;
	public static final int CART_UPDATE_FAILURE = 10017;

	public static final int CART_MERGE_SUCCESS = 10018;
	public static final int CART_MERGE_FAILURE = 10019;

	/**
	 * These three codes, and the two at the end, have no success/failure partner.
	 */
	public static final int CART_MESSAGE_DELAY = 10020;
	public static final int CART_MESSAGE_LOADVIEW = 10021;
	public static final int CART_MESSAGE_UPDATE_VIEW = 10022;

	public static final int CART_SETTLE_SUCCESS = 10023;
	public static final int CART_SETTLE_FAILURE = 10024;

	public static final int CART_RECOMMAND_SUCCESS = 10025;
	public static final int CART_RECOMMAND_FAILURE = 10026;

	public static final int CART_EMPTY_RECOMMAND_SUCCESS = 10027;
	public static final int CART_EMPTY_RECOMMAND_FAILURE = 10028;

	public static final int NETWORK_ERROR = 10029;
	
	public static final int REFRESH_HEADER = 10030;
}
