/*
 * Sets up a call to favorite/private/getArrivalInfo.do under the configured web URL. setParams
 * stores a part number, shop id and city id, and getPostParams sends them together with fixed
 * entrance and channel values and an empty email. setParams must run before the parameters are
 * built, since unset fields give pairs with null values.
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
 * 到货通知是否生效
 *
 */
public class ArrivalNoticeRequest extends JSONRequest {
    
    private String mPartnumber;
    private String mShopId;
    private String mCityId;

    public ArrivalNoticeRequest(IHttpListener httpListener) {
        super(httpListener);
    }

    /**
     * Only partnumber, shopId and cityId vary between calls; entrance, channel and email are the
     * same on every request.
     */
    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("partnumber", mPartnumber));
        nvps.add(new SuningNameValuePair("entrance", "productDetail"));
        nvps.add(new SuningNameValuePair("channel", "MobileClient"));
        nvps.add(new SuningNameValuePair("shopId", mShopId));
        nvps.add(new SuningNameValuePair("cityId", mCityId));
        nvps.add(new SuningNameValuePair("email", ""));
        return nvps;
    }
    
    public void setParams(String partnumber, String shopId, String cityId) {
        mPartnumber = partnumber;
        mShopId = shopId;
        mCityId = cityId;
    }
    
    @Override
    public String getAction() {
        return "favorite/private/getArrivalInfo.do";
    }
    
    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mWebUrl;
    }

}
