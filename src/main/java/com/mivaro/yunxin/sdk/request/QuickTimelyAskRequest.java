/*
 * Posts a "quickAsk" command to the shared timely-chat URL from the config singleton. There is no
 * setParams, so the body holds only cmd, and the constructor turns enableShowAll off.
 */
package com.mivaro.yunxin.sdk.request;

import android.content.Context;

import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.yunxin.sdk.common.bean.SuningNameValuePair;
import com.mivaro.yunxin.sdk.common.network.JSONRequest;
import com.mivaro.yunxin.sdk.config.YunxinChatConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

public class QuickTimelyAskRequest extends JSONRequest {

    public QuickTimelyAskRequest(IHttpListener callback, Context appContext) {
        super(callback, appContext);
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return YunxinChatConfig.getInstance().chatTimelyOnlineUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();

        // This single pair is the whole body, with no timestamp, unlike the get-message and
        // leave-message requests.
        nvps.add(new SuningNameValuePair("cmd", "quickAsk"));

        new HashMap<>();

        return nvps;
    }
}
