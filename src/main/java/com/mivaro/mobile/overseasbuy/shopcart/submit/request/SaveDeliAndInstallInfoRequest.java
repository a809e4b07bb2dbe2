/*
 * Posts the combined delivery type and a delivery-and-install info string to the cart2
 * recdeliAndInstallInfo endpoint under the cloud cart prefix read from the shared config. The
 * overridden getPrefix, getAction and getPostParams supply the URL parts and the form body, and
 * the constructor turns off parser error display.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * [批量保存分布购物车送货及安装信息接口]
 */

public class SaveDeliAndInstallInfoRequest extends JSONRequest {

    private String mCombineDeliveryType;
    private String mDeliveryAndInstallInfos;

    public SaveDeliAndInstallInfoRequest(IHttpListener listener) {
        super(listener);
        this.enableShowParserError(false);
    }

    /**
     * Only stores the two strings; they are read when getPostParams builds the body, so call this
     * before the request is sent.
     */
    public void setParams(String combineDeliveryType, String deliveryAndInstallInfos) {
        mCombineDeliveryType = combineDeliveryType;
        mDeliveryAndInstallInfos = deliveryAndInstallInfos;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "cart2/private/recdeliAndInstallInfo.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // A new list is built on each call, so repeated calls return the same two pairs from the
        // current field values rather than piling up entries.
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("combineDeliveryType", mCombineDeliveryType));
        nvps.add(new SuningNameValuePair("deliveryAndInstallInfos", mDeliveryAndInstallInfos));
        return nvps;
    }

}
