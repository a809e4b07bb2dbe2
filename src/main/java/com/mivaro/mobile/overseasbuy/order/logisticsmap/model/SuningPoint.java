package com.mivaro.mobile.overseasbuy.order.logisticsmap.model;

/**
 * Map point model
 */
public class SuningPoint {

    // Latitude
    public double latitude;

    // Longitude
    public double longitude;

    // Point name
    public String pointName;

    // Point of numbering
    public String pointCode;

}
