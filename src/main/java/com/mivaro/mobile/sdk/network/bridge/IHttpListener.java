package com.mivaro.mobile.sdk.network.bridge;

import org.apache.http.HttpEntity;

/**
 * Listener的接口.
 */
public interface IHttpListener {
    
    /**
     * 请求成功时的回调方法.
     * 
     * @param entity 服务器返回的原始数据(未解析)
     * @param extraData the extra data
     */
    public void onHttpSuccess(HttpEntity entity, Object... extraData);

    /**
     * 请求失败后的回调方法.
     * 
     * @param errorCode the error code
     * @param errorMsg the error msg
     * @param extraData the extra data
     */
    public void onHttpFailure(int errorCode, String errorMsg, Object... extraData);
}
