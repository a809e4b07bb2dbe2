/*
 * Sends a clone check for one activity and ticket and reports the outcome to a Handler.
 * sendRequest builds the request and fires it as an HTTP GET. The reply arrives either in
 * onDataSuccess with the parsed JSON fields or in onDataFail with an error code, and each of these
 * posts exactly one message.
 */
package com.mivaro.mobile.overseasbuy.memunit.shake.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.memunit.shake.model.ShakeGameCloneBean;
import com.mivaro.mobile.overseasbuy.memunit.shake.request.CheckCloneRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class CheckCloneProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public CheckCloneProcessor(Handler handler) {
        mHandler = handler;
    }

    /*
    activeId 活动id
    shakeTicketId 奖券id
     */

    @Override
    public void sendRequest(String... params) {
        // Parameters are positional, with activeId first and shakeTicketId second; passing fewer
        // than two throws ArrayIndexOutOfBoundsException.
        String activeId = params[0];
        String shakeTicketId = params[1];
        CheckCloneRequest checkCloneRequest = new CheckCloneRequest(this);
        checkCloneRequest.setParams(activeId, shakeTicketId);
        checkCloneRequest.httpGet();
    }


    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
                              Object... bindObj) {
        ShakeGameCloneBean shakeGameCloneBean = new ShakeGameCloneBean();

        // errorCode and errorMsg must be present, because Map.get returns null for a missing key
        // and getString would then throw. cloneMsg and cloneUrl are optional and keep their
        // default when absent.
        shakeGameCloneBean.errorCode = jsonParcel.get("errorCode").getString();
        shakeGameCloneBean.errorMsg = jsonParcel.get("errorMsg").getString();
        if (jsonParcel.get("cloneMsg") != null) {
            shakeGameCloneBean.cloneMsg = jsonParcel.get("cloneMsg").getString();
        }
        if (jsonParcel.get("cloneUrl") != null) {
            shakeGameCloneBean.cloneUrl = jsonParcel.get("cloneUrl").getString();
        }
        Message msg = mHandler.obtainMessage();
        msg.obj = shakeGameCloneBean;
        msg.what = SuningEbuyHandleMessage.SHAKE_CHECK_CLONE_REQUEST_SUCCESS;
        mHandler.sendMessage(msg);
    }


    @Override
    public void onDataFail(int errorCode, String why) {
        Message msg = mHandler.obtainMessage();
        msg.what = SuningEbuyHandleMessage.SHAKE_CHECK_CLONE_REQUEST_ERROR;
        // Only the numeric code travels, in arg1; the why text is not forwarded and obj stays
        // null.
        msg.arg1 = errorCode;
        mHandler.sendMessage(msg);
        LogX.i(this, "shake clone onParseOver error=====>");
    }
}
