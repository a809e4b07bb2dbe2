/*
 * Supplies another plugin's upgrade settings to PluginUpgradeBean: the allowed app-version list
 * and the target version code come from switch keys starting with "plugin_update_vg", the URL
 * comes from the shared config, and the APK name is fixed. These overrides run from the base
 * constructor, ahead of this constructor's body.
 */
package com.mivaro.mobile.overseasbuy.host.version.plugin.bean;

import android.content.Context;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.sdk.logger.LogX;

public class PluginVGUpgradeBean extends PluginUpgradeBean {
    
    public PluginVGUpgradeBean(Context context) {
        super(context);
        mContent = context;
        // Fetches the target-version switch a second time purely for the log line; getVersionInfo
        // already stored the value used for deciding during super(context).
        String vcode = SwitchManager.getInstance(context).getSwitchValue("plugin_update_vg", "0");
        LogX.i(this,"vcode-"+111+"--:"+vcode);
    }
    
    @Override
    protected boolean isUpdateListContain() {
		String updateListStr = SwitchManager.getInstance(mContent).getSwitchValue("plugin_update_vgswitchDetail",null);
		boolean allowUpdate = isContainStr( updateListStr,mCurrentEBuyVersionName);
		return allowUpdate;
    }

    @Override
    public void getVersionInfo() {
        setNewVersion(SwitchManager.getInstance(mContent).getSwitchValue("plugin_update_vg","0"));
    }

    @Override
    public String getDownloadUrl() {
    	return SuningEBuyConfig.getInstance().mPluginVGDownloadUrl;
    }

    @Override
    public String getAPKName() {
        return "libcom_suning_ebuy_virtualgoods.apk";
    }

}
