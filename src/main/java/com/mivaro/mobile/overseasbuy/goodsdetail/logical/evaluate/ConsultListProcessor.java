/*
 * Loads a page of product consultation entries by HTTP POST and reports the outcome to a UI
 * Handler. loadPageData forwards its parameters unchanged to the request. The response is checked
 * first for a login-required return code, then for the total count, and finally the raw
 * consultation list is posted. A successful page therefore produces two messages: the total count,
 * then the list.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate.ConsultRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class ConsultListProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public ConsultListProcessor(Handler handler) {
        this.mHandler = handler;
    }

    public void loadPageData(String... params) {
        ConsultRequest request = new ConsultRequest(this);
        request.setParams(params);
        request.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {

        // Any exception while reading returnCode, such as the key being absent, is logged and
        // processing continues as a normal response; only the two login-error codes stop it.
        try {
            String errorCode = jsonParcel.get("returnCode").getString();
            if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(errorCode) || PointConstant.REPONSE_NEEDlOGON_ERROR2.equals(errorCode)) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                return;
            }
        } catch (Exception e) {
            LogX.je("ConsultAdapter", e);
        }

        if (jsonParcel.containsKey("totalcnt")) {
            // Integer.valueOf throws NumberFormatException for a non-numeric totalcnt, and this
            // line is outside the try block.
            int consultListTotalCount = Integer.valueOf(jsonParcel.get("totalcnt").getString());
            // For example, totalcnt "0", or "12" with an empty list, posts only the empty-result
            // message; "12" with entries posts the count 12 first, then falls through to post the
            // list.
            if (consultListTotalCount == 0 || (jsonParcel.get("consulationList")).getList().size() == 0) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_CONSULTLIST_SUCESS_EMPTY);
                return;
            } else {
                Message msg = new Message();
                msg.obj = consultListTotalCount;
                msg.what = SuningEbuyHandleMessage.GET_CONSULTLIST_PAGENUM_SUCESS_MSG;
                mHandler.sendMessage(msg);
            }
        }
        Message msg = new Message();
        // The list is posted as raw parsed maps, leaving conversion to the Handler side.
        msg.obj = jsonParcel.get("consulationList").getList();
        msg.what = SuningEbuyHandleMessage.GET_CONSULTLIST_SUCESS_MSG;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_CONSULTLIST_FAIL_MSG);
    }

}
