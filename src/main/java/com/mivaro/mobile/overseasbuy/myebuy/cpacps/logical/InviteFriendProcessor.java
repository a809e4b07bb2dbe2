/*
 * Loads the invite-a-friend page data and reports it to a Handler. request() sends an
 * InviteFriendlRequest with this processor as listener. On success, seven string fields are copied
 * into an InviteFriendBean. On a server-side failure, error code 5015 becomes SEND_LOGON with no
 * payload, and any other code becomes CPA_INVITE_FRIEND_FAIL carrying errorMsg.
 */
package com.mivaro.mobile.overseasbuy.myebuy.cpacps.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.model.myebuy.InviteFriendBean;
import com.mivaro.mobile.overseasbuy.myebuy.cpacps.request.InviteFriendlRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

/**
 * 邀请朋友processor
 *
 */
public class InviteFriendProcessor extends JSONObjectParser{

    /**
     * Receives all result messages; it must be set before request() because the callbacks use it
     * unchecked.
     */
    private Handler mHandler;

    /**
     * 邀请朋友
     *
     * @param handler
     */
    public InviteFriendProcessor(Handler handler) {
        mHandler = handler;
    }

    /**
     * 发送邀请朋友request
     */
    public void request() {
        // The local holds a request object; this processor is passed in as the listener that later
        // receives the parsed result.
        InviteFriendlRequest processor = new InviteFriendlRequest(this);
        processor.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject response, Object... args) {
        String code;
        // An absent successFlg becomes "0", so only an explicit "1" reaches the bean-building
        // branch.
        if (response.has("successFlg")) {
            code = response.optString("successFlg");
        } else {
            code = "0";
        }
        if ("1".equals(code)) {
            InviteFriendBean bean = new InviteFriendBean();
            // optString returns "" for a missing key, so no bean field is set to null here.
            bean.setActTitle(response.optString("actTitle"));
            bean.setActContent(response.optString("actContent"));
            bean.setActRuleURL(response.optString("actRuleURL"));
            bean.setCipher(response.optString("cipher"));
            bean.setQrCodeUrl(response.optString("qrCodeUrl"));
            bean.setRewardRule(response.optString("rewardRule"));
            bean.setSmsContent(response.optString("smsContent"));
            Message msg = new Message();
            msg.what = SuningEbuyHandleMessage.CPA_INVITE_FRIEND_SUCESS;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            // Set as the default and replaced only in the not-logged-in case: errorCode "5015"
            // gives what = SEND_LOGON with obj null, while errorCode "9999" keeps this value with
            // obj = errorMsg.
            msg.what = SuningEbuyHandleMessage.CPA_INVITE_FRIEND_FAIL;
            String errorCode = response.optString("errorCode");
            // 5015: 未登录
            if ("5015".equals(errorCode)) {
                msg.what = SuningEbuyHandleMessage.SEND_LOGON;
            } else {
                String errorMsg = response.optString("errorMsg");
                msg.obj = errorMsg;
            }
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onJSONParserFail(int errorType, String errorMsg, Object... args) {
        // This path never produces SEND_LOGON and carries no obj, even when the cause is a login
        // problem.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.CPA_INVITE_FRIEND_FAIL);
    }
}
