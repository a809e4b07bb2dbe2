package com.mivaro.mobile.overseasbuy.order.logisticsmap.model;

/**
 * Logistics tracking information returned by the server
 */
public class TudeList {
    /**
     * Each position is a latitude/longitude pair sharing a suffix (Dest, Orig, Now). Keep the
     * pairs together when building map points.
     */
    public double latitudeDest;

    public double latitudeOrig;

    public double latitudeNow;

    public double longitudeDest;

    public double longitudeNow;

    public double longitudeOrig;

    public String zstatus;
    public String zname;

    // Employee delivery name
    public String name;

    // Distribution of personnel cell phone number
    public String mobNum;

    // Address
    public String address;

    public String locationNow;
}
