/*
 * Stand-in for the Baidu location SDK (com.baidu.location), an outside SDK that can't be had here.
 * Only the members the app calls; no fix is made, so the options are not kept.
 */
package com.baidu.location;

public class LocationClientOption {

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setAddrType(String addrType) {
    }
}
