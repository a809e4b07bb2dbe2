/*
 * Sets up a call to the addProductFavoriteJsonp.do action under the configured favourite prefix,
 * with a 20000 timeout in place of the base value. getPostParams sends the part number and shop id
 * stored by setParams(String, String), plus a fixed entrance of HWG and an empty callback. That
 * setParams has to run before the parameters are built, or both pairs carry null.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * addProductFavoriteJsonp.do
 *
 */
public class AddCollectRequestNew extends JSONRequest {
    
    private String mPartnumber;
    private String mShopId;
    
    public AddCollectRequestNew(IHttpListener httpListener) {
        super(httpListener);
    }

    @Override
    protected int getTimeOutDuration() {
        return 20000;
    }

    /**
     * This no-argument overload changes nothing; only the two-argument setParams fills mPartnumber
     * and mShopId.
     */
    public void setParams(){
    }
    
    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mVipFavoritePrefix;
    }

    @Override
    public String getAction() {
        return "addProductFavoriteJsonp.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("partnumber", mPartnumber));
        nvps.add(new SuningNameValuePair("shopId", mShopId));
        nvps.add(new SuningNameValuePair("entrance", "HWG"));
        nvps.add(new SuningNameValuePair("callback", ""));
        return nvps;
    }
    
    public void setParams(String partnumber, String shopId) {
        mPartnumber = partnumber;
        mShopId = shopId;
    }
}
