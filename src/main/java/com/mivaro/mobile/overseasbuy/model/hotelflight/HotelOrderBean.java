/*
 * Plain Serializable record for one row of the hotel order list, with prices and room counts held
 * as whole numbers.
 */
package com.mivaro.mobile.overseasbuy.model.hotelflight;

import java.io.Serializable;

/**
 * 酒店订单列表字段
 */
public class HotelOrderBean implements Serializable{
    private static final long serialVersionUID = 1L;

    public String XFOrderId;
    public String XFOrderNo;
    public String hotelName;
    public int roomAmount;
    public int totalPrice;
    public String orderCreateDate;
    public String orderStatusStr;
}
