/*
 * Fetches the server's current category version, stores it under
 * overseas_category_last_version_code where CategoryStoragerRun later reads it, and signals
 * GET_CATEGORY_VERSION_SUCCESS to the Handler; parse failures signal
 * GET_CATEGORY_VERSION_CATCHEXCEPTION.
 */
package com.mivaro.mobile.overseasbuy.category.logic;

import android.os.Handler;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.category.request.CategoryVersionRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.sdk.logger.LogX;

import org.json.JSONObject;

/**
 * 作用:版本号加载类
 */
public class CategoryVersionProcessor extends JSONObjectParser {
    private String mAction;
    private Handler mHandler;

    public CategoryVersionProcessor(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void sendRequest(String... action) {
        // Only the first argument is used, as the request action, so at least one must be passed.
        this.mAction = action[0];
        new CategoryVersionRequest(this, action[0]).httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {

        String successFlg = jsonObject.optString("status");
        if ("200".equals(successFlg)) {
            LogX.d("ydq 11111========CategoryVersionProcessor", "success");
            String versionName = jsonObject.optString("rs");//获取服务器返回版本号
            // An empty version is not saved, so the previous stored value remains, yet the success
            // message is still sent; a status other than 200 sends no message at all.
            if (versionName != null && !"".equals(versionName)) {
                SuningEBuyConfig.getInstance().putPreferencesVal("overseas_category_last_version_code", versionName);//保存服务器最新版本号
            }
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_CATEGORY_VERSION_SUCCESS);
        }

    }
    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_CATEGORY_VERSION_CATCHEXCEPTION);
    }
}
