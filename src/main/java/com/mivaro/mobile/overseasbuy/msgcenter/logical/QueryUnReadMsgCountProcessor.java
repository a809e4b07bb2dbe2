/*
 * Sends the unread-message-count query with an HTTP POST, building the request from this
 * processor, a JSONObjectParser, alone. The params passed to sendRequest are not read. The Handler
 * given at construction is kept in mHandler.
 */
package com.mivaro.mobile.overseasbuy.msgcenter.logical;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.msgcenter.request.QueryUnReadMsgCountRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

/**
 * 查询未读消息数量
 */
public class QueryUnReadMsgCountProcessor extends JSONObjectParser {
    private Handler mHandler;

    public QueryUnReadMsgCountProcessor(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObj, Object... bindObj) {
    }

    @Override
    public void sendRequest(String... params) {
        QueryUnReadMsgCountRequest request = new QueryUnReadMsgCountRequest(this);
        request.httpPost();
    }

    @Override
    protected void onJSONParserFail(int what, String errorMsg, Object... bindObj) {
    }
}
