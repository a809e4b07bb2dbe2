/*
 * Builds a paged order query posted to queryOrderList.do under the store order prefix, with
 * myorder/private/ appended. Only the time range, page size and page number come from the caller.
 * The other nine keys are fixed, and six of them are sent as empty strings.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderStoreListRequest extends JSONRequest implements IStrutsAction {

    private String mTimeRange;
    private String mPageSize;
    private String mCurrentPage;

    public OrderStoreListRequest(IHttpListener listener) {
        super(listener);
        this.enableShowAll(false);
    }

    public void setParams(String timeRange, String pageSize, String CurrentPage) {
        this.mTimeRange = timeRange;
        this.mPageSize = pageSize;
        this.mCurrentPage = CurrentPage;

    }

    @Override
    public String getPrefix() {
        // The parts are joined by plain concatenation, so the configured prefix must end in a
        // separator for the path to join as intended. getAction then supplies the last segment.
        return SuningEBuyConfig.getInstance().mStoreOrderPrefix + "myorder/private/";
    }

    @Override
    public String getAction() {
        return "queryOrderList.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // These six keys are always sent, present but empty, rather than left out.
        nvps.add(new BasicNameValuePair("tranDttm", ""));
        nvps.add(new BasicNameValuePair("queryOrderId", ""));
        nvps.add(new BasicNameValuePair("updatedDttm", ""));
        nvps.add(new BasicNameValuePair("transCode", ""));
        nvps.add(new BasicNameValuePair("commodityName", ""));
        nvps.add(new BasicNameValuePair("createdDttm", ""));
        nvps.add(new BasicNameValuePair("orderSourceSystem", "1"));
        nvps.add(new BasicNameValuePair("selectDate", mTimeRange));
        // Unlike the member list request, the page size here is whatever string the caller passed.
        nvps.add(new BasicNameValuePair("perPageRecordNumber", mPageSize));
        nvps.add(new BasicNameValuePair("currentPageNumber", mCurrentPage));
        // The item status filter is fixed at ALL, so every status is queried.
        nvps.add(new BasicNameValuePair("queryOrderItemStatus", "ALL"));
        nvps.add(new BasicNameValuePair("distChannel", "10"));

        return nvps;
    }

}
