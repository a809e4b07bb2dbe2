/*
 * Plain Serializable holder for one flight on the flight detail page: its code, name, icon, times,
 * airports, terminals, refund info and prices.
 */
package com.mivaro.mobile.overseasbuy.model.hotelflight;

import java.io.Serializable;

/**
 * 机票详情页数据
 */
public class FlightItemModel implements Serializable {
    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    public String flightCode;
    public String flightName;

    public String flightIcon;

    public String flightStartTime;
    public String flightendTime;

    public String flightStartDate;
    //出发机场
    public String aptA;
    //到达机场
    public String aotA;

    //起飞航站楼
    public String flightoaName;

    //到达航站楼
    public String flightaaName;

    //退票改票
    public String flightRoom;

    //退票费
    public String backTicket;

    //舱位
    public String flightoffPrice;

    public int flightPrice;

    /**
     * A boxed Double, so unlike the int price it can be null when unset.
     */
    public Double flightCountPrice;


}
