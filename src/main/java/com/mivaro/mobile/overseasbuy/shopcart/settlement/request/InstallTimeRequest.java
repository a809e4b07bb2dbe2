/*
 * Requests install-at-home time data by posting fixed storeId and catalogId values, plus the three
 * values stored by setParam, to an action read from the config singleton. setParam must be called
 * first, or those fields are still null when getPostParams builds the list.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 送装到家时间获取
 * */
public class InstallTimeRequest extends JSONRequest {
    @Override
    public String getPrefix() {
        return "";
    }

    @Override
    public String getAction() {
        return SuningEBuyConfig.getInstance().mInstallTimeUrl;
    }

    @Override
    public List<NameValuePair> getPostParams() {

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new SuningNameValuePair("storeId", "10052"));
        nameValuePairs.add(new SuningNameValuePair("catalogId","10051"));
        nameValuePairs.add(new SuningNameValuePair("deliverTime",deliverTime));
        nameValuePairs.add(new SuningNameValuePair("dayTime",dayTime));
        nameValuePairs.add(new SuningNameValuePair("orderItemIds",orderItemIds));

        return nameValuePairs;

    }

    public InstallTimeRequest(IHttpListener httpResponseListener) {
        super(httpResponseListener);
        enableShowParserError(false);
    }

    /**送装到家时间*/
    private String deliverTime;
    /**上午or下午*/
    private String dayTime;
    /**
     * Sent as a single string value, and the code neither splits nor validates it.
     */
    private String orderItemIds;

    /**
     * Stores the values as given, with no checks, matching the posted keys deliverTime, dayTime
     * and orderItemIds.
     */
    public void setParam(String deliverTime,String dayTime,String orderItemIds){
    this.deliverTime 	= deliverTime;
    this.dayTime		= dayTime;
    this.orderItemIds	= orderItemIds;
}
}
