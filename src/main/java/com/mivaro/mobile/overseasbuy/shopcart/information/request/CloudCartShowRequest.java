/*
 * Builds the request for the cloud cart show action, sending flat form fields instead of one JSON
 * data field. getPostParams adds fixed header values one pair each, then a limited-commodity rule
 * array serialised as JSON with its quotes and braces rewritten.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudCartShowRequest extends JSONRequest implements IStrutsAction {
    private static final String LIMITEDCMMDTYRULES = "[{\"limitType\":\"02\",\"commodityAttributeRules\":[{\"commodityAttribute\":\"2\"}]}]";

    public CloudCartShowRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        // Uses the same cloud cart prefix from the shared config singleton as the settle and
        // update requests.
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "cart1/gateway/showTempCartInfo.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> list = new ArrayList<>();
        // opType is sent as its own field here, while the update request puts it inside the cart
        // header JSON.
        list.add(new SuningNameValuePair("userFlag", "0"));
        list.add(new SuningNameValuePair("opType", "1"));
        list.add(new SuningNameValuePair("operationChannel", "50"));
        list.add(new SuningNameValuePair("operationTerminal", "01"));
        list.add(new SuningNameValuePair("operationEquipment", "11"));
        list.add(new SuningNameValuePair("operationUser", ""));
        list.add(new SuningNameValuePair("operationStoreCode", ""));
        String limitedCmmdtyRules = LIMITEDCMMDTYRULES.replace("\"", "%22").replace("{", "%7b").replace("}", "%7d");
        // The rule array is built through JSONObject calls; on a JSONException it is logged and
        // the possibly partial array is still sent.
        JSONArray limitedCmmdtyRule = new JSONArray();
        JSONObject item = new JSONObject();
        try {
            item.put("limitType", "02");
            JSONArray commodityAttributeRules = new JSONArray();
            JSONObject tempJson = new JSONObject();
            tempJson.put("commodityAttribute", "2");
            commodityAttributeRules.put(tempJson);
            item.put("commodityAttributeRules", commodityAttributeRules);
            limitedCmmdtyRule.put(item);
        } catch (JSONException e) {
            LogX.je(this,e);
        }
        // quotes and braces are percent-encoded by hand
        list.add(new SuningNameValuePair("limitedCmmdtyRules", limitedCmmdtyRule.toString().replace("\"", "%22").replace("{", "%7b").replace("}", "%7d")));
        // The rules value looks like [%7b%22limitType%22:%2202%22,...]: only quotes and braces
        // change, while brackets, colons and commas stay literal.
        return list;
    }
}
