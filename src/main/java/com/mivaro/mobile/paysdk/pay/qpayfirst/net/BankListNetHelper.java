package com.mivaro.mobile.paysdk.pay.qpayfirst.net;

import com.mivaro.mobile.paysdk.ui.net.CashierNetHelper;

/**
 * Banks that quick pay supports, through CashierNetHelper's bank list request: the listener gets
 * the credit and deposit banks flattened into "|"-separated strings (map keys creditBank,
 * creditCardUrl, depositBank, depositCardUrl), or null.
 */
public class BankListNetHelper extends CashierNetHelper {

    /**
     * The bank list as the bank screen asks it; the request carries the pay order and its type.
     */
    public void sendBankListRequest(String payOrderId, String orderType, String[] merchantOrderIds) {
        sendBankListRequest(payOrderId, orderType);
    }
}
