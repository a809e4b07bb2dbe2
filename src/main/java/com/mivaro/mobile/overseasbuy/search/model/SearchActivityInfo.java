/*
 * Holds the promotion data returned for one item: a service type, a description read from the
 * promonDesc key, and the raw activityList array, which is null when the key is missing.
 */
package com.mivaro.mobile.overseasbuy.search.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivityInfo extends SearchBaseModel {
    private String serviceType;
    private String productDesc;
    private JSONArray activityInfos;

    public SearchActivityInfo(JSONObject jsonObject) {
        this.serviceType = jsonObject.optString("serviceType");
        this.productDesc = jsonObject.optString("promonDesc");
        this.activityInfos = jsonObject.optJSONArray("activityList");

    }

    public JSONArray getActivityInfos() {
        return activityInfos;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getServiceType() {
        // A null or empty service type is replaced with an empty string and stored, so later calls
        // return it directly.
        if (TextUtils.isEmpty(serviceType)) {
            serviceType = "";
        }
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
