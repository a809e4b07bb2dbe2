/*
 * Fetches the red-packet entry information from the server and reports the outcome to a UI Handler
 * as a Message. request() sends a GetRedPayEntryRequest with this object as its listener. The
 * parser base class then calls onJSONParserSuccess with the parsed object, or onJSONParserFail
 * when parsing or the call fails. A success message carries a GetRedPackBean, and a failure
 * message carries the server's error text or nothing.
 */
package com.mivaro.mobile.overseasbuy.myebuy.cpacps.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.model.myebuy.GetRedPackBean;
import com.mivaro.mobile.overseasbuy.myebuy.cpacps.request.GetRedPayEntryRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

/**
 * 获取红包入口信息processor
 *
 */
public class GetRedPayEntryProcessor extends JSONObjectParser{

    /**
     * Receives every result message and is used without a null check, so it must be non-null
     * before request() is called.
     */
    private Handler mHandler;

    /**
     * 获取红包入口信息
     *
     * @param handler
     */
    public GetRedPayEntryProcessor(Handler handler) {
        mHandler = handler;
    }

    /**
     * 发送获取红包入口信息request
     */
    public void request() {
        GetRedPayEntryRequest request = new GetRedPayEntryRequest(this);
        request.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject response, Object... args) {
        String code;
        // A missing successFlg is treated as "0", which routes the response to the failure branch;
        // only the exact string "1" counts as success.
        if (response.has("successFlg")) {
            code = response.optString("successFlg");
        } else {
            code = "0";
        }
        if ("1".equals(code)) {
            Message msg = mHandler.obtainMessage();
            GetRedPackBean bean = new GetRedPackBean();
            // Each bean field falls back to "" when its key is absent, so the receiver never sees
            // null from these three keys.
            bean.setCanGetRedPack(response.has("canGetRedPack") ? response.optString("canGetRedPack") : "");
            bean.setRedPackRule(response.has("redPackRule") ? response.optString("redPackRule") : "");
            bean.setTicketRuleUrl(response.has("ticketRuleUrl") ? response.optString("ticketRuleUrl") : "");
            msg.what = SuningEbuyHandleMessage.CPA_GET_RED_PAY_ENTRY_SUCESS;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        } else {
            // optString yields "" when errorMsg is absent, so obj is always a String in this
            // branch.
            String errMsg = response.optString("errorMsg");
            Message msg = mHandler.obtainMessage();
            msg.obj = errMsg;
            msg.what = SuningEbuyHandleMessage.CPA_GET_RED_PAY_ENTRY_FAIL;
            mHandler.sendMessage(msg);
        }

    }

    @Override
    protected void onJSONParserFail(int errorType, String errorMsg, Object... args) {
        // Sent without obj, so the receiver gets null here but a String from the server-failure
        // branch, and must handle both for the same what value.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.CPA_GET_RED_PAY_ENTRY_FAIL);
    }
}
