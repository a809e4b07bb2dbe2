/*
 * Turns a version-check result into action: a newer version starts VersionUpdateControl.update,
 * and otherwise the app is reported as current.
 */
package com.mivaro.mobile.overseasbuy.host.version.ui;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.sdk.utils.ToastUtil;

/**
 * 版本信息响应监听
 */
public class VersionInfoListener {

    /**
     * 自营app版本获取成功
     * @param newVerBean
     * @return 已是最新版本时为 true，已开始更新时为 false
     */
	public boolean onSwitchSuccess(final VersionUpdateControl versionUpdate, Boolean newVerBean) {
        // 新版本比现有版本号大
        boolean retVal = false;
        // The Boolean is unboxed here, so a null argument throws; the already-newest toast appears
        // only when mAutoUpdateFlag is set.
        if(newVerBean){
            versionUpdate.update();
        }else{           
            retVal = true;
            if(versionUpdate.mAutoUpdateFlag) {
               ToastUtil.showMessage(versionUpdate.mContext, R.string.act_update_aleady_newest);
            }
        }
        return retVal;
    }
    
    public void onSwitchError(){};
}
