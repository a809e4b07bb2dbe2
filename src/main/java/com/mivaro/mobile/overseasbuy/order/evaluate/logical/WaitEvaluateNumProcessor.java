/*
 * Asks the server how many items are waiting for a review and reports the answer to the caller's
 * Handler. sendRequest posts the request with this object as its listener, and the reply arrives
 * in onDataSuccess or onDataFail. Each path sends exactly one message: the counts go out in arg1
 * and arg2, while a non-success code, a zero count or a failure all send NO_CONTENT_MSG. Both
 * callbacks close the performance timing for the same interface entry, one as finished and one as
 * an error.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.order.evaluate.request.WaitEvaluateNumRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;

import java.util.Map;

/**
 * 各订单类型待评论商品个数的请求处理
 */
public class WaitEvaluateNumProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public WaitEvaluateNumProcessor(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // This runs before the returnCode check, so every server reply ends the timing whatever
        // its code.
        PerfTool.onIntfEnd(PerfConstants.FUNCTION_ID.MYEBUY, PerfConstants.TASK_ID.MYEBUY, PerfConstants.INTERFACE_MYEBUY[3]);
        String errorCode = (jsonParcel.get("returnCode")).getString();
        // Any returnCode other than exactly "1" counts as no content, and the counts are never
        // read.
        if (errorCode == null || !"1".equals(errorCode)) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.NO_CONTENT_MSG);
            return;
        }

        // A missing count key leaves its default of zero.
        int number = 0;
        int onLineNumber = 0;
        if (jsonParcel.containsKey("pendingOrderCount")) {
            number = (jsonParcel.get("pendingOrderCount")).getInt();
        }
        if (jsonParcel.containsKey("onLinePendingCnt")) {
            onLineNumber = (jsonParcel.get("onLinePendingCnt")).getInt();
        }
        // Only pendingOrderCount decides the outcome. With 0 pending and 3 online-pending, the
        // result is still NO_CONTENT_MSG, so onLineNumber reaches the handler only alongside a
        // positive total.
        if (number > 0) {
            Message msg = new Message();
            msg.arg1 = number;
            msg.arg2 = onLineNumber;
            msg.what = SuningEbuyHandleMessage.EVALUATE_NUM_SUCCESS;
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.NO_CONTENT_MSG);
        }
    }

    @Override
    public void onDataFail(int errorCode, String faileReson) {
        PerfTool.onIntfError(PerfConstants.FUNCTION_ID.MYEBUY, PerfConstants.TASK_ID.MYEBUY, PerfConstants.INTERFACE_MYEBUY[3], errorCode);
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.NO_CONTENT_MSG);
    }

    @Override
    public void sendRequest(String... userId) {
        // The reply comes back through onDataSuccess or onDataFail on this object.
        WaitEvaluateNumRequest request = new WaitEvaluateNumRequest(this);
        request.httpPost();
    }
}
