/*
 * Sends an S code with its part number and vendor id to the server and reports whether the goods
 * detail should redirect. A caller creates it with a Handler and calls sendparams; the request
 * later calls onDataSuccess or onDataFail on this object. Each path posts exactly one message to
 * that Handler, with the success or fail constant as what and a status string as obj.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.CheckSCodeRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 验证S 码且跳转到新的商品详情
 *
 */
public class CheckSCodeProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public CheckSCodeProcessor(Handler handler) {
        mHandler = handler;
    }

    /**
     * Fires a GET and returns at once; the verdict arrives later through the callbacks below, not
     * as a return value.
     */
    public void sendparams(String sCode, String sPartnumber, String sVendorId) {
        CheckSCodeRequest mCheckSxianhuoRequest = new CheckSCodeRequest(this);
        mCheckSxianhuoRequest.setParams(sCode, sPartnumber, sVendorId);
        mCheckSxianhuoRequest.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // A missing code defaults to "-1", which falls into the fail branch.
        String code = jsonParcel.containsKey("code") ? jsonParcel.get("code").getString() : "-1";

        Message msg = mHandler.obtainMessage();
        if ("1".equals(code) && jsonParcel.containsKey("data")) {
            Map<String, DefaultJSONParser.JSONDataHolder> map = jsonParcel.get("data").getJsonObjectMap();
            String redirectStatus = map.containsKey("redirectStatus") ? map.get("redirectStatus")
                    .getString() : "-1";
            // Success needs all three: top-level code "1", a data object, and redirectStatus "1".
            // For example, code "1" with redirectStatus "0" sends the fail constant with obj "0".
            if ("1".equals(redirectStatus)) {
                msg.obj = redirectStatus;
                msg.what = SuningEbuyHandleMessage.MSG_GOODS_SCODE_CHECK_SUCCESS;
            } else {
                msg.obj = redirectStatus;
                msg.what = SuningEbuyHandleMessage.MSG_GOODS_SCODE_CHECK_FAIL;
            }
        } else {
            msg.obj = "-1";
            msg.what = SuningEbuyHandleMessage.MSG_GOODS_SCODE_CHECK_FAIL;
        }
        mHandler.sendMessage(msg);
    }

    @Override
    public void onDataFail(int errorCode, String bundle) {
        Message msg = mHandler.obtainMessage();
        // Uses the same "-1" obj as a missing code, so the receiver cannot tell a transport
        // failure from a rejected code.
        msg.obj = "-1";
        msg.what = SuningEbuyHandleMessage.MSG_GOODS_SCODE_CHECK_FAIL;
        mHandler.sendMessage(msg);
    }

}
