/*
 * Posts an "endChat" command with a chat id to the shared timely-chat URL from the config
 * singleton. setParams stores the id, and getPostParams later sends it as chatId after cmd, with
 * no timestamp.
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
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 结束即时聊聊天request
 *
 */
public class EndTimelyChatRequest extends JSONRequest {
    private String mChatId;

    public EndTimelyChatRequest(IHttpListener callback, Context appContext) {
        super(callback, appContext);
    }

    /**
     * Must run before the body is built; otherwise mChatId is still null and chatId goes out as a
     * pair with a null value.
     */
    public void setParams(String chatId) {
        mChatId = chatId;
    }

    @Override
    public String getPrefix() {
        // This is the same endpoint as the leave-message, exit-queue, opinion and quick-ask
        // requests, so only the cmd pair selects the end-chat operation.
        return YunxinChatConfig.getInstance().chatTimelyOnlineUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();

        // The pair order is fixed: cmd first, then chatId.
        nvps.add(new SuningNameValuePair("cmd", "endChat"));
        nvps.add(new SuningNameValuePair("chatId", mChatId));

        Map<String, String> params = new HashMap<>();
        params.put("chatId", mChatId);

        return nvps;
    }
}
