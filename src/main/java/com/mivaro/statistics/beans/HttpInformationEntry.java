/*
 * Holds the measurements of one HTTP request or WebView load: URL, status, response headers and
 * length, exception details, signal strength and timing. Construction stamps the start time and
 * copies the current Wi-Fi or cellular signal reading from StatsCollector. setEndTime then derives
 * the duration from that start, so an entry should be created just before the request and closed
 * with setEndTime when it finishes. String fields start as empty strings rather than null.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatsCollector;

public class HttpInformationEntry
{
    private long endTime;
    private String exceptionCode;
    private String exceptionInfo;
    private String exceptionName;
    private String requestHostUrl;
    /**
     * Duration in milliseconds. setEndTime normally derives it, but setRequestTime can overwrite
     * it.
     */
    private long requestTime;
    private String responseHead;
    private String responseLength;
    private String signalStrength;
    private long startTime;
    private String statusCode;
    private boolean openDNSFastest; // 是否开启加速
    
    public HttpInformationEntry()
    {
        this.requestHostUrl = "";
        this.statusCode = "";
        this.responseHead = "";
        this.responseLength = "";
        this.exceptionCode = "";
        this.exceptionName = "";
        this.exceptionInfo = "";
        this.signalStrength = "";
        this.startTime = System.currentTimeMillis();
        // A network type of exactly "WIFI" selects the Wi-Fi strength, and any other value falls
        // back to the cellular reading. Both are static values on StatsCollector and are read once
        // here, so later changes do not reach this entry.
        if (StatsCollector.getInstance().networkType.equals("WIFI"))
            this.signalStrength = StatsCollector.wifiStrength;
        else
            this.signalStrength = StatsCollector.cellSignal;
    }
    
    public long getEndTime()
    {
        return this.endTime;
    }
    
    public String getExceptionCode()
    {
        return this.exceptionCode;
    }
    
    public String getExceptionInfo()
    {
        return this.exceptionInfo;
    }
    
    public String getExceptionName()
    {
        return this.exceptionName;
    }
    
    public String getRequestHostUrl()
    {
        return this.requestHostUrl;
    }
    
    public long getRequestTime()
    {
        return this.requestTime;
    }
    
    public String getResponseHead()
    {
        return this.responseHead;
    }
    
    public String getResponseLength()
    {
        return this.responseLength;
    }
    
    public String getSignalStrength()
    {
        return this.signalStrength;
    }
    
    public long getStartTime()
    {
        return this.startTime;
    }
    
    public String getStatusCode()
    {
        return this.statusCode;
    }
    
    public boolean isOpenDNSFastest()
    {
        return openDNSFastest;
    }
    
    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
        // Example: start 1000 and end 1250 give a requestTime of 250. Calling setStartTime
        // afterwards does not recompute it, so set the start before the end.
        this.requestTime = endTime - this.startTime;
    }
    
    public void setExceptionCode(String exceptionCode)
    {
        this.exceptionCode = exceptionCode;
    }
    
    public void setExceptionInfo(String exceptionInfo)
    {
        this.exceptionInfo = exceptionInfo;
    }
    
    public void setExceptionName(String exceptionName)
    {
        this.exceptionName = exceptionName;
    }
    
    public void setOpenDNSFastest(boolean openDNSFastest)
    {
        this.openDNSFastest = openDNSFastest;
    }
    
    public void setRequestHostUrl(String requestHostUrl)
    {
        // "|" becomes "?" because "|" separates the fields of the http_data line built from this
        // entry. A null argument is stored as is.
        if ((requestHostUrl != null) && (requestHostUrl.contains("|")))
        {
            requestHostUrl = requestHostUrl.replace("|", "?");
        }
        this.requestHostUrl = requestHostUrl;
    }
    
    public void setRequestTime(long requestTime)
    {
        this.requestTime = requestTime;
    }
    
    public void setResponseHead(String responseHead)
    {
        this.responseHead = responseHead;
    }
    
    public void setResponseLength(String responseLength)
    {
        this.responseLength = responseLength;
    }
    
    public void setSignalStrength(String signalStrength)
    {
        this.signalStrength = signalStrength;
    }
    
    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }
    
    public void setStatusCode(String statusCode)
    {
        this.statusCode = statusCode;
    }
}
