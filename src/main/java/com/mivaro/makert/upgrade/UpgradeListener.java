/*
 * Callback through which a version check delivers its result.
 */
package com.mivaro.makert.upgrade;

/**
 * 升级监听
 *
 */
public interface UpgradeListener {
    void onResponse(SuningUpgradeResponse response);
}
