/*
 * Holds the parameters for one page of the ticket list. Callers set state, page number and page
 * size through setParams before the request is issued. getPostParams sends them together with two
 * fixed store values, and the target is built from the configured member prefix and a fixed
 * action.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myticket.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class MyEbuyTicketRequest extends JSONRequest implements IStrutsAction {
    private String mPageNumber;
    private String mState;
    private String mlistsize;

    public MyEbuyTicketRequest(IHttpListener listener) {
        super(listener);
        // Applied at construction, so every request of this type carries this setting whatever the
        // caller does.
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNiPhoneAppMyGiftTicketpp";
    }

    /**
     * The argument order (state, page, size) differs from the field order; all three arrive as
     * strings because the processors convert their ints before calling.
     */
    public void setParams(String state, String pagenum, String listsize) {
        mPageNumber = pagenum;
        mState = state;
        mlistsize = listsize;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("storeId", "10052"));
        nvps.add(new SuningNameValuePair("catalogId", "10051"));
        nvps.add(new SuningNameValuePair("state", mState));
        nvps.add(new SuningNameValuePair("pageNumber", mPageNumber));
        nvps.add(new SuningNameValuePair("listsize", mlistsize));
        return nvps;
    }

}
