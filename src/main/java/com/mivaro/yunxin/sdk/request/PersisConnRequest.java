/*
 * Builds the body for the persistent-connection URL from the config singleton. It sends the
 * customer number as u, the chat id as c, a sync key and a timestamp. setParams overwrites a field
 * only when the new value is non-empty, so a later call with null or "" keeps the earlier value.
 * getPostParams skips any field that is still empty, and the constructor turns enableShowAll off.
 */
package com.mivaro.yunxin.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.yunxin.sdk.common.network.JSONRequest;
import com.mivaro.yunxin.sdk.config.YunxinChatConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PersisConnRequest extends JSONRequest {
    /**
     * The "" defaults let getPostParams leave out a value that was never set.
     */
    private String mCustNo = "";
    private String mChatId = "";
    private String mSynckey = "";

    private Map<String, String> params = new HashMap<>();

    public PersisConnRequest(IHttpListener callback, Context appContext) {
        super(callback, appContext);
        enableShowAll(false);
    }

    /**
     * Example: setParams("A", "B", "K") followed by setParams(null, "", "K2") leaves u=A, c=B and
     * synckey=K2, because only the non-empty synckey replaces the stored value.
     */
    public void setParams(String custNo, String chatId, String synckey) {
        if (!TextUtils.isEmpty(custNo)) {
            mCustNo = custNo;
        }
        if (!TextUtils.isEmpty(chatId)) {
            mChatId = chatId;
        }
        if (!TextUtils.isEmpty(synckey)) {
            mSynckey = synckey;
        }
    }

    @Override
    public String getPrefix() {
        return YunxinChatConfig.getInstance().chatTimelyOnlinePersisConnUrl;
    }

    @Override
    public String getEntityCodeFormat() {
        return "utf-8";
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();

        // Pairs are added in the order u, c, synckey, then t.
        if (!TextUtils.isEmpty(mCustNo)) {
            nvps.add(new BasicNameValuePair("u", mCustNo));
            params.put("u", mCustNo);
        }

        if (!TextUtils.isEmpty(mChatId)) {
            nvps.add(new BasicNameValuePair("c", mChatId));
            params.put("c", mChatId);
        }

        if (!TextUtils.isEmpty(mSynckey)) {
            nvps.add(new BasicNameValuePair("synckey", mSynckey));
            params.put("synckey", mSynckey);
        }

        // t is always sent, even when u, c and synckey are all empty, so the body is never empty.
        long time = System.currentTimeMillis();
        String curTime = String.valueOf(time);
        nvps.add(new BasicNameValuePair("t", curTime));
        params.put("t", curTime);

        return nvps;
    }
}
