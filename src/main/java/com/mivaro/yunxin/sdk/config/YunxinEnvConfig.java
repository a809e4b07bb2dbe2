/*
 * Base class that stores the selected server environment and the endpoint URLs for it as public
 * fields, filled from EnvContants by setServiceEnv. The static instance field is shared with
 * subclasses, which assign it so a single configuration object can be reached globally. Every URL
 * field starts as an empty string until an environment is set.
 */
package com.mivaro.yunxin.sdk.config;

public class YunxinEnvConfig {
	
    /** 接口请求环境 */
    public Env env;
    /** 环境 */
    public static enum Env {
        SIT("sit"), PRE("pre"), PRD("prd");
        private String env;
        private Env(String env) {
            this.env = env;
        }
        /**
         * toString adds a label prefix for display; use getString for the bare lowercase code such
         * as "prd".
         */
        public String toString() {
            return "environment：" +  env;
        }
        public String getString() {
            return env;
        }
    }

    public String chatTimelyOnlineUrl = "";
    public String chatTimelyOnlinePersisConnUrl = "";
    public String chatTimelyOnlinGetMsgUrl = "";
    public String chatTimelyOnlinSendMsgUrl = "";
    public String chatTimelyOnLineUploadImgUrl = "";
    public String chatTimelyOnLineShowOldOrNewCustomUrl = "";
    protected static YunxinEnvConfig instance;
    /**
     * 请求环境设置
     *
     * @param env 请求环境
     */
    protected void setServiceEnv(Env env) {
        this.setUrlEnv(env);
    }
    
    /**
     * Passing null throws a NullPointerException at the first equals call, after env has already
     * been set to null.
     */
    private void setUrlEnv(Env env) {
        this.env = env;
        // The SIT branch sets five fields and leaves chatTimelyOnLineShowOldOrNewCustomUrl at its
        // previous value. That value is empty on a fresh object, or the PRE or PRD URL if one of
        // those was set earlier.
        if (env.equals(Env.SIT)) {
        	chatTimelyOnlineUrl = EnvContants.chatTimelyOnlineUrl_Sit;
        	chatTimelyOnlinePersisConnUrl = EnvContants.chatTimelyOnlinePersisConnUrl_Sit;
        	chatTimelyOnlinGetMsgUrl =EnvContants.chatTimelyOnlinGetMsgUrl_Sit;
        	chatTimelyOnlinSendMsgUrl =EnvContants.chatTimelyOnlinSendMsgUrl_Sit;
        	chatTimelyOnLineUploadImgUrl =EnvContants.chatTimelyOnLineUploadImgUrl_Sit;
        } else if (env.equals(Env.PRE)) {
        	chatTimelyOnlineUrl = EnvContants.chatTimelyOnlineUrl_pre;
        	chatTimelyOnlinePersisConnUrl = EnvContants.chatTimelyOnlinePersisConnUrl_pre;
        	chatTimelyOnlinGetMsgUrl = EnvContants.chatTimelyOnlinGetMsgUrl_pre;
        	chatTimelyOnlinSendMsgUrl = EnvContants.chatTimelyOnlinSendMsgUrl_pre;
        	chatTimelyOnLineUploadImgUrl = EnvContants.chatTimelyOnLineUploadImgUrl_pre;
        	chatTimelyOnLineShowOldOrNewCustomUrl = EnvContants.chatTimelyOnLineShowOldOrNewCustomUrl_pre;
        } else if (env.equals(Env.PRD)) {
        	chatTimelyOnlineUrl = EnvContants.chatTimelyOnlineUrl_prd;
        	chatTimelyOnlinePersisConnUrl = EnvContants.chatTimelyOnlinePersisConnUrl_prd;
        	chatTimelyOnlinGetMsgUrl = EnvContants.chatTimelyOnlinGetMsgUrl_prd;
        	chatTimelyOnlinSendMsgUrl = EnvContants.chatTimelyOnlinSendMsgUrl_prd;
        	chatTimelyOnLineUploadImgUrl = EnvContants.chatTimelyOnLineUploadImgUrl_prd;
        	chatTimelyOnLineShowOldOrNewCustomUrl = EnvContants.chatTimelyOnLineShowOldOrNewCustomUrl_prd;
        }
    }
}
