/*
 * Builds the POST that submits the service and delivery ratings for an order line, reusing
 * PublishEvaluateParam. setParams must supply a non-null param first, because getPostParams reads
 * it for seven of its nine pairs. The other two pairs are fixed source-system and device-type
 * values.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.order.evaluate.model.PublishEvaluateParam;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Unlike PublishEvaluateRequest, this request sends both the order ids and the oms order ids, and
 * it sends no text, tags or images.
 */
public class PublishEvaluateServiceRequest extends JSONRequest implements IStrutsAction {

    private PublishEvaluateParam mPublishEvaluateParam;

    public PublishEvaluateServiceRequest(IHttpListener observer) {
        super(observer);
    }


    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().reviewUrl;
    }

    @Override
    public String getAction() {
        return "mobile/insertServiceReview.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("orderId", mPublishEvaluateParam.orderId));
        nvps.add(new SuningNameValuePair("orderItemId", mPublishEvaluateParam.orderItemId));
        nvps.add(new SuningNameValuePair("omsOrderId", mPublishEvaluateParam.omsOrderId));
        nvps.add(new SuningNameValuePair("omsOrderItemId", mPublishEvaluateParam.omsOrderItemId));
        nvps.add(new SuningNameValuePair("orderOnlineFlag", mPublishEvaluateParam.orderOnlineFlag));
        // attitudeStar goes out as serviceAttribute and dlvrSpeedStar as delieveAttribute; keep
        // these keys exactly as written.
        nvps.add(new SuningNameValuePair("serviceAttribute", mPublishEvaluateParam.attitudeStar));
        nvps.add(new SuningNameValuePair("delieveAttribute", mPublishEvaluateParam.dlvrSpeedStar));
        nvps.add(new SuningNameValuePair("sourceSystem", "android"));
        nvps.add(new SuningNameValuePair("deviceType", "5"));
        return nvps;
    }

    public void setParams(PublishEvaluateParam publishEvalueParam) {
        mPublishEvaluateParam = publishEvalueParam;
    }
}
