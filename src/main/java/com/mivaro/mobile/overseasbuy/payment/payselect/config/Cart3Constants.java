/*
 * Handler message codes 60000 to 60007, paired as success and failure for each payment-screen
 * query; GetPayRedPackageProcessor, for one, sends the first two.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.config;

/**
 * 支付声明相关的常量接口
 *
 */
public interface Cart3Constants {
	int MSG_CART3_GET_PAY_REGPG_SUCCESS = 60000;// 获取红包成功
	int MSG_CART3_GET_PAY_REGPG_FAIL = 60001;// 获取红包失败
	int MSG_CART4_QUERY_RECOMMEND_SUCCESS = 60002;//查询概率推荐成功
	int MSG_CART4_QUERY_RECOMMEND_FAIL = 60003;// 查询概率推荐失败
	int MSG_CART4_STORE_QR_PAY_SUCCESS = 60004;//查询门店成功
	int MSG_CART4_STORE_QR_PAY_FAIL = 60005;// 查询门店失败
	int MSG_CART4_PREPARE_PAY_SUCCESS = 60006;//获取进入sdk入参成功
	int MSG_CART4_PREPARE_PAY_FAIL = 60007;//获取进入sdk入参失败
}
