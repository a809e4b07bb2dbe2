/*
 * Sends a shipping address and delivery choice, taken from a Cart2DeliveryInfo, to the cart2
 * recDeliveryForHide endpoint under the cloud cart prefix. setParams flattens the model into
 * mParams as AvoidNullNameValuePair entries, and getPostParams hands that same list back as the
 * form body. The list is created once per request object and is only ever appended to, so one
 * request object is meant to carry one address.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.AvoidNullNameValuePair;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2DeliveryInfo;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SaveDeliveryRequest extends JSONRequest {
    /**
     * Filled only by setParams and returned as is by getPostParams; nothing in this class clears
     * it.
     */
    private List<NameValuePair> mParams;

    public SaveDeliveryRequest(IHttpListener listener) {
        super(listener);
        this.enableShowParserError(false);
        mParams = new ArrayList<>();
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "cart2/private/recDeliveryForHide.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return mParams;
    }

    /**
     * Each call appends every key again, so calling it twice on one request sends duplicate keys;
     * use a fresh request per save. deliveryInfo must be non-null, and so must its deliveryType,
     * since equals is called on it.
     */
    public void setParams(Cart2DeliveryInfo deliveryInfo) {
        mParams.add(new AvoidNullNameValuePair("aId", deliveryInfo.addressCode));
        // operationChannel here and deliveryToVillageFlag below are fixed values sent with every
        // address, not values from the model.
        mParams.add(new AvoidNullNameValuePair("operationChannel", "50"));
        mParams.add(new AvoidNullNameValuePair("provinceCode", deliveryInfo.provinceCode));
        mParams.add(new AvoidNullNameValuePair("provinceName", deliveryInfo.provinceName));
        mParams.add(new AvoidNullNameValuePair("cityCode", deliveryInfo.cityCode));
        mParams.add(new AvoidNullNameValuePair("cityName", deliveryInfo.cityName));
        mParams.add(new AvoidNullNameValuePair("districtCode", deliveryInfo.districtCode));
        mParams.add(new AvoidNullNameValuePair("districtName", deliveryInfo.districtName));
        mParams.add(new AvoidNullNameValuePair("townCode", deliveryInfo.townCode));
        mParams.add(new AvoidNullNameValuePair("townName", deliveryInfo.townName));
        mParams.add(new AvoidNullNameValuePair("detailAddress", deliveryInfo.detailAddress));
        mParams.add(new AvoidNullNameValuePair("receiverName", deliveryInfo.receiverName));
        mParams.add(new AvoidNullNameValuePair("receiverMobile", deliveryInfo.receiverMobile));
        mParams.add(new AvoidNullNameValuePair("receiverTel", deliveryInfo.receiverTel));
        mParams.add(new AvoidNullNameValuePair("deliveryType", deliveryInfo.deliveryType));
        mParams.add(new AvoidNullNameValuePair("deliverRegionCode", deliveryInfo.deliverRegionCode));
        mParams.add(new AvoidNullNameValuePair("deliveryToVillageFlag", "1"));

        // Only when deliveryType is exactly "02" are pickupType and the two shop and locale codes
        // added; any other type leaves those three keys out of the body. The model's
        // selfTakeLocaleCode goes out under the key selfPickupCode.
        if (deliveryInfo.deliveryType.equals("02")) {
            mParams.add(new AvoidNullNameValuePair("pickupType", "01"));
            mParams.add(new AvoidNullNameValuePair("selfTakeShopCode", deliveryInfo.selfTakeShopCode));
            mParams.add(new AvoidNullNameValuePair("selfPickupCode", deliveryInfo.selfTakeLocaleCode));
        }

        // postalCode and idNumber come after the conditional block, so they are always the last
        // two pairs in the body.
        mParams.add(new AvoidNullNameValuePair("postalCode", deliveryInfo.postalCode));
        mParams.add(new AvoidNullNameValuePair("idNumber", deliveryInfo.idNumber));
    }
}
