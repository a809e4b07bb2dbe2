package com.mivaro.mobile.sdk.network.parser.json;

import java.util.Map;

/**
 * DefaultJSONParser for an IMarkedJSONParseOverListener: the same parse, with the request's bound
 * objects (its marks) passed to the listener so it can tell its requests apart.
 */
public class MarkedJSONParser extends DefaultJSONParser {

    public MarkedJSONParser(IMarkedJSONParseOverListener listener) {
        super(listener);
    }

    @Override
    public void parserError(int stateCode, String error, Object... o) {
        ((IMarkedJSONParseOverListener) mListener).parserJSONError(stateCode, error, o);
    }

    @Override
    protected void onParseOver(Map<String, JSONDataHolder> parcel, Object... o) {
        ((IMarkedJSONParseOverListener) mListener).onParseOver(parcel, o);
    }
}
