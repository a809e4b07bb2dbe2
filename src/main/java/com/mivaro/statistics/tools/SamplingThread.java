package com.mivaro.statistics.tools;

final class SamplingThread extends Thread {
    final PerformanceMonitor monitor;

    private SamplingThread(PerformanceMonitor monitor) {
        this.monitor = monitor;
    }

    SamplingThread(PerformanceMonitor monitor, byte unused) {
        this(monitor);
    }

    @Override
    public final void run() {
        while (monitor.isRunning) {
            try {
                // Taken before the sleep, so the sample carries its window's start time.
                StringBuilder localStringBuilder = new StringBuilder(String.valueOf(System.currentTimeMillis()));
                float f1 = PerformanceMonitor.getTotalCpuTime();
                float f2 = PerformanceMonitor.getAppCpuTime();
                this.monitor.refreshStats();
                this.monitor.refreshNetworkStats();
                this.monitor.refreshState(this.monitor.currentState);
                Thread.sleep(60000L);
                float f4 = PerformanceMonitor.getTotalCpuTime() - f1;
                // App percent of total CPU over the window: deltas 30 and 120 give 25. A zero
                // total yields NaN or Infinity.
                float f3 = (PerformanceMonitor.getAppCpuTime() - f2) * 100.0F / f4;

                PerformanceSample aa = new PerformanceSample(monitor);
                aa.setTimestamp(localStringBuilder.toString());
                aa.setAppCpuRate(f3);
                aa.setMemoryInfo(monitor.memoryInfo);
                aa.setNetworkInfo(monitor.networkInfo);
                // Total delta spread over the 60000 ms slept: a delta of 6000 gives 10.
                aa.setTotalCpuRate(f4 * 100.0F / 60000.0F);
                // If stopped during the sleep, the sample is dropped and the loop exits.
                if (monitor.isRunning) {
                    PerformanceMonitor.samples.add(aa);
                    int httpInfoSize;
                    synchronized (SNInstrumentation.mHttpInfoList) {
                        httpInfoSize = SNInstrumentation.mHttpInfoList.size();
                    }
                    int rHttpInfoSize;
                    synchronized (SNInstrumentation.mRHttpInfoList) {
                        rHttpInfoSize = SNInstrumentation.mRHttpInfoList.size();
                    }
                    // upload once any buffered data exceeds its limit
                    if ((httpInfoSize + rHttpInfoSize) <= 100 && monitor.pendingPageCount <= 100 && monitor.pendingEventCount <= 100 && monitor.cachedSize <= monitor.maxCacheSize) {
                        continue;
                    }
                    this.monitor.lastUploadTime = System.currentTimeMillis();
                    this.monitor.upload(1);
                    continue;
                }
            } catch (InterruptedException ie) {
                continue;
            }
            break;
        }
    }
}
