/*
 * Defines the integer codes that the cart processors in this package put in Message.what, so the
 * receiving Handler knows which request finished and whether it succeeded. Most interfaces get a
 * pair of consecutive values, success first and failure one higher. The values count up from 50000
 * to 50038.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.config;

/** 购物车2.0的常量 **/
public interface Cart2Constants {

	/** 查询购物车2接口 **/
	public static final int MSG_CART2_QUERY_SUCCESS = 50000;
	/**
	 * A handler tells outcomes apart by comparing what against these exact values, so every code
	 * here must stay unique. The -1 that several processors send lies outside this block.
	 */
	public static final int MSG_CART2_QUERY_FAIL = 50001;

	/** 保存配送方式 **/
	public static final int MSG_DELIVERY_SAVE_SUCCESS = 50002;
	public static final int MSG_DELIVERY_SAVE__FAIL = 50003;

	/** 保存支付方式接口 **/
	public static final int MSG_PAYINFO_SAVE_SUCCESS = 50004;
	public static final int MSG_PAYINFO_SAVE_FAIL = 50005;

	/** 查询优惠券接口 **/
	public static final int MSG_COUPONLIST_QUERY_SUCCESS = 50006;
	/**
	 * The older and newer coupon list processors both report with this pair, but their success obj
	 * differs: one sends a Shopcart2Coupon and the other a plain List of DiscountCouponNew.
	 */
	public static final int MSG_COUPONLIST_QUERY_FAIL = 50007;

	/** 查询礼品卡接口 **/
	public static final int MSG_CARDLIST_QUERY_SUCCESS = 50008;
	public static final int MSG_CARDLIST_QUERY_FAIL = 50009;

	/** 礼品卡选择接口 **/
	public static final int MSG_USE_CARD_SAVE_SUCCESS = 50010;
	public static final int MSG_USE_CARD_SAVE_FAIL = 50011;

	/** 优惠券选择接口 **/
	public static final int MSG_USE_COUPON_SAVE_SUCCESS = 50012;
	public static final int MSG_USE_COUPON_SAVE_FAIL = 50013;

	/** 提交订单接口 **/
	public static final int MSG_SUBMIT_ORDER_SUCCESS = 50014;
	public static final int MSG_SUBMIT_ORDER_FAIL = 50015;

	/** 绑定优惠券接口 **/
	public static final int MSG_BIND_COUPON_SUCCESS = 50016;
	/**
	 * The coupon binder sends the success code with no obj; its failure may carry a name-value
	 * error pair or be empty.
	 */
	public static final int MSG_BIND_COUPON_FAIL = 50017;

	/** 绑定优惠券按钮的重新校验* */
	public static final int MSG_USE_DICOUNT_CARD_VERIFICATE = 50018;
	/**
	 * Unlike the pairs around it, this block holds four codes, 50018 to 50021, and the last two
	 * are its success and failure.
	 */
	public static final int MSG_USE_DICOUNT_CARD_VERIFICATE_DELAY = 50019;
	public static final int MSG_USE_DICOUNT_VERIFICATE_SUCCESS = 50020;
	public static final int MSG_USE_DICOUNT_VERIFICATE_FAIL = 50021;

	/** 填写抬头接口* */
	public static final int MSG_INVOICEINFO_SAVE_SUCCESS = 50022;
	public static final int MSG_INVOICEINFO_SAVE_FAIL = 50023;

	/** 联盟手机号保存 **/
	public static final int MSG_ALLIANCE_PHONE_SAVE_SUCCESS = 50024;
	public static final int MSG_ALLIANCE_PHONE_SAVE_FAIL = 50025;

	/** 绑定卡接口 **/
	public static final int MSG_BIND_CARD_SUCCESS = 50026;
	/**
	 * The card binder sends success with a DiscountCard in obj, and failure with either a
	 * BasicNameValuePair of code and description or no obj at all.
	 */
	public static final int MSG_BIND_CARD_FAIL = 50027;

	/** 提交订单判断是否需要支付参数 **/
	public static final int MSG_ARG1_NOT_NEED_PAY = 50028;

	/** 查询支付方式接口 **/
	public static final int MSG_PAY_MODE_QUERY_SUCCESS = 50029;
	public static final int MSG_PAY_MODE_QUERY_FAIL = 50030;
	/**查询易付宝余额成功**/
    public static final int MSG_QUERY_POINTS_BALANCE_SUCCESS = 50031;
	/**查询易付宝余额失败**/
    public static final int MSG_QUERY_POINTS_BALANCE_FAIL = 50032;
    /**（云钻或云朵）红包兑换接口成功**/
    public static final int MSG_SAVE_CLOUD_DIAMOND_SUCCESS = 50033;
    /**（云钻或云朵）红包兑换接口失败**/
    public static final int MSG_SAVE_CLOUD_DIAMOND_FAIL = 50034;

    /*******提交订单保存配送与安装方式*******/
    /**保存配送与安装方式成功*/
    public static final int MSG_SAVE_DELI_AND_INSTALL_SUCCESS = 50035;
    /**保存配送与安装方式失败*/
    public static final int MSG_SAVE_DELI_AND_INSTALL_FAIL = 50036;
    /**查询联盟手机接口成功*/
    public static final int MSG_QUERY_ANILICESS_SUCESS = 50037;
    /**查询联盟手机接口失败*/
    public static final int MSG_QUERY_ANILICESS_FAIL = 50038;
}
