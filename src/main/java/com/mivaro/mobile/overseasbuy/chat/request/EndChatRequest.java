/*
 * Builds the POST parameters that end a chat session at the configured chat URL. setParams stores
 * the company, chat and visitor ids and logs them. getPostParams then posts them under cmd endChat
 * and adds a sign computed from a map of the same three values.
 */
package com.mivaro.mobile.overseasbuy.chat.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 结束会话
 */
public class EndChatRequest extends JSONRequest implements IStrutsAction {

    private String mCompanyId;
    private String mChatId;
    private String mVId;

    public EndChatRequest(IHttpListener listener) {
        super(listener);
    }

    /**
     * Must be called before getPostParams, which reads these fields, so any id not set here is
     * null there.
     */
    public void setParams(String companyId, String chatId, String vId) {
        mCompanyId = companyId;
        mChatId = chatId;
        mVId = vId;
        LogX.e(this, "mCompanyId: " + mCompanyId + " mVId: " + mVId
                + " mChatId: " + mChatId);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().chatOnlineUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        nvps.add(new SuningNameValuePair("cmd", "endChat"));
        nvps.add(new SuningNameValuePair("companyId", mCompanyId));
        nvps.add(new SuningNameValuePair("chatId", mChatId));
        nvps.add(new SuningNameValuePair("vId", mVId));

        // A fresh map is built on each call, so the sign covers exactly companyId, chatId and vId
        // and never the cmd value. Repeated calls give the same pairs.
        Map<String, String> params = new HashMap<String, String>();
        params.put("companyId", mCompanyId);
        params.put("chatId", mChatId);
        params.put("vId", mVId);

        // On an encoding failure the exception is logged and the list is returned without a sign.
        try {
            nvps.add(new SuningNameValuePair("sign", FunctionUtils
                    .getSignValue(params)));
        } catch (UnsupportedEncodingException e) {
            LogX.je(this, e);
        }
        return nvps;
    }
}
