/*
 * Sends a confirm-receipt request for shop order items and turns the server's result code into
 * handler messages. sendRequest keeps the item ids in a field so the success message can carry
 * them back to the handler in msg.obj.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.request.CShopComfirmAcceptRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * Confirms receipt of shop order items
 */
public class CShopComfirmAcceptProcessor extends SuningEBuyProcessor {
    private Handler mHandler;
    private String orderItemIds;

    public CShopComfirmAcceptProcessor(Handler handler) {
        mHandler = handler;
    }

    /**
     * Expects at least three params, in the order order id, item ids, supplier code; fewer throw
     * ArrayIndexOutOfBoundsException. Each call overwrites orderItemIds, so with two requests in
     * flight both success messages carry the later ids.
     */
    @Override
    public void sendRequest(String... params) {
		String orderId = params[0];
        orderItemIds = params[1];
		String supplierCode = params[2];
		CShopComfirmAcceptRequest cshopConfirm = new CShopComfirmAcceptRequest(this);
		cshopConfirm.setParams(orderId, orderItemIds,supplierCode);
		cshopConfirm.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... object) {
        String result = jsonParcel.get("result").getString();
        // An empty result maps to the unknown-reason failure, the same message onDataFail sends
        // for a network failure. Result 0 is success, 1 is failure and 2 means already confirmed.
        if(!TextUtils.isEmpty(result)){
            if("0".equals(result)) {
                //success
                Message msg = mHandler.obtainMessage();
                msg.what = SuningEbuyHandleMessage.COMFIMR_ACCIEPT_CSHOP_SUCCESS;
                msg.obj = orderItemIds;
                mHandler.sendMessage(msg);
            } else if("1".equals(result)){
                //E319: fail
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.COMFIMR_ACCIEPT_CSHOP_FAILURE);
            } else if("2".equals(result)){
                //E318: fail
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.COMFIMR_ACCIEPT_CSHOP_ALREADY);
            }

        } else {
            //other fail
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.COMFIMR_ACCIEPT_CSHOP_FAILURE_UNKNOW_REASON);
        }
    }

    @Override
    public void onDataFail(int errorCode, String errorMsg) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.COMFIMR_ACCIEPT_CSHOP_FAILURE_UNKNOW_REASON);
    }
}
