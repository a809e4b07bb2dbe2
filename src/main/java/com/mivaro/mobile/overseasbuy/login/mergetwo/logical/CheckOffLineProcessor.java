/*
 * Validates an offline member card and hands the result to a Handler. sendRequest posts a
 * CheckOffLineRequest built from two parameters. On an answer, code 1 wraps the data object in a
 * CheckOfflineBean sent as RSP_SUCESS, and every other code becomes a message String sent as
 * RSP_FAIL. onDataFail also sends RSP_FAIL, but with no obj. The handler therefore sees the same
 * what value for rejections and for failures with no answer, and must tell them apart by obj being
 * null.
 */
package com.mivaro.mobile.overseasbuy.login.mergetwo.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.mergetwo.model.CheckOfflineBean;
import com.mivaro.mobile.overseasbuy.login.mergetwo.request.CheckOffLineRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class CheckOffLineProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public static final int RSP_SUCESS = 100;
    public static final int RSP_FAIL = 101;

    public CheckOffLineProcessor(Handler mHandler) {
        this.mHandler = mHandler;
    }


    @Override
    public void sendRequest(String... params) {
        // params[0] and params[1] are passed in that order to the request; at least two are
        // required.
        CheckOffLineRequest mRequstChildProcessor = new CheckOffLineRequest(this, params[0], params[1]);
        mRequstChildProcessor.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        String code = jsonParcel.containsKey("code") ? jsonParcel.get("code").getString() : "";
        String retMsg;

        if ("1".equals(code)) {
            Message msg = mHandler.obtainMessage();
            msg.what = RSP_SUCESS;
            Map<String, DefaultJSONParser.JSONDataHolder> dataParcel = null;

            // Reads data without first checking that the key exists; the null check below guards
            // only against getJsonObjectMap returning null.
            dataParcel = jsonParcel.get("data").getJsonObjectMap();

            if (dataParcel != null) {
                CheckOfflineBean offbean = new CheckOfflineBean(dataParcel);
                // When dataParcel is null, the message still goes out as RSP_SUCESS, but with a
                // null obj.
                msg.obj = offbean;
            }

            mHandler.sendMessage(msg);

        } else {
            if ("E4700456".equals(code)) {
                retMsg = "您的会员卡不存在，请重新输入";
            } else if ("E4700451".equals(code)) {
                retMsg = "您的会员卡无效，请重新输入";
            } else if ("E4700443".equals(code)) {
                retMsg = "您的账号已被锁定，请联系4000-123-456";
            } else if ("E4700A05".equals(code)) {
                retMsg = "您的会员卡已被绑定，请重新输入";
            } else if ("E4700464".equals(code)) {
                retMsg = "系统繁忙，请稍后再试！";
            } else if ("E4700000".equals(code)) {
                retMsg = "系统繁忙，请稍后再试！";
            } else if ("E4700452".equals(code)) {
                retMsg = "您的会员信息不存在，请重新输入";
            } else if ("E4700N07".equals(code)) {
                retMsg = "您的手机号存在与多张会员卡中，请重新输入";
            } else if ("E4700N08".equals(code)) {
                retMsg = "您的证件号存在与多张会员卡中，请重新输入";
            } else if ("E4700461".equals(code)) {
                retMsg = "请输入有效的会员卡账号";
            } else if ("E4700740".equals(code)) {
                retMsg = "请输入有效的会员卡账号";
            } else if ("E4700487".equals(code)) {
                retMsg = "请输入有效的会员卡账号";
            } else if ("E4700051".equals(code)) {
                retMsg = "系统繁忙，请稍后再试！";
            } else if ("-1".equals(code)) {
                retMsg = "请求会员卡信息异常";
            } else if (jsonParcel.containsKey("msg")) {
                retMsg = jsonParcel.get("msg").getString();
            } else {
                // Reached when the code is unmapped and msg is absent, including when the response
                // had no code field at all.
                retMsg = "服务器系统繁忙，请稍后再试！";
            }

            Message msg = mHandler.obtainMessage();
            msg.what = RSP_FAIL;
            msg.obj = retMsg;
            mHandler.sendMessage(msg);
        }

    }

    @Override
    public void onDataFail(int errorCode, String why) {
        mHandler.sendEmptyMessage(RSP_FAIL);
    }
}
