/*
 * Picks the app download URL. It starts from a fixed default and switches to the stored
 * gray-release URL when the running version code is in the stored comma-separated list of gray
 * versions. clearVersionInfo empties both of these preferences.
 */
package com.mivaro.dl.ebuy.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.sdk.utils.ApkUtil;

/**
 * 功能说明：灰度服务URL相关信息获取和合法性校验工具类
 */
public class GRTools {

	/**
	 * 功能：获取当前版本下载链接
	 * @return 下载链接
     */
	public static String getDownloadUrl(Context mContext){
		String downloadUrl = "http://app.shop.example/d.php?pack=com.example.ebuy";

		int versionCode = ApkUtil.getVersionCode(mContext);//获取当前客户端版本

		String gray_android = SuningEBuyConfig.getInstance().getPreferencesVal("Gray_Android", "");//灰度版本
		String gray_detailed_android = SuningEBuyConfig.getInstance().getPreferencesVal("Gray_AndroidswitchDetail", "");//灰度版本下载链接

		// Example: with Gray_Android set to "120,121" and version code 121, the URL becomes
		// Gray_AndroidswitchDetail if that is non-empty. An empty list never matches, because
		// "".split gives a single empty entry.
		String[] gray_versions = gray_android.split(",");
		for(String gray_version : gray_versions){
			if(String.valueOf(versionCode).equals(gray_version)){
				if(!TextUtils.isEmpty(gray_detailed_android)){
					downloadUrl = gray_detailed_android;
				}
			}
		}

		return downloadUrl;
	}


	/**
	 * 功能：清空灰度服务设置的版本号灰度开关信息
	 */
	public static void clearVersionInfo(){
		SuningEBuyConfig.getInstance().putPreferencesVal("Gray_Android","");
		SuningEBuyConfig.getInstance().putPreferencesVal("Gray_AndroidswitchDetail","");
	}
}
