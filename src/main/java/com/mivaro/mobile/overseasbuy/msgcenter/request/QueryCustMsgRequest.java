/*
 * Asks the message center for the current customer's messages, using the inherited prefix and an
 * empty POST body.
 */
package com.mivaro.mobile.overseasbuy.msgcenter.request;

import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

/**
 * 查询当前登录客户的消息
 */
public class QueryCustMsgRequest extends MsgCenterRequest {

    public QueryCustMsgRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    public String getAction() {
        return "msgcenter/private/queryCustMsg.do";
    }
}
