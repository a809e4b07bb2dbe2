/*
 * Collects the update-related switch values from one switch list and writes them to the app config
 * preferences under fixed keys. SwitchManager fills it through the setters, then calls
 * saveVersionInfo, which writes the new-version, forced-update and gray keys in that order. Every
 * key is written on each save, so a value missing from the latest list replaces the old one with
 * an empty default.
 */
package com.mivaro.dl.ebuy.dynamicload.switchs.util;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;

public class UpgradeBean {
    private String mNewVersion;
    private String mNewVerTitle;
    private String mNewVerContent;
    private String mNewVerDetail;
    private String mForceUpVersion;
    private String mGrayValue;
    private String mGrayDetail;

    private SwitchManager mSwitchManager;

    public UpgradeBean(SwitchManager switchManager) {
        mSwitchManager = switchManager;
    }

    public void saveVersionInfo() {
        saveNewSwitch();
        saveForceUpdateSwitch();
        saveGraySwitch();
    }

    /**
     * Gray value and detail get their own keys; the detail key uses the same
     * name-plus-switchDetail pattern as SwitchManager.
     */
    private void saveGraySwitch() {
        if (TextUtils.isEmpty(mGrayValue)) {
            putString("Gray_Android", "");
        } else {
            putString("Gray_Android", mGrayValue);
        }
        if (TextUtils.isEmpty(mGrayDetail)) {
            putString("Gray_AndroidswitchDetail", "");
        } else {
            putString("Gray_AndroidswitchDetail", mGrayDetail);
        }
    }

    private void saveNewSwitch() {
        if (TextUtils.isEmpty(mNewVersion)) {
            // An empty or unset new version is stored as "0", while every other key here uses the
            // empty string.
            putString("overseasAndroid", "0");
        } else {
            putString("overseasAndroid", mNewVersion);
        }
        if (TextUtils.isEmpty(mNewVerTitle)) {
            putString("overseasAndroidswitchTitle", "");
        } else {
            putString("overseasAndroidswitchTitle", mNewVerTitle);
        }
        if (TextUtils.isEmpty(mNewVerContent)) {
            putString("overseasAndroidswitchContent", "");
        } else {
            putString("overseasAndroidswitchContent", mNewVerContent);
        }
        if (TextUtils.isEmpty(mNewVerDetail)) {
            putString("overseasAndroidswitchDetail", "");
        } else {
            putString("overseasAndroidswitchDetail", mNewVerDetail);
        }
    }

    private void saveForceUpdateSwitch() {
        if (TextUtils.isEmpty(mForceUpVersion)) {
            // Set to empty when the list had no overseasAupdate entry or its value was empty.
            putString("overseasAupdate", "");
        } else {
            putString("overseasAupdate", mForceUpVersion);
        }
    }

    public void setNewVersion(String newversion) {
        this.mNewVersion = newversion;
    }

    public void setNewVerTitle(String newvertitle) {
        this.mNewVerTitle = newvertitle;
    }

    public void setNewVerContent(String newvercontent) {
        this.mNewVerContent = newvercontent;
    }

    public void setNewVerDetail(String newVerDetail) {
        this.mNewVerDetail = newVerDetail;
    }

    public void setForceUpVersion(String forceUpversion) {
        this.mForceUpVersion = forceUpversion;
    }

    public void setGrayValue(String grayValue) {
        mGrayValue = grayValue;
    }

    public void setmGrayDetail(String grayDetail) {
        mGrayDetail = grayDetail;
    }

    /**
     * Each write goes to the app config preferences, not the ebuyswitch file, so
     * clearSwitchPreference leaves these keys in place.
     */
    private void putString(String key, String version) {
        SuningEBuyConfig.getInstance().putPreferencesVal(key, version);
    }
}
