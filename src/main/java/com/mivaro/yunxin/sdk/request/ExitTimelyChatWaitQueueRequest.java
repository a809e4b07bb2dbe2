/*
 * Posts an "exitWaitQueue" command to the shared timely-chat URL so the customer leaves the
 * waiting queue. setParams stores a company id, a channel id and a customer number. getPostParams
 * then sends them after cmd in that fixed order, with no empty checks and no timestamp.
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

public class ExitTimelyChatWaitQueueRequest extends JSONRequest {
    private String mCompanyId;
    private String mChannelId;
    private String mCustNo;

    public ExitTimelyChatWaitQueueRequest(IHttpListener callback, Context appContext) {
        super(callback, appContext);
    }

    /**
     * The parameter names differ from the body keys they fill: gId is sent as channelId and vId as
     * custNo. The three values are also written to the error-level log each time this method is
     * called.
     */
    public void setParams(String companyId, String gId, String vId) {
        mCompanyId = companyId;
        mChannelId = gId;
        mCustNo = vId;
        LogX.e(this, "mCompanyId: " + mCompanyId + " mVId: " + mCustNo + " mGId: " + mChannelId);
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

        // All four pairs are added unconditionally, so a field left unset by setParams is sent as
        // a pair with a null value.
        nvps.add(new SuningNameValuePair("cmd", "exitWaitQueue"));
        nvps.add(new SuningNameValuePair("companyId", mCompanyId));
        nvps.add(new SuningNameValuePair("channelId", mChannelId));
        nvps.add(new SuningNameValuePair("custNo", mCustNo));

        Map<String, String> params = new HashMap<>();
        params.put("companyId", mCompanyId);
        params.put("channelId", mChannelId);
        params.put("custNo", mCustNo);

        return nvps;
    }
}
