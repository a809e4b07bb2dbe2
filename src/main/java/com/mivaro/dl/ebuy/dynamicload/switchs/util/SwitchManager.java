/*
 * Stores switch values in a private SharedPreferences file named ebuyswitch and reads them back
 * with string, int and boolean getters. The first getInstance call lazily creates the static
 * instance, the preferences and one shared Editor, so the first Context given picks the file and
 * later ones are ignored. putSwitchPreferences sends each recognised switch either into that file
 * or into the app config preferences, then commits. It then hands the update-related switches to
 * an UpgradeBean, which writes version info to the app config.
 */
package com.mivaro.dl.ebuy.dynamicload.switchs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.switchs.config.SwitchConstants;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class SwitchManager {

    private static SwitchManager mSwitchManager;

    private static SharedPreferences mPreferences;
    /**
     * A single Editor is reused for every write, so anything staged with putString is also
     * committed by whichever of saveSwitchPreference, clearSwitchPreference or saveString runs
     * next.
     */
    private static SharedPreferences.Editor mPreferencesEdit;

    public static SwitchManager getInstance(Context context) {

        if (mSwitchManager == null) {
            mSwitchManager = new SwitchManager();
        }
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences("ebuyswitch",
                    Context.MODE_PRIVATE);
        }
        if (mPreferencesEdit == null) {
            mPreferencesEdit = mPreferences.edit();
        }
        return mSwitchManager;
    }

    /**
     * Only stages the value; nothing is saved until the shared Editor is committed.
     */
    public void putString(String key, String vaule) {
        mPreferencesEdit.putString(key, vaule);
    }

    public void saveSwitchPreference() {
        mPreferencesEdit.commit();
    }

    public void clearSwitchPreference() {
        if (mPreferencesEdit != null) {
            // Removes every key in the ebuyswitch file, including the isneedM2A1final flag; values
            // sent to the app config are kept.
            mPreferencesEdit.clear();
            mPreferencesEdit.commit();
        }
    }

    public String getSwitchValue(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putSwitchPreferences(List<Map<String, DefaultJSONParser.JSONDataHolder>> switchList) {

        int switchListSize = switchList.size();
        for (int i = 0; i < switchListSize; i++) {
            Map<String, DefaultJSONParser.JSONDataHolder> jsonMap = switchList.get(i);
            String switchName = jsonMap.get("switchName").getString();
            String switchValue = jsonMap.get("switchValue").getString();
            String switchTitle = jsonMap.get("switchTitle").getString();
            String switchDetail = jsonMap.get("switchDetail").getString();
            String switchContent = jsonMap.get("switchContent").getString();

            String sp_title = switchName + "switchTitle";
            String sp_content = switchName + "switchContent";
            String sp_detail = switchName + "switchDetail";
            // Only names in ANDROID_SWITCH are stored. For a switch named foo with title T, the
            // value goes under foo and the title under fooswitchTitle="T"; detail and content
            // follow the same pattern.
            if (SwitchConstants.ANDROID_SWITCH.contains(switchName)) {
                // 除去不需要清理的开关
                if (!SwitchConstants.NO_CLEAR_SWITCH.contains(switchName)) {

                    // Empty fields are skipped rather than stored as empty, so after a clear the
                    // key stays absent and readers get their default.
                    if (!TextUtils.isEmpty(switchValue)) {
                        putString(switchName, switchValue);
                    }
                    if (!TextUtils.isEmpty(switchTitle)) {
                        putString(sp_title, switchTitle);
                    }
                    if (!TextUtils.isEmpty(switchDetail)) {
                        putString(sp_detail, switchDetail);
                    }
                    if (!TextUtils.isEmpty(switchContent)) {
                        putString(sp_content, switchContent);
                    }
                } else {
                    // Switches in NO_CLEAR_SWITCH go to the app config instead, which
                    // clearSwitchPreference does not wipe.
                    if (!TextUtils.isEmpty(switchValue)) {
                        SuningEBuyConfig.getInstance().putPreferencesVal(switchName,
                                switchValue);
                    }
                    if (!TextUtils.isEmpty(switchTitle)) {
                        SuningEBuyConfig.getInstance().putPreferencesVal(sp_title,
                                switchTitle);
                    }
                    if (!TextUtils.isEmpty(switchDetail)) {
                        SuningEBuyConfig.getInstance().putPreferencesVal(sp_detail,
                                switchDetail);
                    }
                    if (!TextUtils.isEmpty(switchContent)) {
                        SuningEBuyConfig.getInstance().putPreferencesVal(sp_content,
                                switchContent);
                    }
                }
            }
        }
        // One commit covers the whole list, and it runs before the update pass writes to the app
        // config.
        saveSwitchPreference();

        putUpdateSwitchPreferences(switchList);
    }

    public void putUpdateSwitchPreferences(List<Map<String, DefaultJSONParser.JSONDataHolder>> switchList) {

        // The bean is saved even when no update switch is present, so missing ones are written
        // with their empty defaults. If a name repeats in the list, the later entry's values
        // replace the earlier ones.
        UpgradeBean bean = new UpgradeBean(this);
        int switchListSize = switchList.size();
        for (int i = 0; i < switchListSize; i++) {
            Map<String, DefaultJSONParser.JSONDataHolder> jsonMap = switchList.get(i);
            String switchName = jsonMap.get("switchName").getString();

            // Names are checked against UPDATE_SWITCH separately from ANDROID_SWITCH, then matched
            // ignoring case to choose which bean fields to fill.
            if (SwitchConstants.UPDATE_SWITCH.contains(switchName)) {
                String switchValue = jsonMap.get("switchValue").getString();
                if ("overseasAndroid".equalsIgnoreCase(switchName)) {
                    String switchTitle = jsonMap.get("switchTitle").getString();
                    String switchContent = jsonMap.get("switchContent").getString();
                    String switchDetail = jsonMap.get("switchDetail").getString();

                    bean.setNewVersion(switchValue);
                    bean.setNewVerTitle(switchTitle);
                    bean.setNewVerContent(switchContent);
                    bean.setNewVerDetail(switchDetail);
                }
                if ("overseasAupdate".equalsIgnoreCase(switchName)) {
                    bean.setForceUpVersion(switchValue);
                }

                if ("Gray_Android".equalsIgnoreCase(switchName)) {
                    String switchDetail = jsonMap.get("switchDetail").getString();
                    bean.setGrayValue(switchValue);
                    bean.setmGrayDetail(switchDetail);
                }
            }
        }
        bean.saveVersionInfo();
    }

    /**
     * SharedPreferences throws ClassCastException if the key holds a different type, for example a
     * switch stored by putString and read through this int overload.
     */
    public int getSwitchValue(String key, int defValue) {

        return mPreferences.getInt(key, defValue);
    }

    public boolean getSwitchValue(String key, boolean defValue) {

        return mPreferences.getBoolean(key, defValue);
    }

    public void saveString(String key, boolean flag) {
        // Despite the name this stores a boolean. It commits at once, which also saves anything
        // staged on the shared Editor.
        mPreferencesEdit.putBoolean(key, flag);
        mPreferencesEdit.commit();
    }

}
