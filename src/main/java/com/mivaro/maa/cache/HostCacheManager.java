/*
 * Resolves a host name to a HostIPItem in three tiers: a static in-memory map, then the
 * SQLite-backed HostDBQueryHelper, then a background IPSyncThread started when both miss. The
 * singleton constructor sets the static query helper, while the static insert methods create it
 * from GlobalContext if no instance was built first. The memory map and helper live in static
 * fields, so every caller shares one cache.
 */
package com.mivaro.maa.cache;

import android.content.Context;

import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.entity.HostIPItem;
import com.mivaro.maa.entity.TestRecord;
import com.mivaro.maa.log.MAALog;
import com.mivaro.maa.syncip.IPSyncThread;
import com.mivaro.maa.utils.HostIPUtils;

import java.util.LinkedHashMap;
import java.util.List;

/***
 * the cachemanager to manage saving and retrieving the cache
 *
 */
public class HostCacheManager {

    private static HostCacheManager mInstance;
    private static String TAG = HostCacheManager.class.getSimpleName();
    private static HostDBQueryHelper mQueryDelegate;
    /**
     * Lookups key this map by the parsed domain, while putHostIPItem keys it by the item's host as
     * given, so a memory hit needs both forms to match.
     */
    private static LinkedHashMap<String, HostIPItem> mHostIPMemoryCache = new MemoryCached<String, HostIPItem>(50);

    /**
     * Only the first call's context is used; later calls return the existing instance.
     */
    public static HostCacheManager getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new HostCacheManager(mCtx);
        }
        return mInstance;
    }

    private HostCacheManager(Context mCtx) {
        mQueryDelegate = new HostDBQueryHelper(mCtx);
    }

    public static void insertItem(HostIPItem item) {
        MAALog.i(TAG, "Insert item: " + item.toString());
        if (mQueryDelegate == null) {
            mQueryDelegate = new HostDBQueryHelper(GlobalContext.getContext());
        }
        mQueryDelegate.insertItem(item);
    }

    public static void insertRecord(TestRecord item) {
        if (mQueryDelegate == null) {
            mQueryDelegate = new HostDBQueryHelper(GlobalContext.getContext());
        }
        mQueryDelegate.insertRecord(item);
    }

    private String currIp;
    private boolean isHijack;

    /**
     * On a full miss this returns null right after starting the background thread, without waiting
     * for it.
     */
    public HostIPItem queryAddrByHostName(String mHost) {
        MAALog.i(TAG, " query url is:" + mHost);
        HostIPItem item = null;
        mHost = HostIPUtils.parseDomainFromUrl(mHost);
        item = mHostIPMemoryCache.get(mHost);
        if (item != null) {
            if (item.getmExpire_time() < System.currentTimeMillis()) { // expired entries are discarded
                item = null;
            }
        }

        MAALog.i(TAG, "item is :" + (item == null ? "null" : item.toString()));
        if (item == null) {
            // The DB copy comes back only if it is not yet expired, and it is put in memory so the
            // next lookup skips SQLite.
            item = mQueryDelegate.getIPByHost(mHost);
            if (item != null) {
                mHostIPMemoryCache.put(mHost, item);
            } else {
                MAALog.i(TAG, "Did not find in DB...try it in DNS Ser");
                IPSyncThread queryThread = new IPSyncThread(mHost);
                try {
                    queryThread.start();
                } catch (Exception ex) {
                    // do nothing;
                }
            }
        }
        String itemStr = (item == null ? "null" : item.toString());
        MAALog.i(TAG, "queried result is:" + itemStr);
        return item;
    }

    public void putHostIPItem(HostIPItem item) {
        String host = item.getmHost();
        mHostIPMemoryCache.put(host, item);
        mQueryDelegate.insertItem(item);
    }

    public List<TestRecord> queryRecords(int type) {
        return mQueryDelegate.queryRecords(type);
    }
}
