package com.mivaro.mobile.sdk.network.core;

/**
 * What every connection factory offers: its client and whether the network can be used.
 */
public interface IConnectionFactory {

    /** The client the factory's connections share; null before the first connection. */
    Object getClient();

    /** Network availability as the factory sees it (2: available). */
    int isNetworkAvailable();
}
