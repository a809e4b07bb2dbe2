/*
 * Picks the package download URL for gray release. The default URL is replaced by the stored
 * detail URL only when the installed version code appears in the stored comma-separated list and
 * the detail is non-empty. clearVersionInfo blanks both stored values.
 */
package com.mivaro.mobile.overseasbuy.host.version.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.sdk.utils.ApkUtil;

/**
 *灰度工具类
 */
public class GRTools {
    
    /**
     * 获取下载链接地址
     */
    public static String getDownloadUrl(Context context)
    {
        int currentVersionCode = ApkUtil.getVersionCode(context);
        String grayValue = SuningEBuyConfig.getInstance().getPreferencesVal("Gray_Android", "");
        String grayDetail = SuningEBuyConfig.getInstance().getPreferencesVal("Gray_AndroidswitchDetail", "");
        String downloadUrl = "http://app.mivaro.com/d.php?pack=com.mivaro.mobile.ebuy";
        // E.g. list "301,302", version 302 and a non-empty detail give the detail URL; an empty
        // list splits to [""], which never matches a version code.
        String[] grayValues = grayValue.split(",");
        for(String value : grayValues)
        {
            if(String.valueOf(currentVersionCode).equals(value) && !TextUtils.isEmpty(grayDetail))
            {
                downloadUrl = grayDetail;
            }
        }
        return downloadUrl;
    }
    
    /**
     * 清空获取到的版本信息
     */
    public static void clearVersionInfo()
    {
        SuningEBuyConfig.getInstance().putPreferencesVal("Gray_Android", "");
        SuningEBuyConfig.getInstance().putPreferencesVal("Gray_AndroidswitchDetail", "");
    }
    
}
