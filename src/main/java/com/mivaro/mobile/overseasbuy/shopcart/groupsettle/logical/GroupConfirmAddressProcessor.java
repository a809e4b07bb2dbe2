/*
 * Sends a confirm-address request for a group-buy settlement and turns the reply into a message on
 * the Handler given at construction. confirmAddress builds the request with this processor as its
 * callback and posts it, and the result arrives in onDataSuccess or onDataFail. Success needs both
 * isSuccess equal to "1" and canSaleOrNot equal to "true". Every other outcome, including a
 * request failure, posts the failure code.
 */
package com.mivaro.mobile.overseasbuy.shopcart.groupsettle.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.groupsettle.model.GroupAddressBean;
import com.mivaro.mobile.overseasbuy.shopcart.groupsettle.request.GroupConfirmAddressRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 团购支付页确认收货地址Processor
 */

public class GroupConfirmAddressProcessor extends SuningEBuyProcessor {

    /**
     * The owner's handler; every outcome of the request is reported through it.
     */
    private Handler mHandler;

    public GroupConfirmAddressProcessor(Handler handler) {
        mHandler = handler;
    }

    public void confirmAddress(GroupAddressBean bean) {
        GroupConfirmAddressRequest request = new GroupConfirmAddressRequest(this);

        request.setParam(bean);
        request.httpPost();
    }


    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        String isSuccess = jsonParcel.get("isSuccess").getString();

        // Defaults to empty, so a reply without canSaleOrNot counts as failure. For example,
        // isSuccess "1" with that key absent still posts the failure code.
        String canScale = "";

        if (jsonParcel.containsKey("canSaleOrNot")) {
            canScale = jsonParcel.get("canSaleOrNot").getString();
        }

        Message msg = Message.obtain();
        // The whole parsed map travels with both success and failure, so the handler can read
        // reply details either way.
        msg.obj = jsonParcel;

        if ("1".equals(isSuccess) && canScale.equals("true")) {
            msg.what = SuningEbuyHandleMessage.GROUP_CONFIRM_ADDRESS_SUCCESS;
        } else {
            msg.what = SuningEbuyHandleMessage.GROUP_CONFIRM_ADDRESS_FAILER;
        }
        mHandler.sendMessage(msg);
    }


    @Override
    public void onDataFail(int errorCode, String why) {
        // Drops errorCode and why; the handler sees only the failure code, with no obj.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GROUP_CONFIRM_ADDRESS_FAILER);
    }

}
