/*
 * Holds one delivery record of the logistics detail response. It has scalar delivery, package and
 * express fields, plus three optional lists of tracking entries, products and statuses, each
 * parsed from its own JSON array. MyLogisticsDetailModel creates one instance per element of its
 * distribution list. The tracking list is the only part with state: getmDeliveryInfoList reverses
 * it in place on its first call and records that in isReversed.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.model;

import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderBaseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物流详情订单实体类
 */
public class MyDeliveryDetailModel extends MyOrderBaseModel {
    /**
     * Stays true until the tracking list has been reversed once. It only changes when
     * getmDeliveryInfoList finds a non-null list.
     */
    private boolean isReversed = true;

    private String changeReturnDoc;
    /**
     *配送id
     */
    private String deliveryId;

    private String showMapFlag;
    /**
     * oms订单行号码
     */
    private String omsOrderItemId;

    private String deliveryCondition;

    /**
     * 配送地址
     */
    private String deliveryAddress;

    /**
     * 配送日期
     */
    private String deliveryDate;

    /**
     * 倒计时时间
     */
    private String countDownTime;

    private String packagenum;

    private String packageDelayFlag;

    /**
     * 快递编号
     */
    private String expressNo;

    /**
     * 快递公司
     */
    private String expressCompany;

    /**
     * 派件地址
     */
    private String dlAddress;

    private String classId;

    /**
     * 物流详细信息
     */
    private List<MyDeliveryInfoModel> mDeliveryInfoList;

    /**
     * 商品
     */
    private List<MyDeliveryProductModel> mProductList;
    /**
     * 物流信息
     */
    private List<MyDeliveryStatusInfoModel> mStatusList;


    /**
     * Every scalar value is kept as the string getString returns, including dates, flags and the
     * countdown time. Nothing is parsed or validated here.
     */
    public MyDeliveryDetailModel(JSONObject jsonObject) {
        super();
        changeReturnDoc = getString(jsonObject, "changeReturnDoc");
        deliveryId = getString(jsonObject, "deliveryId");
        showMapFlag = getString(jsonObject,"showMapFlag");
        omsOrderItemId = getString(jsonObject, "omsOrderItemId");
        deliveryCondition = getString(jsonObject, "deliveryCondition");
        deliveryAddress = getString(jsonObject, "deliveryAddress");
        deliveryDate = getString(jsonObject, "deliveryDate");
        countDownTime = getString(jsonObject, "countDownTime");
        packagenum = getString(jsonObject, "packagenum");
        packageDelayFlag = getString(jsonObject, "packageDelayFlag");
        expressNo = getString(jsonObject, "expressNo");
        expressCompany = getString(jsonObject, "expressCompany");
        dlAddress= getString(jsonObject, "dlAddress");
        classId = getString(jsonObject, "classId");

        //物流详细信息
        JSONArray deliveryJson = jsonObject.optJSONArray("deliveryItemList");
         // optJSONArray returns null when the key is missing or is not an array, so
         // mDeliveryInfoList stays null in that case rather than empty. The product and status
         // lists below follow the same rule.
         if(deliveryJson!=null){
             mDeliveryInfoList = new ArrayList<>();
             for (int i = 0; i < deliveryJson.length(); i++) {
                 // Entries are added in JSON order; the reversal happens only later, in the
                 // getter.
                 mDeliveryInfoList.add(new MyDeliveryInfoModel(getJSONObject(deliveryJson, i)));
             }
         }

        // 商品列表
        JSONArray productJson = jsonObject.optJSONArray("prodList");
        if(productJson!=null){
            mProductList = new ArrayList<>();
            for (int i = 0; i < productJson.length(); i++) {
                mProductList.add(new MyDeliveryProductModel(getJSONObject(productJson, i)));
            }
        }

         //物流状态
        JSONArray statusJson = jsonObject.optJSONArray("statusList");
        if(statusJson!=null){
            mStatusList = new ArrayList<>();
            for(int i=0; i<statusJson.length(); i++){
                mStatusList.add(new MyDeliveryStatusInfoModel(getJSONObject(statusJson, i)));
            }
        }
    }



    public String getChangeReturnDoc() {
        return changeReturnDoc;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public String getShowMapFlag() {
        return showMapFlag;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public String getDeliveryCondition() {
        return deliveryCondition;
    }

    public  String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getCountDownTime() {
        return countDownTime;
    }

    public String getPackagenum() {
        return packagenum;
    }

    public String getPackageDelayFlag() {
        return packageDelayFlag;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getDlAddress() {
        return dlAddress;
    }

    public  String getClassId() {
        return classId;
    }

    // 首次获取时将列表倒序
    public List<MyDeliveryInfoModel> getmDeliveryInfoList() {
        // This reverses the field itself, not a copy, so every holder of the list sees the new
        // order. With entries [a, b, c] the first call returns [c, b, a], and later calls return
        // the same list unchanged. While the list is null the flag stays true and nothing is
        // reversed.
        if(isReversed && mDeliveryInfoList != null){
        Collections.reverse(mDeliveryInfoList);
            isReversed =false;
        }
        return mDeliveryInfoList;
    }

    /**
     * Returns the stored list, which is null when "prodList" was absent, so callers must check
     * before iterating. getmStatusList behaves the same way for "statusList".
     */
    public List<MyDeliveryProductModel> getmProductList() {
        return mProductList;
    }

    public List<MyDeliveryStatusInfoModel> getmStatusList() {
        return mStatusList;
    }
}
