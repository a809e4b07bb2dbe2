/*
 * Holds the data for paying an order again. The constructor copies each named key of the JSON
 * reply into a string field through the inherited getString. It also keeps the list order or order
 * detail it was given, so later calls can pull product codes from whichever one is set. The list
 * order is consulted first, and only one source is used. That source supplies the overseas flag,
 * and with the state field it decides whether shouldPay is read from the reply. The getters return
 * the parsed strings unchanged.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.model;

import com.mivaro.mobile.overseasbuy.model.SNNameValuePair;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyReservePayAgainModel extends MyOrderBaseModel {
    private String orderDiscount;
    private String sunpackPrice;
    private String accountBalance;
    private String paymentLimitInfo;
    private String unSupportCODReason;
    private String isSuccess;
    private String codUnacceptablePOSReason;
    private String supportCash;
    private String isHeadPrice;
    private String shouldPay;
    private String supportCOD;
    private String accountStatus;
    private String codUnacceptableCASHReason;
    private String supportPos;
    private String portage;
    private String needValidate;
    private String productPrice;
    private String orderId;
    private boolean isBGOrder;
    private String mBGState;//"0":头款未支付，"1":头款支付中,"2":尾款未支付,"3":尾款支付中
    private boolean mHasOverSea;

    private String isStoreAcceptable;
    private String isPickUPAcceptable;
    private String storeUnacceptableCode;
    private String storeUnacceptableReason;
    /**
     * These two are the only sources for the overseas flag and for product codes. When both are
     * passed, the list order wins everywhere in this class.
     */
    private MyReserveOrder mOrder;
    private MyReserveOrderDetail mOrderDetail;
    public MyReservePayAgainModel(JSONObject jsonObject, MyReserveOrder mOrder, MyReserveOrderDetail mOrderDetail) {
        this.mOrder = mOrder;
        this.mOrderDetail = mOrderDetail;
        orderDiscount = getString(jsonObject, "orderDiscount");
        sunpackPrice = getString(jsonObject, "sunpackPrice");
        accountBalance = getString(jsonObject, "accountBalance");
        paymentLimitInfo = getString(jsonObject, "paymentLimitInfo");
        unSupportCODReason = getString(jsonObject, "unSupportCODReason");
        isSuccess = getString(jsonObject, "isSuccess");
        codUnacceptablePOSReason = getString(jsonObject, "codUnacceptablePOSReason");
        supportCash = getString(jsonObject, "supportCash");
        // The detail is used only when no list order was passed, so a non-null mOrder hides
        // mOrderDetail for the overseas flag.
        if(mOrder != null){
            mHasOverSea = mOrder.hasOverSea();
            // isHeadPrice becomes "1" only for state "2" or "3". Any other value, null included,
            // leaves it at "0".
            if("0".equals(mBGState)||"1".equals(mBGState)){
                isHeadPrice = "0";//为0表示支付头款，为1表示支付尾款
            }else if("3".equals(mBGState)||"2".equals(mBGState)){
                isHeadPrice = "1";
            }else{
                isHeadPrice = "0";
                // shouldPay is read from the reply only outside the four listed states. For states
                // "0" to "3" it stays null and getShouldPay returns null.
                shouldPay = getString(jsonObject, "shouldPay");
            }
        }else if(mOrderDetail != null){
            mHasOverSea = mOrderDetail.isOverSeasOrder();
            if("0".equals(mBGState)||"1".equals(mBGState)){
                isHeadPrice = "0";//为0表示支付头款，为1表示支付尾款
            }else if("3".equals(mBGState)||"2".equals(mBGState)){
                isHeadPrice = "1";
            }else{
                isHeadPrice = "0";
                shouldPay = getString(jsonObject, "shouldPay");
            }
        }else {
            // With neither order source, the model is treated as a plain order: the state is
            // empty, it is not overseas, it pays the head amount and shouldPay comes straight from
            // the reply.
            mBGState = "";
            mHasOverSea = false;
            isBGOrder = false;
            isHeadPrice = "0";
            shouldPay = getString(jsonObject, "shouldPay");
        }
        supportCOD = getString(jsonObject, "supportCOD");
        accountStatus = getString(jsonObject, "accountStatus");
        codUnacceptableCASHReason = getString(jsonObject, "codUnacceptableCASHReason");
        supportPos = getString(jsonObject, "supportPos");
        portage = getString(jsonObject, "portage");
        needValidate = getString(jsonObject, "needValidate");
        productPrice = getString(jsonObject, "productPrice");
        orderId = getString(jsonObject, "orderId");
        isStoreAcceptable = getString(jsonObject, "isStoreAcceptable");
        isPickUPAcceptable = getString(jsonObject, "isPickUPAcceptable");
        storeUnacceptableCode = getString(jsonObject, "storeUnacceptableCode");
        storeUnacceptableReason = getString(jsonObject, "storeUnacceptableReason");
    }

    /**
     * Set in the constructor from the list order or the detail, and false when neither was given.
     */
    public boolean ismHasOverSea() {
        return mHasOverSea;
    }

    public String getmBGState() {
        return mBGState;
    }

    public String getOrderDiscount() {
        return orderDiscount;
    }

    public String getSunpackPrice() {
        return sunpackPrice;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public String getPaymentLimitInfo() {
        return paymentLimitInfo;
    }

    public String getUnSupportCODReason() {
        return unSupportCODReason;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public String getCodUnacceptablePOSReason() {
        return codUnacceptablePOSReason;
    }

    public String getSupportCash() {
        return supportCash;
    }

    public String getIsHeadPrice() {
        return isHeadPrice;
    }

    public String getShouldPay() {
        return shouldPay;
    }

    public String getSupportCOD() {
        return supportCOD;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public String getCodUnacceptableCASHReason() {
        return codUnacceptableCASHReason;
    }

    public String getSupportPos() {
        return supportPos;
    }

    public String getPortage() {
        return portage;
    }

    public String getNeedValidate() {
        return needValidate;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getOrderId() {
        return orderId;
    }


    public String getIsStoreAcceptable() {
        return isStoreAcceptable;
    }

    public String getIsPickUPAcceptable() {
        return isPickUPAcceptable;
    }


    public String getStoreUnacceptableCode() {
        return storeUnacceptableCode;
    }

    public String getStoreUnacceptableReason() {
        return storeUnacceptableReason;
    }

    /**
     * Uses the same precedence as the constructor: the list order's product codes first, otherwise
     * the detail's statistic product codes.
     */
    public String productStatisticCodes() {
        String productStatisticCodes;
        if(mOrder!=null){
            productStatisticCodes = mOrder.getProductCodes();
        }else{
            productStatisticCodes = mOrderDetail.getStatisticProductCodes();
        }
        return productStatisticCodes;
    }

    /**
     * Same precedence again. The list order supplies its shop product code pairs, otherwise the
     * detail supplies its product code pairs.
     */
    public ArrayList<SNNameValuePair> getRecommendProductCodes() {
        return mOrder != null?mOrder.getShopProductCodeList():mOrderDetail.getProductCodes();
    }

    public boolean isBGOrder() {
        return isBGOrder;
    }
}
