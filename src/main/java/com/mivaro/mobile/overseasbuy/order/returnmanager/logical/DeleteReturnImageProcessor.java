/*
 * Sends a request to delete one picture attached to a return application and reports the result to
 * a Handler. sendRequest posts a DeleteReturnImageRequest built with the approve id and order item
 * id, and the outcome arrives in the onDataSuccess or onDataFail override. A response is a success
 * only when its "status" is "success", and that success message carries the picture's index so the
 * receiver knows which image to drop.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.order.returnmanager.request.DeleteReturnImageRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class DeleteReturnImageProcessor extends SuningEBuyProcessor {
    private Handler mHandler;
    private String mOrderId, mOwnerId;
    private int mIndex;

    /**
     * approveId is stored as mOwnerId and orderItemId as mOrderId, and setParams receives them in
     * that owner-then-order order.
     */
    public DeleteReturnImageProcessor(Handler h, String approveId,
                                      String orderItemId, int index) {
        this.mHandler = h;
        this.mOrderId = orderItemId;
        this.mOwnerId = approveId;
        this.mIndex = index;
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        String msg = jsonParcel.get("status").getString();
        if ("success".equals(msg)) {
            Message message = new Message();
            // The index goes out boxed in obj, while both failure paths send empty messages, so a
            // failure never says which picture was involved.
            message.obj = Integer.valueOf(mIndex);
            message.what = SuningEbuyHandleMessage.RETRUN_GOODS_DELETE_PIC_SUCC;
            mHandler.sendMessage(message);
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.RETRUN_GOODS_DELETE_PIC_FAIL);
        }

    }

    public void sendRequest() {
        DeleteReturnImageRequest request = new DeleteReturnImageRequest(this);
        request.setParams(mOwnerId, mOrderId);
        request.httpPost();
    }

    @Override
    public void onDataFail(int errorType, String desc) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.RETRUN_GOODS_DELETE_PIC_FAIL);
    }

}
