package com.mivaro.mobile.paysdk.pay;

import java.util.Map;

/**
 * Callback through which SNPay hands the payment result back to the calling page.
 */
public interface CashierInterface {

    void onCashierUpdate(SNPay.SDKResult sdkResult, Map<String, Object> resultInfo);
}
