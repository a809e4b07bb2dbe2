/*
 * Reacts to network changes by switching the HTTP proxy, updating the stored image mode
 * preference, and pausing, resuming or starting app update downloads depending on whether the new
 * network type is wifi. These three steps are skipped when NetUtils.getNetType returns an empty
 * type. Whatever the broadcast action, it then tells DownloadService that the network changed.
 */
package com.mivaro.mobile.overseasbuy.host.push.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.makert.upgrade.SuningUpgradeResponse;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.DownloadService;
import com.mivaro.mobile.overseasbuy.host.version.utils.VersionUpdateUtils;
import com.mivaro.mobile.overseasbuy.model.appstore.AppInfo;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.sdk.network.NetworkManager;
import com.mivaro.mobile.sdk.network.core.SuningHttpClient;

public class NetChangeReceiver extends BroadcastReceiver {
	private static final String netACTION = "android.net.conn.CONNECTIVITY_CHANGE";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(netACTION)) {
			// 获取网络类型
			String netType = NetUtils.getNetType(context);
			// 设置代理
			if (!TextUtils.isEmpty(netType)) {
				// A non-null proxy string means this network type needs a proxy, which is enabled
				// on port 80; otherwise the proxy is turned off, but only when the client
				// currently routes through one.
				String ip = NetUtils.getProxyStr(netType);
				if (null != ip)
					NetworkManager.getInstance(SuningEBuyApplication.getInstance().getBaseContext()).enableProxy(ip, 80);
				else {
					if (SuningHttpClient.viaProxy)
						NetworkManager.getInstance(SuningEBuyApplication.getInstance().getBaseContext())
								.disableProxy();
				}
			}
			// 基于网络类型的图片策略
			if (SuningEBuyConfig.getInstance().getPreferencesVal("imageModel", 1) != 3
					&& !TextUtils.isEmpty(netType)) {
				// Reached only when the stored value is not 3, and a 3 is left as it is; wifi
				// stores 1 and any other network type stores 2.
				if (netType.equalsIgnoreCase("wifi"))
					SuningEBuyConfig.getInstance().putPreferencesVal("imageModel", 1);
				else
					SuningEBuyConfig.getInstance().putPreferencesVal("imageModel", 2);
			}
			// 如果后台应用正在下载，网络变化时，停止/开始下载
			if (!TextUtils.isEmpty(netType)) {
				// 先判断apk包是否在下载
				AppInfo appInfo = VersionUpdateUtils.getInstallingAppInfo(context);
				// A download already in progress comes first: wifi resumes it and any other
				// network pauses it.
				if (appInfo != null) {
					if (netType.equalsIgnoreCase("wifi"))
						VersionUpdateUtils.continueDownloadIntent(context, appInfo);
					else
						VersionUpdateUtils.pauseDownloadIntent(context, appInfo);
				} else {
					// 再检测是否有保存的更新信息需要下载
					SuningUpgradeResponse upgradeResponse = VersionUpdateUtils.readUpdateInfo();
					// A saved update is started once and then cleared, so the next network change
					// does not start it again.
					if (upgradeResponse != null) {
						VersionUpdateUtils.startDownloadApk(context, upgradeResponse, false);
						VersionUpdateUtils.clearUpdateInfo();
					}
				}
			}
		}
		// download pause | play
		Intent operateDownloadIntent = new Intent(context, DownloadService.class);
		operateDownloadIntent.putExtra("download_operation", DownloadService.OPERATION_NETWORK_CHANGE);
		context.startService(operateDownloadIntent);
	}
}
