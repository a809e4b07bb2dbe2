/*
 * Runs the forced-upgrade prompt. Unless VersionUpdateControl reports another update running, it
 * starts the inherited flow and shows a dialog whose only choices are updating now or exiting the
 * app. Without mounted external storage, the download step shows an error toast and closes the app
 * after a delay instead of downloading.
 */
package com.mivaro.mobile.overseasbuy.host.version.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.host.version.view.UpgradeDialog;
import com.mivaro.mobile.overseasbuy.host.version.view.UpgradeOpVer;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.mobile.sdk.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 强制更新业务类
 */
public class VersionForceUpdate extends VersionUpgrade {
	
	public VersionForceUpdate(Activity context, VersionUpdateControl versionUpdate, UpgradeBean verUpBean) {
		super(context, versionUpdate, verUpBean);
	}

	@Override
	public void update() {
		// 判断是否有其他版本更新在执行，没有则执行本次更新
		if(!VersionUpdateControl.isRuning()){
			super.update();
			Dialog updateDialog = createUpDialogForce();
			showDialog( updateDialog );
		}
	}

	/*
	 * 创建提示强制更新弹出框
	 */
	private Dialog createUpDialogForce() {
		final UpgradeDialog upgradeDialog = createUpdateDialog();
		UpgradeOpVer upgradeOpVer = new UpgradeOpVer(mContext);
		upgradeOpVer.setNorBtnListener(mContext.getString(R.string.act_update_update_immediately), new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Unlike the exit path, this listener does not dismiss the dialog itself.
				updateNow();
				StatisticsTools.setClickEvent("12900005");
			}
			
		});
		// Exiting is the only alternative to updating: it cancels, clears VersionUpdateControl's
		// status and then exits the whole application.
		upgradeOpVer.setCancelBtnListener( mContext.getString(R.string.act_update_exit_app), new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
			   cancelUpdate();
			   upgradeDialog.dismiss();
			   StatisticsTools.setClickEvent("12900006");
			   VersionUpdateControl.clearStatus();
			   SuningEBuyApplication.getInstance().exit();
			 }
		 });
		 
		 upgradeDialog.setOpView(upgradeOpVer);
		 
		 return upgradeDialog;
		
	}
	@Override
	protected void downloadApk() {

		boolean isHaveSDCard = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if(isHaveSDCard){
			downLoadApk(mContext);
		}else{
			Log.d(mContext.getString(R.string.act_update_update_confirm), mContext.getString(R.string.act_update_error_unsd));
			ToastUtil.showMessage( mContext, R.string.act_update_error_unsd );
			// java.util.Timer fires after VersionConstants.SCALETIME (2000 ms), leaving the toast
			// on screen before the activity finishes and the application exits.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					mContext.finish();
					SuningEBuyApplication.getInstance().exit();
				}
			}, VersionConstants.SCALETIME);
		}

	}

}
