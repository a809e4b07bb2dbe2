package com.mivaro.mobile.overseasbuy.msgcenter.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 查询未读消息总数
 */
public class QueryUnReadMsgCountRequest extends JSONRequest {

    public QueryUnReadMsgCountRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMsgCenterPrefix;
    }

    @Override
    public String getAction() {
        return "msgcenter/private/queryUnReadMsgCount.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> ps = new ArrayList<NameValuePair>();
        return ps;
    }
}
