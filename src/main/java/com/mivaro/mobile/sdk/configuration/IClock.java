package com.mivaro.mobile.sdk.configuration;

/**
 * The time source of a config. The configs only hold one; no caller reads it yet.
 */
public interface IClock {
}
