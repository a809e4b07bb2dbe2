/*
 * Runs a customer-service chat screen against a polling chat backend. It opens a session (store
 * flavour or general-group flavour), waits in a queue when no agent is free, then exchanges text,
 * emoji names, product links, order summaries and images. Every network call goes through a
 * processor object built with mHandler, so all replies come back as message codes to one switch,
 * and that switch moves the status field between END, WAIT and CHAT. Two loops keep the session
 * moving: getMsgRunnable re-arms itself every 3 s through a delayed GET_MSG message while
 * chatting, and waitQueueThread polls the queue every 3 s while waiting. When the view is torn
 * down, the session is either saved into ChatStateModel for a background service, ended, or the
 * queue is left; initData later resumes a saved session when its entry context matches.
 */
package com.mivaro.mobile.overseasbuy.chat.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.chat.logical.BuildB2CChatProcessor;
import com.mivaro.mobile.overseasbuy.chat.logical.BuildStoreChatProcessor;
import com.mivaro.mobile.overseasbuy.chat.logical.EndChatProcessor;
import com.mivaro.mobile.overseasbuy.chat.logical.ExitWaitQueueProcessor;
import com.mivaro.mobile.overseasbuy.chat.logical.GetMsgProcessor;
import com.mivaro.mobile.overseasbuy.chat.logical.OpinionProcessor;
import com.mivaro.mobile.overseasbuy.chat.logical.QuickAskProcessor;
import com.mivaro.mobile.overseasbuy.chat.logical.SendImgProcessor;
import com.mivaro.mobile.overseasbuy.chat.logical.SendMsgProcessor;
import com.mivaro.mobile.overseasbuy.chat.logical.WaitQueueProcessor;
import com.mivaro.mobile.overseasbuy.chat.model.ChatStateModel;
import com.mivaro.mobile.overseasbuy.chat.model.WaitListInfo;
import com.mivaro.mobile.overseasbuy.chat.ui.ChatLeaveMsgOfflineActivity;
import com.mivaro.mobile.overseasbuy.chat.ui.ChatMsgEntity;
import com.mivaro.mobile.overseasbuy.chat.ui.ChatMsgViewAdapter;
import com.mivaro.mobile.overseasbuy.chat.ui.ChatOrderListActivity;
import com.mivaro.mobile.overseasbuy.chat.ui.ChatService;
import com.mivaro.mobile.overseasbuy.chat.ui.ChatYunxinService;
import com.mivaro.mobile.overseasbuy.chat.ui.CustomServiceStatusDispose;
import com.mivaro.mobile.overseasbuy.chat.ui.Expressions;
import com.mivaro.mobile.overseasbuy.chat.ui.MoreChatItemViewMgr;
import com.mivaro.mobile.overseasbuy.chat.util.BackPromptDialog;
import com.mivaro.mobile.overseasbuy.chat.util.SystemPhotoSelector;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * @ClassName: ChatFragment
 * @Description: 在线聊天页面
 */
public class ChatFragment extends Fragment implements OnClickListener, OnItemClickListener {

    /**
     * Static, so it reflects whichever instance ran onCreate last; it is set true in onCreate and
     * false in onDestroyView.
     */
    public static boolean CHAT_FRAGMENT_SHOWING = false;

    /**
     * The status field starts as END. WAIT_QUEUE replies move it to WAIT and BUILD_CHAT_SUCC moves
     * it to CHAT. End/close messages, the idle limit in checkACKTime, queue errors and
     * onDestroyView put it back to END.
     */
    private enum STATUS {
        /**
         * 当前状态分为：结束，对话，排队
         */
        END, CHAT, WAIT
    }

    /**
     * Created lazily by initEvaluteWindow on first use and set back to null in onDestroyView, so a
     * new view builds a fresh dialog.
     */
    private Dialog mEvaluateDialog = null;

    private BaseFragmentActivity mBaseFragmentActivity;

    /**
     * Shop code, read from the launch data only when isCStore is true. When it is non-empty and
     * isSWL is false, the no-agent case offers the leave-message dialog, and product links get it
     * as a path segment.
     */
    private String mSc = "";

    private String mPn = "";
    /**
     * Compared with "1" in the no-agent branch of mHandler. It is also one of the values
     * ChatStateModel compares to decide whether a saved session belongs to this screen.
     */
    private String factorySendFlag = "";
    private String mPno = "";
    private String mOr = "";
    private String mGId = "";
    /**
     * Raw zero-based queue position from the last WAIT_QUEUE reply. An empty reply value keeps the
     * previous one, and the user sees this number plus one.
     */
    private String mWaitQueueId = "";
    /**
     * Once true, later positions are announced only when they drop to 5 or less and below the last
     * announced one.
     */
    private boolean hasNotifyed = false; // 是否已通知排队位置

    private String mComeFromPage = ""; // 入口页面
    private String mShopName = "";
    private String mB2CGroupId = ""; // b2c
    private String mUsersId = "";
    private String mCustNo = "";

    private String mNick = "";// 用户昵称
    private String mNickName = ""; // 客服名称
    private String mCustomerId = ""; // 客服编号
    private String mGreeting = "";// 智能问候语
    private String mCompanyId = "";
    private String mChatId = "";
    private String mVId = "";
    private String mGroupMember = "";
    private String mClassCode = "";

    /**
     * When true, the general-group build path is used even if isCStore is true, and the agent
     * nickname is kept in the title.
     */
    private boolean isSWL = false;

    /**
     * Defaults to true when the extra is missing. It chooses between the store build processor and
     * the group one in sendBuildChatReq.
     */
    private boolean mIsCStore;
    private LayoutInflater mInflater;
    private InputMethodManager mInputMethodManager;

