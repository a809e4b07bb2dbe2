/*
 * Sends a GET about a product in a shop and forwards the result to the Handler as a success or
 * error message, with requestContent starting the request and this processor as its callback.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.IsOrNoCollectRequestNew;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class IsOrNoCollectProcessorNew extends SuningEBuyProcessor {

    private Handler mHandler;

    public IsOrNoCollectProcessorNew(Handler handler) {
        mHandler = handler;
    }

    public void requestContent(String productCode, String shopid) {
        IsOrNoCollectRequestNew isOrNoCollectRequest = new IsOrNoCollectRequestNew(this);
        isOrNoCollectRequest.setParams(productCode, shopid);
        isOrNoCollectRequest.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
            Object... bindObj) {

        String returnCode = jsonParcel.containsKey("returnCode") ? jsonParcel.get("returnCode").getString() : "";
        String returnMsg = jsonParcel.containsKey("returnMsg") ? jsonParcel.get("returnMsg").getString() : "";

        // Only returnCode "1" counts as success and the message object is that code; on error the
        // object is returnMsg, which is empty when the key is missing.
        if (returnCode.equals("1")) {
            Message msg = new Message();
            msg.obj = returnCode;
            msg.what = SuningEbuyHandleMessage.MESSAGE_ISORNOCOLLECT_SUCESS;
            mHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.obj = returnMsg;
            msg.what = SuningEbuyHandleMessage.MESSAGE_ISORNOCOLLECT_ERROR;
            mHandler.sendMessage(msg);
        }

    }

    @Override
    public void onDataFail(int errorType, String exception) {
        // Transport or parse failure reuses the error message type with a fixed text, so the
        // handler cannot tell it from a server-side error by the message type alone.
        Message msg = new Message();
        msg.obj = "数据解析失败";
        msg.what = SuningEbuyHandleMessage.MESSAGE_ISORNOCOLLECT_ERROR;
        mHandler.sendMessage(msg);
    }
}
