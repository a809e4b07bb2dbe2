/*
 * Parses one discount entry: promotion details come from a nested discountDetailInfo object, and
 * per-line amounts come from a cmmdtyLineInfos array. Each line adds an itemNo/allocatedAmount
 * pair to lineInfoList and its itemNo to a private list, so after parsing both lists have the same
 * order and length. The no-argument constructor and clone build entries without JSON.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类说明: 换购优惠信息类
 */
public class Cart1CloudDiscountInfo extends Cart1BaseModel {
    /*
     * 优惠明细信息
     * 满足标识（Y：满足 N：不满足）
     */
    public String satisfiedFlag;
    // 差额
    public String contentAmount;
    // 优惠券ID
    public String promotionId;
    // 优惠类型
    public String promotionType;
    // 优惠券面值描述
    public String promotionDesc;
    // 优惠券面值金额
    public String promotionAmount;
    public String url;

    // 换购商品信息（仅存放itemNO和金额）
    public List<NameValuePair> lineInfoList;

    private List<String> itemNoList;

    /**
     * Only the item number list is created here; lineInfoList and the string fields stay null
     * until they are set.
     */
    public Cart1CloudDiscountInfo() {
        itemNoList = new ArrayList<String>();
    }

    public Cart1CloudDiscountInfo(JSONObject jsonObject) {
        itemNoList = new ArrayList<String>();
        itemNoList.clear();
        JSONObject data = getJSONObject(jsonObject, "discountDetailInfo");
        // Without discountDetailInfo all seven detail fields stay null, but the line array is
        // still parsed.
        if(data != null) {
            satisfiedFlag = getString(data, "satisfiedFlag");
            contentAmount = getString(data, "contentAmount");
            promotionId = getString(data, "promotionId");
            promotionType = getString(data, "promotionType");
            promotionDesc = getString(data, "promotionDesc");
            promotionAmount = getString(data, "promotionAmount");
            url = getString(data, "url");
        }
        lineInfoList = new ArrayList<NameValuePair>();
        JSONArray infoArray = getJSONArray(jsonObject, "cmmdtyLineInfos");
        if(infoArray != null) {
            for(int i = 0; i < infoArray.length(); i++) {
                JSONObject cloud = getJSONObject(infoArray, i);
                if(cloud != null) {
                    NameValuePair item = new BasicNameValuePair(getString(cloud, "itemNo"), getString(cloud, "allocatedAmount"));
                    lineInfoList.add(item);
                    itemNoList.add(getString(cloud, "itemNo"));
                }
            }
        }
    }

    /**
     * Replaces the contents in place: the existing list object is kept, emptied, then filled from
     * the argument.
     */
    public void setListItemNo(List<String> list){
        itemNoList.clear();
        itemNoList.addAll(list);
    }

    public List<String> getListItemNo(){
        return itemNoList;
    }

    /**
     * Copies from the argument, not from this object. The copy shares the argument's lineInfoList
     * object but gets its own item number list holding the same values. Later changes to one
     * copy's lines therefore show in the other, while setListItemNo on one copy does not affect
     * the other.
     */
    public Cart1CloudDiscountInfo clone(Cart1CloudDiscountInfo info){
        synchronized (lineInfoList){
            Cart1CloudDiscountInfo temp = new Cart1CloudDiscountInfo();
            temp.satisfiedFlag = info.satisfiedFlag;
            temp.contentAmount = info.contentAmount;
            temp.promotionId = info.promotionId;
            temp.promotionType = info.promotionType;
            temp.promotionDesc = info.promotionDesc;
            temp.promotionAmount = info.promotionAmount;
            temp.url = info.url;
            temp.lineInfoList = info.lineInfoList;
            temp.setListItemNo(info.getListItemNo());
            return temp;
        }
    }

}
