/*
 * Submits a "satisfied" vote for one review by HTTP POST and tells a UI Handler whether it
 * succeeded. Each message is tagged in arg1 with the list position given to sendRequest. The
 * position is kept in a field between the request and its callback, so issuing one request at a
 * time per instance keeps arg1 matching the right row.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate.EvaSatisfyRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class EvaSatisfyProcessor extends SuningEBuyProcessor {
    private Handler mHandler = null;
    private int position;

    public EvaSatisfyProcessor(Handler handler) {
        this.mHandler = handler;
    }

    public void sendRequest(int position, int cmmdtyReviewId) {
        this.position = position;
        EvaSatisfyRequest request = new EvaSatisfyRequest(this);
        request.setParams(cmmdtyReviewId);
        request.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // With no returnCode key nothing is sent to the Handler at all; otherwise code "1" means
        // success and any other value puts returnMsg in obj.
        String code = null;
        if (jsonParcel.containsKey("returnCode")) {
            code = jsonParcel.get("returnCode").getString();
            Message msg = mHandler.obtainMessage();
            msg.arg1 = position;
            if ("1".equals(code)) {// 成功
                msg.what = SuningEbuyHandleMessage.USER_SATISFY_SUCCESS;
            } else {// 不成功
                msg.what = SuningEbuyHandleMessage.USER_SATISFY_FAIL;
                msg.obj = jsonParcel.get("returnMsg").getString();
            }
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        // Transport failures send the failure code with obj left unset, so the Handler can tell
        // them apart from a server rejection, which carries returnMsg.
        Message msg = mHandler.obtainMessage();
        msg.arg1 = position;
        msg.what = SuningEbuyHandleMessage.USER_SATISFY_FAIL;
        mHandler.sendMessage(msg);
    }
}
