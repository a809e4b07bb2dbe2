/*
 * Picks the newest last known fix among the enabled location providers, reverse geocodes it to one
 * address and posts the outcome to the handler given at construction. dispatch takes its context
 * from StatsCollector.getInstance() and blocks while the geocoder works; DispatchThread runs it on
 * its own thread.
 */
package com.mivaro.statistics.tools;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds where the device is for the statistics header and tells the handler: what 1 with
 * "latitude,longitude&province&city" when the last known position resolves to an address, or
 * what 2 with a failure code ("201" no position or no permission, "202" no address for it).
 */
final class Dispatcher {

    private final Handler handler;

    Dispatcher(Handler handler) {
        this.handler = handler;
    }

    /**
     * Runs in order: collect a fix, answer 201 if none was found, geocode it, else answer 202.
     * Each path that returns normally sends one message.
     */
    void dispatch() {
        StatsCollector collector = StatsCollector.getInstance();
        Context context = collector.context;
        Location location = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                for (String provider : lm.getProviders(true)) {
                    Location l = lm.getLastKnownLocation(provider);
                    // Keeps the fix with the greatest getTime, e.g. a network fix at 1000 ms
                    // replaces a GPS fix at 900 ms. A provider with no cached fix returns null and
                    // is skipped.
                    if (l != null && (location == null || l.getTime() > location.getTime())) {
                        location = l;
                    }
                }
            }
        } catch (SecurityException e) {
            // A missing permission ends the scan; a fix found before the exception is still used,
            // and without one the 201 path follows.
            Logger.debug("no location permission");
        }
        if (location == null) {
            send(2, "201");
            return;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address a = addresses.get(0);
                // Absent fields become "", so the message keeps both '&' separators, e.g.
                // "31.2,121.5&&" when neither province nor city is known.
                String province = a.getAdminArea() == null ? "" : a.getAdminArea();
                String city = a.getLocality() == null ? "" : a.getLocality();
                send(1, location.getLatitude() + "," + location.getLongitude() + "&" + province + "&" + city);
                return;
            }
        } catch (IOException e) {
            // A geocoder I/O failure falls through to the same 202 result as an empty address
            // list.
            Logger.debug("geocoder failed: " + e);
        }
        send(2, "202");
    }

    /**
     * obtainMessage takes a pooled message aimed at this handler, so the result is handled on the
     * handler's looper thread, not on the thread running dispatch.
     */
    private void send(int what, String obj) {
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }
}
