package com.mivaro.statistics.tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sampling side of StatsCollector, as SamplingThread sees it: the state it reads each minute
 * and the samples it leaves for AppCpuSampler to fold into the run records.
 */
abstract class PerformanceMonitor {

    /** Filled by SamplingThread, drained by AppCpuSampler. */
    static final List<PerformanceSample> samples = Collections.synchronizedList(new ArrayList<PerformanceSample>());

    /** True while a session is being sampled; StatsCollector sets it with its session. */
    volatile boolean isRunning;
    /** 0 while the app is in front, 1 while it is in the background. */
    int currentState;
    /** "appPssKB|totalMemoryKB" from the last refreshStats. */
    String memoryInfo = "";
    /** "networkType|signal" from the last refreshNetworkStats. */
    String networkInfo = "";
    /** Page and perf-event records waiting, which make SamplingThread upload early past 100. */
    int pendingPageCount;
    int pendingEventCount;
    /** Size of the cached custom data in characters, and the size that triggers an upload. */
    long cachedSize;
    long maxCacheSize = 64 * 1024;
    long lastUploadTime;

    static long getTotalCpuTime() {
        return StatsCollector.getTotalCpuTime();
    }

    static long getAppCpuTime() {
        return StatsCollector.getAppCpuTime();
    }

    private StatsCollector collector() {
        return (StatsCollector) this;
    }

    /** Reads the app's and the system's memory into memoryInfo and the pending counts. */
    void refreshStats() {
        StatsCollector c = collector();
        StatsCollector.getAppMemory(c);
        StatsCollector.getSystemMemory(c, c.context);
        memoryInfo = c.appMemory + "|" + c.totalMemory;
        pendingEventCount = c.eventCount;
        String pages = c.cache.get("page");
        pendingPageCount = pages.length() == 0 ? 0 : pages.split(DataCache.RECORD_SEPARATOR, -1).length;
        cachedSize = c.customDataCache == null ? 0 : c.customDataCache.length();
    }

    /** Reads the network type and its signal strength into networkInfo. */
    void refreshNetworkStats() {
        StatsCollector c = collector();
        c.isNetworkConnected();
        if (NetworkType.NET_WIFI.equals(c.networkType)) {
            StatsCollector.getWifiStrength(c);
            networkInfo = c.networkType + "|" + StatsCollector.wifiStrength;
        } else {
            networkInfo = c.networkType + "|" + StatsCollector.cellSignal;
        }
    }

    /** Sets currentState from the collector's foreground state; logs a change from previous. */
    void refreshState(int previous) {
        currentState = collector().inBackground ? 1 : 0;
        if (currentState != previous) {
            Logger.debug("app state " + previous + " -> " + currentState);
        }
    }

    /** Sends what is collected now; mode 1 is the early upload of a full buffer. */
    void upload(int mode) {
        Logger.debug("upload, mode " + mode);
        collector().sendData();
    }
}
