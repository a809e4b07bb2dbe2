/*
 * Fetches the user's voucher data with an HTTP GET and turns the JSON reply into messages for the
 * handler given at construction. request() builds a YouHuiQuanRequest that uses this object as its
 * parser. The overridden success and failure callbacks record interface timing with PerfTool, then
 * post one of three outcomes: success, login needed, or failure.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.request.YouHuiQuanRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;

import org.json.JSONObject;

public class YouHuiQuanProcessor extends JSONObjectParser {
    private Handler mHandler;

    public YouHuiQuanProcessor(Handler handler) {
        mHandler = handler;
    }

    /**
     * 代金券查询请求
     */
    public void request() {
        YouHuiQuanRequest mYouHuiQuanRequest = new YouHuiQuanRequest(this);
        mYouHuiQuanRequest.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        PerfTool.onIntfEnd(PerfConstants.FUNCTION_ID.MYEBUY, PerfConstants.TASK_ID.MYEBUY, PerfConstants.INTERFACE_MYEBUY[0]);
        String isSuccess;
        // A reply with no isSuccess field counts as success, so only an explicit value other than
        // "1" takes the error path.
        if (jsonObject.has("isSuccess")) {
            isSuccess = jsonObject.optString("isSuccess");
        } else {
            isSuccess = "1";
        }

        if ("1".equals(isSuccess)) {
            // The "advance" balance is stored on the shared user info before the message goes out,
            // so the handler can already read it; msg.obj carries the "snTeck" string.
            SuningEBuyApplication.getInstance().mUserInfo.yfbBalance = jsonObject.optString("advance");
            Message msg = new Message();
            msg.what = SuningEbuyHandleMessage.GET_YOUHUIQUAN_SUCCESSS;
            msg.obj = jsonObject.optString("snTeck");
            mHandler.sendMessage(msg);
        } else {
            String errorCode = jsonObject.optString("errorCode");
            // On the login-needed code the handler is told to show login, and the application's
            // user state is reset.
            if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(errorCode)) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                SuningEBuyApplication.getInstance().resetUserBean();
            } else {
                Message message = new Message();
                message.obj = jsonObject.optString("errorMessage");
                message.what = SuningEbuyHandleMessage.GET_YOUHUIQUAN_FAIL;
                mHandler.sendMessage(message);

            }
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        PerfTool.onIntfError(PerfConstants.FUNCTION_ID.MYEBUY, PerfConstants.TASK_ID.MYEBUY, PerfConstants.INTERFACE_MYEBUY[0], errorCode);
        // Unlike the error branch above, this failure message has no obj, so receivers of
        // GET_YOUHUIQUAN_FAIL must accept a null error text.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_YOUHUIQUAN_FAIL);
    }
}
