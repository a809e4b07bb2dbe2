/*
 * Adds an incremental-upgrade choice to the normal upgrade flow. Both inherited dialog factories
 * route to createIncUpdateDialog: a null file builds the prompt offering incremental update, full
 * update or cancel, while a downloaded file builds the install prompt. Incremental update either
 * starts the upgrade manager at once or, when the store package checked by checkAppStore is
 * absent, first shows a separate confirmation dialog whose cancel path posts a notification and
 * raises the cancel count.
 */
package com.mivaro.mobile.overseasbuy.host.version.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;

import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.makert.upgrade.SuningUpgradeManager;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.host.version.utils.VersionUpdateUtils;
import com.mivaro.mobile.overseasbuy.host.version.view.UpgradeDialog;
import com.mivaro.mobile.overseasbuy.host.version.view.UpgradeIncDialog;
import com.mivaro.mobile.overseasbuy.host.version.view.UpgradeOpVer;
import com.mivaro.mobile.overseasbuy.utils.SmartBarUtils;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.mobile.sdk.utils.ApkUtil;

import java.io.File;

/**
 * 增量更新业务处理类
 */
public class VersionIncUpdate extends VersionNormalUpdate {

	public VersionIncUpdate(Activity context, VersionUpdateControl versionUpdate, UpgradeBean verUpBean) {
		super(context, versionUpdate, verUpBean);
	}
	

	@Override
	public void update() {
		// Adds nothing to VersionNormalUpdate's flow; the differences come only from the two
		// factory overrides below.
		super.update();
	}
	

	@Override
	protected Dialog createNoramlUpdateDialog() {
		return createIncUpdateDialog(null );
	}
	
	@Override
	protected Dialog createNoramlInstallDialog(final File file) {
		return createIncUpdateDialog(file );
	}
	
	/*
	 * 创建提示增量更新弹出框
	 */
	private Dialog createIncUpdateDialog(final File file) {
		final UpgradeDialog upgradeDialog = createUpdateDialog();
		
		UpgradeOpVer upgradeOpVer = new UpgradeOpVer(mContext);
		if(file != null){//update complete
			upgradeDialog.setTitle( R.string.act_update_install_info);
			upgradeOpVer.setNorBtnListener(mContext.getString(R.string.act_update_install_direct), new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("overseasAndroid", "");
					// The file is installed only if it still exists and passes
					// VersionUpdateUtils.checkAPK; either way the update ends and the dialog
					// closes.
					if(file.exists() && VersionUpdateUtils.checkAPK(mContext, file.getPath())) {
						ApkUtil.install(mContext, file );
					} else {
						ToastUtil.showMessage(R.string.act_update_download_error_apk);
					}
					endUpdate();
					upgradeDialog.dismiss();
				}
			});
		}else{//begin update
			upgradeOpVer.setIncBtnListener(mContext.getString(R.string.act_update_increase_update), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					upgradeDialog.dismiss();
					// 清空点击取消次数,仅点击增量更新才清除
					VersionUpdateC.resetCancelNum();
					// 未安装应用商店时先弹出增量更新提示，否则直接启动增量更新
					if (checkAppStore()) {
						// checkAppStore returns true when "com.mivaro.market" is absent.
						displayIncUpdateDialog();
					} else {
						// This path ends the update right after starting the upgrade manager, as
						// the confirm button in displayIncUpdateDialog also does.
						SuningUpgradeManager upManager = VersionUpdateUtils.getUpgradeManager(mContext);
						upManager.startUpgrade();
						endUpdate();
					}
				}
			});
			upgradeOpVer.setNorBtnListener(mContext.getString(R.string.act_update_update_immediately), new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// A full update goes through the inherited updateNow path.
					updateNow();
					upgradeDialog.dismiss();
					StatisticsTools.setClickEvent("121702");
				}
			});
		}
		
		upgradeOpVer.setCancelBtnListener(mContext.getString(R.string.app_dialog_cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel is shared by both modes and calls cancelUpdate rather than endUpdate.
				cancelUpdate();
				upgradeDialog.dismiss();
				StatisticsTools.setClickEvent("121703");
			}
		});
		
		upgradeDialog.setOpView(upgradeOpVer);
		
		return upgradeDialog;
	}
	
	
	/*
	 * 检查是否未安装应用商店
	 */
	private boolean checkAppStore(){
		PackageInfo packageInfo = ApkUtil.getPackageInfo(mContext, "com.mivaro.market");
		return packageInfo == null;
	}
	
	/**
	 * 增量更新弹出框
	 */
	private UpgradeIncDialog createUpgradeIncDialog(){
		UpgradeIncDialog upgradeDialog = null ;
		if(SmartBarUtils.findActionBarTabsShowAtBottom()){// 1: SmartBar 风格,有底部活动菜单,则吐出的对话框也会上移
			upgradeDialog = new UpgradeIncDialog(mContext ,1);
		}else {
			upgradeDialog = new UpgradeIncDialog(mContext );
		}
		return upgradeDialog;
	}
	
	private void displayIncUpdateDialog(){
		final UpgradeIncDialog upgradeDialog = createUpgradeIncDialog();
		
		upgradeDialog.setComfirmBtnListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Same start sequence as the direct branch in createIncUpdateDialog, except that
				// this dialog is dismissed before endUpdate.
				SuningUpgradeManager upManager = VersionUpdateUtils.getUpgradeManager(mContext);
				upManager.startUpgrade();
				upgradeDialog.dismiss();
				endUpdate();
			}
		});
		
		upgradeDialog.setCancelBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike confirm, cancel posts a notification and counts the refusal; both paths
				// still end the update.
				upgradeDialog.dismiss();
				showNotification();
				// 增加点击取消的次数
				VersionUpdateC.increaseCancelNum();
				endUpdate();
			}
		});
		showDialog(upgradeDialog);
	}

}
