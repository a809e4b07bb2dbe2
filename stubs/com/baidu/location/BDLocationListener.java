/*
 * Stand-in for the Baidu location SDK (com.baidu.location), an outside SDK that can't be had here.
 * Only the members the app calls.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
