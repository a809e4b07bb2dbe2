/*
 * Asks the server to merge a cart identified by a cart id and a flag, and reports the outcome to a
 * Handler. The request posts with this parser as its callback target. A reply with code "1", a
 * data object and isSuccess "Y" updates the cart manager and sends the success message, while each
 * other case sends the same failure code. setHandler has to run first, since every callback uses
 * mHandler directly.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.information.config.Cart1Constants;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1CloudMerge;
import com.mivaro.mobile.overseasbuy.shopcart.information.request.CloudCartMergeRequest;

import org.json.JSONObject;

/**
 * 类说明: 合并购物车
 */
public class CloudCartMergeProcessor extends JSONObjectParser {

    private Handler mHandler;

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void sendRequest(String cartId, String flag) {
        CloudCartMergeRequest request = new CloudCartMergeRequest(this);
        request.setParam(cartId, flag);
        request.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        String code = jsonObject.optString("code");
        if(jsonObject.has("code") && "1".equals(code)) {// 成功取到数据
            JSONObject jsonData = jsonObject.optJSONObject("data");
            // With code "1" but no data object, the merge is reported as failed.
            if(jsonData != null) {
                Cart1CloudMerge cart1Cloud = new Cart1CloudMerge(jsonData);
                String success = cart1Cloud.isSuccess;
                if("Y".equals(success)) {
                    // The cart manager's temp id and quantity are updated before the success
                    // message is queued, so both calls have already run when the handler receives
                    // it; cartTotalQty is passed on as Cart1CloudMerge parsed it.
                    CartManager.getInstance().updateCSCTmpId("");
                    CartManager.getInstance().updateCSCQty(cart1Cloud.cartTotalQty);
                    Message msg = new Message();
                    msg.what = Cart1Constants.CLOUD_MERGE_SUCCESS;// 合并成功
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = Cart1Constants.CLOUD_MERGE_FAILURE;// 合并失败
                    mHandler.sendMessage(msg);
                }
            } else {
                Message msg = new Message();
                msg.what = Cart1Constants.CLOUD_MERGE_FAILURE;// 合并失败
                mHandler.sendMessage(msg);
            }
        } else {
            // A missing code or a code other than "1" gives the same failure code as a refused
            // merge, so the handler cannot tell the two apart.
            Message msg = new Message();
            msg.what = Cart1Constants.CLOUD_MERGE_FAILURE;// 请求云端数据失败
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.NUMBER_PARSERJSON_ERROR);
    }
}
