package com.mivaro.mobile.paysdk.pay.activation.net;

import com.mivaro.mobile.paysdk.ui.net.QuickPayNetHelper;

/**
 * Wallet activation: the code sent to the phone to bind, its check, and the payment password that
 * completes the account, through QuickPayNetHelper's requests.
 */
public class ActivationNetHelper extends QuickPayNetHelper {

    /**
     * The account completion as the activation screens call it; they hold no pay order id, so the
     * request goes without one.
     */
    public void completeUserInfo(String phoneNo, String payPwd, String smsCode, String quickAuthId) {
        completeUserInfo(phoneNo, payPwd, null, smsCode, quickAuthId);
    }
}
