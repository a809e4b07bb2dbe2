/*
 * Stand-in for the Baidu location SDK (com.baidu.location), an outside SDK that can't be had here.
 * Only the members the app calls. A fix holds what the client put into it; an empty fix has no
 * coordinates and no address.
 */
package com.baidu.location;

public class BDLocation {

    /** Result code of a fix the SDK could not make. */
    public static final int TypeServerError = 167;

    private double mLatitude;
    private double mLongitude;
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mStreet;
    private int mLocType = TypeServerError;

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getStreet() {
        return mStreet;
    }

    public int getLocType() {
        return mLocType;
    }
}
