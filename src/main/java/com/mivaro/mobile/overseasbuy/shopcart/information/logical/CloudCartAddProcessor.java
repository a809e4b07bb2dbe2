/*
 * Adds one product to the cloud cart and reports the result to a Handler. A reply with code "1"
 * and a data object is parsed into Cart1CloudAdd. On isSuccess "Y" the temporary cart id and total
 * quantity are stored in CartManager before CLOUD_ADD_SUCCESS is sent. Failures send
 * CLOUD_ADD_FAILURE, carrying the joined error messages and an arg1 flag from the first error
 * code, or the top-level msg text, or nothing.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.information.config.Cart1Constants;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1CloudAdd;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1CloudErrorInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1ProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.request.CloudCartAddRequest;

import java.util.List;

import org.json.JSONObject;

public class CloudCartAddProcessor extends JSONObjectParser {
    private Handler mHandler;

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void sendRequest(Cart1ProductInfo pinfo) {
        CloudCartAddRequest cartAddRequest = new CloudCartAddRequest(this);
        cartAddRequest.setParams(pinfo);
        cartAddRequest.httpPost();
    }

    /**
     * Joins every errorMessage in list order with no separator: ["Out", "Limit"] gives "OutLimit",
     * and an empty list gives "". The list must not be null.
     */
    private String getErrorMsg(List<Cart1CloudErrorInfo> errorInfos) {
        StringBuffer errorMsg = new StringBuffer();
        int len = errorInfos.size();
        for (int i = 0; i < len; i++) {
            errorMsg.append(errorInfos.get(i).errorMessage);
        }
        return errorMsg.toString();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindData) {
        // code must be "1". A "1" code without a data object sends 10007 with no obj.
        if (jsonObject.has("code") && "1".equals(jsonObject.optString("code"))) {
            JSONObject dataJsonObject = jsonObject.optJSONObject("data");
            if (dataJsonObject != null) {
                Cart1CloudAdd cloudAdd = new Cart1CloudAdd(dataJsonObject);
                if ("Y".equals(cloudAdd.isSuccess)) {
                    // CartManager is updated before the message is sent, so the receiver reads the
                    // new id and count.
                    CartManager.getInstance().updateCSCTmpId(cloudAdd.tempCartId);
                    CartManager.getInstance().updateCSCQty(cloudAdd.cartTotalQty);
                    Message msg = new Message();
                    msg.what = Cart1Constants.CLOUD_ADD_SUCCESS;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = Cart1Constants.CLOUD_ADD_FAILURE;
                    // Relies on errorInfoList being non-null, as getErrorMsg calls size on it.
                    msg.obj = getErrorMsg(cloudAdd.errorInfoList);
                    // arg1 stays 0 unless the first error's code matches: 1 for either of the
                    // first two codes, 2 for the third; later errors are not checked.
                    if (!cloudAdd.errorInfoList.isEmpty()) {
                        if ("CSC-32-0021".equals(cloudAdd.errorInfoList.get(0).errorCode) || "CSC-32-0024".equals(cloudAdd.errorInfoList.get(0).errorCode)) {
                            msg.arg1 = 1;
                        }
                        if ("CSC-32-027".equals(cloudAdd.errorInfoList.get(0).errorCode)) {
                            msg.arg1 = 2;
                        }
                    }
                    mHandler.sendMessage(msg);
                }
            } else {
                mHandler.sendEmptyMessage(Cart1Constants.CLOUD_ADD_FAILURE);
            }
        } else {
            Message msg = new Message();
            msg.what = Cart1Constants.CLOUD_ADD_FAILURE;
            // A non-empty msg becomes the obj; otherwise the same failure code is sent without
            // one.
            if (jsonObject.has("msg")) {
                String eMsg = jsonObject.optString("msg");
                if (!TextUtils.isEmpty(eMsg)) {
                    msg.obj = eMsg;
                    mHandler.sendMessage(msg);
                    return;
                }
            }
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String errorMsg,
                                    Object... bindData) {
        // Parse and transport failures use the shared code, not CLOUD_ADD_FAILURE.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.NUMBER_PARSERJSON_ERROR);
    }

}
