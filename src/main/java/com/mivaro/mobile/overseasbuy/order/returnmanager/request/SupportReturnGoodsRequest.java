/*
 * Builds the request for one page of returnable order items, posting to the action from getAction
 * under the member prefix. setParams stores the page number, which getPostParams sends alongside a
 * fixed store id, a page size of 10 and supportCShop set to 1. setParams therefore has to run
 * before the parameters are read.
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

public class SupportReturnGoodsRequest extends JSONRequest implements IStrutsAction {

    public SupportReturnGoodsRequest(IHttpListener listener) {
        super(listener);

        enableShowAll(false);

    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNMobileRGOrderitemsListViewpp";
    }

    private String mPageNumber;

    /**
     * 外设置参数
     *
     * @param pageNum
     */
    public void setParams(String pageNum) {
        mPageNumber = pageNum;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new SuningNameValuePair("storeId", "10052"));
        // mPageNumber is sent exactly as given. Without a prior setParams call it is null.
        nameValuePairs.add(new SuningNameValuePair("pageNumber", mPageNumber));
        nameValuePairs.add(new SuningNameValuePair("pageSize", "10"));
        nameValuePairs.add(new SuningNameValuePair("supportCShop", "1"));

        return nameValuePairs;
    }
}
