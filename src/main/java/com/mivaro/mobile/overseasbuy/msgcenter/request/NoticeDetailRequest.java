/*
 * Requests the detail of one notice, posting the id given at construction as the single "infoId"
 * parameter.
 */
package com.mivaro.mobile.overseasbuy.msgcenter.request;

import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 公告详情，按 infoId 请求
 */
public class NoticeDetailRequest extends MsgCenterRequest {

    /**
     * Posted exactly as given, with no null or empty check here; NoticeDetailActivity checks the
     * id before it builds the request.
     */
    private String mInfoId;

    public NoticeDetailRequest(IHttpListener listener, String infoId) {
        super(listener);
        mInfoId = infoId;
    }

    @Override
    public String getAction() {
        return "msgcenter/notice/queryNoticeDetail.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // Replaces the base class's empty list, so "infoId" is the only parameter sent.
        List<NameValuePair> ps = new ArrayList<NameValuePair>();
        ps.add(new SuningNameValuePair("infoId", mInfoId));
        return ps;
    }
}
