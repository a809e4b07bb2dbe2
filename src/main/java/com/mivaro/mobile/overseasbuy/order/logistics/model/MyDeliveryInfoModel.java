/*
 * Holds one tracking entry of a delivery, read field by field from a JSON object.
 * MyDeliveryDetailModel passes that object in while it builds its tracking list. All values stay
 * strings, as returned by getString.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.model;

import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderBaseModel;

import org.json.JSONObject;

/**
 * 物流详细信息bean
 *
 */
public class MyDeliveryInfoModel extends MyOrderBaseModel{

    /**
     * itemTime
     */
    private String itemTime;

    /**
     * 配送id
     */
    private String deliveryId;

    /**
     * 项目编号
     */
    private String itemNo;

    /**
     * 项目日期
     */
    private String itemDate;

    /**
     * 经营者
     */
    private String operator;

    /**
     * 项目文本
     */
    private String itemText;

    private String classId;

    /**
     *配送人
     */
    private String deliveryMan="";


    public  MyDeliveryInfoModel(JSONObject jsonObject){
        super();
        itemTime = getString(jsonObject, "itemTime");
        deliveryId = getString(jsonObject, "deliveryId");
        itemNo = getString(jsonObject, "itemNo");
        itemDate = getString(jsonObject, "itemDate");
        operator =getString(jsonObject, "operator");
        itemText =getString(jsonObject, "itemText");
        // The JSON key here is "class", not "classId" as in the delivery and install models.
        classId =getString(jsonObject,"class");
        deliveryMan =getString(jsonObject,"deliveryMan");
    }

    public String getItemTime() {
        return itemTime;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public  String getItemNo() {
        return itemNo;
    }

    public String getItemDate() {
        return itemDate;
    }

    public String getOperator() {
        return operator;
    }

    public String getItemText() {
        return itemText;
    }

    public String getClassId() {
        return classId;
    }

    public String getDeliveryMan() {
        return deliveryMan;
    }
}
