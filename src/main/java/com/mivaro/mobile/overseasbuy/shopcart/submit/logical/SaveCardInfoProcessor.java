/*
 * Writes back the gift cards chosen for an order, together with a verification code, and tells a
 * Handler whether the server accepted them. excuteRequest posts both strings through a request
 * that uses this processor as parser. The success override then sends either a bare success
 * message or a fail message holding a list of Cart2ErrorInfo. Any parsed failure here carries a
 * non-null list, falling back to the top-level code and msg when no errorInfos array was read.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2BasicInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ErrorInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.SaveCardInfoRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 礼品卡回写结果处理类
 */
public class SaveCardInfoProcessor extends JSONObjectParser {

    private Handler mHandler;

    public SaveCardInfoProcessor(Handler hanlder) {
        super();
        this.mHandler = hanlder;
    }

    public void excuteRequest(String verificationCode, String useCardInfoJsonList) {
        SaveCardInfoRequest request = new SaveCardInfoRequest(this);
        request.setParams(verificationCode, useCardInfoJsonList);
        request.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        List<Cart2ErrorInfo> errorInfoList = null;
        if (jsonObject.has("data")) {
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if (jsonData != null) {
                if (jsonData.has("cartHeadInfo")) {
                    JSONObject jsonHeader = jsonData.optJSONObject("cartHeadInfo");
                    if (jsonHeader != null) {
                        Cart2BasicInfo info = new Cart2BasicInfo(jsonHeader);
                        // Success needs the header's isSuccess() to hold, and nothing from the
                        // response is forwarded.
                        if (info.isSuccess()) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = Cart2Constants.MSG_USE_CARD_SAVE_SUCCESS;
                            mHandler.sendMessage(msg);
                            return;
                        }
                    }
                }
                // Only reached when the header check did not return, so the error array is never
                // read for a successful reply.
                if (jsonData.has("errorInfos")) {
                    JSONArray errorJsonList = jsonData.optJSONArray("errorInfos");
                    if (errorJsonList != null) {
                        errorInfoList = new ArrayList<Cart2ErrorInfo>();
                        int length = errorJsonList.length();
                        JSONObject errorJson;
                        for (int i = 0; i < length; i++) {
                            errorJson = errorJsonList.optJSONObject(i);
                            if (errorJson != null) {
                                errorInfoList.add(new Cart2ErrorInfo(errorJson));
                            }
                        }
                    }
                }
            }
        }
        // Runs only when no errorInfos array was read. For example, {"code":"E1","msg":"bad"} with
        // no data yields one entry ("E1", "bad"), while an empty errorInfos array leaves an empty
        // list and skips this step.
        if (errorInfoList == null) {
            String errorCode = jsonObject.has("code") ? jsonObject.optString("code") : "";
            String errorMessage = jsonObject.has("msg") ? jsonObject.optString("msg") : "";
            errorInfoList = new ArrayList<Cart2ErrorInfo>();
            errorInfoList.add(new Cart2ErrorInfo(errorCode, errorMessage));
        }
        Message msg = mHandler.obtainMessage();
        msg.what = Cart2Constants.MSG_USE_CARD_SAVE_FAIL;
        msg.obj = errorInfoList;
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        // Transport or parse failures post the fail code with no obj, so the handler must tolerate
        // a missing list here.
        mHandler.sendEmptyMessage(Cart2Constants.MSG_USE_CARD_SAVE_FAIL);
    }
}
