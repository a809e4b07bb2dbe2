package com.mivaro.mobile.paysdk.pay.common.net;

/**
 * Receives a parsed server reply; null when the request failed and the helper passes failures on.
 */
public interface NetDataListener<T> {

    void onUpdate(T data);
}
