package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the cashier flow: 0 show the cashier (prepare), 1001 pay by password, 1002 send
 * the payment SMS, 1003 pay with the SMS code, 1004 instalment plans of the amount, 1005 one
 * instalment plan's detail.
 */
public class SdkChannelNetHelper<T> extends SdkNetDataHelperBuilder<T> {

    public static final String TAG = SdkChannelNetHelper.class.getSimpleName();

    @Override
    public void sendNetRequestWithErrorListener(Bundle bundle, int stepFlag, NetDataListener<CashierBean> callbackListener,
                                                Response.ErrorListener errorListener, Class<T> cls) {
        String path;
        switch (stepFlag) {
            case 0:
                channelNetRequest(bundle, callbackListener, errorListener, cls);
                return;
            case 1001:
                path = "pay/submitPay.do";
                break;
            case 1002:
                path = "sendSms/sendSmsByType.do";
                break;
            case 1003:
                path = "pay/validateSmsAndPay.do";
                break;
            case 1004:
                path = "creditPay/queryInstalmentInfo.do";
                break;
            case 1005:
                path = "creditPay/queryInstalmentDetail.do";
                break;
            default:
                LogUtils.e(TAG, "unknown request " + stepFlag);
                return;
        }
        post(path, bundleToMap(bundle), callbackListener, errorListener, cls);
    }

    /**
     * Shows the cashier again for the coupons picked on the virtual ticket screen.
     */
    public void paymentwidthticketNetRequest(Bundle bundle, NetDataListener<CashierBean> callbackListener,
                                             Response.ErrorListener errorListener, Class<T> cls) {
        post("showCashier/showCashierWithCoupon.do", bundleToMap(bundle), callbackListener, errorListener, cls);
    }

    /**
     * Repay of a known pay order, a full account order (authInfo), or a wallet-only order
     * (orderInfo), each on its own address.
     */
    private void channelNetRequest(Bundle bundle, NetDataListener<CashierBean> callbackListener,
                                   Response.ErrorListener errorListener, Class<T> cls) {
        String path;
        Map<String, Object> authMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(bundle.getString("payOrderId"))) {
            path = "showCashier/rePayShowCashierNew.do";
            authMap.put("payOrderId", bundle.getString("payOrderId"));
            authMap.put("orderType", bundle.getString("orderType"));
        } else if (!TextUtils.isEmpty(bundle.getString("authInfo"))) {
            path = "showCashier/showCashierAPSNew.do";
            authMap.put("authInfo", bundle.getString("authInfo"));
        } else {
            path = "showCashier/showCashier.do";
            authMap.put("orderInfo", bundle.getString("orderInfo"));
            authMap.put("orderType", bundle.getString("orderType"));
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("authInfo", authMap);
        params.put("platformType", "02");
        Map<String, Object> platformInfo = new HashMap<String, Object>();
        platformInfo.put("appId", bundle.containsKey("appId") ? bundle.getString("appId") : "120001");
        platformInfo.put("sdkVersion", "2");
        params.put("platformInfo", platformInfo);
        if (bundle.containsKey("order_two_pairs")) {
            params.put("order_two_pairs", bundle.getString("order_two_pairs"));
        }
        post(path, params, callbackListener, errorListener, cls);
    }

}
