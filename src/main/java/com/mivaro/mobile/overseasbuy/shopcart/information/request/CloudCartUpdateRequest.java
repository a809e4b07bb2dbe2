/*
 * Builds the request for the cloud cart update action: each entry of the map given to setParams
 * becomes one operation keyed by item number, placed in a single JSON object sent as the form
 * field data with a fixed cart header and limited-commodity rule. setParams must run before
 * getPostParams, which iterates the map directly. Operations appear in the map's iteration order.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.request;

import android.content.ContentValues;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudCartUpdateRequest extends JSONRequest implements IStrutsAction {
    /**
     * Maps an item number to its pending changes; the recognised keys are delete, check and
     * quantity, and any other key is ignored.
     */
    private Map<String, ContentValues> operationQueue;
    private Map<String, ContentValues> limitQueue;
    private static final String LIMITEDCMMDTYRULES = "[{\"limitType\":\"02\",\"commodityAttributeRules\":[{\"commodityAttribute\":\"2\"}]}]";

    public CloudCartUpdateRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    /**
     * 参数
     */
    public void setParams(Map<String, ContentValues> operationQueue) {
        // Keeps the caller's map itself, so entries added to it before getPostParams runs are sent
        // too.
        this.operationQueue = operationQueue;
    }

    @Override
    public String getAction() {
        return "cart1/gateway/updateTempCartInfo.do";
    }


    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> list = new ArrayList<>();
        JSONObject data = new JSONObject();
        JSONObject cartHeadInfo = new JSONObject();
        JSONArray operationInfos = new JSONArray();
        try {
            // opType travels inside the header here; unlike settlement, no location codes or token
            // are sent.
            cartHeadInfo.put("userFlag", "0").put("operationChannel", "50").put("operationTerminal", "01")
                    .put("operationEquipment", "11").put("operationUser", "").put("opType", "1").put("operationStoreCode", "");
            Iterator<Map.Entry<String, ContentValues>> iterator = operationQueue.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ContentValues> entry = iterator.next();
                JSONObject operationInfo = new JSONObject();
                operationInfo.put("itemNo", entry.getKey());
                ContentValues value = entry.getValue();
                // A delete key wins over everything else: the entry sends only itemNo and
                // deleteFlag "Y", even if check or quantity are also present. An entry with none
                // of the three keys is still sent, carrying only its itemNo.
                if (value.containsKey("delete")) {
                    operationInfo.put("deleteFlag", "Y");
                } else {
                    if (value.containsKey("check")) {
                        // Values pass through as stored in ContentValues, so their JSON type
                        // follows what the caller put, e.g. an Integer quantity becomes a JSON
                        // number.
                        operationInfo.put("tickStatus", value.get("check"));
                    }
                    if (value.containsKey("quantity")) {
                        operationInfo.put("requestQty", value.get("quantity"));
                    }
                }
                operationInfos.put(operationInfo);
            }
            data.put("cartHeadInfo", cartHeadInfo).put("operationInfos", operationInfos);
            JSONArray limitedCmmdtyRules = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("limitType", "02");
            JSONArray commodityAttributeRules = new JSONArray();
            JSONObject tempJson = new JSONObject();
            tempJson.put("commodityAttribute", "2");
            commodityAttributeRules.put(tempJson);
            item.put("commodityAttributeRules", commodityAttributeRules);
            limitedCmmdtyRules.put(item);
            data.put("limitedCmmdtyRules", limitedCmmdtyRules);
        } catch (JSONException e) {
            LogX.je(this,e);
        }
        list.add(new SuningNameValuePair("data", data.toString()));
        return list;
    }
}
