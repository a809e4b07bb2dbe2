package com.mivaro.mobile.paysdk.pay.virtual_ticket.restitution.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.pay.password.manager.PasswordActionManager;
import com.mivaro.mobile.paysdk.pay.virtual_ticket.restitution.ui.VirtualTicketRestitutionActivity;

/**
 * After a payment, asks whether it earned coupons back. If so the restitution screen shows them
 * ("amount", "couponName", plus the caller's arguments); if not, the flow goes on to the
 * password step (PasswordActionManager.judgeOpenPassword). A failed request goes to the caller's
 * error listener.
 */
public class VirtualTicketRestitutionManager extends SdkNetDataHelperBuilder<Object> {

    public void toRestitution(final Fragment fragment, String accountNo, String payOrderId, String payMoney,
                              final Bundle arguments, Response.ErrorListener errorListener) {
        Bundle bundle = new Bundle();
        bundle.putString("accountNo", accountNo);
        bundle.putString("payOrderId", payOrderId);
        bundle.putString("payMoney", payMoney);
        sendNetRequestWithErrorListener(bundle, 0, new NetDataListener<CashierBean>() {
            @Override
            public void onUpdate(CashierBean data) {
                if (ActivityUtil.isFragmentDestory(fragment.getActivity(), fragment)) {
                    return;
                }
                JSONObject coupon = data != null && "0000".equals(data.getResponseCode())
                        && data.getResponseData() instanceof JSONObject ? (JSONObject) data.getResponseData() : null;
                if (coupon != null && !TextUtils.isEmpty(coupon.getString("amount"))) {
                    Intent intent = new Intent(fragment.getActivity(), VirtualTicketRestitutionActivity.class);
                    intent.putExtras(arguments);
                    intent.putExtra("amount", coupon.getString("amount"));
                    intent.putExtra("couponName", coupon.getString("couponName"));
                    fragment.startActivity(intent);
                } else {
                    new PasswordActionManager().judgeOpenPassword(fragment.getActivity(), arguments.getString("uuid"),
                            arguments.getBoolean("isFirstSimplePwd", true), arguments.getBoolean("isPayPwd"), arguments);
                }
            }
        }, errorListener, null);
    }

    @Override
    public void sendNetRequestWithErrorListener(Bundle bundle, int stepFlag, NetDataListener<CashierBean> callbackListener,
                                                Response.ErrorListener errorListener, Class<Object> cls) {
        post("coupon/queryReturnCoupon.do", bundleToMap(bundle), callbackListener, errorListener, cls);
    }
}
