/*
 * Shows the gray-release upgrade prompt when VersionUpdateControl reports no other update running,
 * offering a direct update or cancel. Downloads use the URL from GRTools instead of the inherited
 * one.
 */
package com.mivaro.mobile.overseasbuy.host.version.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.version.utils.GRTools;
import com.mivaro.mobile.overseasbuy.host.version.view.UpgradeDialog;
import com.mivaro.mobile.overseasbuy.host.version.view.UpgradeOpVer;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

/**
 * 灰度更新业务处理类
 */
public class VersionGrayUpdate extends VersionUpgrade {

	public VersionGrayUpdate(Activity context, VersionUpdateControl versionUpdate, UpgradeBean verUpBean) {
		super(context, versionUpdate, verUpBean);
	}

	@Override
	public void update() {
		// 判断是否有其他版本更新在执行，没有则执行本次更新
		if(!VersionUpdateControl.isRuning()){
			super.update();
			Dialog updateDialog = createGrayUpdateDialog();
			showDialog(updateDialog);
		}
	}
	
	
	/**
	 * 显示灰度更新提示
	 */
	private Dialog createGrayUpdateDialog(){

		final UpgradeDialog upgradeDialog = createUpdateDialog();

		UpgradeOpVer upgradeOpVer = new UpgradeOpVer(mContext);
		upgradeOpVer.setNorBtnListener(mContext.getString(R.string.act_update_update_direct), new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				// Each button both acts and dismisses the dialog, then records its own click
				// event.
				updateNow();
				upgradeDialog.dismiss();
				StatisticsTools.setClickEvent("11200012");
			}
			
		});
		
		upgradeOpVer.setCancelBtnListener(mContext.getString(R.string.app_dialog_cancel), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancelUpdate();
				upgradeDialog.dismiss();
				StatisticsTools.setClickEvent("11200011");
			}
		});
		upgradeDialog.setOpView(upgradeOpVer);
		
		return upgradeDialog;
	}

	@Override
	protected String getDownloadUrl() {
		// Replaces the inherited download URL with the value GRTools gives for this context; the
		// rest of the download flow is inherited.
		return GRTools.getDownloadUrl(mContext);
	}
}
