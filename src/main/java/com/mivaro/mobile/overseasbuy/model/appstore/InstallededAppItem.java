/*
 * Wraps an installed app's AppInfo with its file size, an update state and a display tag. The tag
 * starts as the first letter of the app name. setType replaces it with a localised has-update
 * label for both update states and restores the letter for any other state. getNewAppInfo copies
 * the info with the version code set through setNewVersionCode.
 */
package com.mivaro.mobile.overseasbuy.model.appstore;

import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

public class InstallededAppItem {

	public static final int TYPE_NO_UPDATE = 0;
	/** 是否需要更新 */
	public static final int TYPE_HAVE_UPDATE = 1;
	/** 更新已做标识 */
	public static final int TYPE_UPDATEHANDLED = 2;

	// app大小
	private long fileSize;
	// appinfo
	private AppInfo installedAppInfo;
	// 标识
	private String tag;
	// 类型
	private int type = TYPE_NO_UPDATE;
	// 新版本号
	private int newVersionCode;

	public InstallededAppItem(long fileSize, AppInfo installedAppInfo) {
		this.fileSize = fileSize;
		this.installedAppInfo = installedAppInfo;
		tag = getTagByName();
	}

	/**
	 * setter & getter
	 */

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public AppInfo getInstalledAppInfo() {
		return installedAppInfo;
	}

	/**
	 * Replacing the info does not recompute the tag, which keeps its old value until setType or
	 * setTag runs.
	 */
	public void setInstalledAppInfo(AppInfo installedAppInfo) {
		this.installedAppInfo = installedAppInfo;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	/**
	 * 通过name获取tag
	 * 
	 * @return
	 */
	private String getTagByName() {
		String strName = this.installedAppInfo.getApkName();
		char temp = '#';
		// A null or empty name gives "#"; otherwise the tag is the character
		// FunctionUtils.getFirstLetter returns for the name's first character.
		if (!TextUtils.isEmpty(strName) && strName.length() > 0) {
			temp = FunctionUtils.getFirstLetter(strName.charAt(0));
		}
		return String.valueOf(temp);
	}

	public void setType(int type) {
		this.type = type;
		if (type == TYPE_HAVE_UPDATE || type == TYPE_UPDATEHANDLED) {
			this.tag = StringUtil.getString(R.string.act_installed_app_has_update);
		} else {
			this.tag = getTagByName();
		}
	}

	public int getType() {
		return type;
	}

	public void setNewVersionCode(int newVersionCode) {
		this.newVersionCode = newVersionCode;
	}

	public int getNewVersionCode() {
		return newVersionCode;
	}

	/** 返回新的AppInfo */
	public AppInfo getNewAppInfo() {
		// If setNewVersionCode was never called, newVersionCode is 0 and the copy carries version
		// code 0.
		AppInfo newInfo = new AppInfo(installedAppInfo);
		newInfo.setVersionCode(newVersionCode);
		return newInfo;
	}

}
