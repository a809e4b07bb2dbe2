/*
 * Plain Serializable record for one bookable hotel room and rate plan: its identifiers, its
 * descriptions and its price.
 */
package com.mivaro.mobile.overseasbuy.model.hotelflight;

import java.io.Serializable;

/**
 * 酒店房间信息字段
 */
public class HotelRoomBean implements Serializable{

    private static final long serialVersionUID = 1L;

    public String hotelId;
    public String roomTypeId;
    public String ratePlanId;

    public String ratePlanName;

    public String bedDescription;
    // 房间面积
    public String area;
    // 楼层
    public String floor;
    //房间提示小字
    public String note;
    // 该房间价格
    public double totalPrice;

    public String roomTypeName;
    public String ratePlanInvStatusCode;

}
