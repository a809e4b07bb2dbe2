package com.mivaro.statistics.tools;

/**
 * One minute of SamplingThread's measurements: when the window started, the app's and the whole
 * system's CPU use in percent, and the memory and network state read for it.
 */
final class PerformanceSample {

    private String timestamp;
    private float appCpuRate;
    private float totalCpuRate;
    private String memoryInfo;
    private String networkInfo;

    PerformanceSample(PerformanceMonitor monitor) {
    }

    String getTimestamp() {
        return timestamp;
    }

    void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    float getAppCpuRate() {
        return appCpuRate;
    }

    void setAppCpuRate(float appCpuRate) {
        this.appCpuRate = appCpuRate;
    }

    float getTotalCpuRate() {
        return totalCpuRate;
    }

    void setTotalCpuRate(float totalCpuRate) {
        this.totalCpuRate = totalCpuRate;
    }

    void setMemoryInfo(String memoryInfo) {
        this.memoryInfo = memoryInfo;
    }

    void setNetworkInfo(String networkInfo) {
        this.networkInfo = networkInfo;
    }
}
