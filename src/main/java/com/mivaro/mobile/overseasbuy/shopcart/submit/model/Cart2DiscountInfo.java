/*
 * Parses one promotion entry: summary fields come from a nested discountDetailInfo object, and
 * per-item allocations come from the cmmdtyLineInfos array, each stored as a pair of itemNo and
 * allocatedAmount.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠信息
 *
 */
public class Cart2DiscountInfo extends Cart2BaseModel {

    /**
     * 优惠金额
     */
    public String promotionAmount;

    /**
     * 优惠描述
     */
    public String promotionDesc;

    /**
     * 优惠类型
     */
    public String promotionType;

    /**
     * 优惠ID
     */
    public String promotionId;

    /**
     * 链接地址
     */
    public String url;

    /**
     * 列表物品优惠信息
     */
    public List<NameValuePair> lineInfoList;


    public Cart2DiscountInfo(JSONObject js) {
        // When discountDetailInfo is absent, the five promotion fields stay null rather than
        // empty.
        JSONObject detailInfoDate = this.getJSONObject(js, "discountDetailInfo");
        if (detailInfoDate != null) {
            this.promotionId = this.getString(detailInfoDate, "promotionId");
            this.promotionType = this.getString(detailInfoDate, "promotionType");
            this.promotionDesc = this.getString(detailInfoDate, "promotionDesc");
            this.promotionAmount = this.getString(detailInfoDate, "promotionAmount");
            this.url = this.getString(detailInfoDate, "url");
        }

        // The list is always created, so it is empty rather than null when the array is missing or
        // holds no objects.
        lineInfoList = new ArrayList<>();
        JSONArray lineInfosDateArray = this.getJSONArray(js, "cmmdtyLineInfos");
        if (lineInfosDateArray != null) {
            for (int i = 0; i < lineInfosDateArray.length(); ++i) {
                JSONObject lineInfo = this.getJSONObject(lineInfosDateArray, i);
                // Elements that are not objects are skipped, so list positions need not match
                // array indexes; e.g. [obj, 5, obj] gives two pairs.
                if (lineInfo != null) {
                    NameValuePair nameValuePair = new BasicNameValuePair(this.getString(lineInfo, "itemNo"),
                            this.getString(lineInfo, "allocatedAmount"));
                    lineInfoList.add(nameValuePair);
                }
            }
        }
    }
}
