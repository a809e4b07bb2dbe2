/*
 * Deletes the temporary cloud cart through "cart1/gateway/deleteTempCart.do", sent as flat form
 * fields. The caller's emptyFlag is passed through as given, alongside fixed operation fields and
 * a percent-escaped limited-commodity rule string.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 清空云端购物车
 */
public class CloudCartClearRequest extends JSONRequest implements IStrutsAction {


    private static final String LIMITEDCMMDTYRULES = "[{\"limitType\":\"02\",\"commodityAttributeRules\":[{\"commodityAttribute\":\"2\"}]}]";

    public CloudCartClearRequest(IHttpListener listener) {
        super(listener);
    }

    /**
     * Set through setParam before the body is built; it stays null if setParam was never called.
     */
    private String emptyFlag;

    public void setParam(String emptyFlag) {
        this.emptyFlag = emptyFlag;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "cart1/gateway/deleteTempCart.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("operationChannel", "50"));
		nvps.add(new SuningNameValuePair("operationTerminal", "01"));
		nvps.add(new SuningNameValuePair("operationEquipment", "11"));
		nvps.add(new SuningNameValuePair("operationUser", ""));
		nvps.add(new SuningNameValuePair("operationStoreCode", ""));
        nvps.add(new SuningNameValuePair("emptyFlag", emptyFlag));
        // Quotes and braces are replaced by their percent escapes, so {"limitType" becomes
        // %7b%22limitType%22. Square brackets, colons and commas stay as they are.
        String param = LIMITEDCMMDTYRULES.replace("\"", "%22").replace("{", "%7b").replace("}", "%7d");
        nvps.add(new SuningNameValuePair("limitedCmmdtyRules", param));
        return nvps;
    }

}
