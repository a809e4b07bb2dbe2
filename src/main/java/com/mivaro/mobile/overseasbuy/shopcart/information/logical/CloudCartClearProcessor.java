/*
 * Sends a cart-clear request carrying one flag string and turns the server's JSON reply into a
 * Handler message. sendRequest builds the request with this object as its parser, so the reply
 * comes back through onJSONParserSuccess or onJSONParserFail. setHandler must be called before
 * then, because both callbacks send to mHandler without a null check.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.information.config.Cart1Constants;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1CloudDelete;
import com.mivaro.mobile.overseasbuy.shopcart.information.request.CloudCartClearRequest;

import org.json.JSONObject;

public class CloudCartClearProcessor extends JSONObjectParser {

    private Handler mHandler;

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void sendRequest(String emptyFlag) {
        CloudCartClearRequest request = new CloudCartClearRequest(this);
        request.setParam(emptyFlag);
        request.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        // Success needs code "1", a data object and isSuccess "Y" on the parsed delete result;
        // every other path falls through to the single failure message below.
        String code = jsonObject.optString("code");
        if(jsonObject.has("code") && "1".equals(code)) {// 成功取到数据
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if(jsonData != null) {
                Cart1CloudDelete cart1Cloud = new Cart1CloudDelete(jsonData);
                String success = cart1Cloud.isSuccess;
                if("Y".equals(success)) {
                    Message msg = new Message();
                    msg.what = Cart1Constants.CLOUD_CLEAR_SUCCESS;
                    mHandler.sendMessage(msg);
                    return;
                }
            }
        }
        Message msg = new Message();
        msg.what = Cart1Constants.CLOUD_CLEAR_FAILURE;
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        // The error code and reason are not passed on; the handler gets only the shared
        // parse-error code.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.NUMBER_PARSERJSON_ERROR);
    }
}
