package com.mivaro.mobile.sdk.statistics.performance;

/**
 * 类描述：基类
 */
public class BaseBean {
    /**
     * Boxed Long, which ErrorBean unboxes, so it must be set before toMap or toString runs.
     */
    protected Long createTime;//时间戳
    protected int functionID;//场景ID
    protected String interfaceID;//接口ID
}
