/*
 * Builds the POST for one page of the returned-goods list. Only the page number varies; the store,
 * flags and a page size of 10 are fixed.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * [退货列表Request]
 */
public class QueryReturnedGoodsRequest extends JSONRequest implements IStrutsAction {

    /**
     * Sent unchanged as pageNum and stays 0 when setParams is never called.
     */
    private int mIntPageIndex = 0;

    public QueryReturnedGoodsRequest(IHttpListener listener) {
        super(listener);
        // Called once per instance, before any parameters are set.
        this.enableShowAll(false);
    }

    public void setParams(int intPageNumber) {
        // The value is stored as given, with no shift between zero- and one-based numbering, so
        // setParams(3) posts pageNum "3".
        this.mIntPageIndex = intPageNumber;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNMobileReturnGoodsQueryDetailViewpp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("storeId", "10052"));
        nvps.add(new SuningNameValuePair("hwgFlag", "1"));
        nvps.add(new SuningNameValuePair("pageNum", String.valueOf(mIntPageIndex)));
        // Each request asks for 10 entries.
        nvps.add(new SuningNameValuePair("pageSize", "10"));
        nvps.add(new SuningNameValuePair("supportCshop", "1"));
        return nvps;
    }

}
