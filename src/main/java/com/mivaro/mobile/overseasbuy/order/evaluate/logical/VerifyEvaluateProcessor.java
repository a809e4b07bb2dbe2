/*
 * Asks the server by HTTP GET whether an order can still be reviewed. The answer becomes one of
 * three Handler outcomes: a success map with the data the review screen needs, a login prompt, or
 * a failure with a text. Both sendRequest overloads send the same request. The two-argument one
 * also remembers a product code and order item id so the success map can include them. Those
 * fields are set only by that overload, so a later one-argument call on the same instance still
 * uses the earlier values.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.order.evaluate.request.VerifyEvaluateRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 判断订单是否可以发表评价
 */
public class VerifyEvaluateProcessor extends SuningEBuyProcessor {

    public static final int ERRORCODE = 404;//服务器异常

    private Handler mHandler;

    public VerifyEvaluateProcessor(Handler handler) {
        mHandler = handler;
    }

    public void sendRequest(String orderId) {
        VerifyEvaluateRequest request = new VerifyEvaluateRequest(this);
        request.setParams(orderId);
        request.httpGet();
    }

    /**
     * Both fields are set only by the two-argument sendRequest and read in onDataSuccess.
     */
    private String mProductCode;

    private String mOrderItemId;

    public void sendRequest(String orderId, String productCode) {
        this.mProductCode = productCode;
        // The orderId argument is stored as the order item id.
        this.mOrderItemId = orderId;
        VerifyEvaluateRequest request = new VerifyEvaluateRequest(this);
        // Only orderId goes to the server; productCode is used only locally.
        request.setParams(orderId);
        request.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        String errorCode = jsonParcel.get("errorcode").getString();
        // Success here is errorcode "0", unlike the "1" expected by the other processors in this
        // package.
        if (errorCode.equals("0")) {

            String productReviewStatus = jsonParcel.get("reviewFlag").getString();
            String shopReviewStatus = jsonParcel.get("isServiceFlag").getString();//服务评论的状态

            String orderShowFlag = jsonParcel.get("orderShowFlag").getString();
            String mToken = jsonParcel.get("token").getString();

            Map<String, String> map = new HashMap<String, String>();
            Message message = new Message();
            // The order is reviewable only when both flags are "0". For example, reviewFlag "1"
            // with orderShowFlag "0" takes the else branch and reports the local evaluate_commit
            // text.
            if ("0".equals(productReviewStatus) && "0".equals(orderShowFlag)) {

                // The two ids are added together or not at all, so the receiver can test one key
                // to know whether both are present.
                if (!TextUtils.isEmpty(mProductCode) && !TextUtils.isEmpty(mOrderItemId)) {
                    map.put("productCode", mProductCode);
                    map.put("orderItemId", mOrderItemId);
                }
                // token and shopStatus are always in the success map, with isServiceFlag passed on
                // unchanged under the shopStatus key.
                map.put("token", mToken);
                map.put("shopStatus", shopReviewStatus);
                message.obj = map;
                message.what = SuningEbuyHandleMessage.CHECKEVALUATE_SUCESS_MSG;
            } else {
                message.obj = StringUtil.getString(R.string.evaluate_commit);
                message.what = SuningEbuyHandleMessage.CHECKEVALUATE_FAIL_MSG;
            }
            mHandler.sendMessage(message);
        } else if ("5015".equals(errorCode)) {
            // Code 5015 sends only the SEND_LOGON message with no payload instead of a failure.
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
        } else {
            // Any other code expects the server's errormsg text as the failure payload.
            String errDesc = jsonParcel.get("errormsg").getString();
            Message message = new Message();
            message.obj = errDesc;
            message.what = SuningEbuyHandleMessage.CHECKEVALUATE_FAIL_MSG;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        Message message = new Message();
        message.what = SuningEbuyHandleMessage.CHECKEVALUATE_FAIL_MSG;
        // An errorCode of 404 gets the 404 text; any other value gets the general publish-error
        // text.
        if (errorCode == ERRORCODE)
            message.obj = StringUtil.getString(R.string.act_myebuy_publish_evaluate_404);
        else
            message.obj = StringUtil.getString(R.string.act_myebuy_publish_evaluate_error);
        mHandler.sendMessage(message);
    }

}
