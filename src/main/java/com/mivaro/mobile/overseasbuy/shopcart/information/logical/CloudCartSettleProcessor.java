/*
 * Posts a settlement request for one product and delivers the result to a Handler. A reply with
 * code "1", a data object and isSuccess "Y" sends the parsed settle object as msg.obj. A refused
 * settlement sends the first error message text as msg.obj plus a case number in arg1. A missing
 * data object or another code sends a bare failure, and a parse failure sends the shared
 * parse-error code; setHandler must run before the reply arrives.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.information.config.Cart1Constants;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1CloudErrorInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1CloudSettlt;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1ProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.request.CloudCartSettleRequest;

import java.util.List;

import org.json.JSONObject;

public class CloudCartSettleProcessor extends JSONObjectParser {

    private Handler mHandler;

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void sendRequest(Cart1ProductInfo info) {
        CloudCartSettleRequest request = new CloudCartSettleRequest(this);
        request.setParams(info);
        request.httpPost();
    }

    private void dealErrMsg() {

    }

    /**
     * Returns only the first entry's message, or an empty string when the list is empty, and
     * ignores later entries. Entries built by Cart1CloudErrorInfo carry "" rather than null for a
     * missing message, so the result is never the text null.
     */
    private String getErrorMsg(List<Cart1CloudErrorInfo> errList) {
        StringBuffer sb = new StringBuffer();
        if (errList.size() > 0) {
            sb.append(errList.get(0).errorMessage);
        }
        return sb.toString();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        String code = jsonObject.optString("code");
        if(jsonObject.has("code") && "1".equals(code)) {// 成功取到数据
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if(jsonData != null) {
                Cart1CloudSettlt cart1Cloud = new Cart1CloudSettlt(jsonData);
                String success = cart1Cloud.isSuccess;
                if("Y".equals(success)) {
                    Message msg = new Message();
                    msg.what = Cart1Constants.CLOUD_SETTLE_SUCCESS;// 成功
                    msg.obj = cart1Cloud;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = Cart1Constants.CLOUD_SETTLE_FAILURE;// 结算失败
                    msg.obj = getErrorMsg(cart1Cloud.errorInfoList);
                    // arg1 is read from the first error entry, if any. arg1 tells
                    // the handler which case applies: 1 for CSC-32-0021 or CSC-32-0024, 2 for
                    // CSC-32-027, otherwise 0 as in a new Message.
                    if (!cart1Cloud.errorInfoList.isEmpty()) {
                        // Both checks look at the same first entry, so at most one of them
                        // matches; entries after the first never affect arg1.
                        if ("CSC-32-0021".equals(cart1Cloud.errorInfoList.get(0).errorCode)
                                || "CSC-32-0024".equals(cart1Cloud.errorInfoList.get(0).errorCode)) {
                            msg.arg1 = 1;
                        }
                        if ("CSC-32-027".equals(cart1Cloud.errorInfoList.get(0).errorCode)) {
                            msg.arg1 = 2;
                        }
                    }
                    mHandler.sendMessage(msg);
                }
            } else {
                // Unlike the refused case, this message has neither obj nor arg1 set, so the
                // handler must not assume msg.obj is a String for this code.
                mHandler.sendEmptyMessage(Cart1Constants.CLOUD_SETTLE_FAILURE);// 结算失败
            }
        } else {
            Message msg = new Message();
            msg.what = Cart1Constants.CLOUD_SETTLE_FAILURE;// 结算失败
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.NUMBER_PARSERJSON_ERROR);
    }
}
