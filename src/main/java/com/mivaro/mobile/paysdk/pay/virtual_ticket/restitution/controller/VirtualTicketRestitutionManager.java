/*
 * A single call sends accountNo, payOrderId and payMoney and lets the reply pick the next screen.
 * The arguments bundle is the shared state: both branches forward it, and the password branch
 * reads its "uuid", "isFirstSimplePwd" and "isPayPwd". Request errors are not handled here but go
 * straight to the caller's errorListener.
 */
package com.mivaro.mobile.paysdk.pay.virtual_ticket.restitution.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.mivaro.mobile.paysdk.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.core.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.core.net.NetDataHelper;
import com.mivaro.mobile.paysdk.core.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.pay.password.manager.PasswordActionManager;
import com.mivaro.mobile.paysdk.pay.virtual_ticket.restitution.ui.VirtualTicketRestitutionActivity;
import com.mivaro.mobile.paysdk.utils.SdkEncrypt;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * After a payment, asks whether it earned coupons back. If so the restitution screen shows them
 * ("amount", "couponName", plus the caller's arguments); if not, the flow goes on to the
 * password step (PasswordActionManager.judgeOpenPassword). A failed request goes to the caller's
 * error listener. The parameters go PBE-encrypted as "data", as the SDK's other requests.
 */
public class VirtualTicketRestitutionManager extends NetDataHelper {

    public void toRestitution(final Fragment fragment, String accountNo, String payOrderId, String payMoney,
                              final Bundle arguments, Response.ErrorListener errorListener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accountNo", accountNo);
        params.put("payOrderId", payOrderId);
        params.put("payMoney", payMoney);
        List<NameValuePair> formParams = new ArrayList<NameValuePair>();
        // The map becomes JSON and is encrypted with the session's current client key; "data" is
        // the only form field sent.
        formParams.add(new BasicNameValuePair("data", SdkEncrypt.pbeLocalEncrypt(JSON.toJSONString(params))));
        String url = ConfigNetwork.getInstance().sdkServiceUrl + "coupon/queryReturnCoupon.do";
        CashierBeanRequest request = new CashierBeanRequest(url, formParams, new Response.Listener<CashierBean>() {
            @Override
            public void onResponse(CashierBean data) {
                // If the fragment is gone, neither screen opens and the payment flow stops here.
                if (ActivityUtil.isFragmentDestory(fragment.getActivity(), fragment)) {
                    return;
                }
                // The coupon is read only on "0000"; any other code, or a reply with no "data"
                // object, leads to the password step.
                JSONObject coupon = "0000".equals(data.getResponseCode()) ? data.getJsonObject().optJSONObject("data") : null;
                // "amount" decides: a "0000" reply whose data has a couponName but no amount still
                // goes to the password step.
                if (coupon != null && !TextUtils.isEmpty(coupon.optString("amount"))) {
                    Intent intent = new Intent(fragment.getActivity(), VirtualTicketRestitutionActivity.class);
                    intent.putExtras(arguments);
                    intent.putExtra("amount", coupon.optString("amount"));
                    // couponName becomes "" when the reply lacks it, because optString falls back
                    // to "".
                    intent.putExtra("couponName", coupon.optString("couponName"));
                    fragment.startActivity(intent);
                } else {
                    // Missing flags default to isFirstSimplePwd true and isPayPwd false, and
                    // either default ends the SDK with SUCCESS; only an explicit isFirstSimplePwd
                    // false together with isPayPwd true opens the success screen.
                    new PasswordActionManager().judgeOpenPassword(fragment.getActivity(), arguments.getString("uuid"),
                            arguments.getBoolean("isFirstSimplePwd", true), arguments.getBoolean("isPayPwd"), arguments);
                }
            }
        }, errorListener);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }
}
