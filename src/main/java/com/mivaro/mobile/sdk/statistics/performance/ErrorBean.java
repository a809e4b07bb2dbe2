/*
 * Holds one error record and renders it as a report map or as a comma-separated line. Default
 * values become the text null, and a missing error type becomes the other-error type.
 */
package com.mivaro.mobile.sdk.statistics.performance;

import android.text.TextUtils;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：错误数据类
 */
public class ErrorBean extends BaseBean {
    protected String errorType;//错误类型：01-系统错误;02-网络错误;03-解析错误；04-其他错误；
    protected int errorCode;//错误码

    public Map<String, Object> toMap() {

        Map<String, Object> params = new HashMap<String, Object>();
        // Create_time becomes a java.sql.Timestamp built from the epoch milliseconds. The default
        // interface ID "0" and error code 0 become "null", and an empty type becomes ERROR_OTHER.
        params.put("Create_time", new Timestamp(createTime));
        params.put("Function_ID", String.valueOf(functionID));
        params.put("Interface_ID", !interfaceID.equals(PerfConstants.INTERFACE_DEFAULT) ? String.valueOf(interfaceID) : "null");
        params.put("Error_type", TextUtils.isEmpty(errorType) ? PerfConstants.ERROR_TYPE.ERROR_OTHER : errorType);
        params.put("Error_code", errorCode != PerfConstants.ERRORCODE_DEFAULT ? String.valueOf(errorCode) : "null");

        return params;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Keeps toMap's order and defaults but writes raw milliseconds: time 1000, function 3, ID
        // "0", null type and code 0 give "1000,3,null,04,null".
        sb.append(createTime).append(",").append(functionID).append(",").append(!interfaceID.equals(PerfConstants.INTERFACE_DEFAULT) ? interfaceID : "null").append(",").append(TextUtils.isEmpty(errorType) ? PerfConstants.ERROR_TYPE.ERROR_OTHER : errorType).append(",").append(errorCode != PerfConstants.ERRORCODE_DEFAULT ? errorCode : "null");
        return sb.toString();
    }
}
