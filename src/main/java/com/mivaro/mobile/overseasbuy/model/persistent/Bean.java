package com.mivaro.mobile.overseasbuy.model.persistent;

/**
 * 用于传递和持久化存储的javabean，需要重写hashcode和equals方法
 */
public abstract class Bean {

}
