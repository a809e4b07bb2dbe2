/*
 * Runnable that inserts one test record into the host cache, so the write runs on whatever thread
 * or executor runs it instead of the caller's.
 */
package com.mivaro.maa.utils;

import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.cache.HostCacheManager;
import com.mivaro.maa.entity.TestRecord;

public class RecordThread implements Runnable {

    private TestRecord record;

    public RecordThread(TestRecord record){
        this.record = record;
    }

    @Override
    public void run() {

        HostCacheManager cacheManager = HostCacheManager.getInstance(GlobalContext.getContext());
        cacheManager.insertRecord(record);

    }

}
