/*
 * Returns the device's IPv4 address as text. It uses the address WifiManager reports when Wi-Fi is
 * on and has one, and otherwise defers to Utility.getLocalIpAddress.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.logical;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.mivaro.yunxin.sdk.common.utils.Utility;

/**
 * 取本机的IP地址：连着WiFi时取WiFi分配的地址，否则取第一个非回环的IPv4地址
 */
public class IpAdressUtil {

    private Context mContext;

    public IpAdressUtil(Context context) {
        mContext = context;
    }

    /**
     * Dotted IPv4 text, or "" when the device has no address.
     */
    public String getIpAdress() {
        // The application context supplies the Wi-Fi service, whichever context was passed in.
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // 0 means Wi-Fi is on but has no address, so lookup falls through to Utility.
            int ip = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
            if (ip != 0) {
                // WifiInfo gives the address in little-endian order.
                return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
            }
        }
        return Utility.getLocalIpAddress(mContext);
    }
}
