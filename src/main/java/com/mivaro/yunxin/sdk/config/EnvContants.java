/*
 * Holds the fixed server endpoints for the chat SDK, one string per endpoint and environment, with
 * the suffixes _Sit, _pre and _prd naming the test, pre-release and production variants.
 * YunxinEnvConfig.setUrlEnv copies one set of these into its instance fields when an environment
 * is chosen, so callers read those fields rather than these constants. The endpoints cover the
 * visitor chat page, a persistent connection, fetching and sending messages, image upload and a
 * switch endpoint.
 */
package com.mivaro.yunxin.sdk.config;

public interface EnvContants {
    public static final String chatTimelyOnlineUrl_Sit = "http://talk8sit.mall-test.example/yunxin-web/visitor/chat";
    public static final String chatTimelyOnlineUrl_pre = "http://talk8pre.mall-test.example/yunxin-web/visitor/chat";
    public static final String chatTimelyOnlineUrl_prd = "http://talk8.mall.example/yunxin-web/visitor/chat";

    public static final String chatTimelyOnlinePersisConnUrl_Sit = "http://talk8msgsit.mall-test.example/yunxin-web/yunxinmsg-web/comet.do";
    public static final String chatTimelyOnlinePersisConnUrl_pre = "http://talk8msgpre.mall-test.example/yunxinmsg-web/comet.do";
    public static final String chatTimelyOnlinePersisConnUrl_prd = "http://talk8msg.mall-msg.example/yunxinmsg-web/comet.do";

    public static final String chatTimelyOnlinGetMsgUrl_Sit = "http://talk8msgsit.mall-test.example/yunxin-web/yunxinmsg-web/msg/msg.do";
    public static final String chatTimelyOnlinGetMsgUrl_pre = "http://talk8msgpre.mall-test.example/yunxinmsg-web/msg/msg.do";
    public static final String chatTimelyOnlinGetMsgUrl_prd = "http://talk8msg.mall-msg.example/yunxinmsg-web/msg/msg.do";

    public static final String chatTimelyOnlinSendMsgUrl_Sit = "http://talk8msgsit.mall-test.example/yunxinmsg-web/msg/send.do";
    public static final String chatTimelyOnlinSendMsgUrl_pre = "http://talk8msgpre.mall-test.example/yunxinmsg-web/msg/send.do";
    public static final String chatTimelyOnlinSendMsgUrl_prd = "http://talk8msg.mall-msg.example/yunxinmsg-web/msg/send.do";

    public static final String chatTimelyOnLineUploadImgUrl_Sit = "http://talk8sit.mall-test.example/yunxin-web/file/mupload.do";
    public static final String chatTimelyOnLineUploadImgUrl_pre = "http://talk8pre.mall-test.example/yunxin-web/file/mupload.do";
    public static final String chatTimelyOnLineUploadImgUrl_prd = "http://talk8.mall.example/yunxin-web/file/mupload.do";
    
    /**
     * The switch endpoint has only pre-release and production variants, and setUrlEnv leaves its
     * field untouched when SIT is selected.
     */
    public static final String chatTimelyOnLineShowOldOrNewCustomUrl_pre = "http://talk8pre.mall-test.example/switch.do";
    public static final String chatTimelyOnLineShowOldOrNewCustomUrl_prd = "http://talk8.mall.example/switch.do";
}
