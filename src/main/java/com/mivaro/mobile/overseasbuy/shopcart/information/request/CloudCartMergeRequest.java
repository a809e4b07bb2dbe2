/*
 * Asks the cloud cart service to merge a temporary cart into the user's cart through
 * "cart1/gateway/mergeShoppingCart.do". setParam supplies the temporary cart id and the settlement
 * flag, which getPostParams sends as form fields. A limited-commodity rule array built with
 * fastjson goes with them. The customer number is added when the application holds user info.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class CloudCartMergeRequest extends JSONRequest implements IStrutsAction {
    private static final String LIMITEDCMMDTYRULES = "[{\"limitType\":\"02\",\"commodityAttributeRules\":[{\"commodityAttribute\":\"2\"}]}]";

    public CloudCartMergeRequest(IHttpListener listener) {
        super(listener);
    }

    private String settlementFlag;
    private String tempCartId;

    /**
     * The temp cart id comes first and the settlement flag second, the reverse of the order of the
     * assignments below.
     */
    public void setParam(String tempCartId, String settlementFlag) {
        this.settlementFlag = settlementFlag;
        this.tempCartId = tempCartId;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "cart1/gateway/mergeShoppingCart.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("tempCartId", tempCartId));
        nvps.add(new SuningNameValuePair("settlementFlag", settlementFlag));
        nvps.add(new SuningNameValuePair("operationTerminal", "01"));
        nvps.add(new SuningNameValuePair("userFlag", "0"));
        // Produces [{"limitType":"02","commodityAttributeRules":[{"commodityAttribute":"2"}]}] as
        // a plain JSON string, unescaped here, unlike the percent-escaped form the clear request
        // sends.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("limitType", "02");
        JSONArray limitjsonArray = new JSONArray();
        JSONObject commodityAttribute_jsonObject = new JSONObject();
        commodityAttribute_jsonObject.put("commodityAttribute", "2");
        limitjsonArray.add(commodityAttribute_jsonObject);
        jsonObject.put("commodityAttributeRules", limitjsonArray);
        jsonArray.add(jsonObject);
        nvps.add(new SuningNameValuePair("limitedCmmdtyRules", jsonArray.toString()));
        // Without user info, "customerNo" is left out entirely rather than sent empty.
        if (SuningEBuyApplication.getInstance().mUserInfo != null) {
            String customerNo = SuningEBuyApplication.getInstance().mUserInfo.custNum;
            nvps.add(new SuningNameValuePair("customerNo", customerNo));
        }
        return nvps;
    }
}
