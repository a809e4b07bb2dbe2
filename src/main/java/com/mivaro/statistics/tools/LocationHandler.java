/*
 * Records location lookup results, delivered as Android messages, into the cache of a
 * StatsCollector. A message with what 2 is a failure: its non-empty string payload is stored under
 * "locationcode". A message with what 1 is a success: the payload is split on "&", and city,
 * province and the code "200" are stored.
 */
package com.mivaro.statistics.tools;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

final class LocationHandler extends Handler {
    final StatsCollector monitor;

    private LocationHandler(StatsCollector monitor) {
        this.monitor = monitor;
    }

    LocationHandler(StatsCollector monitor, byte unused) {
        this(monitor);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 2) {
            String code = (String) message.obj;
            if (!TextUtils.isEmpty(code)) {
                monitor.cache.put("locationcode", code);
            }
            Logger.log("GET_LOCATION_FAIL");
        } else if (message.what == 1) {
            Logger.log("GET_LOCATION_SUCCESS");
            String s = (String) message.obj;
            String[] arr = s.split("&");
            // Only an exact three-field payload is used, such as "x&P&C", which gives province "P"
            // and city "C". Any other field count stores nothing, not even the location code.
            if (arr.length == 3) {
                final String province = arr[1];
                final String city = arr[2];
                Logger.log("province=" + province + ", city=" + city);
                if (!TextUtils.isEmpty(city)) {
					monitor.cache.put("city", city);
                }

                if (!TextUtils.isEmpty(province)) {
					monitor.cache.put("province", province);
                }

				monitor.cache.put("locationcode", "200");
            }
        }
    }
}
