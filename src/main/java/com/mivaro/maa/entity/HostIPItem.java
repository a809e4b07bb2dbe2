/*
 * Holds one host's resolved IP, port, SP, priority and an expiry time in epoch milliseconds that
 * the cache compares against the current time.
 */
package com.mivaro.maa.entity;

import java.net.InetAddress;

public class HostIPItem {

    /**
     * -1 means no port was set; items built by cache and DB lookups keep this default.
     */
    private int mPort = -1;
    private String mHost;
    private String mIP;
    /**
     * Five minutes: 5 * 60 * 1000 = 300000 ms.
     */
    private final long TTL = 5*60*1000L;
    private InetAddress mInetAddr;
    private long mExpire_time;
    private String mSP;
    private int mPriority;

    /**
     * Expiry defaults to construction time plus TTL, e.g. created at 1000000 ms it expires at
     * 1300000 ms; IP and SP start as empty strings, not null.
     */
    public HostIPItem(String host) {
        super();
        this.mHost = host;
        this.mIP = "";
        this.mExpire_time = System.currentTimeMillis() + TTL;
        this.mSP = "";
    }

    public String getmHost() {
        return mHost;
    }

    public void setmHost(String mHost) {
        this.mHost = mHost;
    }

    public String getmIP() {
        return mIP;
    }

    public void setmIP(String mIP) {
        this.mIP = mIP;
    }

    public InetAddress getmInetAddr() {
        return mInetAddr;
    }

    public void setmInetAddr(InetAddress mInetAddr) {
        this.mInetAddr = mInetAddr;
    }

    public long getmExpire_time() {
        return mExpire_time;
    }

    public void setmExpire_time(long mExpire_time) {
        this.mExpire_time = mExpire_time;
    }

    public String getmSP() {
        return mSP;
    }

    public void setmSP(String mSP) {
        this.mSP = mSP;
    }

    public int getmPriority() {
        return mPriority;
    }

    public void setmPriority(int mPriority) {
        this.mPriority = mPriority;
    }
    
    public int getmPort() {
		return mPort;
	}

	public void setmPort(int mPort) {
		this.mPort = mPort;
	}

	@Override
    public String toString() {
        return "HostIPItem@: hostname:" + this.mHost + ",port:" + mPort +",IP:" + this.mIP + ",expiretime:" + this.mExpire_time + ", sp:" + this.mSP;
    }

}
