/*
 * Fetches a count from the server and reports it to the Handler given at construction. sendRequest
 * starts a GET whose response comes back to onDataSuccess or onDataFail. On success the count is
 * read from resultSetSize and sent in arg1 of MSG_RETURN_ORDER_NUM_SUCCESS. Otherwise the Handler
 * is asked to log in or told that the request failed.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.order.returnmanager.request.QueryReturnedGoodsRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * Description:获取售后订单数量处理类
 *
 */
public class ReturnOrderNumProcessor extends SuningEBuyProcessor{
    private Handler mHandler;
    public ReturnOrderNumProcessor(Handler mHandler){
        this.mHandler = mHandler;
    }
    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // A response with no isSuccess key counts as success ("1"), so only an explicit value
        // other than "1" reaches the failure branch.
        String code = "1";
        if (jsonParcel.containsKey("isSuccess")){
            code = jsonParcel.get("isSuccess").getString();
        }
        if ("1".equals(code)){
            // With no resultSetSize key, the count sent is 0.
            String num = "0";
            if (jsonParcel.containsKey("resultSetSize")){
                num = jsonParcel.get("resultSetSize").getString();
            }
            Message msg = new Message();
            msg.what = SuningEbuyHandleMessage.MSG_RETURN_ORDER_NUM_SUCCESS;
            try {
                // Text that is not an integer, for example "abc", throws NumberFormatException and
                // is reported as a count of 0.
                msg.arg1 = Integer.valueOf(num);
            }catch (NumberFormatException e){
                msg.arg1 = 0;
                LogX.je(this, e);
            }
            mHandler.sendMessage(msg);
        }else { //failure
            String errorCode = "";
            if (jsonParcel.containsKey("errorCode")){
                errorCode = jsonParcel.get("errorCode").getString();
            }
            // Error code "5015" sends SEND_LOGON instead of the fail message.
            if ("5015".equals(errorCode)){//未登录
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
            }else{
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_RETURN_ORDER_NUM_FAIL);
            }
        }
    }

    @Override
    public void onDataFail(int errorCode, String errorMessage) {
        // Request failures ignore errorCode and errorMessage and send the same fail message as a
        // server-reported failure.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_RETURN_ORDER_NUM_FAIL);
    }

    @Override
    public void sendRequest(String... params) {
        // The caller's params are not used, so the request carries nothing from the caller.
        QueryReturnedGoodsRequest req = new QueryReturnedGoodsRequest(this);
        req.httpGet();
    }
}
