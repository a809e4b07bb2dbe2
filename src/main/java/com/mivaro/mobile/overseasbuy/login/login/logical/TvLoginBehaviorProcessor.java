/*
 * Stores a Handler, but sendRequest, onDataSuccess and onDataFail all have empty bodies, so no
 * request is posted and no message is sent.
 */
package com.mivaro.mobile.overseasbuy.login.login.logical;

import android.os.Handler;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * Tv扫码登录交互操作类
 */
public class TvLoginBehaviorProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public TvLoginBehaviorProcessor(Handler handler) {
        mHandler = handler;
    }

    /* (non-Javadoc)
     * @see com.mivaro.mobile.overseasbuy.SuningEBuyProcessor#onDataSuccess(Map<String, JSONDataHolder>, java.lang.Object[])
     */

    @Override
    public void onDataSuccess(
            Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
    }


    /* (non-Javadoc)
     * @see com.mivaro.mobile.overseasbuy.SuningEBuyProcessor#onDataFail(int, java.lang.String)
     */

    @Override
    public void onDataFail(int errorCode, String why) {
    }

    /**
     * Any params, including none, are ignored without error.
     */
    @Override
    public void sendRequest(String... params) {
    }
}
