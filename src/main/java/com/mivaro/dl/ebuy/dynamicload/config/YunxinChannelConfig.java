/*
 * Holds the order, installed and returned channel codes as mutable statics that start with the
 * production set; init swaps in the set for a given environment.
 */
package com.mivaro.dl.ebuy.dynamicload.config;

public class YunxinChannelConfig {
    /* 下单渠道 */
    protected static String SIT_CHANNEL_ORDER = "203";
    /* 安装成功渠道 */
    protected static String SIT_CHANNEL_INSTALLED = "57";
    /* 还箱成功渠道 */
    protected static String SIT_CHANNEL_RETURN = "58";

    protected static String PRE_CHANNEL_ORDER = "3001";
    protected static String PRE_CHANNEL_INSTALLED = "3061";
    protected static String PRE_CHANNEL_RETURN = "3062";

    protected static String PRD_CHANNEL_ORDER = "162";
    protected static String PRD_CHANNEL_INSTALLED = "57";
    protected static String PRD_CHANNEL_RETURN = "5603";
    /* 下单渠道 */
    public static String CHANNEL_ORDER = YunxinChannelConfig.PRD_CHANNEL_ORDER;
    /* 安装成功渠道 */
    public static String CHANNEL_INSTALLED = YunxinChannelConfig.PRD_CHANNEL_INSTALLED;
    /* 还箱成功渠道 */
    public static String CHANNEL_RETURN = YunxinChannelConfig.PRD_CHANNEL_RETURN;

    /**
     * PRD, PRE and SIT each replace all three codes; any other value, such as SIT2 or null, leaves
     * the current codes unchanged, e.g. the production defaults if init was never called.
     */
    public static void init(SuningEnvConfig.Env env) {
        if (env == SuningEnvConfig.Env.PRD) {
            CHANNEL_ORDER = PRD_CHANNEL_ORDER;
            CHANNEL_INSTALLED = PRD_CHANNEL_INSTALLED;
            CHANNEL_RETURN = PRD_CHANNEL_RETURN;
        } else if (env == SuningEnvConfig.Env.PRE) {
            CHANNEL_ORDER = PRE_CHANNEL_ORDER;
            CHANNEL_INSTALLED = PRE_CHANNEL_INSTALLED;
            CHANNEL_RETURN = PRE_CHANNEL_RETURN;
        } else if (env == SuningEnvConfig.Env.SIT) {
            CHANNEL_ORDER = SIT_CHANNEL_ORDER;
            CHANNEL_INSTALLED = SIT_CHANNEL_INSTALLED;
            CHANNEL_RETURN = SIT_CHANNEL_RETURN;
        }
    }
}
