/*
 * Posts a request to delete one address by id and turns the reply's errorCode into a handler
 * message. An empty code means success, the need-logon code asks for login, any other code is a
 * failure, and a transport failure sends -1000.
 */
package com.mivaro.mobile.overseasbuy.myebuy.addressmanager.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.request.DeleteAddressRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 删除地址
 * 
 * 
 */
public class DeleteAddressProcessor extends SuningEBuyProcessor {
    private Handler mHandler;

    public DeleteAddressProcessor(Handler handler) {
        mHandler = handler;
    }

    public void sendRequest(String addressId) {
        DeleteAddressRequest request = new DeleteAddressRequest(this);
        request.setParams(addressId);
        request.httpPost();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jparcel,
            Object... origs) {
        String statusCode = jparcel.get("errorCode").getString();
        if ("".equals(statusCode)) {
            Message message = new Message();
            message.what = SuningEbuyHandleMessage.DELETE_ADDRESS_SUCCESS;

            // addressNo is optional. obj is always a String, either the value or "", so the
            // handler can cast it without a check.
            if (jparcel.containsKey("addressNo")) {
                message.obj = jparcel.get("addressNo").getString();
            } else {
                message.obj = "";
            }

            mHandler.sendMessage(message);
        } else if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(statusCode)) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.DELETE_ADDRESS_FAILURE);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDataFail(int errorType, String errorMess) {
        mHandler.sendEmptyMessage(-1000);
    }

}
