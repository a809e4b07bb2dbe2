package com.mivaro.maa.syncip;

import com.mivaro.maa.cache.HostCacheManager;
import com.mivaro.maa.entity.HostIPItem;
import com.mivaro.maa.log.MAALog;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves one host name through the system resolver and stores the first address in the host
 * cache, so a later lookup finds it. A failed lookup stores nothing.
 */
public class IPSyncThread extends Thread {

    private static final String TAG = IPSyncThread.class.getSimpleName();

    private final String mHost;

    public IPSyncThread(String host) {
        super("IPSyncThread");
        mHost = host;
    }

    @Override
    public void run() {
        try {
            InetAddress address = InetAddress.getByName(mHost);
            HostIPItem item = new HostIPItem(mHost);
            item.setmInetAddr(address);
            item.setmIP(address.getHostAddress());
            HostCacheManager.insertItem(item);
        } catch (UnknownHostException e) {
            MAALog.i(TAG, "DNS lookup failed for " + mHost);
        }
    }
}
