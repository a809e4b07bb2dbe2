/*
 * Reports a download of one app. sendRequest takes the apk id from params[0], gathers device and
 * user header fields through PhoneInfoUtil, and POSTs a DownloadStatisticsRequest flagged with
 * whether the app is a game. Both callbacks are empty, so the caller never learns the outcome.
 */
package com.mivaro.mobile.overseasbuy.appstore.app.logical;

import android.content.Context;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.appstore.app.request.DownloadStatisticsRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 提交下载统计
 */
public class DownloadStatisticsProcessor extends SuningEBuyProcessor {

    private Context mContext;

    private boolean isGame;

    public DownloadStatisticsProcessor(Context context,boolean isAppGame) {
        mContext = context;
        this.isGame = isAppGame;
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {

    }

    @Override
    public void onDataFail(int errorCode, String why) {

    }

    @Override
    public void sendRequest(String... params) {
        // At least one parameter is required; calling with none throws
        // ArrayIndexOutOfBoundsException.
        String apkId = params[0];
        Map<String, String> phoneInfo = new PhoneInfoUtil().getBaseHeaderFieldData(mContext);
        DownloadStatisticsRequest request = new DownloadStatisticsRequest(this, phoneInfo,isGame);
        request.setParams(apkId);
        request.httpPost();
    }
}
