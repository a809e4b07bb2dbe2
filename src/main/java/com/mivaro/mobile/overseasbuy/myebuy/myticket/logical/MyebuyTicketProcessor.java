/*
 * Loads pages of tickets into a list adapter and uses a Handler for side messages. loadPageData
 * issues the request. When a reply arrives, it is dropped if the adapter's cancel flag is set.
 * Otherwise a login-required code goes to the Handler, and so does the total amount. The total
 * page count goes to the adapter, and the ticket list, or null, is passed to onLoadCompleted. A
 * failed request reports false to the adapter unless loading was cancelled.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myticket.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.myebuy.myticket.request.MyEbuyTicketRequest;
import com.mivaro.mobile.overseasbuy.myebuy.myticket.ui.MyebuyTicketAdatper;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyebuyTicketProcessor extends JSONObjectParser {
    /**
     * This object is shared with the UI: it is read for the cancel flag and given the page count
     * and the loaded results.
     */
    private MyebuyTicketAdatper mAdatper;
    private Handler mHandler;

    public MyebuyTicketProcessor(MyebuyTicketAdatper adapter, Handler mHandler) {
        mAdatper = adapter;
        this.mHandler = mHandler;
    }

    public void loadPageData(String state, int loadPage, int listsize) {
        MyEbuyTicketRequest request = new MyEbuyTicketRequest(this);
        request.setParams(state, String.valueOf(loadPage), String.valueOf(listsize));
        request.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... object) {
        // The cancel check runs first, so a cancelled load sends no Handler message and leaves the
        // adapter untouched.
        if (mAdatper.isCancelLoad()) {
            return;
        }

        try {
            String responseCode = jsonObject.optString("errorCode");
            if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(responseCode) || PointConstant.REPONSE_NEEDlOGON_ERROR2.equals(responseCode)) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                return;
            }
        } catch (Exception e) {
            LogX.je("MyebuyTicketProcessor", e);
        }

        if (jsonObject.has("totalAmount")) {
            Message msg = new Message();
            msg.what = SuningEbuyHandleMessage.TOTAL_AMOUNT;
            msg.obj = jsonObject.optString("totalAmount");
            mHandler.sendMessage(msg);
        }

        if (jsonObject.has("totlePage")) {
            // When this key is absent, the adapter's total page count is not updated.
            mAdatper.setTotalPageNum(jsonObject.optInt("totlePage"));
        }

        int ret = 0;
        if (jsonObject.has("resultNumber")) {
            ret = jsonObject.optInt("resultNumber");
        }
        if (ret > 0) {

            JSONArray ticketDataArray = jsonObject.optJSONArray("ticketDataList");

            DefaultJSONParser.JSONDataHolder holder = null;
            try {
                holder = new DefaultJSONParser.JSONDataHolder(ticketDataArray);
            } catch (JSONException e) {
               e.printStackTrace();
            }
            // Both branches report success as true; a zero or missing resultNumber delivers a null
            // list, not an empty one.
            mAdatper.onLoadCompleted(true, holder.getList());
        } else {
            mAdatper.onLoadCompleted(true, null);
        }

    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... object) {

        if (!mAdatper.isCancelLoad()) {
            // false with null marks a failed load, which differs from the successful empty result
            // above.
            mAdatper.onLoadCompleted(false, null);
        }
    }
}
