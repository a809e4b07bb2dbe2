/*
 * Builds one page of the order list request for the member request prefix, ten orders per page.
 * setParams must be called first with non-null time, status and page strings. getPostParams trims
 * them and would throw a NullPointerException otherwise. The constructor turns off the base
 * class's show-all setting.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderListRequest extends JSONRequest implements IStrutsAction {

    private String mUserId;
    private String mSelectTime;
    private String mSatus;
    private String mCurrentPage;
    /**
     * Kept as an int and turned into decimal text when posted, so 1 becomes "1".
     */
    private int onlyHwgFlag;

    public OrderListRequest(IHttpListener listener) {
        super(listener);
        this.enableShowAll(false);
    }

    public void setParams(String userId, String selectTime, String status, int ishwgAppFlag, String currentPage) {
        this.mUserId = userId;
        this.mSelectTime = selectTime;
        this.mSatus = status;
        this.mCurrentPage = currentPage;
        this.onlyHwgFlag = ishwgAppFlag;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNMTOrderCenterListView";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("storeId", "10052"));
        nvps.add(new BasicNameValuePair("catalogId", "10051"));
        // The userId sent is read from the application's current user at build time, so it follows
        // whoever is logged on when the parameters are built.
        nvps.add(new BasicNameValuePair("userId", SuningEBuyApplication.getInstance().mUserInfo.logonID));
        nvps.add(new BasicNameValuePair("selectTime", mSelectTime.trim()));
        nvps.add(new BasicNameValuePair("status", mSatus.trim()));
        nvps.add(new BasicNameValuePair("onlyHwgFlag", ""+onlyHwgFlag));
        nvps.add(new BasicNameValuePair("pageNumber", mCurrentPage.trim()));
        // Page size is fixed at 10 here, so pageNumber alone selects which slice of orders comes
        // back.
        nvps.add(new BasicNameValuePair("pageSize", "10"));
        return nvps;
    }

}
