/*
 * Sends the sign-in request and turns its reply into a message on the handler given at
 * construction. sendRequest posts a DoSigninRequest with this processor as its listener. On a
 * parsed reply, onDataSuccess reads the first resultInfo entry and sends DOSIGNIN_SUCCESS or
 * DOSIGNIN_FAIL, with a PrepareSigninBean as obj. onDataFail sends SIGNIN_JSON_ERROR with no
 * payload.
 */
package com.mivaro.mobile.overseasbuy.memunit.signin.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.memunit.signin.model.PrepareSigninBean;
import com.mivaro.mobile.overseasbuy.memunit.signin.request.DoSigninRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class DoSigninProcessor extends SuningEBuyProcessor {
    private Handler mHandler;

    public DoSigninProcessor(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> datas, Object... bindData) {
        List<Map<String, DefaultJSONParser.JSONDataHolder>> resultInfoList = datas.get("resultInfo").getList();
        int size = resultInfoList.size();

        // An empty resultInfo list sends no message at all, so the handler hears nothing for that
        // reply.
        if (size > 0) {
            Map<String, DefaultJSONParser.JSONDataHolder> data = resultInfoList.get(0);

            PrepareSigninBean bean = new PrepareSigninBean();
            String isSucess;
            Message msg = Message.obtain();
            isSucess = data.get("isSucess").getString();
            // Only the exact string 1 counts as success; any other value, such as 0, takes the
            // failure branch and carries the server's error code and message.
            if ("1".equals(isSucess)) {
                String largessPoints = data.get("largessPoints").getString();
                String couponValue = data.get("couponValue").getString();
                bean.setAdId(largessPoints);
                bean.setAdTypeCode(couponValue);
                msg.obj = bean;
                msg.what = SuningEbuyHandleMessage.DOSIGNIN_SUCCESS;
                mHandler.sendMessage(msg);
            } else {
                String errorCode = data.get("errorCode").getString();
                String errorMessage = data.get("errorMessage").getString();
                bean.setErrorMessage(errorMessage);
                bean.setErrorCode(errorCode);
                msg.obj = bean;
                msg.what = SuningEbuyHandleMessage.DOSIGNIN_FAIL;
                mHandler.sendMessage(msg);
            }

        }
    }

    @Override
    public void onDataFail(int httpStatusCode, String why) {
        Message msg = new Message();
        msg.what = SuningEbuyHandleMessage.SIGNIN_JSON_ERROR;
        mHandler.sendMessage(msg);
    }

    @Override
    public void sendRequest(String... bindData) {
        DoSigninRequest request = new DoSigninRequest(this);
        // bindData must hold at least six strings in this fixed order: sign, os, uuid, ver,
        // moduleId, user; fewer throws ArrayIndexOutOfBoundsException.
        String sign = bindData[0];
        String os = bindData[1];
        String uuid = bindData[2];
        String ver = bindData[3];
        String moduleId = bindData[4];
        String user = bindData[5];
        request.setParameter(sign, os, uuid, ver, moduleId, user);
        request.httpPost();
    }
}
