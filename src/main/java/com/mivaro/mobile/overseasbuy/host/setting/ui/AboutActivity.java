/*
 * Runs the About page. On creation it starts a version check, and the check's callback writes the
 * installed version name into a text view with a new-version or latest-version suffix. Taps on the
 * share, rating, back and version-update views all go through the one onClick switch. A tap on the
 * version-update view replaces mUpdate with a new controller that has both update flags set.
 */
package com.mivaro.mobile.overseasbuy.host.setting.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.share.ShareActivity;
import com.mivaro.mobile.overseasbuy.host.version.ui.VersionInfoListener;
import com.mivaro.mobile.overseasbuy.host.version.ui.VersionUpdateControl;
import com.mivaro.mobile.overseasbuy.myebuy.userfeedback.ui.UserFeedbackManageActivity;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.mobile.sdk.utils.ApkUtil;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

public class AboutActivity extends BaseFragmentActivity implements View.OnClickListener {
	private TextView mUpdateVersionIcon;
	private TextView mVersionName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_ebuy, true);
		setPageTitle(R.string.act_setting_about);
		setTitleColor(this.getResources().getColor(R.color.reg_title_color));
		setPageStatisticsTitle(R.string.act_setting_about_statistic);
		findViewById(R.id.navi_yi).setVisibility(View.GONE);
		setBackBtnOnClickListener(this);
		
		// init looks up views, so it has to run after setContentView has inflated the layout.
		init();
	}
	
	private void init() {
		mUpdateVersionIcon = (TextView)findViewById(R.id.update_version_icon);
		mVersionName = (TextView)findViewById(R.id.version_name);
		
		// The listener is set before startUpdate(false), so whichever callback the check ends in
		// picks the suffix shown in mVersionName.
		mUpdate = new VersionUpdateControl(AboutActivity.this);
		mUpdate.setVerUpListener(new VersionInfoListener() {
			@Override
			public boolean onSwitchSuccess(VersionUpdateControl versionUpdate, Boolean isUpdate) {
				if(isUpdate){//有新版本时
					mVersionName.setText(getVersionName(true));
				}else{//无新版本时
					mVersionName.setText(getVersionName(false));
				}
				return true;
			}
			
			@Override
			public void onSwitchError() {
				mVersionName.setText(getVersionName(false));
			}
		});
		mUpdate.startUpdate(false);
	}
	
	/**
	 * Reads versionName for the fixed package name from PackageManager, then builds "V" + version
	 * + a suffix string resource. For example, "1.2.0" with hasNewVersion true gives "V1.2.0"
	 * followed by the new-version text. If the package is not found, the exception is logged and
	 * null is returned.
	 */
	private String getVersionName(boolean hasNewVersion) {
		final String pName = "com.mivaro.mobile.overseasbuy";
		String versionName = null;
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(pName, 16384);
			versionName = pinfo.versionName;
			if(hasNewVersion) {
			    versionName = "V" + versionName + getResources().getString(R.string.act_setting_new_version);
            } else {
                versionName = "V" + versionName + getResources().getString(R.string.act_setting_lastest_version);
            }
		} catch (PackageManager.NameNotFoundException e) {
			LogX.je(AboutActivity.this, e);
			return versionName;
		}
		return versionName;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(VersionUpdateControl.isForceUpdateVersion() && ApkUtil.isActivityOnForeground(this)){
		}
	}
	
	/**
	 * 进入开发者模式
	 * 
	 * @param view
	 */
	public void startDevelop(View view) {
		// The signature (public, one View argument) fits an XML onClick handler. It opens the
		// animated DevelopActivity.
		Intent intent = new Intent(this, DevelopActivity.class);
		startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//分享
			case R.id.rl_share:
				StatisticsTools.setClickEvent("016004001");
				Intent shareIntent = new Intent();
				// The share text goes to ShareActivity under the extra key "content".
				shareIntent.putExtra("content", getString(R.string.setting_suning_share));
				shareIntent.setClass(this, ShareActivity.class);
				startActivity(shareIntent);
				break;
			// 评分
			case R.id.rl_score:
				StatisticsTools.setClickEvent("016004002");
				// Each click case records its event code with StatisticsTools before it navigates.
				FunctionUtils.redirectActivity(this, UserFeedbackManageActivity.class);
				break;
			case R.id.btn_back:
				finish();
				break;
				
			//点击头部版本升级视图
			case R.id.version_update:	
				StatisticsTools.setClickEvent("1302007");
				displayInnerLoadView();
				// This controller gets no VersionInfoListener, so this check does not refresh the
				// version text set up in init.
				mUpdate = new VersionUpdateControl(AboutActivity.this);
				
				// Both flags are set before startUpdate so the check runs in auto- and
				// manual-update mode.
				mUpdate.setAutoUpdateFlag(true);
				mUpdate.setManualUpdateFlag(true);
				mUpdate.startUpdate(false);
				break;
			default:
				break;
		}

	}

}
