package com.mivaro.mobile.sdk.statistics.performance;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：接口开发错误数据类 (an interface answered with an error: its URL and the code)
 */
public class IntfErrorBean extends BaseBean {
    protected String url;//接口地址
    protected int errorCode;//错误码

    public Map<String, Object> toMap() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Create_time", new Timestamp(createTime));
        params.put("Url", url == null ? "null" : url);
        params.put("Error_code", String.valueOf(errorCode));
        return params;
    }
}
