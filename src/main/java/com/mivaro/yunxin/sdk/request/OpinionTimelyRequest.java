/*
 * Sends a satisfaction rating for a chat as an "opinion" command to the shared timely-chat URL
 * from the config singleton. setParams records the company, chat, account, opinion and unsatisfy
 * values. getPostParams puts all five after cmd with no empty checks and no timestamp, and records
 * the same values in the params map.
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

public class OpinionTimelyRequest extends JSONRequest {
    private String mCompanyId;
    private String mChatId;
    private String mAccount;
    private String mOpinion;
    private String mUnsatisfy;

    /**
     * Kept across calls, so each build writes over the same five keys.
     */
    private Map<String, String> params = new HashMap<>();

    public OpinionTimelyRequest(IHttpListener callback, Context appContext) {
        super(callback, appContext);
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

        // The pair order is fixed: cmd, companyId, chatId, account, opinion, unsatisfy. Null
        // fields are still sent as pairs with null values.
        nvps.add(new SuningNameValuePair("cmd", "opinion"));
        nvps.add(new SuningNameValuePair("companyId", mCompanyId));
        nvps.add(new SuningNameValuePair("chatId", mChatId));
        nvps.add(new SuningNameValuePair("account", mAccount));
        nvps.add(new SuningNameValuePair("opinion", mOpinion));
        nvps.add(new SuningNameValuePair("unsatisfy", mUnsatisfy));

        params.put("companyId", mCompanyId);
        params.put("chatId", mChatId);
        params.put("account", mAccount);
        params.put("opinion", mOpinion);
        params.put("unsatisfy", mUnsatisfy);

        return nvps;
    }

    /**
     * Assigns all five values directly, so calling it again replaces every value, including with
     * null. It must run before the request is sent.
     */
    public void setParams(String companyId, String chatId, String account, String opinion, String unsatisfy) {
        mCompanyId = companyId;
        mChatId = chatId;
        mAccount = account;
        mOpinion = opinion;
        mUnsatisfy = unsatisfy;
    }
}
