/*
 * Stand-in for the Baidu location SDK (com.baidu.location), an outside SDK that can't be had here.
 * Only the members the app calls; the options are kept but nothing reads them.
 */
package com.baidu.location;

public class LocationClientOption {

    private boolean mOpenGps;
    private String mCoorType;
    private String mAddrType;

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setAddrType(String addrType) {
        mAddrType = addrType;
    }
}
