/*
 * Parses the suggested goods returned for a typed search term into a serializable model. Only the
 * first element of "sugGoods" is read: its resCode and sceneId are copied, and each entry of its
 * "skus" array becomes a SugModel. goodsList stays null when the input, "sugGoods" or "skus" is
 * missing, and is an empty list when "skus" is present but empty.
 */
package com.mivaro.mobile.overseasbuy.search.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p> Description:[输入搜索词后返回的商品列表] </p>
 */
public class SugGoodsModel implements Serializable {

    private static final long serialVersionUID = -5308583812494393976L;

    public String resCode;
    public String sceneId;
    public List<SugModel> goodsList;

    public SugGoodsModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONArray sugGoods = jsonObject.optJSONArray("sugGoods");
            if (sugGoods != null && sugGoods.length() > 0) {
                JSONObject first = sugGoods.optJSONObject(0);
                resCode = first.optString("resCode");
                sceneId = first.optString("sceneId");

                JSONArray skus = first.optJSONArray("skus");
                if (skus != null) {
                    goodsList = new ArrayList<SugModel>();
                    int legnth = skus.length();
                    for (int i = 0; i < legnth; i++) {
                        JSONObject sku = skus.optJSONObject(i);
                        SugModel sugModel = new SugModel(sku);
                        goodsList.add(sugModel);
                    }
                }
            }
        }
    }

    public class SugModel implements Serializable {

        public String sugGoodsId;
        public String sugGoodsCode;
        public String sugGoodsName;
        public String vendorId;
        public String price;

        public SugModel(JSONObject sku) {
            sugGoodsId = sku.optString("sugGoodsId");
            sugGoodsCode = sku.optString("sugGoodsCode");
            // An 18-character code that starts with nine zeros is shortened with replace:
            // "000000000123456789" becomes "123456789". Codes of any other length, or without that
            // prefix, are kept as they are.
            if (sugGoodsCode.length() == 18 && sugGoodsCode.startsWith("000000000")) {
                sugGoodsCode = sugGoodsCode.replace("000000000", "");
            }
            sugGoodsName = sku.optString("sugGoodsName");
            vendorId = sku.optString("vendorId");
            price = sku.optString("price");
        }
    }
}
