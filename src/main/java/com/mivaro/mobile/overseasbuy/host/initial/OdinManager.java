/*
 * Static wrappers around Odin: initOdin sets its environment from SuningEBuyConfig and initializes
 * it with the application, clearOdin clears it, and getOdin reads the locally stored value. Init
 * and clear catch every Exception and only print the stack trace, so their failures never reach
 * callers; getOdin has no such guard.
 */
package com.mivaro.mobile.overseasbuy.host.initial;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.odin.Odin;
import com.mivaro.odin.utils.DataUtil;

public class OdinManager {
    public static void  initOdin(){

        try {
            Odin.setEnv(SuningEBuyConfig.getInstance().env.getString());
            Odin.init(SuningEBuyApplication.getInstance());

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void clearOdin(){
        try {
            Odin.clearOdin(SuningEBuyApplication.getInstance());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static String getOdin(){
        return DataUtil.getLocalOdin(SuningEBuyApplication.getInstance());
    }
}
