/*
 * Keeps order, installed and return channel codes for three environments and publishes one set
 * through the public CHANNEL_ fields. init copies the set for the given environment. Before it
 * runs, or when the environment is not PRD, PRE or SIT (null included), the public fields keep
 * whatever they last held, which at class load is the PRD set.
 */
package com.mivaro.dl.ebuy.dynamicload.config;

/**
 * 渠道号配置
 */
public class ChannelConfig {
	// sit
	protected static String SIT_CHANNEL_ORDER = "203";
	protected static String SIT_CHANNEL_INSTALLED = "57";
	protected static String SIT_CHANNEL_RETURN = "58";

	// pre
	protected static String PRE_CHANNEL_ORDER = "664";
	protected static String PRE_CHANNEL_INSTALLED = "665";
	protected static String PRE_CHANNEL_RETURN = "668";


	// prd
	protected static String PRD_CHANNEL_ORDER = "162";
	protected static String PRD_CHANNEL_INSTALLED = "57";
	protected static String PRD_CHANNEL_RETURN = "5603";

	public static void init(SuningEnvConfig.Env env) {
		if(env == (SuningEnvConfig.Env.PRD)) {
			CHANNEL_ORDER =PRD_CHANNEL_ORDER;
			CHANNEL_INSTALLED = PRD_CHANNEL_INSTALLED;
			CHANNEL_RETURN = PRD_CHANNEL_RETURN;
		} else if(env ==(SuningEnvConfig.Env.PRE)) {
			CHANNEL_ORDER = PRE_CHANNEL_ORDER;
			CHANNEL_INSTALLED = PRE_CHANNEL_INSTALLED;
			CHANNEL_RETURN = PRE_CHANNEL_RETURN;
		} else if(env == (SuningEnvConfig.Env.SIT)) {
			CHANNEL_ORDER = SIT_CHANNEL_ORDER;
			CHANNEL_INSTALLED = SIT_CHANNEL_INSTALLED;
			CHANNEL_RETURN = SIT_CHANNEL_RETURN;
		}
	}

	/**
	 * These are declared after the PRD_ fields, so the PRD values are already assigned when these
	 * initializers run at class load.
	 */
	public static String CHANNEL_ORDER = PRD_CHANNEL_ORDER;
	public static String CHANNEL_INSTALLED = PRD_CHANNEL_INSTALLED;
	public static String CHANNEL_RETURN = PRD_CHANNEL_RETURN;

}
