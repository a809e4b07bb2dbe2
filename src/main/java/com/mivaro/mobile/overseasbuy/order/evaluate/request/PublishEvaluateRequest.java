/*
 * Builds the POST that submits a product review from a PublishEvaluateParam. setParams must be
 * given a non-null param before getPostParams runs, because every variable pair reads from it. The
 * body carries the order ids, text, quality star, anonymity and online flags, and fixed device and
 * source values. It then adds one repeated pair per tag and one per image id.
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
 * 提交商品评价的请求类
 */
public class PublishEvaluateRequest extends JSONRequest implements IStrutsAction {

    public PublishEvaluateRequest(IHttpListener observer) {
        super(observer);
    }


    private PublishEvaluateParam mPublishEvaluateParam;

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().reviewUrl;
    }

    @Override
    public String getAction() {
        return "mobile/addCmmdtyReview.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // qualityStar is the only star rating sent here; attitudeStar and dlvrSpeedStar go through
        // PublishEvaluateServiceRequest.
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("orderId", mPublishEvaluateParam.orderId));
        nvps.add(new SuningNameValuePair("orderItemId", mPublishEvaluateParam.orderItemId));
        nvps.add(new SuningNameValuePair("deviceType", "5"));
        nvps.add(new SuningNameValuePair("sourceSystem", "android"));
        nvps.add(new SuningNameValuePair("reviewContent", mPublishEvaluateParam.content));
        nvps.add(new SuningNameValuePair("qualityStar", mPublishEvaluateParam.qualityStar));
        nvps.add(new SuningNameValuePair("anonFlag", mPublishEvaluateParam.anonFlag));
        nvps.add(new SuningNameValuePair("orderOnlineFlag", mPublishEvaluateParam.orderOnlineFlag));
        // A null tag list adds nothing. A list of two tags adds two reviewLabels pairs in list
        // order, such as reviewLabels=a and then reviewLabels=b.
        if (mPublishEvaluateParam.tagList != null) {
            int size = mPublishEvaluateParam.tagList.size();
            for (int i = 0; i < size; i++) {
                nvps.add(new SuningNameValuePair("reviewLabels", mPublishEvaluateParam.tagList.get(i)));
            }
        }
        // Image ids follow the same pattern: each entry in mResIdList becomes one imgIds pair, and
        // a null list adds none.
        if (mPublishEvaluateParam.mResIdList != null) {
            int size = mPublishEvaluateParam.mResIdList.size();
            for (int i = 0; i < size; i++) {
                nvps.add(new SuningNameValuePair("imgIds", mPublishEvaluateParam.mResIdList.get(i)));
            }
        }
        return nvps;
    }

    public void setParams(PublishEvaluateParam publishEvalueParam) {
        mPublishEvaluateParam = publishEvalueParam;
    }

}
