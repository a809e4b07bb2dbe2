/*
 * Runs one customer-service chat session: building a B2C or store chat, waiting in a queue,
 * opening a persistent connection, polling for messages, ending the chat and sending feedback.
 * Processors are given mYunxinHandler and the UI handler, and the cases of mYunxinHandler react to
 * the public message codes defined here by updating state and starting the next request. Shared
 * state is the session status mStatus, the connection status mCurrentConnStatus and a static map
 * of connection status per chatId that every instance reads and writes. init must run before
 * buildChat or keepChat, and one of those must set the UI handler before the retry and polling
 * paths use it.
 */
package com.mivaro.yunxin.sdk.chatutils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.NetUtils;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.yunxin.sdk.common.bean.LeaveOfflineMsgInfo;
import com.mivaro.yunxin.sdk.common.bean.YunxinBuildChatSuccInfo;
import com.mivaro.yunxin.sdk.common.bean.YunxinChatBusyInfo;
import com.mivaro.yunxin.sdk.common.bean.YunxinChatUser;
import com.mivaro.yunxin.sdk.common.bean.YunxinGoodsInfo;
import com.mivaro.yunxin.sdk.common.bean.YunxinMsg;
import com.mivaro.yunxin.sdk.config.YunxinHandleMessage;
import com.mivaro.yunxin.sdk.listener.IProcessorListener;
import com.mivaro.yunxin.sdk.logical.BuildB2CTimelyChatProcessor;
import com.mivaro.yunxin.sdk.logical.BuildStoreTimelyChatProcessor;
import com.mivaro.yunxin.sdk.logical.ChatTimelyLeaveMsgProcessor;
import com.mivaro.yunxin.sdk.logical.EndTimelyChatProcessor;
import com.mivaro.yunxin.sdk.logical.ExitTimelyChatWaitQueueProcessor;
import com.mivaro.yunxin.sdk.logical.GetTimelyMsgProcessor;
import com.mivaro.yunxin.sdk.logical.OpinionTimelyProcessor;
import com.mivaro.yunxin.sdk.logical.PersisConnProcessor;
import com.mivaro.yunxin.sdk.logical.QuickTimelyAskProcessor;
import com.mivaro.yunxin.sdk.logical.SendTimelyImgProcessor;
import com.mivaro.yunxin.sdk.logical.SendTimelyMsgProcessor;
import com.mivaro.yunxin.sdk.logical.WaitQueueTimelyChatProcessor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one active chat at a time (mChatId plus mYunxinBuildChatSuccInfo); only the
 * connection-status map is static, so a new instance resuming the same chatId through keepChat
 * sees what an earlier instance recorded.
 */
public class YunxinchatManager {

    private static final String LOG_TAG = "YunxinChat";

    /** 创建经典转接链接. */
    public static final int TRANSFER_SESSION = 200;
    /** 发送保持连接请求. */
    public static final int SEND_CREATE_PRESIS_CONN = 1000;
    /** 连接返回状态四时的最大重试次数 */
    private static final int CHECK_CREATE_PRESIS_CONN_RETURN_FOUR_FOUR = 3;
    /** 创建经典转接id返回状态 */
    public static final int SEND_CREATE_PRESIS_CONN_RETURN_FOUR = 1010;
    /** 排队等待. */
    public static final int WAIT_QUEUE = 1001;

    /** 经典转接开始请求chatid. */
    public static final int PRESIS_CONN_STATUS_START = 100;
    /** 经典转接已经获得chatid可以获取消息. */
    public static final int PRESIS_CONN_STATUS_RETURN = 101;
    /** 连接返回状态四,需重新发送连接请求. */
    public static final int PRESIS_CONN_STATUS_RETURN_FOUR = 103;
    /**
     * 经典转接已经结束(检查是否订阅成功,以及接主场景接收消息判断用用该状态)
     */
    public static final int PRESIS_CONN_STATUS_END = 102;
    /** 经典会话状态查询请求 */
    public static final int CHAT_STATUS_CHAT = 3000;

