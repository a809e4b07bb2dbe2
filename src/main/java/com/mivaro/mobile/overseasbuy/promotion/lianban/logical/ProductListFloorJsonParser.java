/*
 * Turns the JSON maps from the network layer into the floor page models.
 * parsePromotionProductFloor is the entry point: it reads the page fields and walks "floorlist"
 * through parseProductListFloorList and parseProductListFloor. It also nests parseRowHead and
 * parseTopAdInfo for the optional objects. Plain strings go through getString, so absent keys come
 * back as empty strings.
 */
package com.mivaro.mobile.overseasbuy.promotion.lianban.logical;

import com.mivaro.mobile.overseasbuy.promotion.goodslist.logic.ProductListJsonParser;
import com.mivaro.mobile.overseasbuy.promotion.lianban.model.ProductListFloor;
import com.mivaro.mobile.overseasbuy.promotion.lianban.model.PromotionProductFloor;
import com.mivaro.mobile.overseasbuy.promotion.lianban.model.RowHeadDomain;
import com.mivaro.mobile.overseasbuy.promotion.lianban.model.TopAdInfoDomain2;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductListFloorJsonParser {

    /**
     * Never returns null: a missing key or an empty list gives an empty ArrayList. Each element
     * map becomes one floor, in the same order.
     */
    public static ArrayList<ProductListFloor> parseProductListFloorList(String key, Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {
        ArrayList<ProductListFloor> productListFloorList = new ArrayList<>();
        if(jsonParcel.get(key) != null) {
            List<Map<String, DefaultJSONParser.JSONDataHolder>> list = jsonParcel.get(key).getList();
            if(list != null && list.size() >0) {
                for(Map<String, DefaultJSONParser.JSONDataHolder> jsonMap: list) {
                    productListFloorList.add(parseProductListFloor(jsonMap));
                }
            }
        }
        return productListFloorList;
    }

    public static ProductListFloor parseProductListFloor(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {
        ProductListFloor productListFloor = new ProductListFloor();
        productListFloor.orderNo = getString(jsonParcel, "orderno");
        // The shared goods-list parser reads this floor's products from its own "productlist" key.
        productListFloor.productList = ProductListJsonParser.parseProductList("productlist", jsonParcel);
        // Without "rowhead" the floor keeps a null rowHead, so callers must check it.
        if(jsonParcel.containsKey("rowhead")) {
            productListFloor.rowHead = parseRowHead(jsonParcel.get("rowhead").getJsonObjectMap());
        }
        return productListFloor;
    }

    public static RowHeadDomain parseRowHead(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {
        RowHeadDomain rowHeadDomain = new RowHeadDomain();
        rowHeadDomain.bgColor = getString(jsonParcel, "bgcolor");
        rowHeadDomain.bgImg = getString(jsonParcel, "bgimg");
        rowHeadDomain.showStyle = getString(jsonParcel, "showstyle");
        rowHeadDomain.title = getString(jsonParcel, "title");
        return rowHeadDomain;
    }

    public static PromotionProductFloor parsePromotionProductFloor(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {
        PromotionProductFloor promotionProductFloor = null;
        // Returns null when "subjectname" is absent, so the whole page model depends on that one
        // key.
        if(jsonParcel.containsKey("subjectname")) {
            promotionProductFloor = new PromotionProductFloor();
            promotionProductFloor.subjectName = getString(jsonParcel, "subjectname");
            promotionProductFloor.templateId = getString(jsonParcel, "templateid");
            promotionProductFloor.floorList = parseProductListFloorList("floorlist", jsonParcel);
            if(jsonParcel.containsKey("topadinfo")) {
                promotionProductFloor.topAdInfo = parseTopAdInfo(jsonParcel.get("topadinfo").getJsonObjectMap());
            }
        }
        return promotionProductFloor;
    }

    public static TopAdInfoDomain2 parseTopAdInfo(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {
        TopAdInfoDomain2 topAdInfoDomain = null;
        // Either "adcontent" or "adimg" is enough to build the object. Any of the four copied
        // fields whose key is absent is read as "".
        if(jsonParcel.containsKey("adcontent") || jsonParcel.containsKey("adimg")) {
            topAdInfoDomain = new TopAdInfoDomain2();
            topAdInfoDomain.activityIntro = getString(jsonParcel, "activityintro");
            topAdInfoDomain.adImg = getString(jsonParcel, "adimg");
            topAdInfoDomain.targetType = getString(jsonParcel, "targettype");
            topAdInfoDomain.targetUrl = getString(jsonParcel, "targeturl");
        }
        return topAdInfoDomain;
    }

    /**
     * Gives "" both when the key is absent and when it maps to a null holder; otherwise returns
     * the holder's own string value.
     */
    public static String getString(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, String key) {
        String value = "";
        if(jsonParcel.containsKey(key)) {
            DefaultJSONParser.JSONDataHolder holder = jsonParcel.get(key);
            value = holder == null ? "" : holder.getString();
        }
        return value;
    }

}
