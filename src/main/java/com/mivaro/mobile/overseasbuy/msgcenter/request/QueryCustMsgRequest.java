package com.mivaro.mobile.overseasbuy.msgcenter.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 查询当前登录客户的消息
 */
public class QueryCustMsgRequest extends JSONRequest {

    public QueryCustMsgRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMsgCenterPrefix;
    }

    @Override
    public String getAction() {
        return "msgcenter/private/queryCustMsg.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> ps = new ArrayList<NameValuePair>();
        return ps;
    }
}
