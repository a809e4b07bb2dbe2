/*
 * Samples a PerformanceMonitor while its isRunning flag stays set. Each pass refreshes the
 * monitor's stats, network data and state, then sleeps one minute. It then works out CPU rates
 * over that minute and appends a PerformanceSample to the shared samples list. After that it
 * checks the buffered HTTP records, the pending page and event counts and the cached size, and it
 * calls upload(1) when any of them is over its limit.
 */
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
                // The time is taken before the sleep, so each sample is stamped with the start of
                // its minute.
                StringBuilder timestamp = new StringBuilder(String.valueOf(System.currentTimeMillis()));
                float totalCpuStart = PerformanceMonitor.getTotalCpuTime();
                float appCpuStart = PerformanceMonitor.getAppCpuTime();
                this.monitor.refreshStats();
                this.monitor.refreshNetworkStats();
                this.monitor.refreshState(this.monitor.currentState);
                Thread.sleep(60000L);
                float totalCpuDelta = PerformanceMonitor.getTotalCpuTime() - totalCpuStart;
                // This is the app's share, as a percent, of all CPU time used in the interval. For
                // example, an app delta of 30 over a total delta of 600 gives 5.0.
                float appCpuRate = (PerformanceMonitor.getAppCpuTime() - appCpuStart) * 100.0F / totalCpuDelta;

                PerformanceSample sample = new PerformanceSample(monitor);
                sample.setTimestamp(timestamp.toString());
                sample.setAppCpuRate(appCpuRate);
                sample.setMemoryInfo(monitor.memoryInfo);
                sample.setNetworkInfo(monitor.networkInfo);
                // The total CPU delta is divided by the 60000 ms sleep, so a delta of 30000 gives
                // 50.0.
                sample.setTotalCpuRate(totalCpuDelta * 100.0F / 60000.0F);
                // The monitor may have stopped during the sleep, so this check runs again and
                // drops a sample taken after the stop.
                if (monitor.isRunning) {
                    PerformanceMonitor.samples.add(sample);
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
                    // The upload time is recorded before the upload starts.
                    this.monitor.lastUploadTime = System.currentTimeMillis();
                    this.monitor.upload(1);
                    continue;
                }
            } catch (InterruptedException ie) {
                // An interrupt during the sleep abandons this sample, and the loop tests isRunning
                // again.
                continue;
            }
            // The loop only reaches this point when isRunning turned false during the pass, and
            // the break ends the thread.
            break;
        }
    }
}
