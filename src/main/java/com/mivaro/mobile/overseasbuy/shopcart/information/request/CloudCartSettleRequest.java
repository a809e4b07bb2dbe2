/*
 * Builds the POST body for the cloud cart settlement action. getPostParams packs one JSON object
 * into the single form field data: a cart header, an optional pay-period entry, an immediate-buy
 * item for the product given to setParams, and a fixed limited-commodity rule. The prefix comes
 * from the shared config singleton and the action path is fixed. setParams must run before
 * getPostParams for the product to be included; with no product the body carries only the header
 * and the rule, and directFlag is "0".
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.host.initial.OdinManager;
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

public class CloudCartSettleRequest extends JSONRequest implements IStrutsAction {
    /**
     * Product to settle directly; null means no immediate-buy item is sent, and getPostParams may
     * write a default supplierCode back into it.
     */
    private Cart1ProductInfo product;
    private static final String LIMITEDCMMDTYRULES = "[{\"limitType\":\"02\",\"commodityAttributeRules\":[{\"commodityAttribute\":\"2\"}]}]";

    public CloudCartSettleRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    /**
     * 参数
     */
    public void setParams(Cart1ProductInfo product) {
        // Stores the reference only; nothing is read from it until getPostParams builds the body.
        this.product = product;
    }

    @Override
    public String getAction() {
        return "cart1/private/settlement.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> list = new ArrayList<>();
        JSONObject data = new JSONObject();
        JSONObject cartHeadInfo = new JSONObject();
        try {
            // directFlag is "1" only when a product was set. Province, city and district codes are
            // read from saved preferences each time the body is built, falling back to the given
            // defaults when none are stored.
            cartHeadInfo.put("userFlag", "0").put("directFlag", null == product ? "0" : "1").put("operationChannel", "50").put("operationTerminal", "01").
                    put("operationEquipment", "11").put("operationUser", "").put("operationStoreCode", "").put("provinceCode", SuningEBuyConfig.getInstance().getPreferencesVal("provinceCode", "100"))
                    .put("cityCode", SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173")).put("districtCode", SuningEBuyConfig.getInstance().getPreferencesVal("districtCode", "11365")).put
                    ("townCode", "").put("channelType", "").put("ebuyapptoken", OdinManager.getOdin());
            data.put("cartHeadInfo", cartHeadInfo);
            if (null != product) {
                // A pay-period entry is added only when payPeriods is non-empty, always with pay
                // type "09".
                if (!TextUtils.isEmpty(product.payPeriods)) {
                    JSONObject historyPayType = new JSONObject();
                    historyPayType.put("payType", "09").put("payPeriods", product.payPeriods);
                    data.put("historyPayType", historyPayType);
                }
                JSONArray immediateBuyItems = new JSONArray();
                JSONObject itemHeadInfo = new JSONObject();
                JSONObject mainCmmdtyInfo = new JSONObject();
                // itemNo numbers the main item first and then each sub item in list order; for an
                // accessory package with two accessories the main item gets "1" and the
                // accessories "2" and "3".
                int itemNo = 0;
                String activityType = "01";
                String activityId = "";
                // special "7" is checked first, so it sets activityType "02" and the product's
                // actId even when packageType names a package; otherwise the type is "04" or "05"
                // by package, or stays "01" with an empty activityId.
                if ("7".equals(product.special)) {
                    activityType = "02";
                    activityId = product.actId;
                } else if ("ACCESSORYPACKAGE".equals(product.packageType)) {
                    activityType = "04";
                } else if ("SMALLPACKAGE".equals(product.packageType)) {
                    activityType = "05";
                }
                itemHeadInfo.put("itemNo", String.valueOf(++itemNo)).put("activityType", activityType).put("activityId", activityId);
                JSONObject basicInfo = new JSONObject();
                // An empty supplier code is replaced here and the change is written back into the
                // product object itself; sub items get no such default.
                if (TextUtils.isEmpty(product.supplierCode)) {
                    product.supplierCode = "0000000000";
                }
                // Reuses the main item's number without incrementing, so the header and the main
                // commodity share itemNo "1".
                basicInfo.put("itemNo", String.valueOf(itemNo)).put("cmmdtyCode", product.partNumber)
                        .put("shopCode", product.supplierCode).put("shopName", product.shopName)
                        .put("overSeasFlag", product.getOverSeasFlag()).put("cmmdtyQty", product.quantity);
                mainCmmdtyInfo.put("basicInfo", basicInfo);
                JSONArray subCmmdtyItems = null;
                int num = 0;
                // Accessory items are always sent with quantity "1" and carry their massocceceId
                // as accessoryRelationID.
                if ("ACCESSORYPACKAGE".equals(product.packageType)) {//固装
                    subCmmdtyItems = new JSONArray();
                    num = product.accessoryList.size();
                    for (int i = 0; i < num; i++) {
                        Cart1ProductInfo subCmmdtyInfo = product.accessoryList.get(i);
                        JSONObject subCmmdtyItem = new JSONObject();
                        JSONObject subBasicInfo = new JSONObject();
                        subBasicInfo.put("itemNo", String.valueOf(++itemNo)).put("cmmdtyCode", subCmmdtyInfo.partNumber)
                                .put("shopCode", subCmmdtyInfo.supplierCode).put("shopName", subCmmdtyInfo.shopName).
                                put("overSeasFlag", subCmmdtyInfo.getOverSeasFlag()).put("cmmdtyQty", "1").put("accessoryRelationID", subCmmdtyInfo.massocceceId);
                        subCmmdtyItem.put("basicInfo", subBasicInfo);
                        subCmmdtyItems.put(subCmmdtyItem);
                    }
                } else if ("SMALLPACKAGE".equals(product.packageType)) {//小件
                    subCmmdtyItems = new JSONArray();
                    num = product.smallPackageList.size();
                    for (int i = 0; i < num; i++) {
                        Cart1ProductInfo subCmmdtyInfo = product.smallPackageList.get(i);
                        JSONObject subCmmdtyItem = new JSONObject();
                        JSONObject subBasicInfo = new JSONObject();
                        subBasicInfo.put("itemNo", String.valueOf(++itemNo)).put("cmmdtyCode", subCmmdtyInfo.partNumber).put("shopCode", subCmmdtyInfo.supplierCode)
                                .put("shopName", subCmmdtyInfo.shopName).put("overSeasFlag", subCmmdtyInfo.getOverSeasFlag()).
                                put("cmmdtyQty", subCmmdtyInfo.quantity).put("accessoryRelationID", "");
                        subCmmdtyItem.put("basicInfo", subBasicInfo);
                        subCmmdtyItems.put(subCmmdtyItem);
                    }
                }
                // subCmmdtyItems stays null for products of neither package type, so the key is
                // left out rather than sent empty.
                if (null != subCmmdtyItems) {
                    mainCmmdtyInfo.put("subCmmdtyItems", subCmmdtyItems);
                }
                JSONObject item = new JSONObject();
                item.put("itemHeadInfo", itemHeadInfo).put("mainCmmdtyInfo", mainCmmdtyInfo);
                immediateBuyItems.put(item);
                data.put("immediateBuyItems", immediateBuyItems);
            }
            // This rule is added whether or not a product was set.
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
