/*
 * Requests one page of the user's own consultation list. MyConsultationAdapter creates one of
 * these per page, calls setParams with the page number and then httpPost, and its listener handles
 * the JSON reply.
 */
package com.mivaro.mobile.overseasbuy.myebuy.consultation.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 我的咨询列表
 */
public class MyConsultationRequest extends JSONRequest implements IStrutsAction {

    private String mPageNumber;

    public MyConsultationRequest(IHttpListener response) {
        super(response);
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mConsultUrl;
    }

    @Override
    public String getAction() {
        return "private/getMyConsultInfo.do";
    }

    /**
     * The page number arrives as a string, because the adapter passes String.valueOf of its int
     * page index. If this is never called, currentpage carries null.
     */
    public void setParams(String pageNum) {
        mPageNumber = pageNum;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("currentpage", mPageNumber));
        nvps.add(new SuningNameValuePair("pagesize", "10"));
        return nvps;
    }
}
