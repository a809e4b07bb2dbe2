/*
 * Looks up the member record behind an account and reports to a Handler whether card details could
 * be read. sendRequest posts a LocateMemberRequest built from one parameter. onDataSuccess turns
 * the server code into a message. onDataFail covers failures where no server answer reached it.
 * RSP_SUCESS carries a four-element String array, RSP_FAIL carries a message String or nothing,
 * and RSP_OTHER carries nothing.
 */
package com.mivaro.mobile.overseasbuy.login.mergetwo.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.mergetwo.request.LocateMemberRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class CheckHasBindedCardProcessor extends SuningEBuyProcessor {

    private Handler mHandler;
    public static final int RSP_SUCESS = 175;
    public static final int RSP_FAIL = 176;
    public static final int RSP_OTHER = 177;

    public CheckHasBindedCardProcessor(Handler mHandler) {
        this.mHandler = mHandler;
    }


    @Override
    public void sendRequest(String... params) {
        LocateMemberRequest mRequstChildProcessor = new LocateMemberRequest(this, params[0]);
        mRequstChildProcessor.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        String code = jsonParcel.containsKey("code") ? jsonParcel.get("code").getString() : "";
        String retMsg;
        Map<String, DefaultJSONParser.JSONDataHolder> dataJson;
        // Code 1 alone does not mean success: the message starts as RSP_FAIL with a null obj and
        // is upgraded only when a data object is present.
        if ("1".equals(code)) {

            Message msg = mHandler.obtainMessage();
            msg.what = RSP_FAIL;
            dataJson = jsonParcel.containsKey("data") ? jsonParcel.get("data").getJsonObjectMap() : null;

            if (dataJson != null) {
                String cardNo = dataJson.containsKey("cardNo") ? dataJson.get("cardNo").getString() : "";
                // Unlike cardNo and basicValue, these two keys are read without a containsKey
                // check, so data must carry mobileNumMain and custNum.
                String phoneNum = dataJson.get("mobileNumMain").getString();
                String memberAccount = dataJson.get("custNum").getString();
                String basicValue = dataJson.containsKey("basicValue") ? dataJson.get("basicValue").getString() : "";
                // The handler relies on this order: index 0 is the card number, 1 the main phone,
                // 2 the customer number and 3 basicValue; absent optional keys become empty
                // strings.
                msg.obj = new String[]{cardNo, phoneNum, memberAccount, basicValue};
                msg.what = RSP_SUCESS;
            }

            mHandler.sendMessage(msg);

        } else {

            if ("E4700202".equals(code)) {
                retMsg = "您的易购账号不存在，请重新输入";
            } else if ("E4700452".equals(code)) {
                retMsg = "您的易购账号不存在，请重新输入";
            } else if ("E4700456".equals(code)) {
                retMsg = "您的易购账号不存在，请重新输入";
            } else if ("E4700451".equals(code)) {
                retMsg = "您的易购账号已绑定会员卡";
            } else if ("E4700N10".equals(code)) {
                retMsg = "您的手机号存在与多个会员卡";
            } else if ("E4700N07".equals(code)) {
                retMsg = "您的手机号存在与多个会员卡";
            } else if ("E4700N09".equals(code)) {
                retMsg = "账号别名目前仅支持手机号码";
            } else {
                // Any unmapped code, including the empty one from a missing code field, gets the
                // account-not-found text; the server msg field is never consulted in this class.
                retMsg = "您的易购账号不存在，请重新输入";
            }

            Message msg = mHandler.obtainMessage();
            msg.what = RSP_FAIL;
            msg.obj = retMsg;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        // A separate what value lets the handler tell a failure with no server answer from a
        // server-side rejection, which uses RSP_FAIL.
        mHandler.sendEmptyMessage(RSP_OTHER);
    }
}
