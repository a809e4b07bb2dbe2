/*
 * Asks the message center for the list of message types, posting no parameters through the
 * inherited empty body.
 */
package com.mivaro.mobile.overseasbuy.msgcenter.request;

import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

/**
 * 查询消息类型
 */
public class QueryMsgTypeRequest extends MsgCenterRequest {

    public QueryMsgTypeRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    public String getAction() {
        return "msgcenter/private/queryMsgType.do";
    }
}
