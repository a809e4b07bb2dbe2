/*
 * Thin static wrappers that pass the application instance to the Odin library: initOdin sets the
 * environment from the shared config before calling init, while the other two clear or read the
 * locally stored value.
 */
package com.mivaro.mobile.overseasbuy.homemenu;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.odin.Odin;
import com.mivaro.odin.utils.DataUtil;

public class OdinManager {

    public static void initOdin() {
        Odin.setEnv(SuningEBuyConfig.getInstance().env.getString());
        Odin.init( SuningEBuyApplication.getInstance());
    }

    public static void clearOdin(){
        Odin.clearOdin(SuningEBuyApplication.getInstance());
    }

    public static String getOdin(){
        return DataUtil.getLocalOdin(SuningEBuyApplication.getInstance());
    }
}
