/*
 * Decides whether a dynamically loaded plugin APK should be upgraded, and where its files live.
 * The constructor gathers all state once: the host app's version name, whether that name is in the
 * subclass's allowed list, the target version from the subclass, and the installed plugin's
 * version code read through DLPluginManager. isUpgrade combines these values, and the path helpers
 * build locations in the app-private "plugins" directory from the subclass's APK name.
 */
package com.mivaro.mobile.overseasbuy.host.version.plugin.bean;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.mobile.overseasbuy.host.version.ui.UpgradeBean;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.utils.ApkUtil;

import java.util.Arrays;
import java.util.List;

public abstract class PluginUpgradeBean {
  
    protected boolean mAllowUpdate;  //是否允许更新
	protected int mNewVersion; //插件新版
	protected int mCurrentVersionCode; //versioncode
	protected Context mContent;
	protected DLPluginManager mPluginManager;
	protected String mCurrentEBuyVersionName; //versionName
	
	
	public PluginUpgradeBean(Context context) {
		mContent = context;
		// Must be set before isUpdateListContain runs, because subclasses compare this name
		// against their list.
		mCurrentEBuyVersionName = ApkUtil.getVersionName(mContent);
		mPluginManager = DLPluginManager.getInstance(context);
		// These abstract hooks run inside the base constructor, before any subclass constructor
		// body, so they may rely only on the fields set above.
		mAllowUpdate = isUpdateListContain();
		getVersionInfo();
		String apkName = getAPKName();
		String apkPath = mPluginManager.soToApk(context,apkName);
		mCurrentVersionCode = mPluginManager.getPackageVersionCode(apkPath);
	}


	/** 是否允许更新 */
	public boolean getAllowUpdate() {
	    return mAllowUpdate;
	}
	
	public boolean isUpgrade() {
		LogX.d(this, "-----mNewVersion::"+mNewVersion);
		LogX.d(this, "-----currentVersionCode::"+mCurrentVersionCode);
		LogX.d(this, "-----mAllowUpdate::"+mAllowUpdate);
		
		// Both conditions must hold: a target of 12 over an installed 10 still returns false when
		// mAllowUpdate is false.
		return (mNewVersion > mCurrentVersionCode) && mAllowUpdate;
	}

	/**
	 * 比对
	 * @param sorce：开关获取的权限控制的内容，或为空
	 * @param versionName：要比较的versionName
	 * @return
	 */
	protected boolean isContainStr(String sorce,String versionName){
		 String[] updateList = null ;
		 boolean allowUpdate = false;
	        // Null or empty input returns false. A string with an ASCII comma is split on it,
	        // otherwise on the full-width comma; "6.1.0,6.2.0" checked against "6.2.0" gives true.
	        if (!TextUtils.isEmpty( sorce )){
	            if (sorce.contains( "," )){
	                updateList = sorce.split( "," );
	            }  else if (sorce.contains( "，" )){
	                updateList = sorce.split( "，" );
	            } else {
	            	//如故没有","则直接比对
	            	return versionName.equals( sorce.trim() );
	            }
	            
	            if (updateList != null) {
	            	List list = Arrays.asList( updateList );
	            	allowUpdate = list.contains( versionName );
				}
	        }
		return allowUpdate;
	}
	
	
	
	
    public void setNewVersion(String newVersion) {
        // Only positive integers pass, so "0", "" or "abc" leave mNewVersion unchanged, and a
        // digit string beyond int range makes parseInt throw.
        if (UpgradeBean.checkNumber( newVersion.trim( ), "+" )) {
            this.mNewVersion = Integer.parseInt( newVersion.trim( ) );
        }
    }
	
    /** 下载完成后的临时目录 */
	public String getDownLoadAPKTempPath() {
	    String apkName = getAPKName();
	    String tmpName = getTmpName( apkName );
	    String apkTempPath = mContent.getDir( "plugins", Context.MODE_PRIVATE )
                + "/" + tmpName;
        return apkTempPath;
	}

	private String getTmpName(String apkName) {
	    String tmpName = null;
        // Cuts at the first ".apk", so "lib_x.apk" becomes "lib_x_tmp.apk"; a name not ending in
        // ".apk" gives null.
        if (apkName!=null && apkName.endsWith( ".apk" )) {
            int index = apkName.indexOf( ".apk" );
            tmpName = apkName.substring( 0,index );
            tmpName += "_tmp.apk";
        }
        return tmpName;
    }
	
    /** 获取更新后的插件包的路径 */
	public String getPluginAPKPath() {
		String apkPath = mContent.getDir( "plugins", Context.MODE_PRIVATE )
				+ "/" + getAPKName();
		return apkPath;
	}
	
	
	
	
	/** 读取开关中的插件新版本号 */
	public abstract void getVersionInfo();
	
	/** 插件包的下载地址 */
	public abstract String getDownloadUrl();
	
	/** apk名 eg:libcom_suning_ebuy_show.apk */
	public abstract String getAPKName();

	/** 根据开关中的版本列表决定是否需要更新 */
	abstract protected boolean isUpdateListContain();

}
