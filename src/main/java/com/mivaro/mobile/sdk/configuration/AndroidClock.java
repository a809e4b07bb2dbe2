package com.mivaro.mobile.sdk.configuration;

/**
 * The device clock as a config's IClock.
 */
public class AndroidClock implements IClock {
}
