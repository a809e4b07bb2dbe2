/*
 * Requests one page of the user's favorite shops from the API host, sending the page number as
 * currentPage and the size as pageSize.
 */
package com.mivaro.mobile.overseasbuy.myebuy.favorite.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class FavoriteShopRequest extends JSONRequest implements IStrutsAction {

    public FavoriteShopRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        enableShowAll(false);
    }

    /**
     * Both stay 0 and are sent as "0" unless setParams is called before the request is built.
     */
    private int mIntPageNumber = 0;
    private int mIntPageSize = 0;

    public void setParams(int newIntPageNumber, int newIntPageSize) {
        this.mIntPageNumber = newIntPageNumber;
        this.mIntPageSize = newIntPageSize;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mApiUrl;
    }

    @Override
    public String getAction() {
        return "favorite/private/getShopFavoriteList.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // The parameter order is fixed: currentPage first, then pageSize.
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("currentPage", String
                .valueOf(mIntPageNumber)));
        nvps.add(new SuningNameValuePair("pageSize", String
                .valueOf(mIntPageSize)));
        return nvps;
    }

}
