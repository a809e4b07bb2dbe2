/*
 * Base for the message-center requests. Each subclass supplies only its action path, the address
 * prefix comes from the shared config singleton, and the POST body is empty by default.
 */
package com.mivaro.mobile.overseasbuy.msgcenter.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 消息中心的请求：都发往消息中心的地址，默认不带参数
 */
public abstract class MsgCenterRequest extends JSONRequest {

    public MsgCenterRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    public String getPrefix() {
        // Fetched from the config singleton at call time rather than stored in the request.
        return SuningEBuyConfig.getInstance().mMsgCenterPrefix;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // Returns a new empty list on each call; subclasses that need parameters override this
        // method and build their own list.
        return new ArrayList<NameValuePair>();
    }
}
