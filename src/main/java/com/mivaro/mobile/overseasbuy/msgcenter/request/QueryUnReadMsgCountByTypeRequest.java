/*
 * Asks for the number of unread messages broken down by message type, with the empty POST body
 * inherited from the base request.
 */
package com.mivaro.mobile.overseasbuy.msgcenter.request;

import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

/**
 * 按消息类型查询未读消息数
 */
public class QueryUnReadMsgCountByTypeRequest extends MsgCenterRequest {

    public QueryUnReadMsgCountByTypeRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    public String getAction() {
        return "msgcenter/private/queryUnReadMsgCountByType.do";
    }
}