    /** 创建经典转接成功. */
    public static final int BUILD_CHAT_SUCC = 1003;
    /** 获取消息. */
    public static final int GET_MESSAGE = 1002;
    /** 检查是否继续获取消息. */
    public static final int CHECK_KEEP_CHAT = 1004;
    /** B2C创建经典转接. */
    public static final int BUILD_CHAT_TYPE_B2C = 0;
    /** 门店创建经典转接. */
    public static final int BUILD_CHAT_TYPE_STORE = 1;
    /** 评价接口返回. */
    public static final int OPTION_FINISHED = 2000;
    /** 会话状态. */
    private int mCurrentConnStatus = PRESIS_CONN_STATUS_END;
    /**
     * Only CHAT lets text messages, the persistent-connection request and message polling go out;
     * WAIT keeps the queue loop going and END stops it.
     */
    private STATUS mStatus = STATUS.END;

    /**
     * Set by init and read by the build, queue and exit paths, several of which call methods on it
     * without a null check.
     */
    private YunxinChatUser mChatUser;
    private YunxinGoodsInfo mGoodsInfo;
    /**
     * Once non-null this is replaced only by TRANSFER_SESSION; BUILD_CHAT_SUCC and keepChat fill
     * it only while it is still null.
     */
    private YunxinBuildChatSuccInfo mYunxinBuildChatSuccInfo;

    private Context mContext;
    private String mChatId;
    private String mCompanyId;
    /**
     * Set by buildChat whenever it gets a non-null handler, but by keepChat only while unset; it
     * is handed to every processor and used directly when connection retries run out.
     */
    private Handler mUerUIChatHandler;
    /** 检查会话是否建立正确次数 -- 通过返回结果 */
    private int mCheckReturnFourResultNum = 0;
    /** 检查获取消息 */
    private int mCheckGetMsgNum;
    /** 检查会话是否建立正确次数 */
    private int mCheckPresisConnNum;
    /** 最大检查会话是否建立正确次数 */
    private static final int CHECK_PRESIS_CONN_MAX_NUM = 10;
    /** 是否离开队列. */
    private boolean mIsExitChatWaitQueue = false;
    /** 各会话(chatId)的连接状态 */
    private static HashMap<String, Integer> mIsPresisConnEndMap = new HashMap<String, Integer>();

    /**
     * The context is used for every processor, every network check and every failure Toast.
     */
    public YunxinchatManager(Context context) {
        mContext = context;
    }

    public YunxinChatUser getYunxinChatUser() {
        return mChatUser;
    }

    public YunxinGoodsInfo getYunxinGoodsInfo() {
        return mGoodsInfo;
    }

    public YunxinBuildChatSuccInfo getYunxinBuildChatSuccInfo() {
        return mYunxinBuildChatSuccInfo;
    }

