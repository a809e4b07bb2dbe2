/*
 * Saves the chosen payment mode through a POST and maps the JSON reply onto Handler messages. The
 * constructor flag fixes which success code is sent: the submit-order constant or the plain
 * save-paymethod success. A reply not marked isSuccess "1" triggers the logon message when its
 * errorCode matches the need-logon constant. Any other such reply sends a failure message that
 * still carries the whole JSON object. Parse or transport failures send only the JSON-error code.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.config.SettleConstants;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.request.SavePayMethodRequest;

import org.json.JSONObject;

public class SavePayMethodProcessor extends JSONObjectParser {
    /**
     * Replaced by a new request on each sendRequest call.
     */
    private SavePayMethodRequest mSavePayMethodRequest;
    private Handler mHandler;
    private boolean mIsSubmitOrder;

    /**
     * @param handler
     * @param isSubmitOrder if it's a submit order request, success is reported
     *            as 20141214, else as 5133.
     */
    public SavePayMethodProcessor(Handler handler, boolean isSubmitOrder) {
        mHandler = handler;
        mIsSubmitOrder = isSubmitOrder;
    }

    public void sendRequest(int mode) {
        mSavePayMethodRequest = new SavePayMethodRequest(this);
        mSavePayMethodRequest.setParams(mode);
        mSavePayMethodRequest.httpPost();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... objects) {
        if ("1".equals(jsonObject.optString("isSuccess"))) {
            Message msg = new Message();
            msg.obj = jsonObject;// 数据处理交个页面处理
            // The flag is read when the reply arrives and never changes after construction, so
            // every reply from this processor uses the same success code.
            if (mIsSubmitOrder) {
                msg.what = SettleConstants.SAVE_PAYE_METHOD_SUCCESS_SUBMIT_ORDER;
            } else {
                msg.what = SuningEbuyHandleMessage.MSG_SAVE_PAYMETHOD_SUCCESS;
            }
            mHandler.sendMessage(msg);
        } else {
            if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(jsonObject.optString("errorCode"))) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
            } else {
                Message msg = new Message();
                // The raw reply is passed on even on failure, so the page can read its error
                // fields itself.
                msg.obj = jsonObject;// 数据处理交个页面处理
                msg.what = SuningEbuyHandleMessage.MSG_SAVE_PAYMETHOD_FAILURE;
                mHandler.sendMessage(msg);
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... objects) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.NUMBER_PARSERJSON_ERROR);
    }

}
