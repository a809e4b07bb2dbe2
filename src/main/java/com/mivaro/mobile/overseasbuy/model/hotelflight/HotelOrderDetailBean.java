/*
 * Plain Serializable record for the hotel order detail screen: the hotel and room, stay dates,
 * guests, the contact person, the arrival window and the prices.
 */
package com.mivaro.mobile.overseasbuy.model.hotelflight;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店订单详情字段
 */
public class HotelOrderDetailBean implements Serializable{
    private static final long serialVersionUID = 1L;

    public String hotelName;
    public String hotelAddress;
    public String roomTypeName;
    public int star;
    public String checkInDate;
    public String checkOutDate;
    public int roomAmount;
    /**
     * Guest names are kept as a list of strings, one entry per guest.
     */
    public List<String> guests;
    public String linkerName;
    public String linkerMobile;
    public String arrivalEarlyTime;
    public String arrivalLateTime;
    public int dailyAvgPrice;
    public int totalPrice;
    public String paymentTypeStr;
}
