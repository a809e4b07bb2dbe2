/*
 * Records one DNS lookup result as a pipe-delimited line in the shared data cache under the key
 * dns_data, after logging it at debug level.
 */
package com.mivaro.maa.utils;

import com.mivaro.maa.MAAManager;
import com.mivaro.maa.logger.MAALogger;
import com.mivaro.statistics.tools.DataCache;
import com.mivaro.statistics.tools.TimeFormatter;

public class DataProvider {

    private static final String LOG_TAG = DataProvider.class.getSimpleName();

    public void deliverDnsData(String domain, String ip, String netowrkInfo){
        StringBuffer dnsDataBuffer = new StringBuffer();
        dnsDataBuffer.append(TimeFormatter.formatTimestamp()).append("|").append(netowrkInfo).append("|").append(domain).append("|").append(ip);

        MAALogger.debug(LOG_TAG,"Call From C Java Not Static Method DNS_DATA:" + dnsDataBuffer.toString());

        DataCache.getInstance(MAAManager.getContext()).append("dns_data",dnsDataBuffer.toString());
    }
}
