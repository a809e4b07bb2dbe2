package com.mivaro.maa;

/** 
 * 自动生成的配置信息 
 */
public final class BuildConfig {

	public static final boolean DEBUG = true;

}
