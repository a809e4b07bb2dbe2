/*
 * Fetches the user's addresses and reports the result to a Handler. sendRequest starts a GET with
 * this object as the listener, and the response comes back through the parser callbacks. On
 * success they turn the response into a UserAddress; otherwise they post a failure or logon
 * message. The handler must be non-null before any callback fires.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.request.AddressQueryRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.config.SettleConstants;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.UserAddress;

import org.json.JSONObject;

/**
 * 查询用户的地址
 */
public class QueryUserAddressProcessor extends JSONObjectParser {

    private Handler mHandler;

    public QueryUserAddressProcessor(Handler handler) {
        mHandler = handler;
    }

    public void sendRequest() {
        AddressQueryRequest request = new AddressQueryRequest(this, false);
        request.setSupportType("2");
        request.httpGet();
    }

    @Override
    protected void onJSONParserFail(int reason, String message, Object... bindData) {
        // 查询地址失败
        mHandler.sendEmptyMessage(SettleConstants.QUERY_USER_ADRESS_FAIL);
    }

    @Override
    protected void onJSONParserSuccess(JSONObject object, Object... bindData) {
        String errorCode = object.optString("errorCode");
        // Success is judged only by an empty errorCode. Building the UserAddress also replaces the
        // lists on the application singleton before the message is sent.
        if (TextUtils.isEmpty(errorCode)) {
            UserAddress userAddress = new UserAddress(object);
            Message msg = mHandler.obtainMessage();
            // 查询地址成功
            msg.what = SettleConstants.QUERY_USER_ADRESS_SUCCESS;
            msg.obj = userAddress;
            mHandler.sendMessage(msg);
        } else {
            if ("5015".equals(errorCode)) {
                // 地址为空，需重试
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
            } else {
                // Any other non-empty error code posts the generic failure, the same message used
                // when parsing fails.
                mHandler.sendEmptyMessage(SettleConstants.QUERY_USER_ADRESS_FAIL);
            }
        }
    }


}
