/*
 * Requests one page of the order list, filtered by fixed time and status values, from the member
 * request prefix. setParams supplies the page number and page size. getPostParams sends them
 * together with a fixed storeId and the two filter constants.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class LogistiscsRequest extends JSONRequest implements IStrutsAction {
    /**
     * The page number is converted with String.valueOf and defaults to 0 if setParams is never
     * called.
     */
    private int mCurrentPage;
    /**
     * The page size is passed through unchanged as a string, so the caller decides its format.
     */
    private String mPageSize;

    public LogistiscsRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        enableShowAll(false);
    }


    public void setParams(int currentPage, String pageSize) {
        this.mCurrentPage = currentPage;
        this.mPageSize = pageSize;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNiPhoneAppOrderListViewpp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("storeId", "10052"));
        // selectTime and status are fixed to "threeMonth" and "logistics" on every call.
        nvps.add(new SuningNameValuePair("selectTime", "threeMonth"));
        nvps.add(new SuningNameValuePair("status", "logistics"));
        // For example, setParams(2, "10") sends page=2 and pageSize=10.
        nvps.add(new SuningNameValuePair("page", String.valueOf(mCurrentPage)));
        nvps.add(new SuningNameValuePair("pageSize", mPageSize));
        return nvps;
    }

}
