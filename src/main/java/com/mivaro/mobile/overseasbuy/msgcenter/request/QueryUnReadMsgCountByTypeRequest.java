package com.mivaro.mobile.overseasbuy.msgcenter.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 按消息类型查询未读消息数
 */
public class QueryUnReadMsgCountByTypeRequest extends JSONRequest {

    public QueryUnReadMsgCountByTypeRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMsgCenterPrefix;
    }

    @Override
    public String getAction() {
        return "msgcenter/private/queryUnReadMsgCountByType.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> ps = new ArrayList<NameValuePair>();
        return ps;
    }
}
