/*
 * Sets up an HttpListener whose only added behaviour is to install, at construction, a
 * MarkedJSONParser that wraps the caller's parse-over listener as its parser.
 */
package com.mivaro.mobile.sdk.network.bridge;

import com.mivaro.mobile.sdk.network.parser.json.IMarkedJSONParseOverListener;
import com.mivaro.mobile.sdk.network.parser.json.MarkedJSONParser;
import com.mivaro.mobile.sdk.network.processor.HttpListener;

/**
 * 带解析标识的JSONDATA解析类.
 */
public class MarkedJSONListener extends HttpListener {

    /**
     * Instantiates a new marked json listener.
     * 
     * @param listener 解析完成回调接口，与解析标识组合用来做处理
     */
    public MarkedJSONListener(IMarkedJSONParseOverListener listener) {
        // The listener is handed to the parser and is not kept in any field of this class.
        setParser(new MarkedJSONParser(listener));
    }

}
