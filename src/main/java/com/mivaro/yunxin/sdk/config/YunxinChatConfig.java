/*
 * Concrete configuration singleton for the chat SDK. Constructing it with a Context records it as
 * the shared instance. The constructor then immediately picks the server environment and the log
 * switch from the application's manifest meta-data. The environment choice goes to
 * YunxinEnvConfig, which fills the public URL fields. setEnvService lets a caller override that
 * choice afterward with the same string mapping.
 */
package com.mivaro.yunxin.sdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mivaro.mobile.sdk.configuration.IClock;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

public final class YunxinChatConfig extends YunxinEnvConfig {
	public Context mContext;
	private IClock clock;
    public static String FOUR_GOODS_PAGE = "fourGoodpage";
	public static String ORDER_CONSULT = "orderconsult";
	public static String SEND_A_D_CONSULT = "sendADCounsult";
    public static String RETURN_CONSULT = "returnCounsult";
    public static String COMPLAINTS_PROPOSALS = "ComplaintsProposals";
    public static String AFTE_RSALE_SERVICE = "afterSaleService";
    public static String WAP_CUSTOM = "wapCustom";
	   
	public YunxinChatConfig(Context context) {
		mContext = context;
		// The static instance is assigned before initEnvironment runs, so getInstance already
		// returns this object during initialisation; a later construction replaces it.
		instance = this;
		initEnvironment();
	}
	/**
	 * Returns null until a YunxinChatConfig has been constructed.
	 */
	public static YunxinChatConfig getInstance() {
		return (YunxinChatConfig) instance;
	}
	public Context getContext(){
		return this.mContext;
	}
	
	 /**
     * 获取设备id
     */
    public String getDeviceId() {
    	return FunctionUtils.getTelphoneIMEI(mContext);
    	
    }

    public void initEnvironment() {
    	
        Context context = mContext;
        ApplicationInfo applicationInfo = null;
        String envService = null;
        String envClient = null;
        // If the package lookup fails, the exception is swallowed and both values stay null, so
        // the code below falls back to production with logging off.
        try {
        	applicationInfo = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }  
        if (applicationInfo != null) {
            if (applicationInfo.metaData != null) {
            	envService = applicationInfo.metaData.getString("ENV_SERVICE");
            	envClient = applicationInfo.metaData.getString("ENV_CLIENT");
            }
        }
        LogX.d("env init", " envService == " + envService);
        LogX.d("env init", " envClient == " + envClient);
        
        // Matching is case-insensitive; a missing or unknown ENV_SERVICE value, for example
        // "test", selects PRD.
        if("prd".equalsIgnoreCase(envService)) {
        	setServiceEnv(Env.PRD);
        } else if("pre".equalsIgnoreCase(envService)) {
        	setServiceEnv(Env.PRE);
        } else if ("sit".equalsIgnoreCase(envService)) {
        	setServiceEnv(Env.SIT);
        } // 默认线上环境
        else {
        	setServiceEnv(Env.PRD);
        }
        //此处进行简单的逻辑处理，debug为开，release为关
        if(("release").equalsIgnoreCase(envClient)) {
			LogX.logEnabled = false;
		} else if(("debug").equalsIgnoreCase(envClient)) {
			LogX.logEnabled = true;
		}else{
			LogX.logEnabled = false;
		}
    }

    /**
     * Applies the same mapping as initEnvironment to a caller-supplied string and replaces the
     * URLs chosen from the manifest; null or unknown input selects PRD.
     */
    public void setEnvService(String envService){
    	LogX.d("env init", " envService == " + envService);
    	
    	 if("prd".equalsIgnoreCase(envService)) {
         	setServiceEnv(Env.PRD);
         } else if("pre".equalsIgnoreCase(envService)) {
         	setServiceEnv(Env.PRE);
         } else if ("sit".equalsIgnoreCase(envService)) {
         	setServiceEnv(Env.SIT);
         } // 默认线上环境
         else {
         	setServiceEnv(Env.PRD);
         }	
    }
}
