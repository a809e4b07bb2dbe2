/*
 * Builds the JSON "data" parameter that adds one item to the cloud cart at
 * "cart1/gateway/addCmmdty.do". getPostParams reads only the Cart1ProductInfo given to the
 * matching setParams overload. The body holds a cart header with location from saved preferences
 * and one commodity entry. That entry has a head carrying the activity type, the main item info,
 * and optional sub-items for accessory or small-package bundles. A fixed limited-commodity rule
 * list is added last.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.Product;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1ProductInfo;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudCartAddRequest extends JSONRequest implements IStrutsAction {
    private static final String LIMITEDCMMDTYRULES = "[{\"limitType\":\"02\",\"commodityAttributeRules\":[{\"commodityAttribute\":\"2\"}]}]";

    public CloudCartAddRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }
    private Product mProduct;

    public void setParams(Product product) {
        mProduct = product;
    }

    /**
     * The item that getPostParams serializes; its supplierCode may be overwritten with a default
     * while the body is built.
     */
    private Cart1ProductInfo product;

    public void setParams(Cart1ProductInfo product) {
        this.product = product;
    }

    @Override
    public String getAction() {
        return "cart1/gateway/addCmmdty.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();
        JSONObject data = new JSONObject();
        JSONObject cartHead = new JSONObject();
        JSONArray cmmdty = new JSONArray();
        JSONObject cmmdtyHead = new JSONObject();
        JSONObject MainCmmdty;
        JSONArray subCmmdtys;
        try {
                // The header keeps the temp cart id and customer number empty; province, city and
                // district come from preferences, with default codes when unset.
                cartHead.put("tempCartId", "").put("customerNo", "").put("userFlag", "0").put("operationChannel", "50").
                        put("operationTerminal", "01").put("operationEquipment", "11").put("operationUser", "")
                        .put("operationStoreCode", "").put("provinceCode", SuningEBuyConfig.getInstance().getPreferencesVal("provinceCode","100"))
                        .put("cityCode", SuningEBuyConfig.getInstance().getPreferencesVal("cityCode","9173"))
                        .put("districtCode", SuningEBuyConfig.getInstance().getPreferencesVal("districtCode","11365"))
                        .put("townCode", "").put("sourcePageType", "01");
                //判断活动类型
                String activityType = "01";
                // Activity type follows product.special: "7" gives "02" with the product's actId,
                // "ACCESSORYPACKAGE" gives "04" and "SMALLPACKAGE" gives "05". Anything else, null
                // included, stays "01" with an empty activity id.
                String activityId = "";
                if ("7".equals(product.special)) {
                    activityType = "02";
                    activityId = product.actId;
                } else if ("ACCESSORYPACKAGE".equals(product.special)) { //配件的处理
                    activityType = "04";
                } else if ("SMALLPACKAGE".equals(product.special)) { //小套装的处理
                    activityType = "05";
                }
                MainCmmdty = new JSONObject();
                cmmdtyHead.put("itemNo", "1").put("activityType", activityType)
                        .put("activityId", activityId);
                //无商家编码时赋默认值
                if (TextUtils.isEmpty(product.supplierCode)) {
                    product.supplierCode = "0000000000";
                }
                JSONObject mainCmmdtyBasicInfo = new JSONObject();
                // The main item is always item number 1; sub-items are numbered from 2 upward.
                mainCmmdtyBasicInfo.put("itemNo", "1").put("tickStatus", "1").put("cmmdtyCode", product.partNumber).put("cmmdtyName", product.productName).put("shopCode", product.supplierCode).put("shopName", product.shopName).put("overSeasFlag", product.getOverSeasFlag()).put("cmmdtyQty", product.quantity);
                MainCmmdty.put("mainCmmdtyBasicInfo", mainCmmdtyBasicInfo);
                // The bundle layout is chosen by packageType rather than by special, so the
                // sub-item shape and the activity type are decided separately.
                if ("ACCESSORYPACKAGE".equals(product.packageType)) { //配件选件
                    subCmmdtys = new JSONArray();
                    JSONObject subCmmdty = new JSONObject();
                    JSONObject subCmmdtyBasicInfo = new JSONObject();
                    // The accessory bundle first repeats the main commodity as sub-item 2, with
                    // the main quantity and an empty relation id, and without the overseas flag.
                    subCmmdtyBasicInfo.put("itemNo", "2").put("tickStatus", "1").put("cmmdtyCode", product.partNumber).put("cmmdtyName", product.productName)
                            .put("shopCode", product.supplierCode).put("shopName", product.shopName).put("cmmdtyQty", product.quantity).put("accessoryRelationID", "");
                    subCmmdty.put("subCmmdtyBasicInfo", subCmmdtyBasicInfo);
                    subCmmdtys.put(subCmmdty);
                    int count;
                    int i;
                    int accessoryItemNo;
                    count = product.accessoryList.size();
                    // Only accessories whose isCanntCheck returns true are sent, numbered in a row
                    // from 3, so skipped ones leave no gaps. With three accessories where only the
                    // first and third pass, they become items 3 and 4. Each one uses quantity "1",
                    // the main product's shop, and its own massocceceId as relation id.
                    for (i = 0, accessoryItemNo = 3; i < count; i++) {
                        if (product.accessoryList.get(i).isCanntCheck()) {
                            JSONObject subCmmdty1 = new JSONObject();
                            JSONObject subAccessoryBasicInfo = new JSONObject();
                            subAccessoryBasicInfo.put("itemNo", String.valueOf(accessoryItemNo)).put("tickStatus", "1").
                                    put("cmmdtyCode", product.accessoryList.get(i).partNumber)
                                    .put("cmmdtyName", product.accessoryList.get(i).productName).
                                    put("shopCode", product.supplierCode).put("shopName", product.shopName).
                                    put("overSeasFlag", product.getOverSeasFlag()).put("cmmdtyQty", "1").put("accessoryRelationID", product.accessoryList.get(i).massocceceId);
                            subCmmdty1.put("subCmmdtyBasicInfo", subAccessoryBasicInfo);
                            subCmmdtys.put(subCmmdty1);
                            accessoryItemNo++;
                        }
                    }
                } else if ("SMALLPACKAGE".equals(product.packageType)) { //小套装
                    subCmmdtys = new JSONArray();
                    int count;
                    int i;
                    count = product.smallPackageList.size();
                    // Each small-package member becomes item i+2, so the first is item 2. Members
                    // take the main product's quantity and shop rather than their own.
                    for (i = 0; i < count; i++) {
                        JSONObject subCmmdty = new JSONObject();
                        JSONObject subCmmdtyBasicInfo = new JSONObject();
                        subCmmdtyBasicInfo.put("itemNo", String.valueOf(i + 2)).put("tickStatus", "1")
                                .put("cmmdtyCode", product.smallPackageList.get(i).partNumber).put("cmmdtyName", product.smallPackageList.get(i).productName)
                                .put("shopCode", product.supplierCode).put("shopName", product.shopName)
                                .put("overSeasFlag", product.getOverSeasFlag()).put("cmmdtyQty", product.quantity).
                                put("accessoryRelationID", "");
                        subCmmdty.put("subCmmdtyBasicInfo", subCmmdtyBasicInfo);
                        subCmmdtys.put(subCmmdty);
                    }
                } else {
                    // Plain items send no "subCmmdtyInfos" key at all rather than an empty array.
                    subCmmdtys = null;
                }
                JSONObject tempCmmdty = new JSONObject();
                tempCmmdty.put("cmmdtyHeadBasicInfo", cmmdtyHead).put("mainCmmdtyInfo", MainCmmdty);
                if (subCmmdtys != null) {
                    tempCmmdty.put("subCmmdtyInfos", subCmmdtys);
                }
                cmmdty.put(tempCmmdty);

            data.put("cartHeadInfo", cartHead).put("cmmdtyInfos", cmmdty);
            // The rule array is rebuilt on each call: one entry with limit type "02" holding a
            // single attribute rule of "2".
            JSONArray limitArray = new JSONArray();
            JSONObject limitDate = new JSONObject();
            limitDate.put("limitType", "02");
            JSONArray ruleArray = new JSONArray();
            JSONObject ruleObject = new JSONObject();
            ruleObject.put("commodityAttribute", "2");
            ruleArray.put(ruleObject);
            limitDate.put("commodityAttributeRules", ruleArray);
            limitArray.put(limitDate);
            data.put("limitedCmmdtyRules", limitArray);
        }catch (JSONException e) {
            // On a JSON error the exception is logged, and the partly filled "data" object is
            // still serialized and sent.
            LogX.je(this, e);
        }
        nvps.add(new SuningNameValuePair("data", data.toString()));
        return nvps;
    }
}
