/*
 * Builds a POST request that fetches the draw result for an activity type, sending one
 * activityTypeId pair to the configured web URL plus ticket/private/, with loadingTicket.do as the
 * action. The constructor passes its listener to the base request, and setParams must run before
 * the request goes out.
 */
package com.mivaro.mobile.overseasbuy.memunit.shake.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 获取抽奖结果
 */
public class GetShakeGameResultRequest extends JSONRequest implements IStrutsAction {

    private String mActiveTypeId;

    private static final String PARAM_ACTIVE_TYPE_ID = "activeTypeId";

    public void setParams(String activeTypeId) {
        mActiveTypeId = activeTypeId;
    }

    public GetShakeGameResultRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(true);
    }


    @Override
    public String getPrefix() {
        // The base URL is read from the shared config singleton on every call, so a changed
        // mWebUrl takes effect for the next request.
        SuningEBuyConfig config = SuningEBuyConfig.getInstance();
        return config.mWebUrl + "ticket/private/";
    }

    @Override
    public String getAction() {
        return "loadingTicket.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new SuningNameValuePair(PARAM_ACTIVE_TYPE_ID, mActiveTypeId));
        return nameValuePairs;
    }
}
