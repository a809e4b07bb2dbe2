/*
 * Builds the POST parameters that leave the chat waiting queue, sent to the configured chat URL
 * with an empty action. setParams stores the company, group and visitor ids and logs them.
 * getPostParams posts them under cmd exitWaitQueue and appends a sign computed from a map holding
 * the same three values.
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
 * 退出排队行为
 */
public class ExitWaitQueueRequest extends JSONRequest implements
        IStrutsAction {

    private String mCompanyId;

    private String mVId;

    private String mGId;

    public ExitWaitQueueRequest(IHttpListener listener) {
        super(listener);
    }

    /**
     * Must run before getPostParams, because the posted and signed values are read from these
     * fields and unset ids are null there.
     */
    public void setParams(String companyId, String gId, String vId) {
        mCompanyId = companyId;
        mGId = gId;
        mVId = vId;
        LogX.e(this, "mCompanyId: " + mCompanyId + " mVId: " + mVId + " mGId: "
                + mGId);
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

        nvps.add(new SuningNameValuePair("cmd", "exitWaitQueue"));
        nvps.add(new SuningNameValuePair("companyId", mCompanyId));
        nvps.add(new SuningNameValuePair("gId", mGId));
        nvps.add(new SuningNameValuePair("vId", mVId));

        // Built fresh on each call and holding only the three ids, not cmd, so the sign matches
        // the posted values exactly.
        Map<String, String> params = new HashMap<String, String>();
        params.put("companyId", mCompanyId);
        params.put("gId", mGId);
        params.put("vId", mVId);

        // If the sign cannot be computed, the exception is logged and the pairs go out without a
        // sign.
        try {
            nvps.add(new SuningNameValuePair("sign", FunctionUtils
                    .getSignValue(params)));
        } catch (UnsupportedEncodingException e) {
            LogX.je(this, e);
        }
        return nvps;
    }

}
