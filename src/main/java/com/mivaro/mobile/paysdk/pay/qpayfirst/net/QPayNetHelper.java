package com.mivaro.mobile.paysdk.pay.qpayfirst.net;

import android.os.Bundle;

import com.android.volley.Response;

import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CardBinCheck;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CashierSendSms;

import java.util.HashMap;
import java.util.Map;

/**
 * Quick pay with a new card: the card number check (reply: CardBinCheck), the signing SMS (reply: CashierSendSms), the payment with its code
 * (reply: the pay order id) and cancelling the card contract when the user backs out.
 */
public class QPayNetHelper extends SdkNetDataHelperBuilder<Object> {

    private static final int SMS = 1;
    private static final int PAYMENT = 2;
    private static final int CARD_BIN = 3;

    private NetDataListener<CashierBean> cardBinCheck;
    private NetDataListener<CashierBean> quickPayPaymentSms;
    private NetDataListener<CashierBean> quickPayPayment;

    public void setCardBinCheck(NetDataListener<CashierBean> cardBinCheck) {
        this.cardBinCheck = cardBinCheck;
    }

    public void setQuickPayPaymentSms(NetDataListener<CashierBean> quickPayPaymentSms) {
        this.quickPayPaymentSms = quickPayPaymentSms;
    }

    public void setQuickPayPayment(NetDataListener<CashierBean> quickPayPayment) {
        this.quickPayPayment = quickPayPayment;
    }

    public void sendCardBinCheckRequest(Bundle data) {
        post("card/signCardCheck.do", bundleToMap(data), cardBinCheck, toastErrorListener(), CardBinCheck.class);
    }

    public void sendQuickPayPaymentSmsRequest(Bundle data) {
        post("sendSms/sendSmsByType.do", bundleToMap(data), quickPayPaymentSms, toastErrorListener(), CashierSendSms.class);
    }

    public void sendQuickPayPaymentRequest(Bundle data) {
        post("pay/signQuickPay.do", bundleToMap(data), quickPayPayment, toastErrorListener(), String.class);
    }

    /** Fire and forget: the reply is not read. */
    public void sendCancelContractRequest(String payOrderId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("payOrderId", payOrderId);
        post("user/cancelContract.do", params, null, toastErrorListener(), null);
    }

    @Override
    public void sendNetRequestWithErrorListener(Bundle bundle, int stepFlag, NetDataListener<CashierBean> callbackListener,
                                                Response.ErrorListener errorListener, Class<Object> cls) {
        if (stepFlag == SMS) {
            sendQuickPayPaymentSmsRequest(bundle);
        } else if (stepFlag == PAYMENT) {
            sendQuickPayPaymentRequest(bundle);
        } else if (stepFlag == CARD_BIN) {
            sendCardBinCheckRequest(bundle);
        }
    }
}
