/*
 * Posts a batch of cart changes, a map from string keys to ContentValues, and reports the updated
 * cloud cart to a Handler. A reply with code "1" and a data object sends the success message with
 * a parsed cart info object as obj. Every other reply falls through to one failure message, and a
 * parse failure sends the shared parse-error code. setHandler must be called first.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.logical;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.information.config.Cart1Constants;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1CloudInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.request.CloudCartUpdateRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * 类说明: 云端更新
 */
public class CloudCartUpdateProcessor extends JSONObjectParser {

    private Handler mHandler;

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void sendRequest(Map<String,ContentValues> contentValuesMap) {
        CloudCartUpdateRequest request = new CloudCartUpdateRequest(this);
        request.setParams(contentValuesMap);
        request.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        String code = jsonObject.optString("code");
        if(jsonObject.has("code") && "1".equals(code)) {// 成功取到数据
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if(jsonData != null) {
                Cart1CloudInfo cloudInfo = new Cart1CloudInfo(jsonData);
                Message msg = new Message();
                msg.what = Cart1Constants.CLOUD_UPDATE_SUCCESS;// 更新成功
                msg.obj = cloudInfo;
                mHandler.sendMessage(msg);
                // Without this return the failure message below would also be sent after a
                // success.
                return;
            }
        }
        Message msg = new Message();
        msg.what = Cart1Constants.CLOUD_UPDATE_FAILURE;// 请求云端数据失败
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.NUMBER_PARSERJSON_ERROR);
    }
}
