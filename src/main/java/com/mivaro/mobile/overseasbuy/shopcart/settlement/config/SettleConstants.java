/*
 * Shared settlement constants: int message codes that processors put in Message.what for the
 * settlement screen's Handler, paired as success and failure per query, and string codes naming
 * the payment method used in settlement requests and replies.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.config;

public class SettleConstants {
    public static final int ONE = 1;
    /**
     * LastAddressProcessor sends this with a DeliveryAndPayInfo in msg.obj, and sends the failure
     * code below as an empty message.
     */
    public static final int GET_LAST_SHIP_AND_PAY_SUCCESS = 20141212;
    public static final int GET_LAST_SHIP_AND_PAY_FAILER = 20141213;

    public static final int SAVE_PAYE_METHOD_SUCCESS_SUBMIT_ORDER = 20141214;

    /*发票操作****************************************/
    public static final int QUERY_INVOICE_SUCCESS = 20141215;
    /**
     * QueryInvoiceProcessor sends this with the reply's errorDesc text as msg.obj.
     */
    public static final int QUERY_INVOICE_FALIURE = 20141216;
    public static final int SAVE_INVOICE_SUCCESS = 20141217;
    public static final int SAVE_INVOICE_FALIURE = 20141218;

    /*获取用户地址******************/
    public static final int QUERY_USER_ADRESS_SUCCESS = 20141219;
    public static final int QUERY_USER_ADRESS_FAIL = 20141220;

    /**
     * 11613=在线支付; 11601=货到付款 11701=门店自提
     */
    public static final String ONLINE_PAY_METHOD = "11613"; //在线支付
    public static final String CASH_ON_DELIVERY_PAY_METHOD = "11601"; //货到付款 
    public static final String CASH_ON_DELIVERY_CASH = "03";//货到付款现金 
    public static final String CASH_ON_DELIVERY_POS = "02";//货到付款刷卡 
    public static final String STORE_PAY_METHOD = "11701"; //门店自提

}
