package com.mivaro.mobile.sdk.network.core;

/**
 * Base of the connection factories; each is built with the name of its worker (e.g.
 * "HttpWorks").
 */
public abstract class BaseConnectionFactory implements IConnectionFactory {

    protected final String name;

    protected BaseConnectionFactory(String name) {
        this.name = name;
    }
}
