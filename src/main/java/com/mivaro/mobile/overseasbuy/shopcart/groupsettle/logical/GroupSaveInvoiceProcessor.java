/*
 * Saves the invoice details from the group-buy payment page and reports the result to the given
 * Handler. saveInvoice hands the invoice string to a POST request with this processor as callback.
 * isSuccess "1" in the reply maps to the success code; any other value, or a request failure, maps
 * to the failure code.
 */
package com.mivaro.mobile.overseasbuy.shopcart.groupsettle.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.groupsettle.request.GroupSaveInvoiceRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 团购支付页保存发票信息Processor
 */

public class GroupSaveInvoiceProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public GroupSaveInvoiceProcessor(Handler handler) {
        mHandler = handler;
    }

    public void saveInvoice(String strInvoice) {
        GroupSaveInvoiceRequest request = new GroupSaveInvoiceRequest(this);
        // The string goes to the request as given; no check or formatting happens here.
        request.setParam(strInvoice);
        request.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        String isSuccess = jsonParcel.get("isSuccess").getString();
        Message msg = Message.obtain();
        // The parsed map is attached on both success and failure replies.
        msg.obj = jsonParcel;
        if ("1".equals(isSuccess)) {
            msg.what = SuningEbuyHandleMessage.GROUP_SAVE_INVOICE_SUCCESS;
        } else {
            msg.what = SuningEbuyHandleMessage.GROUP_SAVE_INVOICE_FAILER;
        }
        mHandler.sendMessage(msg);
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        // Drops errorCode and why; the handler gets only the failure code, with no obj.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GROUP_SAVE_INVOICE_FAILER);
    }
}
