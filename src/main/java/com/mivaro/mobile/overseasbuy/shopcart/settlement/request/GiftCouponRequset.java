/*
 * Requests the gift card and coupon list by posting a fixed storeId and fromStep along with the
 * catalog id, order flag and unusable flag set through setParams. The values are passed through
 * unchanged. setParams must be called before the params are built, or those three fields are null.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * function:礼品卡和优惠券请求
 */
public class GiftCouponRequset extends JSONRequest implements IStrutsAction {
    private String mCatalogId;
    private String mISCOrder;
    private String mUnUseable;

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCartReqPrefix;
    }

    public GiftCouponRequset(IHttpListener iHttpListener) {
        super(iHttpListener);
        enableShowAll(true);
    }

    public void setParams(String catalogId, String isCOrder, String isUnUseable) {
        mCatalogId = catalogId;
        mISCOrder = isCOrder;
        mUnUseable = isUnUseable;
    }

    @Override
    public String getAction() {
        return "SNMobileCardAndCouponsListViewpp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new SuningNameValuePair("storeId", "10052"));
        // catalogId comes from the caller here, whereas the sibling requests post a fixed
        // catalogId.
        nameValuePairs.add(new SuningNameValuePair("catalogId", mCatalogId));
        nameValuePairs.add(new SuningNameValuePair("fromStep", "3"));
        nameValuePairs.add(new SuningNameValuePair("isCOrder", mISCOrder));
        // The field mUnUseable is posted under the key "unUsable", and that key spelling is what
        // gets sent.
        nameValuePairs.add(new SuningNameValuePair("unUsable", mUnUseable));
        return nameValuePairs;
    }

}
