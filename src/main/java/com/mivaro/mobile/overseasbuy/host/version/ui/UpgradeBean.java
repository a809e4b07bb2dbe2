/*
 * Holds the host app's own upgrade state, read from stored preferences: the target version code,
 * the force-upgrade version list, and the prompt's title, summary and detail text. Each list
 * setter compares comma-separated codes with the installed version code, so the constructor reads
 * that code first. isUpgrade, isForceUpgrade and isGray then report the stored results.
 */
package com.mivaro.mobile.overseasbuy.host.version.ui;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.sdk.utils.ApkUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自营业务版本读取接口数据信息类
 */
public class UpgradeBean {
	/** 是否强制更新标记*/
	private boolean isForce;
	/**是否灰度更新标记**/
	private boolean isGray = false;
	/**能够灰度更新的版本号集合*/
	private String mGgrayValue;

	/**最新版本号*/
	protected int mNewVersion;
	/**当前版本号*/
	protected int currentVersionCode;
	
	/**新版提示标题*/
	public String mNewVerTitle;
	/**新版提示摘要*/
	public String mNewVerContent;
	/**新版提示详情*/
	public String mNewVerDetail;
	/**灰度更新详情*/
	public String grayDetail;
	private String mForceUpVersion;
	
	/**
	 * 构造函数
	 * @param context
	 */
	public UpgradeBean(Context context){
		// Set before getVersionInfo because setForceUpVersion compares list entries against it.
		currentVersionCode = ApkUtil.getVersionCode(context);
		getVersionInfo();
	}
	
	/**
	 * 获取本地存储的最新版本的版本信息
	 */
	public void getVersionInfo(){
		setForceUpVersion( SuningEBuyConfig.getInstance().getPreferencesVal( "overseasAupdate", ""));
		setNewVersion(SuningEBuyConfig.getInstance().getPreferencesVal("overseasAndroid", "0"));
		mNewVerTitle = SuningEBuyConfig.getInstance().getPreferencesVal("overseasAndroidswitchTitle", null);
		mNewVerContent = SuningEBuyConfig.getInstance().getPreferencesVal("overseasAndroidswitchContent", null);
		String detailTemp = SuningEBuyConfig.getInstance().getPreferencesVal("overseasAndroidswitchDetail", null);
		if(!TextUtils.isEmpty(detailTemp)){
		    // Turns stored "<br />" markers into newlines in the detail text; an empty or null
		    // detail is kept as is.
		    mNewVerDetail = detailTemp.replaceAll("<br />", "\n");
		} else {
		    mNewVerDetail = detailTemp;
		}
	}
	
	/**
	 * 保存最新版本号
	 * @param newVer
	 */
	public  void setNewVersion(String newVer) {
		if (checkNumber(newVer.trim(), "+")) {
			mNewVersion = Integer.parseInt(newVer.trim());
		}
	}
	
	/**
	 * 比较当前版本号和最新版本号
	 * @return
	 */
	public boolean isUpgrade() {		
		return mNewVersion > currentVersionCode;
	}


	/**
	 * 保存灰度版本信息
	 * @param grayVersion
	 */
	public void setGrayValue(String grayVersion){
		mGgrayValue = grayVersion;
		isGray = false;
		// isGray becomes true only when an entry equals the installed code and grayDetail is
		// already non-empty, so grayDetail must be set before this call; with code 205, "204,205"
		// matches.
		String[] values = mGgrayValue.split(",");
		for(String value : values){
			if(String.valueOf(currentVersionCode).equals(value) && !TextUtils.isEmpty(grayDetail) ){
				isGray = true;
				break;
			}
		}
	}
	
	/**
	 * 比较当前版本是否为灰度版本
	 * @return
	 */
	public boolean isGray(){
		return isGray;
	}

	/**
	 * 保存强制更新的版本信息
	 * @param grayVersion
	 */
	public void setForceUpVersion(String grayVersion){
		mForceUpVersion = grayVersion;
		isForce = false;
		// Empty or null input leaves isForce false; entries are matched exactly against the
		// decimal installed code, so "205" matches 205.
		if(!TextUtils.isEmpty( mForceUpVersion )){
			String[] values = mForceUpVersion.split(",");
			for(String value : values){
				if(String.valueOf(currentVersionCode).equals(value)){
					isForce = true;
					break;
				}
			}
		}

	}
	
	/**
	 * 当前版本是否需要强制更新
	 * @return
	 */
	public boolean isForceUpgrade(){
		return isForce;
	}
	
	public static boolean checkNumber(String str, String type) {
		String eL = "";
		if (type.equals("0+")) { // 非负整数
			eL = "^\\d+$";
		} else if (type.equals("+")) { // 正整数
			// Requires at least one non-zero digit, so "007" passes while "0" and "000" do not;
			// any unlisted type falls through to the plain integer pattern.
			eL = "^\\d*[1-9]\\d*$";
		} else if (type.equals("-0")) { // 非正整数
			eL = "^((-\\d+)|(0+))$";
		} else if (type.equals("-")) { // 负整数
			eL = "^-\\d*[1-9]\\d*$";
		} else { // 整数
			eL = "^-?\\d+$";
		}
		Pattern p = Pattern.compile(eL);
		Matcher m = p.matcher(str);
		return m.matches();
	}
}
