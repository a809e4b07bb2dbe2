/*
 * Asks the message center for the total number of unread messages, posting no parameters through
 * the inherited empty body.
 */
package com.mivaro.mobile.overseasbuy.msgcenter.request;

import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

/**
 * 查询未读消息总数
 */
public class QueryUnReadMsgCountRequest extends MsgCenterRequest {

    public QueryUnReadMsgCountRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    public String getAction() {
        return "msgcenter/private/queryUnReadMsgCount.do";
    }
}
