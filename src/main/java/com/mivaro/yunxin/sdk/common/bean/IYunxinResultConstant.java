/*
 * Groups string constants into two nested interfaces: one holds result action names, the other
 * holds extra keys and chat outcome values. Interface fields are implicitly public static final,
 * so these compile-time constants are copied into every class that uses them. A changed value
 * therefore takes effect there only after those classes are recompiled.
 */
package com.mivaro.yunxin.sdk.common.bean;

public interface IYunxinResultConstant {
    public interface RequestResultAction {
        public String CREATE_CONN_RESULT_FAILED_ACTION = "create_conn_failed_action";
        public String PERSIS_CONN_CONN_RESULT_SUCC_ACTION = "persis_conn_conn_result_succ_action";
        public String PERSIS_CONN_CONN_RESULT_FAILED_ACTION = "persis_conn_conn_result_failed_action";
        public String CREATE_B2C_CONN_RESULT_ACTION = "create_b2c_conn_result_action";
        /**
         * 联系商家部分
         */
        public String CREATE_STORE_CONN_RESULT_SUCC_ACTION = "create_store_conn_succ_action";
    }

    /**
     * The first four values end in _extra_key and the remaining seven do not. All eleven strings
     * are distinct, so equals never confuses two of them.
     */
    public interface RequestResultExtra {
        public String YUN_XIN_CREATE_STORE_CONN_RESULT_EXTRA_KEY = "create_store_conn_result_extra_key";

        public String YUN_XIN_CHAT_USER_EXTRA_KEY = "chat_user_extra_key";
        public String YUN_XIN_PERSIS_CONN_PARM_EXTRA_KEY = "persis_conn_parm_extra_key";

        public String YUN_XIN_GOODS_INFO_EXTRA_KEY = "goods_info_extra_key";

        public String CHAT_HAS_BEEN_CHATED = "chat_has_been_chated";
        public String CHAT_HAS_NO_CHANNELID = "chat_has_no_channelid";
        public String CHAT_CREATE_CHAT_FAILED = "chat_create_chat_failed";
        public String CHAT_HAS_NO_SERVICE_ONLINE = "chat_has_no_service_online";
        public String BUILD_CHAT_SUCC = "build_chat_succ";
        public String CHAT_MAX_QUEUE = "chat_max_queue";
        public String WAIT_QUEUE = "wait_queue";

    }
}
