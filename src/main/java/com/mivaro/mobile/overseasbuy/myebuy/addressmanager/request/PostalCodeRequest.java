/*
 * Builds a request for the zip code of a city under the cloud-cart request prefix. setParam reads
 * codes from a Bundle, and the city code is put into the action path, so the POST body is empty.
 */
package com.mivaro.mobile.overseasbuy.myebuy.addressmanager.request;

import android.os.Bundle;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class PostalCodeRequest extends JSONRequest implements IStrutsAction {
    private String provinceCode;
    private String cityCode;
    private String districtCode;

    public PostalCodeRequest(IHttpListener listener) {
        super(listener);
        // Passes false to enableShowAll when the request is created.
        this.enableShowAll(false);
    }

    @Override
    public String getPrefix() {// 网络请求前缀
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        // Example: cityCode "025" gives "address/queryZipCode_025.html". If setParam has not run,
        // the path contains the text null instead.
        return "address/queryZipCode_" + cityCode + ".html";
    }

    /**
     * Missing Bundle keys leave the matching code null.
     */
    public void setParam(Bundle bundle) {
        provinceCode = bundle.getString("provinceCode");
        cityCode = bundle.getString("cityCode");
        districtCode = bundle.getString("districtCode");
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // Returns a new empty list on each call; the only input the request carries is the city
        // code in the path.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        return nameValuePairs;
    }
}
