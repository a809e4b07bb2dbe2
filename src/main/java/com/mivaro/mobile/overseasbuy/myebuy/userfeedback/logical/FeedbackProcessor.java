/*
 * Sends a feedback submission and turns the server's JSON reply into handler messages. request
 * builds a FeedbackRequest with this object as its listener and posts it. The parser callbacks
 * then report one of three outcomes to the handler given at construction: success, a server error
 * with its text, or a network failure.
 */
package com.mivaro.mobile.overseasbuy.myebuy.userfeedback.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.userfeedback.request.FeedbackRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

/**
 * 意见与反馈处理层
 */
public class FeedbackProcessor extends JSONObjectParser {
    private Handler mHandler;
    
    public FeedbackProcessor(Handler handler) {
        mHandler = handler;
    }

    public void request(String... params) {
        FeedbackRequest request = new FeedbackRequest(this);
        // params must hold at least five entries, in this order: type, content, contact, app
        // version and logon id.
        request.setParams(params[0], params[1], params[2], params[3], params[4]);
        request.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        int result = -1;
        // Only the first entry of the resultInfo array is read.
        JSONObject returnInfo = jsonObject.optJSONArray("resultInfo").optJSONObject(0);
        if (returnInfo.has("isSucess")) {
            result = returnInfo.optInt("isSucess");
        }
        // result stays -1 when isSucess is absent, so a reply without the flag is treated as a
        // parse error, as is any value other than 0 or 1.
        if (result == -1) {
            showParseError();
        } else if (result == 0) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_SUCCESS);
        } else if (result == 1) {
            String errorMessage = null;
            if (returnInfo.has("errorMessage")) {
                errorMessage = returnInfo.optString("errorMessage");
            }
            Message msg = new Message();
            msg.what = SuningEbuyHandleMessage.SEND_ERROR;
            // errorMessage stays null when the reply carries none, and the receiver gets it as
            // msg.obj.
            msg.obj = errorMessage;
            mHandler.sendMessage(msg);
        } else {
            showParseError();
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        // Every failure maps to the single network-error message, whatever the errorCode.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_NET_ERROR);
    }
}