    /**
     * Clears the static map for all instances, so afterwards checkKeepChat treats every chatId as
     * ended.
     */
    public void destroy() {
        mIsPresisConnEndMap.clear();
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the manager; every case runs there, one message at a time.
     */
    private Handler mYunxinHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
            case OPTION_FINISHED:
                sendOpinionFinished();
                break;
            // Queued by sendPersConnReq before the connection request; resets the poll counter so
            // checkKeepChat gets its full ten tries.
            case PRESIS_CONN_STATUS_START:
                mCheckPresisConnNum = 0;
                mIsPresisConnEndMap.put(mChatId, PRESIS_CONN_STATUS_START);
                mCurrentConnStatus = PRESIS_CONN_STATUS_START;
                LogX.d(LOG_TAG, "-11---checkAndCreateConn---mCurrentConnStatus-:" + mCurrentConnStatus);
                LogX.d(LOG_TAG, "-11---checkAndCreateConn---mChatId-:" + mChatId);
                break;

            // Resetting the return-four counter means each successful connection earns a fresh set
            // of three retries.
            case PRESIS_CONN_STATUS_RETURN:
                LogX.i(LOG_TAG, "--YunxinchatManager--CONN_STATUS_RETURN");
                // 重置检查会话是否建立正确次数 -- 通过返回结果(4)
                mCheckReturnFourResultNum = 0;
                // 标示检测连接返回正常
                mIsPresisConnEndMap.put(mChatId, PRESIS_CONN_STATUS_RETURN);
                mCurrentConnStatus = PRESIS_CONN_STATUS_RETURN;
                LogX.d(LOG_TAG, "-22---checkAndCreateConn---mCurrentConnStatus-:" + mCurrentConnStatus);
                break;

            // Recorded per chatId so a later keepChat on this chatId goes straight to a single
            // getMessage call.
            case PRESIS_CONN_STATUS_END:
                mIsPresisConnEndMap.put(mChatId, PRESIS_CONN_STATUS_END);
                mCurrentConnStatus = PRESIS_CONN_STATUS_END;
                LogX.d(LOG_TAG, "-33---checkAndCreateConn---mCurrentConnStatus-:" + mCurrentConnStatus);
                break;
            // Allows three retries: the counter goes 0 to 1, 1 to 2 and 2 to 3, each time
            // scheduling a new connection request after 3000 ms; a fourth RETURN_FOUR with no
            // RETURN in between tells the UI the chat is over.
            case PRESIS_CONN_STATUS_RETURN_FOUR:
                // 四四返回，有延迟,就从新调用创建接口
                if (mCheckReturnFourResultNum < CHECK_CREATE_PRESIS_CONN_RETURN_FOUR_FOUR) {
                    mCheckReturnFourResultNum++;
                    // Marks the chatId as RETURN while the retry is pending, so checkKeepChat
                    // polls for messages instead of waiting.
                    mIsPresisConnEndMap.put(mChatId, PRESIS_CONN_STATUS_RETURN);
                    mCurrentConnStatus = PRESIS_CONN_STATUS_RETURN;
                    Message message = new Message();
                    // Carries the current session info, so the SEND_CREATE_PRESIS_CONN merge below
                    // keeps every field already set.
                    message.obj = mYunxinBuildChatSuccInfo;
                    message.what = SEND_CREATE_PRESIS_CONN;
                    mYunxinHandler.sendMessageDelayed(message, 3000);
                    LogX.d(LOG_TAG, "-55---checkAndCreateConn---mCurrentConnStatus-:" + mCurrentConnStatus);
                } else {
                    // Needs buildChat or keepChat to have set the UI handler first.
                    mUerUIChatHandler.sendEmptyMessage(YunxinHandleMessage.NotifyMsg.CHAT_OVER_RESULT);
                }
                break;
            case TRANSFER_SESSION:
                // Unlike the other cases this replaces the stored session info outright with the
                // one that arrived.
                mYunxinBuildChatSuccInfo = (YunxinBuildChatSuccInfo) msg.obj;
                // 获取经典转接返回的chatId
                mChatId = mYunxinBuildChatSuccInfo.getChatId();
                // 客户号非空判断.
                if (TextUtils.isEmpty(mYunxinBuildChatSuccInfo.getCustNo())) {
                    // Needs mChatUser from init whenever the received info has an empty customer
                    // number.
                    mYunxinBuildChatSuccInfo.setCustNo(mChatUser.getCustNo());
                }
                // Does nothing unless mStatus is already CHAT.
                sendPersConnReq(mContext,mYunxinBuildChatSuccInfo);
                break;
            case SEND_CREATE_PRESIS_CONN:
                YunxinBuildChatSuccInfo connParm = (YunxinBuildChatSuccInfo) msg.obj;
                // Merges only into empty fields: with a stored synckey of "" and a received one of
                // "k" the synckey becomes "k", while a stored chatId "a" stays "a" even if "b"
                // arrives.
                if (mYunxinBuildChatSuccInfo == null) {
                    mYunxinBuildChatSuccInfo = connParm;
                } else {
                    if (TextUtils.isEmpty(mYunxinBuildChatSuccInfo.getSynckey()) && connParm != null) {
                        String synckey = connParm.getSynckey();
                        mYunxinBuildChatSuccInfo.setSynckey(synckey);
                    }
                    if (TextUtils.isEmpty(mYunxinBuildChatSuccInfo.getChatId()) && connParm != null) {
                        mYunxinBuildChatSuccInfo.setChatId(connParm.getChatId());
                    }
                    if (TextUtils.isEmpty(mYunxinBuildChatSuccInfo.getCustomerId()) && connParm != null) {
                        mYunxinBuildChatSuccInfo.setCustomerId(connParm.getCustomerId());
                    }
                }
                sendPersConnReq(mContext,mYunxinBuildChatSuccInfo);
                break;
            case WAIT_QUEUE:
                // If exitChatWaitQueue has run, the status becomes END, so sendWaitQueue below
                // posts nothing and the queue loop stops.
                if (!mIsExitChatWaitQueue) {
                    // 非离开队列
                    mStatus = STATUS.WAIT;
                } else {
                    mStatus = STATUS.END;
                }
                // 接收到的配置信息
                YunxinChatBusyInfo waitResultInfo = (YunxinChatBusyInfo) msg.obj;
                // Saved for exitChatWaitQueue, which needs the store company id to leave the
                // queue; msg.obj must be a non-null YunxinChatBusyInfo.
                mCompanyId = waitResultInfo.getStoreCompanyId();
                if (mChatUser != null && TextUtils.isEmpty(mChatUser.getChannelId())) {
                    mChatUser.setChannelId(waitResultInfo.getChannelId());
                }
                sendWaitQueue(waitResultInfo);
                break;
            case BUILD_CHAT_SUCC:
                // Set before sendPersConnReq, which only proceeds in CHAT.
                mStatus = STATUS.CHAT;
                YunxinBuildChatSuccInfo buildChatSucc = (YunxinBuildChatSuccInfo) msg.obj;
                if (mYunxinBuildChatSuccInfo == null) {
                    mYunxinBuildChatSuccInfo = buildChatSucc;
                }
                if (mChatUser != null && TextUtils.isEmpty(mChatUser.getChannelId())) {
                    mChatUser.setChannelId(buildChatSucc.getChannelId());
                }
                // mChatId comes from the stored info, which is kept if already present, while the
                // connection request below uses the newly received info.
                mChatId = mYunxinBuildChatSuccInfo.getChatId();
                sendPersConnReq(mContext,buildChatSucc);
                break;
            case GET_MESSAGE:
                // msg.obj must be the session info to poll with.
                getMessage(mContext,(YunxinBuildChatSuccInfo) msg.obj);
                break;
            case CHECK_KEEP_CHAT:
                // Arrives 2000 ms after checkKeepChat scheduled it while the connection is still
                // starting.
                checkKeepChat();
                break;
            case CHAT_STATUS_CHAT:
                @SuppressWarnings("unchecked")
                Map<String, String> objchat = (Map<String, String>) msg.obj;
                if(objchat != null){
                    // Expects a map holding the key "chatId"; the chat is marked as starting and
                    // CHAT without touching the stored session info.
                    mChatId = objchat.get("chatId");
                    LogX.e(LOG_TAG,"CHAT_STATUS_CHAT------chatId---"+mChatId);
                    mIsPresisConnEndMap.put(mChatId, PRESIS_CONN_STATUS_START);
                    mCurrentConnStatus = PRESIS_CONN_STATUS_START;
                    mCheckPresisConnNum = 0;
                    mStatus = STATUS.CHAT;
                }else{
                    LogX.e(LOG_TAG,"CHAT_STATUS_CHAT------objchat null---");
                }
                break;

            default:
                break;
            }

        }
    };

    /**
     * 发送评价信息请求
     */
    private void sendOpinionFinished() {
        // 评价结束调用
        YunxinMsg yunxinMsg = new YunxinMsg();
        // Fixed code values sent through sendTextMessage, so they go out only when session info
        // exists and the status is CHAT.
        yunxinMsg.setContent("106");
        yunxinMsg.setMsgType("106");
        sendTextMessage(yunxinMsg, new restSendMsgListener());
    }

    /**
     * Both callbacks are empty, so the result of the closing message is dropped.
     */
    private class restSendMsgListener implements SendTimelyMsgProcessor.SendMsgListener {

        @Override
        public void parserJSONError(int status, String message, Object... bindObj) {

        }

        @Override
        public void onParseOver(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {

        }
    }

    /** 即时通讯转接状态 */
    public enum STATUS {
        /** 未建立 */
        END,
        /** 转接中 */
        CHAT,
        /** 排队 */
        WAIT;
    }

    /**
     * Lets callers override the status directly; for example, setting CHAT lets sendTextMessage
     * and getMessage run without a build step.
     */
    public void setChatStatus(STATUS status){
        mStatus = status;
    }

    public STATUS getStatus() {
        return mStatus;
    }

    private void sendWaitQueue(YunxinChatBusyInfo waitResultInfo) {
        // 发送排队
        if (STATUS.END != mStatus) {
            WaitQueueTimelyChatProcessor timelyChatProcessor = new WaitQueueTimelyChatProcessor(mContext,
                    mYunxinHandler, mUerUIChatHandler);
            timelyChatProcessor.post(waitResultInfo, mChatUser, mGoodsInfo);
        }

    }

    /**
     * 结束等待.
     */
    public void exitChatWaitQueue(IProcessorListener iprocessorListener) {

        // Set before the request so any WAIT_QUEUE still arriving turns the status to END; nothing
        // in this class sets it back to false, so every later WAIT_QUEUE on this instance ends the
        // queue too.
        mIsExitChatWaitQueue = true;
        ExitTimelyChatWaitQueueProcessor exitChatWaitQueueProcessor = new ExitTimelyChatWaitQueueProcessor(mContext);
        if (iprocessorListener != null) {
            exitChatWaitQueueProcessor.setExitChatWaitQueueListener(iprocessorListener);
        }
        // Needs mChatUser from init; mCompanyId is null unless a WAIT_QUEUE message has arrived.
        exitChatWaitQueueProcessor.post(mCompanyId, mChatUser.getChannelId(),mChatUser.getCustNo());
    }

    /**
     * 离线留言.
     */
    public void leaveOfflineMsg(LeaveOfflineMsgInfo msgInfo, IProcessorListener iprocessorListener) {

        // Runs with no network check, unlike the other request methods, and the request is handed
        // over only through setParams.
        ChatTimelyLeaveMsgProcessor chatTimelyLeaveMsgProcessor = new ChatTimelyLeaveMsgProcessor(mContext);
        if (iprocessorListener != null) {
            chatTimelyLeaveMsgProcessor.setListener(iprocessorListener);
        }
        chatTimelyLeaveMsgProcessor.setParams(msgInfo);
    }

    /**
     * 处理评价请求.
     */
    public void sendOpinionReq(String opinion, String unsatisfy, IProcessorListener listener) {
        // Any active network passes; otherwise only a Toast is shown and the listener is never
        // called.
        if (NetUtils.getActiveNetwork(mContext) != null) {
            // The processor is given mYunxinHandler, whose OPTION_FINISHED case sends the closing
            // message.
            OpinionTimelyProcessor optionProcessor = new OpinionTimelyProcessor(mContext, mYunxinHandler);
            optionProcessor.setOptionListener(listener);
            optionProcessor.httpGet(mYunxinBuildChatSuccInfo,mChatUser, opinion, unsatisfy);
        } else {
            Toast.makeText(mContext, "网络连接失败！", Toast.LENGTH_SHORT).show();
        }
    }

    public void sendTextMessage(YunxinMsg msg, SendTimelyMsgProcessor.SendMsgListener sendMsgListener) {
        if (NetUtils.getActiveNetwork(mContext) != null) {
            // With no session info, or a status other than CHAT, the message is dropped without
            // calling the listener.
            if (null == mYunxinBuildChatSuccInfo) {

            } else if (STATUS.CHAT == mStatus) {
                SendTimelyMsgProcessor sendMsgProcessor = new SendTimelyMsgProcessor(mContext);
                sendMsgProcessor.post(msg, mYunxinBuildChatSuccInfo);
                sendMsgProcessor.setSendMsgListener(sendMsgListener);
            }
        } else {
            Toast.makeText(mContext, "网络连接失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /** 获取快速回答接口. */
    public void sendQuickAskReq(IProcessorListener listener) {
        if (NetUtils.getActiveNetwork(mContext) != null) {
            // Needs no session info or status, only a network.
            QuickTimelyAskProcessor quickAskProcessor = new QuickTimelyAskProcessor(mContext);
            quickAskProcessor.post();
            quickAskProcessor.setProcessorListener(listener);
        } else {
            Toast.makeText(mContext, "网络连接失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 结束会话.
     */
    public void sendEndChatReq() {
        // Local state changes only in onDataSuccess, so a failed or unparsable reply leaves the
        // chat in CHAT.
        if (NetUtils.getActiveNetwork(mContext) != null) {
            LogX.d(LOG_TAG, "--sendEndChatReq--");
            EndTimelyChatProcessor endChatProcessor = new EndTimelyChatProcessor(mContext);
            endChatProcessor.setEndChatListener(new IProcessorListener() {
                @Override
                public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
                    mStatus = STATUS.END;
                    mCurrentConnStatus= PRESIS_CONN_STATUS_END;
                    // Also writes END into the static map, so a later keepChat for this chatId
                    // skips the connection wait.
                    mIsPresisConnEndMap.put(mChatId, PRESIS_CONN_STATUS_END);
                }

                @Override
                public void onDataFail(int errorCode, String why) {

                }

                @Override
                public void showParseError() {

                }

            });
            // Without session info the listener is built but no request is posted.
            if (mYunxinBuildChatSuccInfo != null) {
                endChatProcessor.post(mYunxinBuildChatSuccInfo.getChatId());
            }

        } else {
            Toast.makeText(mContext, "网络连接失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 结束会话.
     */
    public void sendEndChatByChatId(String chatId) {
        // Ends any chatId without changing this instance's status or the map, for example a
        // session other than the current one.
        if (NetUtils.getActiveNetwork(mContext) != null) {
            EndTimelyChatProcessor endChatProcessor = new EndTimelyChatProcessor(mContext);
            endChatProcessor.setEndChatListener(new IProcessorListener() {
                @Override
                public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
                    LogX.i(LOG_TAG, "---sendEndChatByChatId----");
                }

                @Override
                public void onDataFail(int errorCode, String why) {

                }

                @Override
                public void showParseError() {

                }

            });
            endChatProcessor.post(chatId);

        } else {
            Toast.makeText(mContext, "网络连接失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送图片消息
     */
    public void sendImgMsg(File file,  int sendMsgId,SendTimelyImgProcessor.SendImgListener sendImgListener) {
        // Runs without a network or status check; the outcome is left to the listener.
        SendTimelyImgProcessor imgProcessor = new SendTimelyImgProcessor(mContext);
        imgProcessor.setSendImgListener(sendImgListener);
        imgProcessor.post(file, sendMsgId);
    }

    /**
     * Must run before buildChat, keepChat or exitChatWaitQueue, which read these two values.
     */
    public void init(YunxinChatUser chatUser, YunxinGoodsInfo goodsInfo) {
        mChatUser = chatUser;
        mGoodsInfo = goodsInfo;
    }

    /**
     * 创建经典转接
     *
     * @param handler
     *            向UI层通信的hendler
     * @param chatTpye
     *            聊天类型(b2c,门店)
     */
    public void buildChat(Handler handler, int chatTpye) {
        // A null handler keeps the one set earlier, so a rebuild without a handler still reaches
        // the old UI.
        if (handler != null) {
            mUerUIChatHandler = handler;
        }
        // Any chat type other than the two constants posts nothing.
        switch (chatTpye) {
        case BUILD_CHAT_TYPE_B2C: // B2C
            BuildB2CTimelyChatProcessor buildTimelyB2CChatProcessor =
                    new BuildB2CTimelyChatProcessor(mContext,
                    mYunxinHandler, mUerUIChatHandler);
            buildTimelyB2CChatProcessor.post(mChatUser, mGoodsInfo);
            break;
        case BUILD_CHAT_TYPE_STORE: // 门店
            BuildStoreTimelyChatProcessor buildStoreTimelyChatProcessor = new BuildStoreTimelyChatProcessor(mContext,
                    mYunxinHandler, mUerUIChatHandler);
            buildStoreTimelyChatProcessor.post(mChatUser, mGoodsInfo);
            break;
        }
    }

    /**
     * 保持会话.
     *
     * @param handler
     *            向UI层通信的hendler
     * @param connParm
     *            创建会话返回给APP的参数
     */
    public void keepChat(Handler handler, YunxinBuildChatSuccInfo connParm) {
        LogX.d(LOG_TAG, "-KeepChat---mStatus----:" + mStatus);
        // Both arguments are required; if either is null nothing happens, not even a log beyond
        // the status line.
        if (handler != null && connParm != null) {
            if (mUerUIChatHandler == null) {
                mUerUIChatHandler = handler;
            }
            // A connParm passed while session info already exists is ignored, and mChatId keeps
            // the stored chat.
            if (mYunxinBuildChatSuccInfo == null) {
                mYunxinBuildChatSuccInfo = connParm;
            }
            mChatId = mYunxinBuildChatSuccInfo.getChatId();
            LogX.d(LOG_TAG, "-KeepChat---mCurrentConnStatus----:" + mCurrentConnStatus);
            LogX.d(LOG_TAG, "-KeepChat---chatId----:" + mChatId);
            checkKeepChat();
        }

    }

    /**
     * Reads the status recorded for mChatId: RETURN polls now; START re-checks every 2000 ms up to
     * ten times, about 20 seconds, then polls anyway; END or an unknown chatId polls at once, and
     * getMessage itself goes ahead only in CHAT.
     */
    private void checkKeepChat() {
        if (mIsPresisConnEndMap != null && mIsPresisConnEndMap.containsKey(mChatId)) {
            // Overwrites the instance field with the shared value, so another instance's update
            // for the same chatId wins.
            mCurrentConnStatus = mIsPresisConnEndMap.get(mChatId);
        }else{
            mCurrentConnStatus = PRESIS_CONN_STATUS_END;
            LogX.e(LOG_TAG, "checkKeepChat------chat   end");
        }

        if (mCurrentConnStatus == PRESIS_CONN_STATUS_RETURN) { // 转接成功
            LogX.e(LOG_TAG, "checkKeepChat-----getMessage-");
            getMessage(mContext,mYunxinBuildChatSuccInfo);
        } else {
            if (mCheckPresisConnNum < CHECK_PRESIS_CONN_MAX_NUM && mCurrentConnStatus==PRESIS_CONN_STATUS_START) { // 最多尝试 CHECK_PRESIS_CONN_MAX_NUM 次
                LogX.e(LOG_TAG, "checkKeepChat------mCheckPresisConnNum < CHECK_PRESIS_CONN_MAX_NUM");
                mYunxinHandler.sendEmptyMessageDelayed(CHECK_KEEP_CHAT, 2000);
                mCheckPresisConnNum++;
            } else {
                LogX.d(LOG_TAG, "----checkKeepChat---33-:");
                getMessage(mContext,mYunxinBuildChatSuccInfo);
            }
        }
    }

    /**
     * 会话中时启动保持订阅接口（推模式）
     */
    private void sendPersConnReq(Context context, YunxinBuildChatSuccInfo connParm) {
        if (STATUS.CHAT == mStatus) {
            // START is queued rather than handled inline, so the map entry for mChatId is written
            // after the current handler pass ends, using whatever mChatId is at that point.
            mYunxinHandler.sendEmptyMessage(PRESIS_CONN_STATUS_START);
            PersisConnProcessor persisConnProcessor = new PersisConnProcessor(context,
                    mYunxinHandler, mUerUIChatHandler);
            persisConnProcessor.post(connParm);
        }

    }

    /**
     * 请求获取消息.拉模式
     */
    private void getMessage(Context context, YunxinBuildChatSuccInfo connParm) {
        // The network check uses mContext while the processor gets the context passed in; both are
        // mContext for every call in this class.
        if (NetUtils.getActiveNetwork(mContext) != null) {
            // Outside CHAT nothing is requested, which ends the polling loop once the chat is
            // ended or left.
            if (STATUS.CHAT == mStatus) {
                LogX.d(LOG_TAG, "----getMessage----:" + context);
                GetTimelyMsgProcessor getMsgProcessor = new GetTimelyMsgProcessor(context, mYunxinHandler,
                        mUerUIChatHandler);
                getMsgProcessor.get(connParm);
            } else {
                LogX.e(LOG_TAG, "----getMessage---end-:" +  context);
            }
        } else {
            Toast.makeText(mContext, "网络连接失败！", Toast.LENGTH_SHORT).show();
        }

    }
}