    /**
     * Every processor in this class is constructed with this handler, so each network reply lands
     * here on the main thread. Replies are dropped once the host activity is finishing, so views
     * of a closing screen are not touched.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mBaseFragmentActivity.isFinishing()) return;
            switch (msg.what) {
                case 37124:
                    // Hides the loading view that sendBuildChatReq showed, then shows the
                    // single-button no-agent dialog; its only action finishes the activity.
                    mBaseFragmentActivity.hideInnerLoadView();
                    String strno = getResources().getString(R.string.chat_service_no_online);
                    showDialog(strno, mNoChatAccessor, getResources().getString(R.string.pub_confirm), "");
                    break;
                case SuningEbuyHandleMessage.HAS_NO_SERVICE_ONLINE:
                    mBaseFragmentActivity.hideInnerLoadView();
                    String cancle = getResources().getString(R.string.pub_cancel);
                    String confirm = getResources().getString(R.string.pub_confirm);
                    String errors;
                    // msg.obj carries a numeric string, and values above 10000 set
                    // isfactorySendFlag. For example, "10001" gives true and "500" gives false;
                    // non-numeric text throws NumberFormatException, which is swallowed and leaves
                    // the flag false.
                    String noshop = (String) msg.obj;
                    boolean isfactorySendFlag = false;
                    try {
                        if (!TextUtils.isEmpty(noshop)) {
                            if (Integer.parseInt(noshop) > 10000) {
                                isfactorySendFlag = true;
                            }
                        }
                    } catch (NumberFormatException e) {
                    }
                    // The two-button dialog (one button opens the leave-message screen and closes
                    // this one, the other only closes) is offered in two cases: a goods-page entry
                    // with factorySendFlag "1" and a number above 10000, or a non-empty shop code
                    // outside isSWL mode. Every other case gets the dialog that only closes the
                    // screen.
                    if (((CustomServiceStatusDispose.FOUR_GOODS_PAGE.equals(mComeFromPage) && "1".equals(factorySendFlag) && isfactorySendFlag) || (!TextUtils.isEmpty(mSc) && !isSWL))) {
                        errors = getResources().getString(R.string.chat_no_online);
                        showDialog(errors, mChatUnlionAccessor, confirm, cancle);
                    } else {
                        errors = getResources().getString(R.string.chat_service_no_online);
                        showDialog(errors, mNoChatAccessor, confirm, "");
                    }
                    break;
                case SuningEbuyHandleMessage.BUILD_CHAT_SUCC:
                    mBaseFragmentActivity.hideInnerLoadView();
                    hasOpinion = false;
                    // A new session can be rated, so hasOpinion is cleared. wasWaiting is captured
                    // before the status changes so that messages queued while waiting can be
                    // flushed at the end of this case.
                    boolean wasWaiting = status == STATUS.WAIT;
                    status = STATUS.CHAT;
                    Map<String, String> objchat = (Map<String, String>) msg.obj;
                    if (objchat != null) {
                        listViewAddHead();
                        String type = "";
                        if (objchat.containsKey("type")) {
                            type = objchat.get("type");
                        }
                        // Replies that came through the queue-polling path leave the company, v
                        // and g ids as they were set during the queue phase. Direct build replies
                        // overwrite them, turning missing values into "".
                        if (!type.equals("from_wait_queue_interface")) {
                            mCompanyId = TextUtils.isEmpty(objchat.get("companyId")) ? "" : objchat.get("companyId");
                            mVId = TextUtils.isEmpty(objchat.get("vId")) ? "" : objchat.get("vId");
                            mGId = TextUtils.isEmpty(objchat.get("gId")) ? "" : objchat.get("gId");
                        }
                        mChatId = TextUtils.isEmpty(objchat.get("chatId")) ? "" : objchat.get("chatId");
                        mCustomerId = TextUtils.isEmpty(objchat.get("customerId")) ? "" : objchat.get("customerId");
                        mNickName = objchat.get("nickName");
                        mGreeting = objchat.get("greeting").trim();

                        // In store mode, outside isSWL, the title shows the shop name when one was
                        // given; otherwise it shows the agent nickname.
                        if (mIsCStore && !isSWL) {
                            if (!TextUtils.isEmpty(mShopName)) {
                                mTitleView.setText(mShopName);
                            }
                        } else {
                            mTitleView.setText(mNickName);
                        }

                        if (!TextUtils.isEmpty(mGreeting)) {
                            // Greetings use <br/> tags, which become newlines before the text is
                            // shown as an agent bubble.
                            mGreeting = mGreeting.trim().replaceAll("<br/>", "\n");
                            buildSalerChat(mGreeting);
                        }
                        // Starts the 3-second poll loop: getMsgRunnable sends a request and
                        // schedules GET_MSG, and the GET_MSG case posts the runnable again.
                        mHandler.post(getMsgRunnable);
                        // Only the head of waitSendList is sent here. Each SEND_MSG_SUCC or
                        // SEND_MSG_FAIL reply calls sendWaitList again, so queued items go out in
                        // order, one per reply.
                        if (wasWaiting) {
                            sendWaitList();
                        }
                    }
                    break;
                case SuningEbuyHandleMessage.WAIT_QUEUE:
                    mBaseFragmentActivity.hideInnerLoadView();
                    status = STATUS.WAIT;
                    Map<String, String> objs = (Map<String, String>) msg.obj;
                    if (objs != null) {
                        String types = "";
                        if (objs.containsKey("type")) {
                            types = objs.get("type");
                        }
                        if (!types.equals("from_wait_queue_interface")) {
                            // Unlike the build reply, empty ids here keep their previous values,
                            // so repeated queue polls that carry partial data do not wipe them.
                            mCompanyId = TextUtils.isEmpty(objs.get("companyId")) ? mCompanyId : objs.get("companyId");
                            mVId = TextUtils.isEmpty(objs.get("vId")) ? mVId : objs.get("vId");
                            mGId = TextUtils.isEmpty(objs.get("gId")) ? mGId : objs.get("gId");
                        }
                        mWaitQueueId = TextUtils.isEmpty(objs.get("waitQueueId")) ? mWaitQueueId : objs.get("waitQueueId");
                        // The text "null" is mapped to "0" so it parses as the front of the queue,
                        // which is shown as position 1.
                        if ("null".equalsIgnoreCase(mWaitQueueId)) {
                            mWaitQueueId = "0";
                        }
                        if (!TextUtils.isEmpty(mWaitQueueId)) {
                            // The stored position is zero-based. For example, waitQueueId "2"
                            // gives waitNum 3.
                            int waitNum = Integer.parseInt(mWaitQueueId) + 1;
                            // The first valid position is always announced; after that, only
                            // positions of 5 or less that are smaller than the last one. Example:
                            // 8 is announced first, 6 is skipped, 4 is announced, and a repeated 4
                            // is skipped.
                            if ((!hasNotifyed && waitNum > 0) || (waitNum <= 5 && waitNum > 0 && waitNum < curWaitNum)) {
                                hasNotifyed = true;
                                curWaitNum = waitNum;
                                // The previous queue notice is removed when it is still the newest
                                // agent bubble, so notices replace each other instead of piling
                                // up.
                                isclearList();
                                buildSalerChat(getString(R.string.chat_queue_num) + waitNum + getString(R.string.chat_queue_num_end));
                                // The title shows the queuing label until BUILD_CHAT_SUCC sets the
                                // agent or shop name.
                                mTitleView.setText(getString(R.string.chat_queuing));
                            }
                        }
                        // waitQueueThreadStart is set by the thread itself inside its loop. It
                        // keeps later WAIT_QUEUE replies from calling start again, because a Java
                        // Thread object can be started only once.
                        if (!waitQueueThreadStart) {
                            waitQueueThread.start();
                        }
                    }
                    break;
                case SuningEbuyHandleMessage.GET_MSG:
                    mHandler.post(getMsgRunnable);
                    break;
                case SuningEbuyHandleMessage.GET_MSG_SUCC:
                    // Items are handled in order, by their type field: transchat is a handover to
                    // another agent, message/screenshot/file become agent bubbles, opinion opens
                    // the rating window, and end/close mean the session is over.
                    List<Map<String, DefaultJSONParser.JSONDataHolder>> items = (List<Map<String, DefaultJSONParser.JSONDataHolder>>) msg.obj;
                    boolean isSave = false;
                    for (int i = 0, size = items.size(); i < size; i++) {
                        Map<String, DefaultJSONParser.JSONDataHolder> item = items.get(i);
                        item.get("chatId").getString();
                        item.get("from").getString();
                        String to = item.get("to").getString();
                        String gettype = item.get("type").getString();
                        String message = item.get("msg").getString();
                        if (gettype.equals("transchat")) {
                            mVId = to;
                            isSave = true;
                            // A transchat body is comma-separated: part one becomes the agent id
                            // (announced in a toast), part two the chat id, part three the
                            // nickname. For example, "c7,991,nick" sets mCustomerId "c7", mChatId
                            // "991" and mNickName "nick". isSave records the handover so the goods
                            // header is not added below.
                            String[] msgArray = message.split(",");
                            if (msgArray != null && msgArray.length > 0) {
                                if (msgArray.length > 0) {
                                    mCustomerId = msgArray[0];
                                    mBaseFragmentActivity.displayToast(getString(R.string.chat_turn_to) + mCustomerId + getString(R.string.chat_service_for_you));
                                }
                                if (msgArray.length > 1) {
                                    mChatId = msgArray[1];
                                }
                                if (msgArray.length > 2) {
                                    mNickName = msgArray[2];
                                    // In store mode outside isSWL, the title keeps the shop name
                                    // even after a handover.
                                    if (!mIsCStore || isSWL) {
                                        mTitleView.setText(mNickName);
                                    }
                                }
                            }
                        } else if (gettype.equals("message") || gettype.equals("screenshot") || gettype.equals("file")) {
                            // <br> tags in agent text become CR LF line breaks.
                            message = item.get("msg").getString().trim().replaceAll("\\<br\\>", "\\\r\\\n");
                            buildSalerChat(message);

                        } else if (gettype.equals("opinion")) {
                            checkHasOpinion();

                        } else if (gettype.equals("end") || gettype.equals("close")) {
                            // isfirstcheck is still true only on the first poll of a session
                            // resumed from ChatStateModel, because the fresh-session path in
                            // initData clears it. An end seen at that point means the saved
                            // session had already ended, so the saved state and local bubbles are
                            // discarded and a new chat is built at once.
                            if (isfirstcheck) {
                                isfirstcheck = false;
                                status = STATUS.END;
                                mHandler.removeCallbacks(getMsgRunnable);
                                // Clearing the saved model stops this session from being resumed
                                // again. sendMsgId restarts at 0, and hasOpinion true keeps rating
                                // closed until the new build succeeds.
                                ChatStateModel.isneedSave = false;
                                ChatStateModel.clearData();
                                sendMsgId = 0;
                                mDataArrays.clear();
                                hasOpinion = true;
                                sendBuildChatReq();
                                // The return skips any remaining items in this reply and also
                                // skips checkACKTime.
                                return;
                            }
                            message = item.get("msg").getString().trim().replaceAll("\\<br\\>", "\\\r\\\n");
                            buildSalerChat(message);
                            // A live end shows the closing text and then a reconnect prompt.
                            // Status END makes getMsgRunnable stop polling and makes
                            // checkSendMsgAble refuse new messages.
                            status = STATUS.END;
                            buildSalerChat(getString(R.string.chat_build_link_again));
                            return;
                        }
                    }
                    // On the first poll with data and no handover, the goods header is added and
                    // the first-check window closes.
                    if (isfirstcheck && !isSave) {
                        listViewAddHead();
                        isfirstcheck = false;
                    }
                    // Every poll reply, with or without data, runs the idle check, so it is
                    // evaluated about every 3 s while chatting.
                    checkACKTime();
                    break;
                case SuningEbuyHandleMessage.EVALUATE_SUCC:
                    mBaseFragmentActivity.displayToast(getString(R.string.chat_opinion_success));
                    // After a successful rating the button is greyed out, and hasOpinion blocks
                    // the rating window for the rest of the session.
                    mOpinionBtn.setEnabled(false);
                    mOpinionBtn.setTextColor(getResources().getColor(R.color.gray_1));
                    hasOpinion = true;
                    break;
                case SuningEbuyHandleMessage.EVALUATE_FAIL:
                    mBaseFragmentActivity.displayToast(getString(R.string.chat_opinion_fail));
                    // 继续按快捷提问数据处理
                case SuningEbuyHandleMessage.QUICK_ASK_SUCC:
                    // On the fall-through from EVALUATE_FAIL, msg.obj is read as quick-ask data
                    // too. A null obj leaves the quick-ask list unchanged.
                    Vector<String> mQuickAskData = (Vector<String>) msg.obj;
                    if (mQuickAskData != null) {
                        moreChatItemMgr.setQuickAskData(mBaseFragmentActivity, mQuickAskData);
                    }
                    break;
                case SuningEbuyHandleMessage.WAIT_QUEUE_ERROR:
                    // A queue failure ends the session. waitQueueThread's while condition then
                    // fails at its next check, which stops queue polling.
                    status = STATUS.END;
                    mBaseFragmentActivity.displayToast(getString(R.string.chat_queue_error));
                    break;
                case SuningEbuyHandleMessage.SEND_IMG_MSG_FAIL:
                    // arg1 carries the id given to the image bubble, so the adapter can mark that
                    // exact entry as failed.
                    mAdapter.notifyMsgSendError(msg.arg1);
                    break;
                case SuningEbuyHandleMessage.SEND_MSG_SUCC:
                    // After a successful send, the next queued item (if any) is sent.
                    sendWaitList();
                    break;
                case SuningEbuyHandleMessage.SEND_MSG_FAIL:
                    int msgId = msg.arg1;
                    mAdapter.notifyMsgSendError(msgId);
                    sendWaitList();
                    break;
                case SuningEbuyHandleMessage.SEND_IMG_MSG_SUCCESS:
                    // After an upload succeeds, the agent is told through an ordinary text send
                    // whose content is msg.obj's string form.
                    sendMsgToServer(msg.obj.toString());
                    break;
                case SuningEbuyHandleMessage.GET_MSG_NODATA:
                    // For a resumed session, an empty first poll still needs the goods header and
                    // must close the first-check window. Clearing isneedSave makes this happen
                    // only once.
                    if (ChatStateModel.isneedSave) {
                        listViewAddHead();
                        isfirstcheck = false;
                        ChatStateModel.isneedSave = false;
                    }
                    checkACKTime();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Runs off the main thread and sends one queue request every 3 s for as long as status is
     * WAIT; replies arrive on mHandler. Any status other than WAIT ends the loop after the current
     * sleep.
     */
    private Thread waitQueueThread = new Thread() {
        public void run() {
            while (status == STATUS.WAIT) {
                waitQueueThreadStart = true;
                sendWaitQueueReq();
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    LogX.e(this, e.toString());
                }
            }
        }
    };

    /**
     * One step of the message poll: it sends a request and schedules GET_MSG 3000 ms later, and
     * GET_MSG posts this runnable again. In END it only shows a reconnect toast and does not
     * reschedule, which breaks the loop. closeGetMsgRunnale, set in onDestroyView, breaks it
     * without a toast.
     */
    private Runnable getMsgRunnable = new Runnable() {
        @Override
        public void run() {
            if (status == STATUS.END) {
                mBaseFragmentActivity.displayToast(getString(R.string.chat_build_link_again));
            } else if (!closeGetMsgRunnale) {
                sendGetMsgReq();
                mHandler.sendEmptyMessageDelayed(SuningEbuyHandleMessage.GET_MSG, 3000);
            }
        }
    };
    // 保存对话并退出
    private View.OnClickListener saveChatOnclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // isneedSave true tells onDestroyView to store the session in ChatStateModel and start
            // ChatService instead of ending the chat.
            ChatStateModel.isneedSave = true;
            mBaseFragmentActivity.finish();
        }
    };
    // 不保存直接退出
    private View.OnClickListener finishChatOnclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // With isneedSave false, onDestroyView sends an end-chat request for a live session.
            ChatStateModel.isneedSave = false;
            mBaseFragmentActivity.finish();
        }
    };
    private ViewPager mViewPager;// 用来放置表情的ViewPager

    /**
     * Filled in initViewPager in the order grid1, grid2, grid3. That is the page order the
     * indicator images A, B and C assume in pageChangeListener.
     */
    private ArrayList<GridView> mGridViewList; // 网格显示表情,用来装载3个表情页面

    /**
     * Each image array pairs by index with the names array of the same suffix. A tap at grid
     * position i uses image i and name i.
     */
    private int[] expressionImages;
    private int[] expressionImages1;
    private int[] expressionImages2;
    private String[] expressionImageNames;
    private String[] expressionImageNames1;
    private String[] expressionImageNames2;

    private GridView gView1;
    private GridView gView2;
    private GridView gView3;

    private Button mBtnSend;
    public ImageView mPageA;
    public ImageView mPageB;
    public ImageView mPageC;
    private EditText mEditTextContent;
    private TextView mTitleView;
    private Button mOpinionBtn;
    private ImageButton mExpressionButton;

    private ListView mListView;

    /**
     * Holds text typed or images picked while waiting in the queue. Each entry has either a
     * message or a file, and sendWaitList removes the head once it has been handled.
     */
    private List<WaitListInfo> waitSendList = new ArrayList<>();
    private ChatMsgViewAdapter mAdapter;
    /**
     * Static, so the bubble list outlives this fragment instance. A resumed session shows its
     * earlier bubbles, and starting a fresh session must clear the list explicitly.
     */
    public static List<ChatMsgEntity> mDataArrays = new ArrayList<>();
    private LinearLayout mBottomBiaoQinLayout;

    private ImageLoader mImageLoader;
    /**
     * Set by waitQueueThread itself so that the WAIT_QUEUE case starts the thread only once.
     */
    private boolean waitQueueThreadStart = false;
    /**
     * Set in onDestroyView so a pending poll step sends no more requests after the view is gone.
     */
    private boolean closeGetMsgRunnale = false;
    /**
     * Last announced queue position, counted from 1; it is 0 before any announcement.
     */
    private int curWaitNum = 0;
    private LinearLayout evaluateBLayout;
    private LinearLayout evaluateDLayout;
    private TextView evaluateB;
    private TextView evaluateC;
    private TextView evaluateD;
    private Button directOutBt;
    private Button continueConsultationBt;
    private View endLine;
    private LinearLayout endLineLayout;
    private View headerView;
    private ImageView goodsImage;
    private TextView goodsName;
    private TextView goodsLink;
    /**
     * True until the first poll of a session is handled; see the end/close branch and the
     * GET_MSG_NODATA case.
     */
    private boolean isfirstcheck = true;
    /**
     * Epoch seconds of the last empty message sent by checkACKTime. 0 means none has been sent,
     * which makes the next check send one.
     */
    private int lastSaveSendTime = 0;
    /**
     * Epoch seconds of the last user send or queue flush. checkACKTime ends the session once this
     * is more than 600 s old.
     */
    private int lastSendTime = 0;
    /**
     * 快捷提问
     */
    private MoreChatItemViewMgr moreChatItemMgr;
    private BackPromptDialog mBackPromptDialog;

    public IDialogAccessor mChatUnlionAccessor;
    public IDialogAccessor mNoChatAccessor;

    /**
     * Request code that separates the order-pick result from photo-selector results in
     * onActivityResult.
     */
    private int requestCodeOrderSelected = 10;

    private boolean isClickToExit = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a BaseFragmentActivity. Later steps use it for toasts,
        // loading views, login checks and finishing.
        mBaseFragmentActivity = (BaseFragmentActivity) activity;
    }

    /**
     * Removes the newest bubble only if it is agent-side (getMsgType true). The queue case uses
     * this to replace its previous position notice.
     */
    private void isclearList() {
        if (mDataArrays != null && mDataArrays.size() > 0 && mDataArrays.get(mDataArrays.size() - 1).getMsgType()) {
            mDataArrays.remove(mDataArrays.size() - 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CHAT_FRAGMENT_SHOWING = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters. initView finds the views and loads the image arrays that
        // initViewPager needs, initDetailActivity prepares the dialog accessors, and initData runs
        // last because its callbacks use all of them.
        View view = inflater.inflate(R.layout.activity_chat, null);
        initView(view);
        initViewPager();
        initDetailActivity();
        initData(savedInstanceState);
        return view;
    }

    /**
     * 建立会话
     */
    private void sendBuildChatReq() {
        // Without a network only a toast is shown; no request is sent and the status stays as it
        // was.
        if (NetUtils.getActiveNetwork(mBaseFragmentActivity) != null) {
            mBaseFragmentActivity.displayInnerLoadView();
            // A missing entry page is sent as "default".
            if (mComeFromPage == null) {
                mComeFromPage = "default";
            }
            // Store chats outside isSWL use the store processor keyed by shop code. Everything
            // else uses the group processor keyed by gId and the group fields. Either reply comes
            // back through mHandler.
            if (mIsCStore && !isSWL) {
                BuildStoreChatProcessor buildStoreChatProcessor = new BuildStoreChatProcessor(
                        mBaseFragmentActivity, mHandler);
                buildStoreChatProcessor.post(mSc, mUsersId, mCustNo, mNick, mPn, mPno,
                        mOr, mComeFromPage);
            } else {
                BuildB2CChatProcessor b2cChatProcessor = new BuildB2CChatProcessor(
                        mBaseFragmentActivity, mHandler);
                b2cChatProcessor.post(mGId, mB2CGroupId, mUsersId, mCustNo, mNick, mPn, mPno, mOr, mComeFromPage,
                        mGroupMember, mClassCode);
            }
        } else {
            mBaseFragmentActivity.displayToast(R.string.network_withoutnet);
        }
    }

    public void initView(View view) {
        ImageView btn;
        // 顶部状态栏
        btn = (ImageView) view.findViewById(R.id.btn_back);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(this);

        mInputMethodManager = (InputMethodManager) mBaseFragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mTitleView = (TextView) view.findViewById(R.id.title);
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(getString(R.string.chat_title));
        mOpinionBtn = (Button) view.findViewById(R.id.btn_right);
        mOpinionBtn.setVisibility(View.VISIBLE);
        mOpinionBtn.setText(getString(R.string.chat_opinion));
        mOpinionBtn.setOnClickListener(this);
        mOpinionBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
        mOpinionBtn.setTextColor(getResources().getColor(R.color.pub_color_four));

        mQuickAskBtnLayout = (LinearLayout) view.findViewById(R.id.quick_ask_image_layout);
        mQuickAskBtnLayout.setOnClickListener(this);
        mQuickAskBtn = (ImageView) view.findViewById(R.id.quick_ask_image);

        mListView = (ListView) view.findViewById(R.id.listview);
        mBtnSend = (Button) view.findViewById(R.id.send_btn);
        mBtnSend.setOnClickListener(this);
        mEditTextContent = (EditText) view.findViewById(R.id.et_sendmessage);
        // The input box takes focus at start so the keyboard targets it.
        mEditTextContent.setFocusable(true);
        mEditTextContent.setFocusableInTouchMode(true);
        mEditTextContent.requestFocus();
        mEditTextContent.setOnClickListener(this);
        // mTextWatcher caps the input at 500 characters.
        mEditTextContent.addTextChangedListener(mTextWatcher);

        mGridViewList = new ArrayList<GridView>();
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mBottomBiaoQinLayout = (LinearLayout) view.findViewById(R.id.layout_bottom_biaoqin);
        // 获取表情图标
        expressionImages = Expressions.expressionImgs;
        expressionImageNames = Expressions.expressionImgNames0;
        expressionImages1 = Expressions.expressionImgs1;
        expressionImageNames1 = Expressions.expressionImgNames1;
        expressionImages2 = Expressions.expressionImgs2;
        expressionImageNames2 = Expressions.expressionImgNames2;
        mPageA = (ImageView) view.findViewById(R.id.page_a);
        mPageB = (ImageView) view.findViewById(R.id.page_b);
        mPageC = (ImageView) view.findViewById(R.id.page_c);

        mExpressionButton = (ImageButton) view.findViewById(R.id.expression_btn);
        mExpressionButton.setOnClickListener(this);

        mImageLoader = new ImageLoader(mBaseFragmentActivity);

        // The adapter shares the static mDataArrays list, so each add followed by
        // notifyDataSetChanged shows in the list.
        mAdapter = new ChatMsgViewAdapter(mBaseFragmentActivity, mDataArrays, mImageLoader);
        mListView.setAdapter(mAdapter);

        // Starts hidden. Its item clicks go to this fragment's onItemClick and its quick-ask
        // clicks go to mQuickAskListItemClickListener.
        moreChatItemMgr = new MoreChatItemViewMgr(this, view);
        moreChatItemMgr.setOnQuickAskItemClickListener(mQuickAskListItemClickListener);
        moreChatItemMgr.setOnItemClickListener(this);
        moreChatItemMgr.dismiss();
    }

    public void initData(Bundle savedInstanceState) {
        getData(savedInstanceState);
        // lastSendTime starts at now, so the 600-second idle limit counts from opening the screen.
        lastSendTime = (int) (System.currentTimeMillis() / 1000);
        // Title order: the shop name if one was given, then a fixed shop label for isSWL or
        // non-store chats. An agent nickname replaces it later.
        if (!TextUtils.isEmpty(mShopName)) {
            mTitleView.setText(mShopName);
        }
        if (isSWL || !mIsCStore) {
            mTitleView.setText(getString(R.string.act_myebuy_suning_shop));
        }

        // A logged-out user starts nothing. The chat begins only in the user-info success
        // callback, after nickname, user id and customer number are loaded.
        if (mBaseFragmentActivity.isLogin()) {
            mBaseFragmentActivity.getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
                @Override
                public void sucess() {
                    mNick = SuningEBuyApplication.getInstance().mUserInfo.nickName;
                    mUsersId = SuningEBuyApplication.getInstance().mUserInfo.userId;
                    mCustNo = SuningEBuyApplication.getInstance().mUserInfo.custNum;
                    // Both background chat services are stopped because this screen now polls by
                    // itself.
                    mBaseFragmentActivity.stopService(new Intent(mBaseFragmentActivity, ChatService.class));
                    mBaseFragmentActivity.stopService(new Intent(mBaseFragmentActivity, ChatYunxinService.class));
                    // A saved session is resumed only when three things hold: ChatStateModel holds
                    // a save, its stored entry values match the current ones, and the other chat
                    // fragment is not showing. Otherwise a new chat is built.
                    if (ChatStateModel.isneedSave
                            && ChatStateModel.chickSame(mSc, factorySendFlag, mPno, mOr, mGId, mComeFromPage, mB2CGroupId,
                            mGroupMember, mClassCode, mIsCStore, isSWL) && !ChatYunxinFragment.CHAT_YUNXIN_FRAGMENT_SHOWING) {
                        mNickName = ChatStateModel.mNickName;
                        mCustomerId = ChatStateModel.mCustomerId;
                        mGreeting = ChatStateModel.mGreeting;
                        mCompanyId = ChatStateModel.mCompanyId;
                        mChatId = ChatStateModel.mChatId;
                        mVId = ChatStateModel.mVId;
                        mGId = ChatStateModel.mGId;
                        status = STATUS.CHAT;
                        // sendMsgId continues from the saved counter so new bubble ids do not
                        // clash with earlier ones.
                        sendMsgId = ChatStateModel.mSendMsgId;
                        if (hasOpinion) {
                            mOpinionBtn.setEnabled(false);
                            mOpinionBtn.setTextColor(getResources().getColor(R.color.gray_1));
                        }
                        if (!mIsCStore || isSWL) {
                            if (!TextUtils.isEmpty(mNickName)) {
                                mTitleView.setText(mNickName);
                            }
                        }
                        // Polling resumes directly. isfirstcheck stays true so the first reply can
                        // detect a session that already ended.
                        mHandler.post(getMsgRunnable);
                    } else {
                        if (ChatStateModel.isneedSave) {
                            // A saved session that does not match is ended before the new one is
                            // built.
                            sendEndChatReq(ChatStateModel.mCompanyId, ChatStateModel.mChatId, ChatStateModel.mVId);
                        }
                        isfirstcheck = false;
                        ChatStateModel.isneedSave = false;
                        sendMsgId = 0;
                        ChatStateModel.clearData();
                        mDataArrays.clear();
                        // hasOpinion true keeps rating closed until BUILD_CHAT_SUCC clears it.
                        hasOpinion = true;
                        mOpinionBtn.setEnabled(true);
                        mOpinionBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
                        mOpinionBtn.setTextColor(getResources().getColor(R.color.pub_color_four));
                        sendBuildChatReq();
                    }
                    // Quick-ask suggestions are requested in both branches; they arrive as
                    // QUICK_ASK_SUCC.
                    sendQuickAskReq();
                }
            });
        }
    }

    public void getData(Bundle savedInstanceState) {
        Intent intent = mBaseFragmentActivity.getIntent();
        // The launch intent wins whenever present; savedInstanceState is read only when getIntent
        // returns null. Store chats read the shop code and other chats the three group fields. The
        // keys match those written in onSaveInstanceState.
        if (intent != null) {
            mIsCStore = intent.getBooleanExtra("isCStore", true);
            mComeFromPage = intent.getStringExtra("comeFrompage");
            isSWL = intent.getBooleanExtra("isSWL", false);
            if (mIsCStore) {
                mSc = intent.getStringExtra("shopCode");
            } else {
                mB2CGroupId = intent.getStringExtra("b2cGroupId");
                mGroupMember = intent.getStringExtra("groupmember");
                mClassCode = intent.getStringExtra("classCode");
            }
            mGId = intent.getStringExtra("gId");
            factorySendFlag = intent.getStringExtra("factorySendFlag");
            mPn = intent.getStringExtra("goodsName");
            mOr = intent.getStringExtra("orderCode");
            mPno = intent.getStringExtra("productId");
            mShopName = intent.getStringExtra("shopName");

        } else if (savedInstanceState != null) {
            mIsCStore = savedInstanceState.getBoolean("isCStore", true);
            mComeFromPage = savedInstanceState.getString("comeFrompage");
            isSWL = savedInstanceState.getBoolean("isSWL", false);
            if (mIsCStore) {
                mSc = savedInstanceState.getString("shopCode");
            } else {
                mB2CGroupId = savedInstanceState.getString("b2cGroupId");
                mGroupMember = savedInstanceState.getString("groupmember");
                mClassCode = savedInstanceState.getString("classCode");
            }
            mGId = savedInstanceState.getString("gId");
            factorySendFlag = savedInstanceState.getString("factorySendFlag");
            mPn = savedInstanceState.getString("goodsName");
            mOr = savedInstanceState.getString("orderCode");
            mPno = savedInstanceState.getString("productId");
            mShopName = savedInstanceState.getString("shopName");
        }
    }

    public void showDialog(String error, IDialogAccessor mIDialogAccessor, String pubConfirm, String cancle) {
        // The title is left empty. An empty cancle text is passed for single-button dialogs.
        AlertUtil.displayTitleMessageDialog(mBaseFragmentActivity, mIDialogAccessor, "", error, pubConfirm, cancle);
    }

    /**
     * Builds two dialog accessors. mChatUnlionAccessor pairs a leave-message action (opens
     * ChatLeaveMsgOfflineActivity, then closes this screen) with a plain close. mNoChatAccessor
     * has only the close action.
     */
    public void initDetailActivity() {
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToAntherActivity();
                mBaseFragmentActivity.finish();
            }
        };
        OnClickListener posListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseFragmentActivity.finish();
            }
        };
        mChatUnlionAccessor = AlertUtil.registerMutableDialogAccessor(mBaseFragmentActivity, clickListener,
                posListener);
        mNoChatAccessor = AlertUtil.registerMutableDialogAccessor(mBaseFragmentActivity, posListener, null);
    }

    /**
     * Only goods-page entries get a product header. The adapter is detached before addHeaderView
     * and reattached after, because older platform versions reject adding a header to a ListView
     * that already has an adapter. An existing header is removed before being re-added so it never
     * appears twice.
     */
    private void listViewAddHead() {
        if (mImageLoader != null && mListView != null && mDataArrays != null && CustomServiceStatusDispose.FOUR_GOODS_PAGE.equals(mComeFromPage)) {
            mListView.setAdapter(null);
            if (headerView != null) {
                mListView.removeHeaderView(headerView);
            } else {
                headerView = mBaseFragmentActivity.getLayoutInflater().inflate(R.layout.chat_goods_url_layout, null);
            }
            if (headerView != null) {
                goodsName = (TextView) headerView.findViewById(R.id.product_name);
                goodsImage = (ImageView) headerView.findViewById(R.id.goods_image);
                goodsLink = (TextView) headerView.findViewById(R.id.product_bt);
                goodsLink.setOnClickListener(this);
                goodsName.setText(mPn);
                // Thumbnail address built from the product id with size "100".
                String imageUrl = ImageURIBuilder.buildImgURI(mPno, 1, "100");
                mImageLoader.loadImage(imageUrl, goodsImage);
                // The header row itself is not selectable (false); taps reach only its link
                // button.
                mListView.addHeaderView(headerView, null, false);
                mListView.setAdapter(mAdapter);
            }
        }
    }

    private void sendEndChatReq(String companyId, String chatId, String vId) {
        if (NetUtils.getActiveNetwork(mBaseFragmentActivity) != null) {
            EndChatProcessor endChatProcessor = new EndChatProcessor(mBaseFragmentActivity, mHandler);
            endChatProcessor.post(companyId, chatId, vId);
        } else {
            mBaseFragmentActivity.displayToast(R.string.network_withoutnet);
        }
    }

    private void sendGetMsgReq() {
        if (NetUtils.getActiveNetwork(mBaseFragmentActivity) != null) {
            GetMsgProcessor getMsgProcessor = new GetMsgProcessor(mBaseFragmentActivity, mHandler);
            getMsgProcessor.post(mCompanyId, mChatId, mVId);
        } else {
            mBaseFragmentActivity.displayToast(R.string.network_withoutnet);
        }
    }

    /**
     * Runs after every poll reply and acts only in CHAT. If more than 600 s have passed since
     * lastSendTime, the session ends: a last send at 1000 with now at 1601 gives 601 > 600.
     * Otherwise an empty message of type "101" is sent when none has been sent yet or 110 s have
     * passed since the last one. For example, after one at 1000, the next goes out at 1110 or
     * later.
     */
    private void checkACKTime() {
        int alertNoChatTime = 110;
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        int endTime = 600;
        if (status == STATUS.CHAT && lastSendTime != 0 && nowTime - lastSendTime > endTime) {
            // 超过十分钟结束会话
            status = STATUS.END;
            sendEndChatReq(mCompanyId, mChatId, mVId);
            // The end notice is added as a user-side bubble through updateChatListView, which also
            // advances sendMsgId.
            updateChatListView(getString(R.string.act_chat_link_over));
        } else if (status == STATUS.CHAT && (lastSaveSendTime == 0 || nowTime - lastSaveSendTime >= alertNoChatTime)) {
            if (checkSendMsgAble("")) {
                SendMsgProcessor sendMsgProcessor = new SendMsgProcessor(mBaseFragmentActivity, mHandler);
                sendMsgProcessor.post(mCompanyId, mChatId, mVId, "", sendMsgId, "101");
                lastSaveSendTime = nowTime;
            }
        }
    }

    /**
     * Called from waitQueueThread, so the no-network toast is posted to mHandler to run on the
     * main thread.
     */
    private void sendWaitQueueReq() {
        if (NetUtils.getActiveNetwork(mBaseFragmentActivity) != null) {
            WaitQueueProcessor waitQueueProcessor = new WaitQueueProcessor(mBaseFragmentActivity, mHandler);
            waitQueueProcessor.post(mCompanyId, mGId, mVId);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mBaseFragmentActivity.displayToast(R.string.network_withoutnet);
                }
            });
        }
    }

    private void sendExitQueueReq() {
        if (NetUtils.getActiveNetwork(mBaseFragmentActivity) != null) {
            ExitWaitQueueProcessor exitWaitQueueProcessor = new ExitWaitQueueProcessor(mBaseFragmentActivity,
                    mHandler);
            exitWaitQueueProcessor.post(mCompanyId, mGId, mVId);
        } else {
            mBaseFragmentActivity.displayToast(R.string.network_withoutnet);
        }
    }

    /**
     * Ratings are "3" from evaluate_b, "2" from evaluate_c and "1" from evaluate_d. The dialog is
     * dismissed before the request; with no network it stays open and only a toast appears.
     */
    private void sendOpinionReq(String satisfactionValue) {
        if (NetUtils.getActiveNetwork(mBaseFragmentActivity) != null) {
            if (mEvaluateDialog != null && mEvaluateDialog.isShowing()) {
                mEvaluateDialog.dismiss();
                if (isClickToExit) {
                    mBaseFragmentActivity.finish();
                }
            }
            OpinionProcessor opinionProcessor = new OpinionProcessor(mBaseFragmentActivity, mHandler);
            opinionProcessor.post(mCompanyId, mChatId, mVId, satisfactionValue, "");
        } else {
            mBaseFragmentActivity.displayToast(R.string.network_withoutnet);
        }
    }

    private void sendQuickAskReq() {
        if (NetUtils.getActiveNetwork(mBaseFragmentActivity) != null) {
            QuickAskProcessor quickAskProcessor = new QuickAskProcessor(mBaseFragmentActivity, mHandler);
            quickAskProcessor.post();
        } else {
            mBaseFragmentActivity.displayToast(R.string.network_withoutnet);
        }
    }

    /**
     * Passes the chat context to the leave-message screen. With a shop code, only that code is
     * sent; otherwise the group fields are sent.
     */
    public void jumpToAntherActivity() {
        Intent mIntent = new Intent(mBaseFragmentActivity, ChatLeaveMsgOfflineActivity.class);
        mIntent.putExtra("isCStore", mIsCStore);
        // 有店铺编码时只传店铺编码
        if (mSc != null && !"".equals(mSc)) {
            mIntent.putExtra("shopCode", mSc);
        } else {
            mIntent.putExtra("b2cGroupId", mB2CGroupId);
            mIntent.putExtra("gId", mGId);
            mIntent.putExtra("groupmember", mGroupMember);
            mIntent.putExtra("classCode", mClassCode);
        }

        mIntent.putExtra("productId", mPno);
        mIntent.putExtra("comeFrompage", mComeFromPage);
        mIntent.putExtra("goodsName", mPn);
        mIntent.putExtra("orderCode", mOr);
        mIntent.putExtra("shopName", mShopName);
        startActivity(mIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                goback();
                break;
            case R.id.btn_right:
                checkHasOpinion();
                break;
            case R.id.expression_btn:
                onExpenssion();
                break;
            case R.id.et_sendmessage:

                // Tapping the input resets the emoji toggle so the next emoji tap opens the panel,
                // and it closes both bottom panels.
                flag = true;
                mExpressionButton.setBackgroundResource(R.drawable.chat_smile);
                mBottomBiaoQinLayout.setVisibility(View.GONE);
                moreChatItemMgr.dismiss();
                mQuickAskBtn.setBackgroundResource(R.drawable.chat_quick_ask_btn_down);

                break;
            case R.id.quick_ask_image_layout:
                // Toggles the extra panel and its arrow image. In either case the emoji panel and
                // the keyboard are hidden.
                if (moreChatItemMgr.isShow()) {
                    moreChatItemMgr.dismiss();
                    mQuickAskBtn.setBackgroundResource(R.drawable.chat_quick_ask_btn_down);
                } else {
                    moreChatItemMgr.show();
                    mQuickAskBtn.setBackgroundResource(R.drawable.chat_quick_ask_btn_up);
                }
                mBottomBiaoQinLayout.setVisibility(View.GONE);
                mInputMethodManager.hideSoftInputFromWindow(mExpressionButton.getWindowToken(), 0);
                break;
            case R.id.send_btn:
                send();
                break;
            case R.id.product_bt:
                if (!TextUtils.isEmpty(mPno)) {
                    // Builds a product page link and sends it as a chat message. The base address
                    // depends on whether the configured env name contains "sit" or "pre", and
                    // store chats add the shop code plus "/". An id that starts with nine zeros
                    // loses them, e.g. "000000000123456789" becomes "123456789", and ".html" ends
                    // the link.
                    StringBuffer urls = new StringBuffer();
                    String url;
                    if (SuningEBuyConfig.getInstance().env.toString().contains("sit")) {
                        url = "http://msit.shop.example/product/";
                    } else if (SuningEBuyConfig.getInstance().env.toString().contains("pre")){
                        url = "http://mpre.shop.example/product/";
                    }else {
                        url = "http://m.shop.example/product/";
                    }
                    urls.append(url);
                    if (mIsCStore) {
                        urls.append(mSc).append("/");
                    }
                    if (mPno.startsWith("000000000")) {
                        urls.append(mPno.substring(9));
                    } else {
                        urls.append(mPno);
                    }
                    urls.append(".html");

                    sendEditMsgReq(urls.toString(), "");
                }
                break;
            case R.id.evaluate_b:
                sendOpinionReq("3");
                break;
            case R.id.evaluate_c:
                sendOpinionReq("2");
                break;
            case R.id.evaluate_d:
                sendOpinionReq("1");
                break;
            case R.id.evaluate_b_layout:
                sendOpinionReq("3");
                break;
            case R.id.evaluate_d_layout:
                sendOpinionReq("1");
                break;

            // Closes the screen without rating; onDestroyView then ends or saves the session.
            case R.id.direct_out_bt:
                mBaseFragmentActivity.finish();
                break;

            // Only closes the rating dialog; the session goes on unchanged.
            case R.id.continue_consultation_bt:
                if (mEvaluateDialog != null) {
                    mEvaluateDialog.dismiss();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends only the head of waitSendList: its text if it has any, otherwise its file through
     * SendImgProcessor. The entry is removed after either, and lastSendTime is refreshed so the
     * idle limit restarts. Without a network nothing is removed.
     */
    private void sendWaitList() {
        if (NetUtils.getActiveNetwork(mBaseFragmentActivity) != null && waitSendList != null && waitSendList.size() > 0) {
            lastSendTime = (int) (System.currentTimeMillis() / 1000);
            if (!TextUtils.isEmpty(waitSendList.get(0).getWaitMessage())) {
                SendMsgProcessor sendMsgProcessor = new SendMsgProcessor(mBaseFragmentActivity, mHandler);
                sendMsgProcessor.post(mCompanyId, mChatId, mVId, waitSendList.get(0).getWaitMessage(), sendMsgId, "");
            } else {
                if (waitSendList.get(0).getWaitFile() != null) {
                    SendImgProcessor processor = new SendImgProcessor(mHandler);
                    processor.post(waitSendList.get(0).getWaitFile(), sendMsgId);
                }
            }
            waitSendList.remove(0);
        }
    }

    /**
     * Empty or whitespace-only input is not sent; the box is cleared and a toast is shown. A real
     * send first closes both panels and the keyboard.
     */
    private void send() {
        String content = mEditTextContent.getText().toString().trim();
        if (NetUtils.getActiveNetwork(mBaseFragmentActivity) != null) {
            if (!TextUtils.isEmpty(content)) {
                mEditTextContent.setText("");
                moreChatItemMgr.dismiss();
                mBottomBiaoQinLayout.setVisibility(View.GONE);
                mInputMethodManager.hideSoftInputFromWindow(mExpressionButton.getWindowToken(), 0);
                sendEditMsgReq(content, "");
            } else {
                mEditTextContent.setText("");
                mBaseFragmentActivity.displayToast(getString(R.string.chat_send_no_connect_toast));
            }
        } else {
            mBaseFragmentActivity.displayToast(R.string.network_withoutnet);
        }

    }

    /**
     * The shared path for outgoing text: typed text, emoji names, quick-ask rows, product links
     * and order summaries. When checkSendMsgAble allows it, the bubble is added first, which
     * increments sendMsgId. The request therefore carries the bubble's id, and a SEND_MSG_FAIL can
     * mark that bubble.
     */
    private void sendEditMsgReq(String msg, String type) {
        if (checkSendMsgAble(msg)) {
            lastSendTime = (int) (System.currentTimeMillis() / 1000);
            updateChatListView(msg);
            SendMsgProcessor sendMsgProcessor = new SendMsgProcessor(mBaseFragmentActivity, mHandler);
            sendMsgProcessor.post(mCompanyId, mChatId, mVId, msg, sendMsgId, type);
        }
    }

    /**
     * Same as sendEditMsgReq but adds no bubble. It is used for the notice after an image upload,
     * whose bubble sendImgMsg already added.
     */
    private void sendMsgToServer(String content) {
        if (checkSendMsgAble(content)) {
            lastSendTime = (int) (System.currentTimeMillis() / 1000);
            SendMsgProcessor sendMsgProcessor = new SendMsgProcessor(mBaseFragmentActivity, mHandler);
            sendMsgProcessor.post(mCompanyId, mChatId, mVId, content, sendMsgId, "");
        }
    }

    /**
     * Adds a user-side bubble: it increments sendMsgId first, tags the entity with the new id,
     * then scrolls to the last row.
     */
    private void updateChatListView(String msg) {
        sendMsgId++;
        ChatMsgEntity entity = new ChatMsgEntity();
        entity.setDate(getDate());
        entity.setName(mNick);
        entity.setMsgType(false);
        entity.setText(msg);
        entity.setId(sendMsgId);
        mDataArrays.add(entity);
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mAdapter.getCount() - 1);
        mListView.invalidate();
    }

    /**
     * Adds a ready-made entity without touching sendMsgId; callers assign the id themselves.
     */
    private void updateChatListView(ChatMsgEntity msgEntity) {
        mDataArrays.add(msgEntity);
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mAdapter.getCount() - 1);
        mListView.invalidate();
    }

    /**
     * Returns true only in CHAT with a network. In WAIT it queues the text in waitSendList and
     * shows it as a bubble, then returns false so callers neither send it nor add it twice. In END
     * it shows a reconnect toast. checkACKTime calls it with "" only while in CHAT.
     */
    public boolean checkSendMsgAble(String msg) {
        boolean sendable = false;
        if (NetUtils.getActiveNetwork(mBaseFragmentActivity) != null) {
            if (status == STATUS.END) {
                mBaseFragmentActivity.displayToast(getString(R.string.chat_build_link_again));
            } else if (status == STATUS.WAIT) {
                WaitListInfo mWaitListInfo = new WaitListInfo();
                mWaitListInfo.setWaitMessage(msg);
                waitSendList.add(mWaitListInfo);
                updateChatListView(msg);
            } else {
                sendable = true;
            }
        } else {
            mBaseFragmentActivity.displayToast(R.string.network_withoutnet);
        }
        return sendable;
    }

    /**
     * Adds an agent-side bubble (msg type true) under the current agent nickname; empty text is
     * ignored.
     */
    private void buildSalerChat(String message) {
        if (!TextUtils.isEmpty(message)) {
            ChatMsgEntity entity = new ChatMsgEntity();
            entity.setDate(getDate());
            entity.setName(mNickName);
            entity.setMsgType(true);
            entity.setText(message);
            mDataArrays.add(entity);
            mAdapter.notifyDataSetChanged();
            mListView.setSelection(mAdapter.getCount() - 1);
        }
    }

    /**
     * Fields are not zero-padded, so hour 9 and minute 5 give "9:5". The month gets +1 because
     * Calendar months start at 0.
     */
    private String getDate() {
        Calendar c = Calendar.getInstance();
        String year = String.valueOf(c.get(Calendar.YEAR));
        String month = String.valueOf(c.get(Calendar.MONTH) + 1);
        String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        String mins = String.valueOf(c.get(Calendar.MINUTE));
        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append(year + "-" + month + "-" + day + " " + hour + ":" + mins);
        return sbBuffer.toString();
    }

    /**
     * true means the next emoji tap opens the emoji panel; false means it brings the keyboard
     * back.
     */
    boolean flag = true;

    /**
     * 显示和隐藏表情键盘
     */
    private void onExpenssion() {
        // Opening the emoji panel closes the extra panel and hides the keyboard. Closing it
        // toggles the keyboard back when the input method is active.
        if (moreChatItemMgr.isShow()) {
            moreChatItemMgr.dismiss();
        }
        if (flag) {
            mExpressionButton.setBackgroundResource(R.drawable.chat_keyboard);
            flag = false;
            mExpressionButton.setSelected(true);
            mExpressionButton.setFocusable(true);
            mBottomBiaoQinLayout.setVisibility(View.VISIBLE);
            mInputMethodManager.hideSoftInputFromWindow(mExpressionButton.getWindowToken(), 0);
        } else {
            mExpressionButton.setBackgroundResource(R.drawable.chat_smile);
            flag = true;
            mBottomBiaoQinLayout.setVisibility(View.GONE);
            if (mInputMethodManager.isActive()) {
                mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Builds three emoji grids, one per page. mInflater must be set before the grid builders run.
     */
    private void initViewPager() {
        mInflater = LayoutInflater.from(mBaseFragmentActivity);

        mGridViewList = new ArrayList<GridView>();

        initGridviewOne();
        initGridviewTwo();
        initGridviewThree();
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(pageChangeListener);
    }

    private void initGridviewThree() {

        gView3 = (GridView) mInflater.inflate(R.layout.grid3, null);
        mGridViewList.add(gView3);
        List<Map<String, Object>> listItems1 = new ArrayList<Map<String, Object>>();
        // One map per image under key "image"; SimpleAdapter binds it to the image view of the
        // singleexpression row.
        for (int i = 0; i < expressionImages2.length; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("image", expressionImages2[i]);
            listItems1.add(listItem);
        }

        SimpleAdapter simpleAdapter1 = new SimpleAdapter(mBaseFragmentActivity, listItems1,
                R.layout.singleexpression, new String[]{"image"}, new int[]{R.id.image});
        gView3.setAdapter(simpleAdapter1);
        gView3.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickExpressionImage(position, expressionImages2, expressionImageNames2);
            }
        });
    }

    private void initGridviewTwo() {

        gView2 = (GridView) mInflater.inflate(R.layout.grid2, null);
        mGridViewList.add(gView2);

        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < expressionImages1.length; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("image", expressionImages1[i]);
            listItems.add(listItem);
        }

        SimpleAdapter simpleAdapter = new SimpleAdapter(mBaseFragmentActivity, listItems,
                R.layout.singleexpression, new String[]{"image"}, new int[]{R.id.image});
        gView2.setAdapter(simpleAdapter);
        gView2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickExpressionImage(position, expressionImages1, expressionImageNames1);
            }
        });
    }

    private void initGridviewOne() {
        gView1 = (GridView) mInflater.inflate(R.layout.grid1, null);

        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < expressionImages.length; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("image", expressionImages[i]);
            listItems.add(listItem);
        }

        SimpleAdapter simpleAdapter = new SimpleAdapter(mBaseFragmentActivity, listItems,
                R.layout.singleexpression, new String[]{"image"}, new int[]{R.id.image});
        gView1.setAdapter(simpleAdapter);
        gView1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickExpressionImage(position, expressionImages, expressionImageNames);
            }
        });

        // Added only after setup, but it is still first in the list because this builder runs
        // first.
        mGridViewList.add(gView1);

    }

    /**
     * position picks the image (modulo the array length) and the name. inSampleSize 2 decodes the
     * bitmap at half width and height. The name loses its first and last characters, so a
     * six-character name like "[abcd]" yields "abcd", and that text is sent as a message.
     */
    private void clickExpressionImage(int position, int[] expressionImage, String[] expressionImageName) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                expressionImage[position % expressionImage.length], options);
        ImageSpan imageSpan = new ImageSpan(mBaseFragmentActivity, bitmap);
        SpannableString spannableString = new SpannableString(expressionImageName[position].substring(
                1, expressionImageName[position].length() - 1));
        spannableString.setSpan(imageSpan, 0, expressionImageName[position].length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendEditMsgReq(spannableString.toString(), "");

    }

    /**
     * The window is built on first use; later calls reuse it.
     */
    private void showEvaluteWindow() {
        if (mEvaluateDialog == null) {
            initEvaluteWindow();
        }
        mEvaluateDialog.show();
    }

    private void initEvaluteWindow() {
        if (mEvaluateDialog == null) {
            mEvaluateDialog = new Dialog(mBaseFragmentActivity, R.style.chat_evaluate_dialog);
            LayoutInflater inflater = (LayoutInflater) mBaseFragmentActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.view_evaluate_window, null);
            mEvaluateDialog.setContentView(view);
            evaluateBLayout = (LinearLayout) view.findViewById(R.id.evaluate_b_layout);
            evaluateDLayout = (LinearLayout) view.findViewById(R.id.evaluate_d_layout);
            evaluateB = (TextView) view.findViewById(R.id.evaluate_b);
            evaluateC = (TextView) view.findViewById(R.id.evaluate_c);
            evaluateD = (TextView) view.findViewById(R.id.evaluate_d);
            directOutBt = (Button) view.findViewById(R.id.direct_out_bt);
            continueConsultationBt = (Button) view.findViewById(R.id.continue_consultation_bt);
            endLine = (View) view.findViewById(R.id.end_line);
            endLineLayout = (LinearLayout) view.findViewById(R.id.end_line_layout);
            evaluateB.setOnClickListener(this);
            evaluateC.setOnClickListener(this);
            evaluateD.setOnClickListener(this);
            directOutBt.setOnClickListener(this);
            evaluateBLayout.setOnClickListener(this);
            evaluateDLayout.setOnClickListener(this);
            continueConsultationBt.setOnClickListener(this);

            WindowManager manager = mEvaluateDialog.getWindow().getWindowManager();
            WindowManager.LayoutParams params = mEvaluateDialog.getWindow().getAttributes();
            int width = manager.getDefaultDisplay().getWidth();
            // The dialog width is the screen width minus 25 px.
            params.width = width - 25;
            mEvaluateDialog.getWindow().setAttributes(params);
            mEvaluateDialog.setCancelable(true);
            mEvaluateDialog.setCanceledOnTouchOutside(true);
        }
        // The end-line row is hidden whenever this setup runs.
        endLineLayout.setVisibility(View.GONE);
        endLine.setVisibility(View.GONE);
    }

    /**
     * Static, so the rating state is shared across instances. It starts true, which keeps rating
     * closed until BUILD_CHAT_SUCC clears it.
     */
    private static boolean hasOpinion = true;

    /**
     * The rating window opens only once a chat has started (CHAT or END) and has not been rated.
     * It is reached from the title button and from an "opinion" message.
     */
    private void checkHasOpinion() {
        if ((status == STATUS.CHAT || status == STATUS.END) && !hasOpinion) {
            showEvaluteWindow();
        }
    }

    /**
     * During a live chat, back asks whether to save the session. Otherwise nothing is marked for
     * saving and the screen closes.
     */
    private void goback() {
        if (status == STATUS.CHAT) {
            showBackDialog();
        } else {
            ChatStateModel.isneedSave = false;
            mBaseFragmentActivity.finish();
        }
    }

    /**
     * 手机返回键处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A Fragment does not receive key events by itself, so the host activity must forward them
        // here. A first back press closes an open adapter popup if there is one, otherwise it runs
        // goback; either way it is consumed. Repeated presses return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (!mAdapter.dismissPopupShow()) {
                goback();
            }
            return true;
        }
        return false;
    }

    /**
     * Counter for user bubble ids, incremented before each id is assigned and restored from
     * ChatStateModel when a session resumes.
     */
    private int sendMsgId = 0;

    /**
     * Starts as END, so sends are refused until a build reply sets WAIT or CHAT.
     */
    private STATUS status = STATUS.END;

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                String tempContent = s.toString().trim();
                // Keeps at most 500 characters after trimming; for example, 520 characters are cut
                // to the first 500 and trimmed again. setText fires the watcher again, but the
                // shortened text passes the check, so it does not loop.
                if (tempContent.length() > 500) {
                    String afterString = tempContent.subSequence(0, 500).toString().trim();
                    mEditTextContent.setText(afterString);
                    mEditTextContent.setSelection(afterString.length());
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Stops the image loader and the message poll, then decides what happens to the session. A
        // live chat marked for saving is written to ChatStateModel, after old data is cleared, and
        // handed to ChatService. An unsaved live chat is ended. A queued user leaves the queue.
        // Forcing END afterwards also ends waitQueueThread's loop.
        CHAT_FRAGMENT_SHOWING = false;
        if (mImageLoader != null) {
            mImageLoader.destory();
            mImageLoader = null;
        }
        closeGetMsgRunnale = true;
        ChatStateModel.clearData();
        if (status == STATUS.CHAT && ChatStateModel.isneedSave) {
            mHandler.removeCallbacks(getMsgRunnable);
            ChatStateModel.setSaveData(mSc, factorySendFlag, mPno, mOr, mGId, mComeFromPage,
                    mB2CGroupId, mGroupMember, mClassCode, mNickName, mCustomerId, mGreeting,
                    mCompanyId, mChatId, mVId, sendMsgId);
            mBaseFragmentActivity.startService(new Intent(mBaseFragmentActivity, ChatService.class));
        } else if (status == STATUS.CHAT) {
            mHandler.removeCallbacks(getMsgRunnable);
            sendEndChatReq(mCompanyId, mChatId, mVId);
        } else if (status == STATUS.WAIT) {
            sendExitQueueReq();
        }

        status = STATUS.END;

        if (mEvaluateDialog != null) {
            mEvaluateDialog.dismiss();
            mEvaluateDialog = null;
        }

        mGridViewList.clear();
        super.onDestroyView();
    }

    /**
     * May be called from any thread; the toast is posted to the main thread.
     */
    public void displayResultToast(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBaseFragmentActivity.displayToast(msg);
            }
        });
    }

    private LinearLayout mQuickAskBtnLayout;

    private ImageView mQuickAskBtn;

    /**
     * 显示对话框
     */
    private void showBackDialog() {
        // Created once, with its save and exit actions wired to saveChatOnclick and
        // finishChatOnclick.
        if (mBackPromptDialog == null) {
            mBackPromptDialog = new BackPromptDialog(mBaseFragmentActivity, saveChatOnclick,
                    finishChatOnclick, getString(R.string.act_chat_save_dialogue),
                    getString(R.string.act_chat_exit_directly));
        }
        mBackPromptDialog.show();
    }

    /**
     * Each image becomes a "file:" plus absolute-path bubble with a pre-incremented id. While
     * waiting, the file is queued for sendWaitList; otherwise it is uploaded at once with that id,
     * and SEND_IMG_MSG_SUCCESS or SEND_IMG_MSG_FAIL report back.
     */
    private void sendImgMsg(File file) {
        if (file != null) {

            if (status == STATUS.WAIT) {
                String fileMsg = "file:" + file.getAbsolutePath();
                ChatMsgEntity msg = new ChatMsgEntity(mNick, getDate(), fileMsg, false, ++sendMsgId, false);
                updateChatListView(msg);
                WaitListInfo mWaitListInfo = new WaitListInfo();
                mWaitListInfo.setWaitFile(file);
                waitSendList.add(mWaitListInfo);
            } else {

                String fileMsg = "file:" + file.getAbsolutePath();
                ChatMsgEntity msg = new ChatMsgEntity(mNick, getDate(), fileMsg, false, ++sendMsgId, false);
                SendImgProcessor processor = new SendImgProcessor(mHandler);
                processor.post(file, sendMsgId);
                updateChatListView(msg);
            }

        }
    }

    private OnItemClickListener mQuickAskListItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The tapped row's text is sent as the user's message, then the panel closes.
            String quickAskString = adapterView.getItemAtPosition(position).toString();
            mQuickAskBtn.setBackgroundResource(R.drawable.chat_quick_ask_btn_down);
            sendEditMsgReq(quickAskString, "");
            moreChatItemMgr.dismiss();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Panel items by id: 0 picks a photo from storage, 1 takes one with the camera into a
        // temporary JPG, 2 opens the order list for a result, and 3 shows the quick-ask list.
        // Results of 0 to 2 come back through onActivityResult.
        int itemId = ((MoreChatItemViewMgr.Item) adapterView.getItemAtPosition(position)).id;
        switch (itemId) {
            case 0:
                SystemPhotoSelector.getInstance().selectFromSD(this);
                break;
            case 1:
                SystemPhotoSelector.getInstance().selectFromCamera(SystemPhotoSelector.getTempJPGName("jpg"), this);
                break;
            case 2:
                Intent in = new Intent(mBaseFragmentActivity, ChatOrderListActivity.class);
                in.putExtra("isShowBox", true);
                startActivityForResult(in, requestCodeOrderSelected);
                break;
            case 3:
                moreChatItemMgr.showQuickAskView();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored. The order request code reads the "datas"
        // list; every other OK result is treated as a photo and handed to the selector, whose
        // callback passes the file to sendImgMsg.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodeOrderSelected) {
                handlerOrderSelectBackResult((List<Map<String, String>>) data.getSerializableExtra("datas"));
            } else {
                SystemPhotoSelector.getInstance().handlePhotoSelect(mBaseFragmentActivity, requestCode,
                        resultCode, data, new SystemPhotoSelector.PhotoSelectCallback() {
                            @Override
                            public void handleResult(File file) {
                                sendImgMsg(file);
                            }
                        });
            }
        }
    }

    /**
     * Writes the same keys getData reads. Both the store and the group fields are saved whatever
     * the mode.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isCStore", mIsCStore);
        outState.putString("comeFrompage", mComeFromPage);
        outState.putBoolean("isSWL", isSWL);
        outState.putString("shopCode", mSc);
        outState.putString("b2cGroupId", mB2CGroupId);
        outState.putString("groupmember", mGroupMember);
        outState.putString("classCode", mClassCode);
        outState.putString("gId", mGId);
        outState.putString("factorySendFlag", factorySendFlag);
        outState.putString("goodsName", mPn);
        outState.putString("orderCode", mOr);
        outState.putString("productId", mPno);
        outState.putString("shopName", mShopName);
    }

    /**
     * Each order becomes one line of the form "orderId,orderTime,￥price,[supplier
     * label,]orderState". Lines are joined with "\n", with none after the last, and all go out as
     * one message. The supplier part appears only when the key exists: null or empty gives the
     * fixed store-item label, anything else the shop label string. A null or empty list sends
     * nothing.
     */
    private void handlerOrderSelectBackResult(List<Map<String, String>> datas) {
        if (datas == null || datas.size() == 0)
            return;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < datas.size(); i++) {
            Map<String, String> map = datas.get(i);
            sb.append(map.get("orderId"));
            sb.append(",");
            sb.append(map.get("orderTime"));
            sb.append(",");
            sb.append("￥" + map.get("orderPrice"));
            sb.append(",");
            if (map.containsKey("orderSupplier")) {
                if (map.get("orderSupplier") == null || "".equals(map.get("orderSupplier"))) {
                    sb.append("C店商品");
                } else {
                    sb.append(getString(R.string.act_myebuy_suning_shop));
                }
                sb.append(",");
            }
            sb.append(map.get("orderState"));
            if (i != datas.size() - 1) {
                sb.append("\n");
            }
        }

        sendEditMsgReq(sb.toString(), "");
    }

    /**
     * Pages are the prebuilt grids. instantiateItem adds the grid at that position and returns it
     * as the page key, and isViewFromObject compares by identity.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return mGridViewList.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mGridViewList.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(mGridViewList.get(position));

            return mGridViewList.get(position);
        }
    };

    /**
     * 监听滑动事件（并且设定PageA、PageB、PageC的效果）
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Highlights the indicator for the selected page. Only positions 0 to 2 change anything,
        // matching the three grids.
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    mPageA.setBackgroundResource(R.drawable.chat_index_select);
                    mPageB.setBackgroundResource(R.drawable.chat_index_unselect);
                    mPageC.setBackgroundResource(R.drawable.chat_index_unselect);
                    break;
                case 1:
                    mPageA.setBackgroundResource(R.drawable.chat_index_unselect);
                    mPageB.setBackgroundResource(R.drawable.chat_index_select);
                    mPageC.setBackgroundResource(R.drawable.chat_index_unselect);
                    break;
                case 2:
                    mPageA.setBackgroundResource(R.drawable.chat_index_unselect);
                    mPageB.setBackgroundResource(R.drawable.chat_index_unselect);
                    mPageC.setBackgroundResource(R.drawable.chat_index_select);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
