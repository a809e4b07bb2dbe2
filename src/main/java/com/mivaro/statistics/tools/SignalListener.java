package com.mivaro.statistics.tools;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * Keeps StatsCollector.cellSignal at the current cell signal in dBm (GSM: -113 + 2 * ASU; CDMA:
 * the reported dBm), and refreshes the Wi-Fi strength while on Wi-Fi. HTTP records take their
 * signal from these.
 */
final class SignalListener extends PhoneStateListener {

    private final StatsCollector collector;

    SignalListener(StatsCollector collector) {
        this.collector = collector;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        if (signalStrength.isGsm()) {
            int asu = signalStrength.getGsmSignalStrength();
            // 99 means unknown
            if (asu != 99) {
                StatsCollector.cellSignal = String.valueOf(-113 + 2 * asu);
            }
        } else {
            StatsCollector.cellSignal = String.valueOf(signalStrength.getCdmaDbm());
        }
        if (NetworkType.NET_WIFI.equals(collector.networkType)) {
            StatsCollector.getWifiStrength(collector);
        }
    }
}
