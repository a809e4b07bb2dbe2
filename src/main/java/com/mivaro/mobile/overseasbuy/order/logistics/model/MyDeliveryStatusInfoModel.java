/*
 * Holds one status step of a delivery: status code, name, date and time. MyDeliveryDetailModel
 * builds one for each element of "statusList", and it is read through getters only.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.model;

import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderBaseModel;

import org.json.JSONObject;

/**
 * 物流状态bean
 *
 */
public class MyDeliveryStatusInfoModel extends MyOrderBaseModel{

    /**
     *状态id
     */
    private String status;

    /**
     * 名字
     */
    private String name;

    /**
     * 状态日期
     */
    private String statusDate;

    /**
     * 状态时间
     */
    private String statusTime;

    public MyDeliveryStatusInfoModel(JSONObject jsonObject){
        super();
        // Date and time are separate strings, kept unparsed; combining or ordering them is left to
        // callers.
        status = getString(jsonObject,"status");
        name =getString(jsonObject,"name");
        statusDate = getString(jsonObject, "statusDate");
        statusTime =getString(jsonObject, "statusTime");
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getStatusDate() {
        return statusDate;
    }

    public String getStatusTime() {
        return statusTime;
    }
}
