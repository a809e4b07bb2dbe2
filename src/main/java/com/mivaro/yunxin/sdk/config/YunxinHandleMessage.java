/*
 * Groups the integer what-codes used in handler messages about creating a chat and about received
 * notifications; each group counts up from its own base value, e.g. BUILD_CHAT_SUCC is 37120 + 1,
 * which keeps the two groups' ranges apart.
 */
package com.mivaro.yunxin.sdk.config;

public final class YunxinHandleMessage {

    public interface CreateChat {
        public int CREATE_CHAT_BASE_NUM = 37120;
        public int BUILD_CHAT_SUCC = 37121;
        public int CHAT_HAS_NO_STORE = 37122;
        public int HAS_NO_SERVICE_ONLINE = 37123;
        public int CHAT_HAS_BEEN_CHATED = 37124;
        public int CHAT_MAX_QUEUE = 37125;
        public int CHAT_CREATE_CHAT_FAILED = 37126;//建立聊天失败
        public int WAIT_QUEUE = 37127;//排队
        public int WAIT_QUEUE_ERROR = 37128;
    }

    public interface NotifyMsg {
        public int NOTIFY_MSG_BASE_NUM = 4096;
        public int GET_MSG_SUCC = 4097;
        public int CHAT_OVER_RESULT = 4098;
        public int CREATE_PRESIS_CONN_NO_DATA = 4099;
    }
}
