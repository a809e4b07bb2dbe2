package com.mivaro.mobile.sdk.network.bridge;

import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.network.parser.json.IParseListener;
import com.mivaro.mobile.sdk.network.processor.HttpListener;

/**
 * Http请求后解析JSONDATA的Listener.
 */
public class DefaultJSONListener extends HttpListener {
    
    /**
     * Instantiates a new default json listener.
     * 
     * @param jp 解析JSONDATA时的回调
     */
    public DefaultJSONListener(IParseListener jp) {
        // The callback is wrapped in a DefaultJSONParser that becomes this listener's parser; no
        // other setup happens.
        setParser(new DefaultJSONParser(jp));
    }
}
