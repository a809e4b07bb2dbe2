/*
 * Holds the payment options for one order as read from a JSON object: whether cash on delivery,
 * POS, cash, store and pick-up handling are supported, plus the code and reason text when they are
 * not. Every value stays a raw string, so callers compare the strings themselves.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.model;

import org.json.JSONObject;

/**
 * 支付信息
 *
 */
public class PaymentInfo {


    public String orderId = "";

    public String isCOrder = "";

    public String supportCOD = "";
    public String unSupportCODReason = "";

    public String supportPos = "";

    public String codUnacceptablePOSReason = "";

    public String supportCash = "";

    public String codUnacceptableCASHReason = "";

    public String isStoreAcceptable = "";

    public String isPickUPAcceptable = "";

    public String storeUnacceptableCode = "";
    public String storeUnacceptableReason = "";

    /**
     * The object must not be null. optString gives an empty string for a missing key, so each
     * field ends up empty rather than null when the response leaves a key out.
     */
    public PaymentInfo(JSONObject object) {
        orderId = object.optString("orderId");
        isCOrder = object.optString("isCOrder");
        supportCOD = object.optString("supportCOD");
        unSupportCODReason = object.optString("unSupportCODReason");
        supportPos = object.optString("supportPos");
        codUnacceptablePOSReason = object.optString("codUnacceptablePOSReason");
        supportCash = object.optString("supportCash");
        codUnacceptableCASHReason = object.optString("codUnacceptableCASHReason");
        isStoreAcceptable = object.optString("isStoreAcceptable");
        isPickUPAcceptable = object.optString("isPickUPAcceptable");
        storeUnacceptableCode = object.optString("storeUnacceptableCode");
        storeUnacceptableReason = object.optString("storeUnacceptableReason");
    }
}
