/*
 * Queries the rewards earned through invitations for a cipher fixed at construction, and reports
 * them to a Handler. request() sends an InviteMoneyRequest carrying that cipher, and it can be
 * called again with the same cipher. On success, eleven reward and sharing fields are copied into
 * an InviteMoneyBean. On failure, error code 5015 maps to SEND_LOGON in the same way as in
 * InviteFriendProcessor.
 */
package com.mivaro.mobile.overseasbuy.myebuy.cpacps.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.model.myebuy.InviteMoneyBean;
import com.mivaro.mobile.overseasbuy.myebuy.cpacps.request.InviteMoneyRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

/**
 * 查询邀请所获得的奖励processor
 *
 */
public class InviteMoneyProcessor extends JSONObjectParser{

    private Handler mHandler;
    /**
     * Set once in the constructor and passed unchanged to every request built by request().
     */
    private String mCipher;
    /**
     * 查询邀请所获得的奖励
     *
     * @param handler
     */
    public InviteMoneyProcessor(Handler handler, String cipher) {
        mHandler = handler;
        mCipher = cipher;
    }

    /**
     * 发送查询邀请所获得的奖励request
     */
    public void request() {
        // Each call builds a new request object, so repeated calls send separate queries with the
        // same cipher.
        InviteMoneyRequest request = new InviteMoneyRequest(this, mCipher);
        request.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject response, Object... args) {
        String code;
        // A missing successFlg becomes "0" and is handled as failure.
        if (response.has("successFlg")) {
            code = response.optString("successFlg");
        } else {
            code = "0";
        }
        if ("1".equals(code)) {
            InviteMoneyBean bean = new InviteMoneyBean();
            // Amounts are copied as strings with no numeric parsing, and a missing key gives "",
            // so the receiver must handle empty or non-numeric values.
            bean.setTotalReward(response.optString("totalReward"));
            bean.setCpaReward(response.optString("cpaReward"));
            bean.setCpsReward(response.optString("cpsReward"));
            bean.setBfrLastCpaReward(response.optString("bfrLastCpaReward"));
            bean.setBfrLastCpsReward(response.optString("bfrLastCpsReward"));
            bean.setLastCpaReward(response.optString("lastCpaReward"));
            bean.setLastCpsReward(response.optString("lastCpsReward"));
            bean.setCurrCpaReward(response.optString("currCpaReward"));
            bean.setCurrCpsReward(response.optString("currCpsReward"));
            bean.setShareTitle(response.optString("shareTitle"));
            bean.setShareContent(response.optString("shareContent"));
            // obtainMessage reuses a pooled Message already targeted at mHandler, and sendMessage
            // queues it.
            Message msg = mHandler.obtainMessage();
            msg.what = SuningEbuyHandleMessage.CPA_QUERY_REWARD_SUCESS;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        } else {
            Message msg = mHandler.obtainMessage();
            // Default failure code, overwritten below only for the not-logged-in case.
            msg.what = SuningEbuyHandleMessage.CPA_QUERY_REWARD_FAIL;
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
        // Carries no obj and never SEND_LOGON.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.CPA_QUERY_REWARD_FAIL);
    }
}
