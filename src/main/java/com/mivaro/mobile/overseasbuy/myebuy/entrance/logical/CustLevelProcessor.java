/*
 * Requests the member's level and points and turns the JSON reply into a CustLevelBean that is
 * posted to the handler given at construction. sendRequest starts the POST with this object as the
 * parser. The reply is handled in onJSONParserSuccess or onJSONParserFail. Each of them records
 * the interface result in the same performance slot before messaging the handler.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.model.CustLevelBean;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.request.CustLevelRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员等级与积分
 */
public class CustLevelProcessor extends JSONObjectParser {

    /**
     * Receives every result message. Both callbacks use it without a null check, so it must be
     * non-null.
     */
    private Handler mHandler;

    public CustLevelProcessor(Handler handler) {
        mHandler = handler;
    }


    /**
     * A missing key gives an empty string instead of null. For example, a data object without
     * "pointsToNextLevel" yields "" for that bean field.
     */
    private String getString(Map<String, DefaultJSONParser.JSONDataHolder> map, String key) {
        return map.containsKey(key) ? map.get(key).getString() : "";
    }

    @Override
    public void sendRequest(String... params) {

        CustLevelRequest mYouHuiQuanRequest = new CustLevelRequest(this);
        mYouHuiQuanRequest.httpPost();

    }


    @Override
    protected void onJSONParserSuccess(JSONObject json, Object... formerBindParams) {

        // Index 4 of the interface table identifies this call, and the failure path records its
        // error under the same index.
        PerfTool.onIntfEnd(PerfConstants.FUNCTION_ID.MYEBUY, PerfConstants.TASK_ID.MYEBUY, PerfConstants.INTERFACE_MYEBUY[4]);


        if (json.has("data")) {
            try {
                DefaultJSONParser.JSONDataHolder holder = new DefaultJSONParser.JSONDataHolder(json);

                Map<String, DefaultJSONParser.JSONDataHolder> parentDataMap = holder.getJsonObjectMap();
                // The nested "data" object is unwrapped from the outer map before its level and
                // points fields are read.
                holder = parentDataMap.get("data");

                Map<String, DefaultJSONParser.JSONDataHolder> map = holder.getJsonObjectMap();
                CustLevelBean mCustLevelBean = new CustLevelBean(getString(map, "custLevelNum"), getString(map, "nextCustLevelNum"),
                        getString(map, "pointsToNextLevel"), getString(map, "currentLevelPoints"));
                // obtainMessage takes a pooled Message that is already targeted at this handler.
                Message msg = mHandler.obtainMessage();
                msg.obj = mCustLevelBean;
                msg.what = SuningEbuyHandleMessage.GET_CUST_LEVEL_SUCCESS;
                mHandler.sendMessage(msg);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_CUST_LEVEL_FAIL);

    }

    @Override
    protected void onJSONParserFail(int resultStatus, String errorCode, Object... formerBindParams) {
        PerfTool.onIntfError(PerfConstants.FUNCTION_ID.MYEBUY, PerfConstants.TASK_ID.MYEBUY, PerfConstants.INTERFACE_MYEBUY[4], resultStatus);
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_CUST_LEVEL_FAIL);

    }


}
