/*
 * Builds a POST request for the current activity of one activity type, sending a single
 * activityTypeId pair to the configured web URL plus ticket/, with queryCurrentActive.do as the
 * action. Unlike the other two requests in this package, its path has no private/ segment.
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
 * 获取当前活动信息请求
 */
public class CheckShakeGameRequest extends JSONRequest implements IStrutsAction {
    private String mActiveTypeId;
    private static final String PARAM_ACTIVE_TYPE_ID = "activeTypeId";

    /**
     * Call this before sending; getPostParams reads this field, which is null until it is set.
     */
    public void setParams(String activeTypeId){
      this.mActiveTypeId = activeTypeId;
    }

    public CheckShakeGameRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(true);
    }

    @Override
    public String getPrefix() {
        SuningEBuyConfig config = SuningEBuyConfig.getInstance();
        return config.mWebUrl + "ticket/";
    }

    @Override
    public String getAction() {
        return "queryCurrentActive.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new SuningNameValuePair(PARAM_ACTIVE_TYPE_ID,mActiveTypeId));
        return nameValuePairs;
    }
}
