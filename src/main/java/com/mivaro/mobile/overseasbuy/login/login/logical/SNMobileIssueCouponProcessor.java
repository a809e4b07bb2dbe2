/*
 * Requests a coupon for the given userId, reg and custNum and reports only success or failure to
 * the Handler. sendRequest posts the request. onDataSuccess sends the success message only when
 * errorCode is empty and isSuccess is "1"; any other reply, and any network failure through
 * onDataFail, sends the failure message.
 */
package com.mivaro.mobile.overseasbuy.login.login.logical;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.login.request.SNMobileIssueCouponRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 扫苏宁APP登录，推送优惠券，结果消息：
 * 领取成功 774;
 * 领取失败 782;
 */
public class SNMobileIssueCouponProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public SNMobileIssueCouponProcessor(Handler handler) {
        this.mHandler = handler;
    }

    public void sendRequest(String userId, String reg, String custNum) {
        SNMobileIssueCouponRequest request = new SNMobileIssueCouponRequest(this);
        request.setParams(userId, reg, custNum);
        request.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
                              Object... bindObj) {
        // Both fields are read without a containsKey check, so the reply must carry them.
        String errorCode = jsonParcel.get("errorCode").getString();
        String isSuccess = jsonParcel.get("isSuccess").getString();

        if ("".equals(errorCode) && isSuccess.equals("1")) {//领取成功
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_ISSUE_COUPON_SUCCESS);
        } else {//领取失败
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_ISSUE_COUPON_FAILE);
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_ISSUE_COUPON_FAILE);
    }
}
