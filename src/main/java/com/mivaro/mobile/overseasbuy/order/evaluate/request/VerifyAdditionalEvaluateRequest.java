/*
 * Asks whether a follow-up review is allowed by placing the product code, order item id and user
 * id in the URL path under evaluateUrl. The body is empty and getAction adds nothing, so setParams
 * must run before getPrefix.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 校验能否追加评价的请求类
 */
public class VerifyAdditionalEvaluateRequest extends JSONRequest implements IStrutsAction {

    public VerifyAdditionalEvaluateRequest(IHttpListener observer) {
        super(observer);
    }

    private String mProductCode;
    private String mOrderItemId;
    private String mCmfUserId;

    @Override
    public String getPrefix() {
        // For example, product "P", item "I" and user "U" give evaluateUrl +
        // "canReviewSuplOnce/P-I-U-.htm".
        StringBuffer String = new StringBuffer();
        String.append(SuningEBuyConfig.getInstance().evaluateUrl).append("canReviewSuplOnce/");
        String.append(mProductCode);
        String.append("-");
        String.append(mOrderItemId);
        String.append("-");
        String.append(mCmfUserId);
        String.append("-");
        String.append(".htm");
        return String.toString();
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();
        return nvps;
    }

    /**
     * The first argument is the order item id, not the product code, even though the URL puts the
     * product code first.
     */
    public void setParams(String orderItemId, String productCode, String cmfUserId) {
        mProductCode = productCode;
        mOrderItemId = orderItemId;
        mCmfUserId = cmfUserId;
    }
}
