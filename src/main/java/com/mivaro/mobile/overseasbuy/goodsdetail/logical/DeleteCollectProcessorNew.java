/*
 * Removes a product from the user's collection with a GET request and relays the reply to the
 * Handler. A returnCode of "0" posts the success constant with the code as obj. Any other code,
 * including a missing one, posts the error constant with returnMsg as obj, or an empty string if
 * it is absent. A transport failure posts the error constant with a fixed message.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.DeleteCollectRequestNew;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class DeleteCollectProcessorNew extends SuningEBuyProcessor {

    private Handler mHandler;

    public DeleteCollectProcessorNew(Handler handler) {
        this.mHandler = handler;
    }

    public void requestContent(String productCode, String productId) {
        DeleteCollectRequestNew mdeleteCollect = new DeleteCollectRequestNew(this);
        mdeleteCollect.setParams(productCode, productId);
        mdeleteCollect.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // Defaults to empty, so a reply without returnCode takes the error branch.
        String code = "";
        if (jsonParcel.containsKey("returnCode")) {
            code = jsonParcel.get("returnCode").getString();
        }

        String msg = "";
        if (jsonParcel.containsKey("returnMsg")) {
            msg = jsonParcel.get("returnMsg").getString();
        }

        if (code.equals("0")) {
            // A fresh Message has no target set; sendMessage sets the target to mHandler.
            Message message = new Message();
            message.obj = code;
            message.what = SuningEbuyHandleMessage.MESSAGE_DELETECOLLECT_SUCESS;
            mHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.obj = msg;
            message.what = SuningEbuyHandleMessage.MESSAGE_DELETECOLLECT_ERROR;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        Message message = new Message();
        // The same fixed text, meaning data parsing failed, is sent for every failure whatever
        // errorCode is.
        message.obj = "数据解析失败";
        message.what = SuningEbuyHandleMessage.MESSAGE_DELETECOLLECT_ERROR;
        mHandler.sendMessage(message);
    }

}
