/*
 * Carries the order data the payment-selection flow needs: order id, amount, shop product codes,
 * where payment started and which payment type applies. The four constructors cover a normal order
 * with a ship type, a normal order with a pay type, and a deposit or balance order that is always
 * PREPARE_PAY. The fourth is an in-store QR payment whose fields are pulled from the scanned order
 * URL. updatePayType and updateStorePayNotifyUrl change the object after it is built.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.model;

import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.model.SNNameValuePair;

import java.util.ArrayList;

/**
 * @类名 PayInfo
 */
public class PayInfo {

    public enum PayFrom {
        CART2, CART3, ORDER, PAY_COMPLETE, QR_CODE, WAP
    }

    public enum PayType {
        EPAY_WAP, EPAY_WAP_HAS_PAY, EPAY_SDK, UNIONPAY, STORE_PAY, COD, POD, COUPON_HAS_PAY, STORE_QRCODE_PAY, PREPARE_PAY, SECKILL_PAY
    }

    /**订单ID**/
    public String mOrderId;
    /**订单金额**/
    public String mOrderPrice;
    /**店铺编号**/
    public ArrayList<SNNameValuePair> mShopProductCodeList;
    /**支付方式渠道**/
    public PayFrom mPayFrom;
    /**支付方式**/
    public PayType mPayType;
    /**免密支付下单时发货渠道**/
    public String mOrderShip;

    /**定金、尾款支付时的定金尾款支付类型**/
    public String mPrepareType;
    /**定金、尾款支付时的尾款支付日期**/
    public String mNextStepDate;

    /**
     * Shop id, shop name and order title are only filled by parsing a store QR-pay URL; the other
     * constructors leave them null.
     */
    public String mShopId;
    public String mShopName;
    public String mOrderTitle;
    /**线下店支付的url地址**/
    public String mStorePayOrderUrl;
    public String mStoreCode;
    /**店铺收款通知url地址**/
    public String mNotifyUrl;


    /**
     * mPayType stays null here until updatePayType is called.
     */
    public PayInfo(String mOrderId, String mOrderPrice, ArrayList<SNNameValuePair> mShopProductCodeList, PayFrom mPayFrom, String shipType) {
        this.mOrderId = mOrderId;
        this.mOrderPrice = mOrderPrice;
        this.mShopProductCodeList = mShopProductCodeList;
        this.mPayFrom = mPayFrom;
        this.mOrderShip = shipType;
    }

    public PayInfo(String mOrderId, String mOrderPrice, ArrayList<SNNameValuePair> mShopProductCodeList, PayFrom mPayFrom, PayType mPayType) {
        this.mOrderId = mOrderId;
        this.mOrderPrice = mOrderPrice;
        this.mShopProductCodeList = mShopProductCodeList;
        this.mPayFrom = mPayFrom;
        this.mPayType = mPayType;
    }

    public PayInfo(String mOrderId, String mOrderPrice, String mPrepareType, String mNextStepDate, PayFrom mPayFrom, ArrayList<SNNameValuePair> snNameValuePairs) {
        this.mOrderId = mOrderId;
        this.mOrderPrice = mOrderPrice;
        this.mPrepareType = mPrepareType;
        this.mNextStepDate = mNextStepDate;
        this.mPayFrom = mPayFrom;
        this.mPayType = PayType.PREPARE_PAY;
        this.mShopProductCodeList = snNameValuePairs;
    }

    /**
     * mNotifyUrl starts as "", so it is not null for QR payments. The order fields come from
     * parserStorePayOrderUrl and stay null if the URL lacks them.
     */
    public PayInfo(String storePayOrderUrl) {
        mStorePayOrderUrl = storePayOrderUrl;
        mPayFrom = PayFrom.QR_CODE;
        mPayType = PayType.STORE_QRCODE_PAY;
        mNotifyUrl = "";
        parserStorePayOrderUrl(storePayOrderUrl);
    }

    /**
     * Turns a null or empty notify URL into "", so the field stays non-null.
     */
    public void updateStorePayNotifyUrl(String notifyUrl){
        mNotifyUrl = notifyUrl;
        if(TextUtils.isEmpty(mNotifyUrl)){
            mNotifyUrl = "";
        }
    }

    /**
     * The URL must hold exactly one "?"; with none or several, nothing is parsed. Parameters are
     * split on "&" and matched by case-sensitive prefix; unknown keys are ignored and a repeated
     * key keeps its last value. For example "x?saleNo=123&amount=9.90&title=A" sets mOrderId
     * "123", mOrderPrice "9.90" and mOrderTitle "A". Values are stored as they are, without URL
     * decoding.
     */
    private void parserStorePayOrderUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String[] urls = url.split("\\?");
            if (urls != null && urls.length == 2) {
                String query = urls[1];
                String[] params = query.split("\\&");
                if (params != null && params.length >= 1) {
                    for (int i = 0; i < params.length; i++) {
                        if (params[i].startsWith("saleNo=")) {  // 订单编号
                            this.mOrderId = getParamValue(params[i]);
                        } else if (params[i].startsWith("amount=")) { // 订单金额
                            this.mOrderPrice = getParamValue(params[i]);
                        } else if (params[i].startsWith("shopid=")) { // 店铺id
                            this.mShopId = getParamValue(params[i]);
                        } else if (params[i].startsWith("shopName=")) {  // 店铺名称
                            this.mShopName = getParamValue(params[i]);
                        } else if (params[i].startsWith("title=")) { // 订单说明
                            this.mOrderTitle = getParamValue(params[i]);
                        } else if (params[i].startsWith("storeCode=")) {  // 店铺编号
                            this.mStoreCode = getParamValue(params[i]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns everything after the first "=", so "title=a=b" gives "a=b". A string with no "=", or
     * one starting with "=", gives "".
     */
    private String getParamValue(String param) {
        String value = "";
        int pos = param.indexOf('=');
        if (pos > 0) {
            value = param.substring(pos + 1, param.length());
        }
        return value;
    }

    public void updatePayType(PayType payType) {
        mPayType = payType;
    }
}
