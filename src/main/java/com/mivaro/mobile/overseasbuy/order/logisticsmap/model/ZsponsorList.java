package com.mivaro.mobile.overseasbuy.order.logisticsmap.model;

/**
 * Location point of a delivery executor
 */
public class ZsponsorList {

    // The longitude
    public double longitude;

    // Latitude
    public double latitude;

    // Sequence numbers
    public String zseq;

    // Executors of
    public String zsponsor;


}
