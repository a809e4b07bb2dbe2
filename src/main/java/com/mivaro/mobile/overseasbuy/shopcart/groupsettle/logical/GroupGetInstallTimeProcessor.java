/*
 * Asks the server for installation times in a group-buy order and reports the outcome to the given
 * Handler. getInstallTime passes its string arguments to a POST request with this processor as
 * callback, and the reply arrives in onDataSuccess or onDataFail. Only isSuccess equal to "1"
 * counts as success.
 */
package com.mivaro.mobile.overseasbuy.shopcart.groupsettle.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.groupsettle.request.GroupGetInstallTimeRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 团购获取安装时间Processor
 */

public class GroupGetInstallTimeProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public GroupGetInstallTimeProcessor(Handler handler) {
        mHandler = handler;
    }

    /**
     * The arguments go to the request unchanged; their order is defined by the request's
     * setParams.
     */
    public void getInstallTime(String... itemCodeAndInstallId) {
        GroupGetInstallTimeRequest request = new GroupGetInstallTimeRequest(this);
        request.setParams(itemCodeAndInstallId);
        request.httpPost();
    }


    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        String isSuccess = jsonParcel.get("isSuccess").getString();

        Message msg = Message.obtain();

        if ("1".equals(isSuccess)) {
            msg.what = SuningEbuyHandleMessage.GROUP_GET_INSTALL_TIME_SUCCESS;
            // The parsed map is attached only on success, so a failure message carries no obj.
            msg.obj = jsonParcel;
        } else {
            msg.what = SuningEbuyHandleMessage.GROUP_GET_INSTALL_TIME_FAILER;
        }
        mHandler.sendMessage(msg);
    }


    @Override
    public void onDataFail(int errorCode, String why) {
        // A request failure posts the same code as a negative reply, without the error code or
        // reason.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GROUP_GET_INSTALL_TIME_FAILER);
    }
}
