/*
 * Posts the given ContentValues through CloudCartCityRequest and tells a Handler whether the
 * server accepted them. Success needs code "1", a data object, and an isSuccess of "Y" in it, read
 * through the Cart1CloudDelete model. Any shortfall falls through to CLOUD_CITY_FAILURE, while a
 * parse or transport failure sends NUMBER_PARSERJSON_ERROR.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.logical;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.information.config.Cart1Constants;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1CloudDelete;
import com.mivaro.mobile.overseasbuy.shopcart.information.request.CloudCartCityRequest;

import org.json.JSONObject;

public class CloudCartCityProcessor extends JSONObjectParser {

    private Handler mHandler;

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * cv is handed to the request through setParm; this class does not read it.
     */
    public void sendRequest(ContentValues cv) {
        CloudCartCityRequest cloudCartDeleteRequest = new CloudCartCityRequest(this);
        cloudCartDeleteRequest.setParm(cv);
        cloudCartDeleteRequest.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindData) {
        if (jsonObject.has("code") && "1".equals(jsonObject.optString("code"))) {
            JSONObject dataJsonObject = jsonObject.optJSONObject("data");
            if (dataJsonObject != null) {
                Cart1CloudDelete cloudDelete = new Cart1CloudDelete(dataJsonObject);
                String isSuccess = cloudDelete.isSuccess;
                if ("Y".equals(isSuccess)) {
                    Message msg = new Message();
                    msg.what = Cart1Constants.CLOUD_CITY_SUCCESS;
                    mHandler.sendMessage(msg);
                    // Returning here skips the failure message below; every other path reaches it,
                    // so each reply sends exactly one message.
                    return;
                }
            }

        }
        Message msg = new Message();
        msg.what = Cart1Constants.CLOUD_CITY_FAILURE;
        mHandler.sendMessage(msg);

    }

    @Override
    protected void onJSONParserFail(int errorCode, String errorMsg,
                                    Object... bindData) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.NUMBER_PARSERJSON_ERROR);
    }

}
