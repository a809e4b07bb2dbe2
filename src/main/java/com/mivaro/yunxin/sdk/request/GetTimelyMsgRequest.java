/*
 * Fetches chat messages by posting chatID, deviceType and a timestamp to the separate get-message
 * URL from the config singleton. The constructor turns enableShowAll off before any use. setParams
 * must run before the base class asks for the post parameters.
 */
package com.mivaro.yunxin.sdk.request;

import android.content.Context;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.yunxin.sdk.common.bean.SuningNameValuePair;
import com.mivaro.yunxin.sdk.common.network.JSONRequest;
import com.mivaro.yunxin.sdk.config.YunxinChatConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetTimelyMsgRequest extends JSONRequest {
    private String mChatId;
    private String mDeviceType;

    public GetTimelyMsgRequest(IHttpListener callback, Context appContext) {
        super(callback, appContext);
        // Called in the constructor, so the setting is already in place before any parameters are
        // set or the request is sent.
        enableShowAll(false);
    }

    /**
     * The second argument is stored and sent as deviceType, not as an id, whatever its name
     * suggests.
     */
    public void setParams(String chatId, String vId) {
        mChatId = chatId;
        mDeviceType = vId;
        LogX.e(this, " mVId: " + mDeviceType + " mChatId: " + mChatId);
    }


    @Override
    public String getPrefix() {
        return YunxinChatConfig.getInstance().chatTimelyOnlinGetMsgUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();

        // The body key is spelled "chatID" with a capital D, unlike the "chatId" key used by the
        // other requests here; the server receives this spelling.
        nvps.add(new SuningNameValuePair("chatID", mChatId));
        nvps.add(new SuningNameValuePair("deviceType", mDeviceType));

        Map<String, String> params = new HashMap<>();
        params.put("chatId", mChatId);
        params.put("deviceType", mDeviceType);

        // t is the current time in milliseconds, so each repeated fetch sends a different body
        // even when chatId and deviceType stay the same.
        long time = System.currentTimeMillis();
        String curTime = String.valueOf(time);
        nvps.add(new BasicNameValuePair("t", curTime));
        params.put("t", curTime);

        return nvps;
    }
}
