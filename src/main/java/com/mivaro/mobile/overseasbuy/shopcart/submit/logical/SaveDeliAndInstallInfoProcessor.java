/*
 * Saves the combined delivery type and the per-item delivery and install choices, then tells a
 * Handler only whether the server accepted them. request() posts both strings with this processor
 * as parser. The success override checks data.cartHeadInfo.isSuccess for the string "Y".
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.SaveDeliAndInstallInfoRequest;

import org.json.JSONObject;

/**
 * 送货和安装同步处理类
 */
public class SaveDeliAndInstallInfoProcessor extends JSONObjectParser {

    private Handler mHandler;

    public SaveDeliAndInstallInfoProcessor(Handler hanlder) {
        super();
        this.mHandler = hanlder;
    }

    public void request(String combineDeliveryType, String deliveryAndInstallInfos) {
        SaveDeliAndInstallInfoRequest request = new SaveDeliAndInstallInfoRequest(this);
        request.setParams(combineDeliveryType, deliveryAndInstallInfos);
        request.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        JSONObject jsonData = jsonObject.optJSONObject("data");
        JSONObject cartHeadInfo = null;
        if (jsonData != null)
            cartHeadInfo = jsonData.optJSONObject("cartHeadInfo");
        // Neither outcome carries an obj. Missing data, a missing header, or any value other than
        // the string "Y" all send the fail code.
        if (cartHeadInfo != null && "Y".equals(cartHeadInfo.opt("isSuccess"))) {
            Message msg = mHandler.obtainMessage();
            msg.what = Cart2Constants.MSG_SAVE_DELI_AND_INSTALL_SUCCESS;
            mHandler.sendMessage(msg);
        } else
            mHandler.sendEmptyMessage(Cart2Constants.MSG_SAVE_DELI_AND_INSTALL_FAIL);
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        // A transport or parse failure uses the same fail code, so the handler cannot tell the two
        // kinds of failure apart.
        mHandler.sendEmptyMessage(Cart2Constants.MSG_SAVE_DELI_AND_INSTALL_FAIL);
    }
}
