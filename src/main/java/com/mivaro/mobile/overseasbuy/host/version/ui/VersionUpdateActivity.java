/*
 * Screen opened from the update notification; it starts a manual version check through
 * VersionUpdateControl unless one is already running, in which case it closes at once.
 */
package com.mivaro.mobile.overseasbuy.host.version.ui;

import android.os.Bundle;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;

public class VersionUpdateActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!VersionUpdateControl.isRuning()) {
            VersionUpdateControl versionUpdate = new VersionUpdateControl(this);
            versionUpdate.setAutoUpdateFlag(true);
            // The manual flag makes the normal prompt ignore the stored cancel count.
            versionUpdate.setManualUpdateFlag(true);
            //true使用原有升级方式
            versionUpdate.startUpdate(true);
        } else {
            finish();
        }

    }

    @Override
    public void finish() {
        if (mSource != 1) {
            mSource = 0;
        }
        super.finish();
    }
}
