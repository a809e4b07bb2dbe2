/*
 * Sends online-time requests and turns the JSON reply into an OnLineTimeMode delivered to the
 * caller's Handler. Either sendRequest overload stores the type and issues a POST whose response
 * arrives through onJSONParserSuccess or onJSONParserFail. A success posts MSG_ONLINETIME_SUCCESS
 * with the model, while a code other than "0000" or a parse failure posts MSG_ONLINETIME_FAIL.
 */
package com.mivaro.mobile.overseasbuy.homemenu.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.homemenu.config.HomeMenuConstants;
import com.mivaro.mobile.overseasbuy.homemenu.model.OnLineTimeMode;
import com.mivaro.mobile.overseasbuy.homemenu.request.OnLineTimeRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.sdk.logger.LogX;

import org.json.JSONObject;

public class OnLineTimeProcessor extends JSONObjectParser {
    private Handler mHandler;
    private String mType;

    public OnLineTimeProcessor(Handler handler) {
        mHandler = handler;
    }

    public void sendRequest(String type) {
        mType = type;
        OnLineTimeRequest onLineTimeRequest = new OnLineTimeRequest(this,type);
        onLineTimeRequest.httpPost();
    }

    /**
     * Same as the one-argument form, but also passes an online time value along with the request.
     */
    public void sendRequest(String type,int onlineTime) {
        mType = type;
        OnLineTimeRequest onLineTimeRequest = new OnLineTimeRequest(this,type,onlineTime);
        onLineTimeRequest.httpPost();
    }
    @Override
    protected void onJSONParserSuccess(JSONObject returnData, Object... args) {
        LogX.e("msg", "" + returnData.toString());
        String code = returnData.optString("code");
        // Only "0000" counts as success; with that code but no data object, no message is sent at
        // all.
        if ("0000".equals(code)) {
            JSONObject data = returnData.optJSONObject("data");
            if (data != null) {
                // The casts expect each field to be a JSON string or absent; an absent field
                // leaves the matching model value null.
                String onlineTimes = (String) data.opt("onlineTime");
                String percents = (String) data.opt("percentum");
                String spikeTime = (String) data.opt("spikeTime");
                OnLineTimeMode model = new OnLineTimeMode();
                model.setOnLineTime(onlineTimes);
                model.setPercent(percents);
                model.setSpikeTime(spikeTime);
                Message msg = new Message();
                msg.what = HomeMenuConstants.MSG_ONLINETIME_SUCCESS;
                msg.obj = model;
                mHandler.sendMessage(msg);
            }
        } else {
            mHandler.sendEmptyMessage(HomeMenuConstants.MSG_ONLINETIME_FAIL);
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String msg, Object... args) {
        mHandler.sendEmptyMessage(HomeMenuConstants.MSG_ONLINETIME_FAIL);
    }
}
