/*
 * Stores four identifier strings, each behind a setter and getter that store and return it
 * unchanged. Nothing is validated or derived.
 */
package com.mivaro.yunxin.sdk.common.bean;

/**
 * long_pull之后对应的数据解析
 */
public class YunxinChatBusyInfo {
    private String mStoreCompanyId;//返回值的companyId
    private String mChannelId;    //channleId
    private String mB2cGroupId;    //readsessinid
    /**
     * A field whose setter was never called reads back as null, which differs from an empty string
     * set explicitly.
     */
    private String mWaitQueueId;  //排队等待的queueid

    public void setStoreCompanyId(String storeCompanyId) {
        mStoreCompanyId = storeCompanyId;
    }

    public String getStoreCompanyId() {
        return mStoreCompanyId;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setB2cGroupId(String b2cGroupId) {
        mB2cGroupId = b2cGroupId;
    }

    public String getB2cGroupId() {
        return mB2cGroupId;
    }

    public void setWaitQueueId(String waitQueueId) {
        mWaitQueueId = waitQueueId;
    }

    public String getWaitQueueId() {
        return mWaitQueueId;
    }
}
