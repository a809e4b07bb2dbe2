/*
 * Requests one page of notices, posting the page number given at construction together with a
 * fixed page size.
 */
package com.mivaro.mobile.overseasbuy.msgcenter.request;

import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 公告列表，按页请求（每页 10 条）
 */
public class NoticeListRequest extends MsgCenterRequest {

    /**
     * Page number kept as a string and posted unchanged, with no range or format check.
     */
    private String mPageNo;

    public NoticeListRequest(IHttpListener listener, String pageNo) {
        super(listener);
        mPageNo = pageNo;
    }

    @Override
    public String getAction() {
        return "msgcenter/notice/queryNoticeList.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> ps = new ArrayList<NameValuePair>();
        ps.add(new SuningNameValuePair("pageNo", mPageNo));
        // Page size is fixed at 10 entries per page, so callers can't ask for larger or smaller
        // pages.
        ps.add(new SuningNameValuePair("pageSize", "10"));
        return ps;
    }
}
