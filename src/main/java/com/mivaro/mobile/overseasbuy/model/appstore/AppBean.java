package com.mivaro.mobile.overseasbuy.model.appstore;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * App实体类
 */
public class AppBean implements Serializable{

	/**
	 * Bitmap is not Serializable, so serializing an instance throws NotSerializableException
	 * unless mAppPicture is null.
	 */
	private static final long serialVersionUID = 1L;
	
	/** 软件图片路径 */
	public String mAppLogoPath;
	/** 下载数量 */
	public String mDownLoadNum;
	/** 软件得分 */
	public String mAppScore;
	/** 版本号 */
	public String mVersionName;
	/** 包名 */
	public String mPackageName;
	/** 软件ID */
	public String mAppId;
	/** 软件名称 */
	public String mAppName;
	/** 软件大小 */
	public String mAppSize;
	/** 下载路径 */
	public String mDownloadPath;
	/** 广告位大图路径 */
	public String mBigPicPath;
	/** 软件描述 */
	public String mDescription;
	/** 频道名称 */
	public String mChannelName;
	/** 专题ID*/
	public String mSpecialId;
	/** 专题名称 */
	public String mSpecialName;
	/** 软件图片 */
	public Bitmap mAppPicture;
	/** 版本代码 */
	public int mVersionCode;
	

}
