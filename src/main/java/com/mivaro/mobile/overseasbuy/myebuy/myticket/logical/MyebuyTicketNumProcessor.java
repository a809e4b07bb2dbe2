/*
 * Requests one page of tickets and reports every result to a Handler as messages, with no adapter
 * involved. loadPageData sends the request with this object as listener. onJSONParserSuccess first
 * checks for a login-required code and stops after signalling it. Otherwise it posts the total
 * amount if present, then either the parsed ticket list or a no-data message depending on
 * resultNumber. A parser failure posts its own failure code.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myticket.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.myebuy.myticket.request.MyEbuyTicketRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyebuyTicketNumProcessor extends JSONObjectParser {
    private Handler mHandler;

    public MyebuyTicketNumProcessor(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * The ints are sent as decimal strings; for example loadPage 2 and listsize 10 become "2" and
     * "10".
     */
    public void loadPageData(String state, int loadPage, int listsize) {
        MyEbuyTicketRequest request = new MyEbuyTicketRequest(this);
        request.setParams(state, String.valueOf(loadPage), String.valueOf(listsize));
        request.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... object) {

        try {
            String responseCode = jsonObject.optString("errorCode");
            // Either of the two login-required codes ends handling here, so no amount or list
            // message follows.
            if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(responseCode) || PointConstant.REPONSE_NEEDlOGON_ERROR2.equals(responseCode)) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                return;
            }
        } catch (Exception e) {
            LogX.je("MyebuyTicketProcessor", e);
        }

        // The amount goes out as a separate message before the list result, so one response can
        // produce two messages.
        if (jsonObject.has("totalAmount")) {
            Message msg = new Message();
            msg.what = SuningEbuyHandleMessage.TOTAL_AMOUNT;
            msg.obj = jsonObject.optString("totalAmount");
            mHandler.sendMessage(msg);
        }

        if (jsonObject.has("totlePage")) {

        }

        int ret = 0;
        // A missing or non-numeric resultNumber leaves ret at 0, which routes to the no-data
        // message.
        if (jsonObject.has("resultNumber")) {
            ret = jsonObject.optInt("resultNumber");
        }

        if (ret > 0) {
            // The list is read from ticketDataListNew, a different key from the one the
            // adapter-based processor reads.
            JSONArray ticketDataArray = jsonObject.optJSONArray("ticketDataListNew");

            DefaultJSONParser.JSONDataHolder holder = null;

            try {
                holder = new DefaultJSONParser.JSONDataHolder(ticketDataArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Message message = new Message();
            message.obj = holder.getList();
            message.what = SuningEbuyHandleMessage.MESSAGE_TICKET_NUM_SUCCESS;
            mHandler.sendMessage(message);

        } else {
            Message message = new Message();
            message.what = SuningEbuyHandleMessage.MESSAGE_TICKET_NUM_NODATA;
            mHandler.sendMessage(message);
        }

    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... object) {
        Message message = new Message();
        message.what = SuningEbuyHandleMessage.MESSAGE_TICKET_NUM_FILED;
        mHandler.sendMessage(message);
    }
}
