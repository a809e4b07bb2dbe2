/*
 * Callback contract through which a request delivers parsed JSON fields keyed by name, a failure
 * code with message, or a parse error.
 */
package com.mivaro.yunxin.sdk.listener;

import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public interface IProcessorListener {


    /**
     * 数据成功时候的回调
     */
    void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj);

    /**
     * 数据失败时候的回调
     */

    void onDataFail(int failType, String reMsg);

    /**
     * 数据包解析错误
     */
    void showParseError();
}
