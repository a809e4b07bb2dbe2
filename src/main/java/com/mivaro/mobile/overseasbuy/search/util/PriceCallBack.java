/*
 * Generic single-method callback that hands a result of type T to the caller.
 */
package com.mivaro.mobile.overseasbuy.search.util;

/**
 * 回调
 */
public interface PriceCallBack<T> {

    void callBack(T t);
}
