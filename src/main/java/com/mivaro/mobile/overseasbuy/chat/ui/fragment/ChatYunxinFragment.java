/*
 * Runs a customer-service chat screen. It reads shop, product and order parameters from the Intent
 * or saved state, waits for the logged-in user's profile, then either resumes a session saved in
 * ChatStateModel or asks mYunxinchatManager to build a new one. Every asynchronous result passes
 * through mHandler, which sets the manager's status (WAIT, CHAT, END), the title, and the static
 * mDataArrays list shown by mAdapter. Outgoing text, emoji, quick-ask, product-link, order and
 * image messages wait in waitSendList while queuing, and are sent one at a time once the chat is
 * built. Idle time measured from lastSendTime drives warning and automatic end messages, and
 * onDestroyView either saves the live session for a background service or ends it.
 */
package com.mivaro.mobile.overseasbuy.chat.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.util.Log;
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
import com.mivaro.mobile.overseasbuy.chat.util.SystemPhotoSelector.PhotoSelectCallback;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.yunxin.sdk.chatutils.YunxinchatManager;
import com.mivaro.yunxin.sdk.common.bean.YunxinBuildChatSuccInfo;
import com.mivaro.yunxin.sdk.common.bean.YunxinChatUser;
import com.mivaro.yunxin.sdk.common.bean.YunxinGoodsInfo;
import com.mivaro.yunxin.sdk.common.bean.YunxinMsg;
import com.mivaro.yunxin.sdk.common.utils.Utility;
import com.mivaro.yunxin.sdk.config.YunxinHandleMessage;
import com.mivaro.yunxin.sdk.listener.IProcessorListener;
import com.mivaro.yunxin.sdk.logical.SendTimelyImgProcessor.SendImgListener;
import com.mivaro.yunxin.sdk.logical.SendTimelyMsgProcessor.SendMsgListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatYunxinFragment extends Fragment implements OnClickListener, android.widget.AdapterView.OnItemClickListener {
    /**
     * Fallback idle limit in seconds. checkACKTime uses it only when the server gave neither a
     * warning time nor an end time, so both are zero.
     */
    private static final long KEEP_NO_CHAT_MAX_TIME = 600;
    /**
     * Raised in onCreate and cleared in onDestroyView, so other code can tell while a chat screen
     * is alive.
     */
    public static boolean CHAT_YUNXIN_FRAGMENT_SHOWING = false;
    /**
     * Static, so the message history outlives this fragment instance: a resumed session still
     * shows its earlier rows, and prepareBuildChatReq or handleChatOver clears it before a new
     * chat. mAdapter wraps this same list, so every add must be followed by notifyDataSetChanged.
     */
    public static List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
    private BaseFragmentActivity mBaseFragmentActivity;

    /**
     * Set by the host before the view is created. getData reads it during initData, and falls back
     * to the saved Bundle only when it is null.
     */
    public void setIntent(Intent intent) {
        this.mIntent = intent;
    }

    public Intent getIntent() {
        return this.mIntent;
    }

    private Intent mIntent;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a BaseFragmentActivity. onCreate needs this field to
        // build the chat manager, and onAttach runs before onCreate.
        mBaseFragmentActivity = (BaseFragmentActivity) activity;
    }

    private InputMethodManager mInputMethodManager;

    private ListView mListView;

    private BackPromptDialog mBackPromptDialog;

    private Button mBtnSend;

    private Button mOpinionBtn;

    private Dialog mEvaluateDialog = null;

    private EditText mEditTextContent;

    private ImageButton mExpressionButton;

    private ImageView mQuickAskBtn;

    private ImageLoader mImageLoader;

    /**
     * 聊天窗体相关属性
     */
    private ChatMsgViewAdapter mAdapter;

    private YunxinchatManager mYunxinchatManager;

    private MoreChatItemViewMgr moreChatItemMgr;

    /**
     * Idle check. The gap since lastSendTime is measured in seconds, and the end limit is
     * mWarnTime plus mEndTime, or 600 when both are zero. Example: warn 120 and end 180 give a
     * limit of 300. A 200-second gap posts mWarning once, and a 301-second gap ends the chat and
     * posts mEnding or the default closing text. A gap exactly equal to the limit takes neither
     * branch.
     */
    private void checkACKTime() {
        long nowTime = System.currentTimeMillis();
        long gatTimeSeconds = (nowTime - lastSendTime) / 1000;
        long totleTime = mWarnTime + mEndTime;
        if (totleTime == 0) {
            totleTime = KEEP_NO_CHAT_MAX_TIME;
            LogX.e("Robin", "---ChatYunxinFragment---totleTime:--" + totleTime);
        }
        if (gatTimeSeconds > totleTime) {
            // The END check stops a chat that is already over from being ended again, and from
            // repeating the closing line on every later no-data tick.
            if (mYunxinchatManager.getStatus() != YunxinchatManager.STATUS.END) {
                sendEndChatReq();
                if (!TextUtils.isEmpty(mEnding)) {
                    buildSalerChat(mEnding, false);
                } else {
                    buildSalerChat(getString(R.string.act_chat_link_over), false);
                }
            }
        } else if (gatTimeSeconds > mWarnTime && gatTimeSeconds < totleTime) {
            // Checking the last row keeps the warning from being posted on every tick while it is
            // still the newest message. Any newer row, such as a reply, lets it be posted once
            // more.
            ChatMsgEntity msg = mDataArrays.isEmpty() ? null : mDataArrays.get(mDataArrays.size() - 1);
            boolean isWarningMsg = msg != null && msg.getIsWarningMsg();
            if (!TextUtils.isEmpty(mWarning) && !isWarningMsg) {
                buildSalerChat(mWarning, true);
            }
        }
    }

    /**
     * Wall-clock milliseconds of the last activity. It is reset in initData, on build success, on
     * each incoming batch and on each send, and read by checkACKTime.
     */
    private long lastSendTime = 0;

    private TextView mTitleView;

    private LayoutInflater mInflater;

    private String[] expressionImageNames;

    private String[] expressionImageNames1;

    private String[] expressionImageNames2;

    private int[] expressionImages;

    private int[] expressionImages1;

    private int[] expressionImages2;

    private ArrayList<GridView> mGridViewList;

    private View headerView;

    /**
     * True while the expression panel is hidden and the smile icon shows. onExpenssion flips it,
     * and tapping the input box sets it back to true.
     */
    boolean flag = true;

    public IDialogAccessor mChatUnlionAccessor; // 连接问题Dialog

    public IDialogAccessor mNoChatAccessor; // 没有客服 Dialog

    private String mSynckey;

    /**
     * Shop code. It stays empty for non-C-store entries, because getData does not read it for
     * them.
     */
    private String mSc = "";
    private String mPn = "";
    /**
     * Only compared with "1" in handleNoServiceOnLine, and saved with the session so a later
     * screen can be matched against it.
     */
    private String factorySendFlag = "";
    private String mPno = "";
    private String mOr = "";
    private String mChannelId = "";
    private String mWaitQueueId = "";
    private String mShopName = "";
    private String mB2CGroupId = "";
    private String mUsersId = "";
    private String mCustNo = "";
    private String mContact = "";
    private String mUserLevel = "";
    private String mAccount = "";
    private String mUserName = "";
    private String mNick = "";
    private String mNickName = "";
    private String mCustomerId = "";
    private String mGreeting = "";
    private String mCompanyId = "";
    private String mChatId = "";
    private String mVId = "";
    private String mGroupMember = "";
    private String mClassCode = "";
    // 来源页面
    private String mComeFromPage = "";
    private View endLine;
    private LinearLayout endLineLayout;
    // 是否是从C店过来
    private boolean mIsCStore;
    /**
     * Read from the isSWL extra. When true, the entry is treated like a non-C-store one for the
     * title, the user type and the no-service dialog.
     */
    private boolean isSWL = false;
    private TextView evaluateB;
    private TextView evaluateC;
    private TextView evaluateD;
    private LinearLayout evaluateBLayout;
    private LinearLayout evaluateDLayout;
    private Button directOutBt;
    private Button continueConsultationBt;
    /**
     * True until a new chat is prepared, a first message batch without type 104 arrives, or
     * handleChatOver consumes it. While true, an ended session is rebuilt automatically instead of
     * showing the reconnect text.
     */
    private boolean isfirstcheck = true;
    private boolean isClickToExit = false;

    /**
     * Static, so it carries over between instances. True means evaluation is not offered. It
     * starts true, becomes false when a chat is built, and becomes true again after a successful
     * evaluation or when a new chat is prepared.
     */
    private static boolean hasOpinion = true;

    private TextView goodsName;
    private ImageView goodsImage;
    private TextView goodsLink;

    /**
     * Local IP address read in the profile callback and copied into each user info built for the
     * manager.
     */
    private String mIpAddress;

    /**
     * Keeps the three page dots in step with the expression pages. Positions 0, 1 and 2 match
     * gView1, gView2 and gView3, in the order initViewPager adds them.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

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
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };

    /**
     * Set after the first queue position is shown. After that, handleWaitQueue only reports
     * positions of five or fewer that are lower than curWaitNum.
     */
    private boolean hasNotifyed = false;

    /**
     * Server texts for the idle warning and for the automatic end. When mEnding is empty, a
     * default string is posted instead.
     */
    private String mWarning;

    private String mEnding;

    /**
     * Idle seconds before the warning, and extra seconds after it before the end. Both are parsed
     * from the build-chat result and stay zero until then.
     */
    private long mWarnTime = 0;

    private long mEndTime = 0;

    private boolean waitQueueThreadStart = false;

    private boolean closeGetMsgRunnale = false;

    private int curWaitNum = 0;

    /**
     * Messages and images entered while the status is WAIT. Each keeps the id of its list row, and
     * once the chat is built sendWaitList sends them in order, one per completed send.
     */
    private List<WaitListInfo> waitSendList = new ArrayList<WaitListInfo>();

    /**
     * Request code for the order picker. onActivityResult hands any other request code to the
     * photo selector.
     */
    private int requestCodeOrderSelected = 10;


    /**
     * Builds the evaluation dialog once, wires every option and button to onClick, and sets its
     * width to the screen width minus 25 pixels. showEvaluteWindow calls this only when the dialog
     * does not exist yet, so the end-line section is hidden once, at creation.
     */
    private void initEvaluteWindow() {
        if (mEvaluateDialog == null) {
            mEvaluateDialog = new Dialog(mBaseFragmentActivity, R.style.chat_evaluate_dialog);
            LayoutInflater inflater = (LayoutInflater) mBaseFragmentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            params.width = width - 25;
            mEvaluateDialog.getWindow().setAttributes(params);
            mEvaluateDialog.setCancelable(true);
            mEvaluateDialog.setCanceledOnTouchOutside(true);
        }
        endLineLayout.setVisibility(View.GONE);
        endLine.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is created here because onAttach has already stored the activity it needs.
        // Every later step assumes this field is non-null.
        ChatYunxinFragment.CHAT_YUNXIN_FRAGMENT_SHOWING = true;
        mYunxinchatManager = new YunxinchatManager(mBaseFragmentActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.activity_chat, null);
        // initView must run first. initViewPager needs mViewPager and the expression arrays it
        // sets, and initData writes mTitleView and may start connecting, whose results touch
        // mAdapter and mListView.
        initView(view);
        initViewPager();
        initDetailActivity();
        initData(savedInstanceState);
        view.findViewById(R.id.title_layout).setBackgroundColor(mBaseFragmentActivity.getResources().getColor(R.color.reg_title_color));
        return view;
    }

    /**
     * Starts a new chat. Without a network it shows a toast and leaves the status as it was. A
     * C-store entry that is not SWL uses type 1, whose user info leaves out the channel and B2C
     * group ids; all other entries use type 0. The outcomes are handled in mHandler, for example
     * under BUILD_CHAT_SUCC or WAIT_QUEUE.
     */
    private void sendBuildChatReq() {
        if (NetUtils.getActiveNetwork(mBaseFragmentActivity) == null) {
            mBaseFragmentActivity.displayToast(R.string.network_withoutnet);
            return;
        }
        mBaseFragmentActivity.displayInnerLoadView();
        // getStringExtra and Bundle.getString return null for a missing key, so a missing source
        // page becomes "default" before it is copied into the goods info.
        if (mComeFromPage == null) {
            mComeFromPage = "default";
        }
        if (mIsCStore && !isSWL) {
            YunxinChatUser chatUser = getYunxinChatUserInfo(1);
            YunxinGoodsInfo goodsInfo = getYunxinGoodsInfo(1);
            mYunxinchatManager.init(chatUser, goodsInfo);
            mYunxinchatManager.buildChat(mHandler, 1);
        } else {
            YunxinChatUser chatUser = getYunxinChatUserInfo(0);
            YunxinGoodsInfo goodsInfo = getYunxinGoodsInfo(0);
            mYunxinchatManager.init(chatUser, goodsInfo);
            mYunxinchatManager.buildChat(mHandler, 0);
        }
    }

    /**
     * Packs the product id and name, order code, shop code, group member and class code for the
     * manager's init call.
     */
    private YunxinGoodsInfo getYunxinGoodsInfo(int type) {
        YunxinGoodsInfo goodsInfo = new YunxinGoodsInfo();
        goodsInfo.setComeFromPage(mComeFromPage);
        goodsInfo.setPno(mPno);
        goodsInfo.setName(mPn);
        goodsInfo.setOr(mOr);
        goodsInfo.setSc(mSc);
        goodsInfo.setGroupmember(mGroupMember);
        goodsInfo.setClassCode(mClassCode);
        return goodsInfo;
    }

    /**
     * Always copies the profile fields filled by the getUserInfo callback. Channel and B2C group
     * ids are added only for type 0, so a type 1 user carries neither.
     */
    private YunxinChatUser getYunxinChatUserInfo(int storeOrB2C) {
        YunxinChatUser chatUser = new YunxinChatUser();
        chatUser.setCustNo(mCustNo);
        chatUser.setIpAddress(mIpAddress);
        chatUser.setNick(mNick);
        chatUser.setUserName(mUserName);
        chatUser.setLoginID(mAccount);
        chatUser.setCustLevelNum(mUserLevel);
        chatUser.setMobileNum(mContact);
        if (storeOrB2C == 0) {
            // 非C店
            chatUser.setChannelId(mChannelId);
            chatUser.setB2cGroupId(mB2CGroupId);
        }
        return chatUser;
    }

    /**
     * Finds and wires every view, loads the three expression sets, and builds mAdapter over the
     * static mDataArrays. The more-items panel starts hidden. Its item clicks come back to
     * onItemClick, and its quick-ask clicks to mQuickAskListItemClickListener.
     */
    public void initView(View view) {
        ImageView btn = (ImageView) view.findViewById(R.id.btn_back);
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
        mOpinionBtn.setTextColor(getResources().getColor(R.color.white));
        mQuickAskBtnLayout = (LinearLayout) view.findViewById(R.id.quick_ask_image_layout);
        mQuickAskBtnLayout.setOnClickListener(this);
        mQuickAskBtn = (ImageView) view.findViewById(R.id.quick_ask_image);
        mListView = (ListView) view.findViewById(R.id.listview);
        mBtnSend = (Button) view.findViewById(R.id.send_btn);
        mBtnSend.setOnClickListener(this);
        mEditTextContent = (EditText) view.findViewById(R.id.et_sendmessage);
        mEditTextContent.setFocusable(true);
        mEditTextContent.setFocusableInTouchMode(true);
        mEditTextContent.requestFocus();
        mEditTextContent.setOnClickListener(this);
        mEditTextContent.addTextChangedListener(mTextWatcher);
        mGridViewList = new ArrayList<GridView>();
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mBottomBiaoQinLayout = (LinearLayout) view.findViewById(R.id.layout_bottom_biaoqin);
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
        mAdapter = new ChatMsgViewAdapter(mBaseFragmentActivity, mDataArrays, mImageLoader);
        mListView.setAdapter(mAdapter);
        moreChatItemMgr = new MoreChatItemViewMgr(this, view);
        moreChatItemMgr.setOnQuickAskItemClickListener(mQuickAskListItemClickListener);
        moreChatItemMgr.setOnItemClickListener(ChatYunxinFragment.this);
        moreChatItemMgr.dismiss();
    }

    /**
     * After loading the parameters it sets the title: the shop name first, replaced by the fixed
     * shop-title string for SWL or non-C-store entries. Connecting waits for the asynchronous
     * profile fetch and happens only for a logged-in user; otherwise nothing is connected here.
     */
    public void initData(Bundle savedInstanceState) {
        getData(savedInstanceState);
        lastSendTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(mShopName)) {
            mTitleView.setText(mShopName);
        }
        if (isSWL || !mIsCStore) {
            mTitleView.setText(getString(R.string.act_myebuy_suning_shop));
        }
        if (mBaseFragmentActivity.isLogin())
            mBaseFragmentActivity.getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
                @Override
                public void sucess() {
                    mNick = SuningEBuyApplication.getInstance().mUserInfo.nickName;
                    mUsersId = SuningEBuyApplication.getInstance().mUserInfo.userId;
                    mCustNo = SuningEBuyApplication.getInstance().mUserInfo.custNum;
                    mIpAddress = Utility.getLocalIpAddress(mBaseFragmentActivity);

                    // Both background services are stopped before connecting, so a service that
                    // onDestroyView started for a saved session no longer runs once this screen
                    // resumes or replaces that session.
                    mBaseFragmentActivity.stopService(new Intent(mBaseFragmentActivity, ChatYunxinService.class));
                    mBaseFragmentActivity.stopService(new Intent(mBaseFragmentActivity, ChatService.class));

                    mContact = SuningEBuyApplication.getInstance().mUserInfo.mobileNum;
                    mUserLevel = SuningEBuyApplication.getInstance().mUserInfo.custLevelNum;
                    mAccount = SuningEBuyApplication.getInstance().mUserInfo.logonID;
                    mUserName = SuningEBuyApplication.getInstance().mUserInfo.partyName;
                    // A saved session is resumed only when every entry parameter matches the saved
                    // ones according to ChatStateModel.chickSame. Otherwise prepareBuildChatReq
                    // ends the old chat by its id and a fresh chat is built.
                    if (ChatStateModel.isneedSave) {
                        if (ChatStateModel.chickSame(mSc, factorySendFlag, mPno, mOr, mChannelId, mComeFromPage, mB2CGroupId, mGroupMember, mClassCode, mIsCStore, isSWL)) {
                            // 恢复上一次服务
                            continueLastSession();
                        } else {
                            // prepare
                            prepareBuildChatReq();
                            // 直接连接
                            sendBuildChatReq();
                        }
                    } else {
                        // 直接连接
                        prepareBuildChatReq();
                        sendBuildChatReq();
                    }
                    // Quick-ask phrases are fetched whichever path was taken above, and their
                    // result fills the more-items panel.
                    sendQuickAskReq();
                }
            });
    }

    /**
     * Resets all state before a new chat. A saved session is first ended by its stored chat id,
     * which must happen before clearData erases that id. Clearing isfirstcheck makes a later
     * CHAT_OVER_RESULT show a message instead of rebuilding again. The id counter restarts at 0
     * along with the emptied list, and hasOpinion true keeps evaluation off until the build
     * succeeds.
     */
    private void prepareBuildChatReq() {
        if (ChatStateModel.isneedSave) {
            LogX.d("Robin", "-ChatYunxinFragment -prepareBuildChatReq--");
            sendEndChatReq(ChatStateModel.mChatId);
        }
        isfirstcheck = false;
        ChatStateModel.isneedSave = false;
        sendMsgId = 0;
        ChatStateModel.clearData();
        mDataArrays.clear();
        hasOpinion = true;
        mOpinionBtn.setEnabled(true);
        mOpinionBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
        mOpinionBtn.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Id of the newest user row. Rows and outgoing messages share this id so notifyMsgSendError
     * can mark the right row. It is restored from ChatStateModel when a session is resumed.
     */
    private int sendMsgId = 0;

    /**
     * 继续上次未结束的会话
     */
    private void continueLastSession() {
        // Restores ids, sync key and message counter from ChatStateModel, sets the status to CHAT
        // without asking the server, and asks the manager to keep the old chat through keepChat.
        // isfirstcheck stays true here, so a CHAT_OVER_RESULT arriving before any message batch
        // makes handleChatOver start a fresh chat.
        mNickName = ChatStateModel.mNickName;
        mCustomerId = ChatStateModel.mCustomerId;
        mGreeting = ChatStateModel.mGreeting;
        mCompanyId = ChatStateModel.mCompanyId;
        mChatId = ChatStateModel.mChatId;
        mVId = ChatStateModel.mVId;
        mChannelId = ChatStateModel.mGId;
        mYunxinchatManager.setChatStatus(YunxinchatManager.STATUS.CHAT);
        sendMsgId = ChatStateModel.mSendMsgId;
        mSynckey = ChatStateModel.mSynckey;
        // hasOpinion is static and may still be true from an earlier chat. In that case the
        // evaluation button is greyed out and disabled.
        if (hasOpinion) {
            mOpinionBtn.setEnabled(false);
            mOpinionBtn.setTextColor(getResources().getColor(R.color.gray_1));
        }
        YunxinChatUser chatUser = null;
        YunxinGoodsInfo goodsInfo = null;
        // For SWL or non-C-store entries the saved agent nickname chooses the user type: with a
        // nickname, the title shows it and type 0 is used; without one, type 1 is used. C-store
        // entries always use type 1.
        if (!mIsCStore || isSWL) {
            if (TextUtils.isEmpty(mNickName)) {
                chatUser = getYunxinChatUserInfo(1);
                goodsInfo = getYunxinGoodsInfo(1);
            } else {
                mTitleView.setText(mNickName);
                chatUser = getYunxinChatUserInfo(0);
                goodsInfo = getYunxinGoodsInfo(0);
            }
        } else {
            chatUser = getYunxinChatUserInfo(1);
            goodsInfo = getYunxinGoodsInfo(1);
        }
        mYunxinchatManager.init(chatUser, goodsInfo);
        YunxinBuildChatSuccInfo connParm = new YunxinBuildChatSuccInfo();
        connParm.setChannelId(mChannelId);
        connParm.setChatId(mChatId);
        connParm.setCompanyId(mCompanyId);
        connParm.setCustNo(mCustNo);
        connParm.setCustomerId(mCustomerId);
        connParm.setNickName(mNickName);
        connParm.setSc(mSc);
        connParm.setSynckey(mSynckey);
        mYunxinchatManager.keepChat(mHandler, connParm);
        listViewAddHead();
    }


    /**
     * Every network callback reaches the UI through this handler. Messages are dropped once the
     * activity is finishing, and the loading view is hidden after each one, whatever its kind.
     * onDestroyView sets this field to null, so callbacks copy it to a local and check for null
     * before posting.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mBaseFragmentActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                // Incoming messages count as activity and reset the idle clock.
                case YunxinHandleMessage.NotifyMsg.GET_MSG_SUCC:
                    lastSendTime = System.currentTimeMillis();
                    handleNofityMessage(msg);
                    break;
                case SuningEbuyHandleMessage.SEND_IMG_MSG_FAIL:
                    // arg1 carries the row id that was given when the image was queued or sent.
                    int msgId = msg.arg1;
                    mAdapter.notifyMsgSendError(msgId);
                    break;
                case YunxinHandleMessage.NotifyMsg.CHAT_OVER_RESULT:
                    LogX.d(this, "YunxinHandleMessage.NotifyMsg.CHAT_OVER_RESULT");
                    handleChatOver();
                    break;
                // The status must become CHAT before handleBuildChatSucc runs. Its closing
                // sendWaitList can start queued image sends, and those pass through
                // checkSendMsgAble in sendMsgToServer, which would queue them again under WAIT.
                case YunxinHandleMessage.CreateChat.BUILD_CHAT_SUCC:
                    lastSendTime = System.currentTimeMillis();
                    mYunxinchatManager.setChatStatus(YunxinchatManager.STATUS.CHAT);
                    handleBuildChatSucc(msg);
                    break;
                case YunxinHandleMessage.CreateChat.CHAT_HAS_NO_STORE:
                    mBaseFragmentActivity.hideInnerLoadView();
                    String error = getResources().getString(R.string.chat_service_no_online);
                    showDialog(error, mNoChatAccessor, getResources().getString(R.string.pub_confirm), "");
                    break;
                case YunxinHandleMessage.CreateChat.WAIT_QUEUE:
                    mYunxinchatManager.setChatStatus(YunxinchatManager.STATUS.WAIT);
                    handleWaitQueue(msg);
                    break;
                case YunxinHandleMessage.CreateChat.HAS_NO_SERVICE_ONLINE:
                    handleNoServiceOnLine(msg);
                    break;
                case YunxinHandleMessage.CreateChat.WAIT_QUEUE_ERROR:
                    mYunxinchatManager.setChatStatus(YunxinchatManager.STATUS.END);
                    mBaseFragmentActivity.displayToast(getString(R.string.chat_queue_error));
                    break;
                // The connection reporting no data is the only trigger for the idle check in this
                // class.
                case YunxinHandleMessage.NotifyMsg.CREATE_PRESIS_CONN_NO_DATA:
                    checkACKTime();
                    break;
                // Disables the evaluation button and sets hasOpinion, so checkHasOpinion stops
                // offering the dialog until a new chat is built.
                case SuningEbuyHandleMessage.EVALUATE_SUCC:
                    mBaseFragmentActivity.displayToast(getString(R.string.chat_opinion_success));
                    mOpinionBtn.setEnabled(false);
                    mOpinionBtn.setTextColor(getResources().getColor(R.color.gray_1));
                    hasOpinion = true;
                    break;
                case SuningEbuyHandleMessage.EVALUATE_FAIL:

                    mBaseFragmentActivity.displayToast(getString(R.string.chat_opinion_fail));
                    break;

                // Each finished send, good or bad, pulls the next queued item, so waitSendList
                // drains one message at a time.
                case SuningEbuyHandleMessage.SEND_MSG_SUCC:
                    sendWaitList();
                    break;
                case SuningEbuyHandleMessage.SEND_MSG_FAIL:
                    int id = msg.arg1;
                    mAdapter.notifyMsgSendError(id);
                    sendWaitList();
                    break;
            }
            mBaseFragmentActivity.hideInnerLoadView();
        }

        // Marks the chat ended. isfirstcheck is still true only after a session was resumed and
        // before a first message batch or a new-chat preparation cleared it. In that case the
        // resumed session is wiped and a fresh chat is built; otherwise the user just sees the
        // reconnect text.
        private void handleChatOver() {
            mYunxinchatManager.setChatStatus(YunxinchatManager.STATUS.END);
            if (isfirstcheck) {
                isfirstcheck = false;
                ChatStateModel.isneedSave = false;
                ChatStateModel.clearData();
                sendMsgId = 0;
                mDataArrays.clear();
                hasOpinion = true;
                sendBuildChatReq();
            } else {
                buildSalerChat(getString(R.string.chat_build_link_again), false);
            }
        }

        // Reads queue details from a string map. Entries tagged from_wait_queue_interface keep the
        // current company id. An empty waitQueueId keeps the old value, and the text null is read
        // as 0.
        private void handleWaitQueue(Message msg) {
            mBaseFragmentActivity.hideInnerLoadView();
            Map<String, String> objs = (Map<String, String>) msg.obj;
            if (objs != null) {
                String types = "";
                if (objs.containsKey("type")) {
                    types = objs.get("type");
                }

                if (!types.equals("from_wait_queue_interface")) {
                    mCompanyId = TextUtils.isEmpty(objs.get("companyId")) ? mCompanyId : objs.get("companyId");
                }
                mWaitQueueId = TextUtils.isEmpty(objs.get("waitQueueId")) ? mWaitQueueId : objs.get("waitQueueId");
                if ("null".equalsIgnoreCase(mWaitQueueId)) {
                    mWaitQueueId = "0";
                }
                if (!TextUtils.isEmpty(mWaitQueueId)) {
                    int waitNum = Integer.parseInt(mWaitQueueId);
                    // && binds tighter than ||, so this reads: the first positive position, or a
                    // position from 1 to 5 that is lower than the last one shown. Example: 8 is
                    // shown and stored; 7 is skipped because it is above 5; 5 is shown; 5 again is
                    // skipped as not lower; 3 is shown. A position of 0 is never shown.
                    if (!hasNotifyed && waitNum > 0 || (waitNum <= 5 && waitNum > 0) && waitNum < curWaitNum) {
                        hasNotifyed = true;
                        curWaitNum = waitNum;

                        buildSalerChat(getString(R.string.chat_queue_num) + waitNum + getString(R.string.chat_queue_num_end), false);
                        mTitleView.setText(getString(R.string.chat_queuing));
                    }
                }
            }
        }

        // Sets hasOpinion false so evaluation becomes available. It records the chat ids, the idle
        // warning and ending texts and their times in seconds, chooses the title, and posts the
        // greeting and any usermsg as agent rows. It then flushes waitSendList. A null map changes
        // nothing except hasOpinion.
        private void handleBuildChatSucc(Message msg) {
            mBaseFragmentActivity.hideInnerLoadView();
            hasOpinion = false;
            Map<String, String> objchat = (Map<String, String>) msg.obj;
            if (objchat != null) {
                listViewAddHead();
                String type = "";
                if (objchat.containsKey("type")) {
                    type = objchat.get("type");
                }
                if (!type.equals("from_wait_queue_interface")) {
                    // Unlike handleWaitQueue, empty values here reset the ids to empty strings
                    // instead of keeping the old ones.
                    mCompanyId = TextUtils.isEmpty(objchat.get("companyId")) ? "" : objchat.get("companyId");
                    mVId = TextUtils.isEmpty(objchat.get("vId")) ? "" : objchat.get("vId");
                }
                mChatId = TextUtils.isEmpty(objchat.get("chatId")) ? "" : objchat.get("chatId");
                mCustomerId = TextUtils.isEmpty(objchat.get("customerId")) ? "" : objchat.get("customerId");
                // nickName is stored as given, null included. For SWL or non-C-store entries it
                // becomes the title below.
                mNickName = objchat.get("nickName");
                mGreeting = TextUtils.isEmpty(objchat.get("greeting")) ? "" : objchat.get("greeting");
                if (objchat.containsKey("warning")) {
                    String warning = objchat.get("warning");
                    if (!TextUtils.isEmpty(warning)) {
                        mWarning = warning.trim();
                    }
                }
                if (objchat.containsKey("warnTime")) {
                    String warnTime = objchat.get("warnTime");
                    if (!TextUtils.isEmpty(warnTime)) {
                        // The trimmed text is parsed with Long.valueOf. These seconds are compared
                        // with the idle gap in checkACKTime.
                        mWarnTime = Long.valueOf(warnTime.trim());
                        LogX.i("Robin", "warn----mWarnTime:" + mWarnTime);
                    }
                }
                if (objchat.containsKey("endTime")) {
                    String endTime = objchat.get("endTime");
                    if (!TextUtils.isEmpty(endTime)) {
                        mEndTime = Long.valueOf(endTime.trim());
                        LogX.i("Robin", "warn----mEndTime:" + mEndTime);
                    }
                }
                if (objchat.containsKey("ending")) {
                    String ending = objchat.get("ending");
                    if (!TextUtils.isEmpty(ending)) {
                        mEnding = ending.trim();
                    }
                }
                if (!mIsCStore || isSWL) {
                    mTitleView.setText(mNickName);
                } else {
                    if (!TextUtils.isEmpty(mShopName))
                        mTitleView.setText(mShopName);
                }
                if (!TextUtils.isEmpty(mGreeting)) {
                    buildSalerChat(mGreeting, false);
                }
                if (objchat.containsKey("usermsg")) {
                    String usermsg = objchat.get("usermsg");
                    if (!TextUtils.isEmpty(usermsg)) {
                        buildSalerChat(usermsg.trim(), false);
                    }
                }
                // Messages entered while queuing are sent only now, after the status has become
                // CHAT.
                sendWaitList();
            }
        }

        // msg.obj is a company id string. A numeric value above 10000 sets isfactorySendFlag, and
        // text that is not a number leaves it false. Example: "10001" sets it, while "9999" and
        // "abc" do not.
        private void handleNoServiceOnLine(Message msg) {
            mBaseFragmentActivity.hideInnerLoadView();
            String cancle = getResources().getString(R.string.pub_cancel);
            String confirm = getResources().getString(R.string.pub_confirm);
            String errors = "";
            String companyId = (String) msg.obj;
            boolean isfactorySendFlag = false;
            try {
                if (!TextUtils.isEmpty(companyId)) {
                    if (Integer.parseInt(companyId) > 10000) {
                        isfactorySendFlag = true;
                    } else {
                        isfactorySendFlag = false;
                    }
                }
            } catch (NumberFormatException e) {
            }

            // The leave-message dialog with a cancel button is offered to goods-page entries whose
            // factory flag is "1" and whose company id passed the check above, or to any non-SWL
            // entry with a shop code. All other entries get the single-button no-service dialog.
            if (((CustomServiceStatusDispose.FOUR_GOODS_PAGE.equals(mComeFromPage) && "1".equals(factorySendFlag)
                    && isfactorySendFlag) || (!TextUtils.isEmpty(mSc)) && !isSWL)) {
                errors = getResources().getString(R.string.chat_no_online);
                showDialog(errors, mChatUnlionAccessor, confirm, cancle);
                // The key listener is attached to the dialog the activity has just shown, so any
                // key pressed on it closes both the dialog and the screen.
                mBaseFragmentActivity.getDialogInstance().setOnKeyListener(onKeyBack);
            } else {
                errors = getResources().getString(R.string.chat_service_no_online);
                showDialog(errors, mNoChatAccessor, confirm, "");
                mBaseFragmentActivity.getDialogInstance().setOnKeyListener(onKeyBack);
            }
        }

        // Dismisses the dialog and finishes on any key event, not only back. It returns false, so
        // the dialog still gets its default key handling.
        DialogInterface.OnKeyListener onKeyBack = new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                mBaseFragmentActivity.finish();
                return false;
            }
        };

        // msg.obj is a list of message maps with chatId, from, to, msgType and msgCentent. Type
        // 104 switches the chat to new ids, saves them into ChatStateModel, and takes the first
        // comma-separated item of the content as the agent nickname. Types 100, 101, 105 and 110
        // are shown as agent rows, and type 102 offers the evaluation dialog. Other types are
        // ignored.
        private void handleNofityMessage(Message msg) {
            boolean isSave = false;
            List<Map<String, JSONDataHolder>> items = (List<Map<String, JSONDataHolder>>) msg.obj;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                Map<String, JSONDataHolder> item = items.get(i);
                String chatId = item.get("chatId").getString();
                String from = item.get("from").getString();
                String to = item.get("to").getString();
                String gettype = item.get("msgType").getString();
                String message = item.get("msgCentent").getString();
                if (gettype.equals("104")) {
                    mVId = to;
                    mCustomerId = from;
                    mChatId = chatId;
                    isSave = true;
                    ChatStateModel.mVId = to;
                    ChatStateModel.mGId = mChannelId;
                    ChatStateModel.mCustomerId = from;
                    ChatStateModel.mChatId = chatId;
                    String[] msgArray = message.split(",");
                    if ((msgArray != null) && (msgArray.length > 0)) {
                        if (msgArray.length > 0) {
                            // 消息的第一项即是客服昵称
                            mNickName = msgArray[0];
                            mBaseFragmentActivity.displayToast(getString(R.string.chat_turn_to) + mNickName + getString(R.string.chat_service_for_you));
                            if (!mIsCStore || isSWL) {
                                mTitleView.setText(mNickName);
                            }
                        }
                    }
                } else if (gettype.equals("100") || gettype.equals("101") || gettype.equals("105") || gettype.equals("110")) {
                    // Converts <br> into a CR LF pair and strips <p> and </p>. For example,
                    // "<p>Hi<br>there</p>" becomes Hi, a line break, then there.
                    message = item.get("msgCentent").getString().trim().replaceAll("\\<br\\>", "\\\r\\\n").replaceAll("<p>|</p>", "");
                    buildSalerChat(message, false);
                } else if (gettype.equals("102")) {
                    checkHasOpinion();
                }
            }
            // On a first batch without a type 104 message, the goods header is added and
            // isfirstcheck is cleared. A batch that carried type 104 leaves both for a later
            // batch. listViewAddHead removes any earlier header, so a repeat does not duplicate
            // it.
            if (isfirstcheck && !isSave) {
                listViewAddHead();
                isfirstcheck = false;
            }
        }
    };

    /**
     * Class:点击后退按钮，保存对话
     */
    private OnClickListener saveChatOnclick = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // Setting isneedSave before finish lets onDestroyView store the live chat and start
            // the background service instead of ending it.
            ChatStateModel.isneedSave = true;
            mBaseFragmentActivity.finish();
        }
    };

    /**
     * Class:点击后退按钮，结束对话
     */
    private OnClickListener finishChatOnclick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // With isneedSave false, onDestroyView ends a live chat and destroys the manager.
            ChatStateModel.isneedSave = false;
            mBaseFragmentActivity.finish();
        }
    };

    /**
     * The dialog's first button text is always the leave-message string, and its second is the
     * given cancle text, passed through even when empty. The accessor decides what each button
     * does.
     */
    public void showDialog(String error, IDialogAccessor mIDialogAccessor, String pubConfirm, String cancle) {
        AlertUtil.displayTitleMessageDialog(mBaseFragmentActivity, mIDialogAccessor, "", error, getString(R.string.chat_leave_msg),cancle);
    }

    /**
     * Registers the two dialog behaviours that showDialog uses. mChatUnlionAccessor is given the
     * listener that opens the offline message screen and closes this one, plus the close listener.
     * mNoChatAccessor gets only the close listener. onCreateView calls this before initData, so
     * the accessors exist before any build result arrives.
     */
    public void initDetailActivity() {
        // 连接问题，跳转到留言板
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToAntherActivity();
                mBaseFragmentActivity.finish();
            }
        };
        // 关闭当前页面
        OnClickListener posListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseFragmentActivity.finish();
            }
        };
        // 连接问题
        mChatUnlionAccessor = AlertUtil.registerMutableDialogAccessor(mBaseFragmentActivity,
                clickListener, posListener);
        // 没有客服在线
        mNoChatAccessor = AlertUtil.registerMutableDialogAccessor(mBaseFragmentActivity, posListener, null);
    }

    // 在listview中添加商品信息
    private void listViewAddHead() {
        // Returns early after onDestroyView has released the image loader. Only goods-page entries
        // get a header.
        if (mImageLoader == null || mListView == null || mDataArrays == null) {
            return;
        }
        // Older ListView versions accept headers only while no adapter is set, so the adapter is
        // detached, any earlier header is removed, and the adapter is set again afterwards.
        // Calling this again therefore replaces the header instead of adding a second one.
        if (CustomServiceStatusDispose.FOUR_GOODS_PAGE.equals(mComeFromPage)) {
            mListView.setAdapter(null);
            if (headerView != null) {
                mListView.removeHeaderView(headerView);
            } else {
                // 添加进入商品链接层
                headerView = mBaseFragmentActivity.getLayoutInflater().inflate(R.layout.chat_goods_url_layout, null);
            }
            if (headerView != null) {
                goodsName = (TextView) headerView.findViewById(R.id.product_name);
                goodsImage = (ImageView) headerView.findViewById(R.id.goods_image);
                goodsLink = (TextView) headerView.findViewById(R.id.product_bt);
                goodsLink.setOnClickListener(this);
                goodsName.setText(mPn);
                String imageUrl = ImageURIBuilder.buildImgURI(mPno, 1, "100");
                mImageLoader.loadImage(imageUrl, goodsImage);
                // Passing false makes the header row unselectable.
                mListView.addHeaderView(headerView, null, false);
                mListView.setAdapter(mAdapter);
            }
        }
    }

    /**
     * 进行结束对话
     */
    private void sendEndChatReq() {
        // Ends the manager's current chat. When offline, it only shows a toast.
        if (NetUtils.getActiveNetwork(mBaseFragmentActivity) == null) {
            mBaseFragmentActivity.displayToast(R.string.network_withoutnet);
            return;
        }
        LogX.d("Robin", "-fragemnt-sendEndChatReq--");
        mYunxinchatManager.sendEndChatReq();
    }

    /**
     * 根据chatId结束对话
     *
     * @param chatId
     */
    private void sendEndChatReq(String chatId) {
        // Ends a chat by its stored id instead of the manager's current one. prepareBuildChatReq
        // uses it for a saved session that is being replaced.
        if (NetUtils.getActiveNetwork(mBaseFragmentActivity) == null) {
            mBaseFragmentActivity.displayToast(R.string.network_withoutnet);
            return;
        }
        LogX.d("Robin", "-fragemnt-sendEndChatReq--2222---");
        mYunxinchatManager.sendEndChatByChatId(chatId);
    }

    /**
     * 进行退出排队,
     */
    private void sendExitQueueReq() {
        // Leaves the wait queue. The outcome is not acted on here, because every callback is
        // empty.
        if (NetUtils.getActiveNetwork(mBaseFragmentActivity) == null) {
            mBaseFragmentActivity.displayToast(R.string.network_withoutnet);
            return;
        }

        mYunxinchatManager.exitChatWaitQueue(new IProcessorListener() {
            @Override
            public void onDataSuccess(Map<String, JSONDataHolder> jsonParcel, Object... bindObj) {
            }

            @Override
            public void onDataFail(int errorCode, String why) {
            }

            @Override
            public void showParseError() {
            }
        });

    }

    /**
     * 发送意见请求
     *
     * @param satisfactionValue 满意够评价
     */
    private void sendOpinionReq(String satisfactionValue) {
        // Closes the dialog before the request, and finishes the screen if isClickToExit is set. A
        // response whose code is "1" counts as success. A missing map or code, any other code, or
        // a failed request posts EVALUATE_FAIL. Results go through mHandler, so the toast and
        // button change run on the UI thread.
        if (NetUtils.getActiveNetwork(mBaseFragmentActivity) == null) {
            mBaseFragmentActivity.displayToast(R.string.network_withoutnet);
            return;
        }
        if (mEvaluateDialog != null && mEvaluateDialog.isShowing()) {
            mEvaluateDialog.dismiss();
            if (isClickToExit) {
                mBaseFragmentActivity.finish();
            }
        }
        mYunxinchatManager.sendOpinionReq(satisfactionValue, "", new IProcessorListener() {
            @Override
            public void onDataSuccess(Map<String, JSONDataHolder> jsonParcel, Object... bindObj) {
                Handler handler = mHandler;
                if (handler == null) {
                    return;
                }
                if (jsonParcel == null || jsonParcel.get("code") == null) {
                    handler.sendEmptyMessage(SuningEbuyHandleMessage.EVALUATE_FAIL);
                } else {
                    String codeString = jsonParcel.get("code").getString();
                    if (codeString.equals(String.valueOf(1))) {
                        handler.sendEmptyMessage(SuningEbuyHandleMessage.EVALUATE_SUCC);
                    } else {
                        handler.sendEmptyMessage(SuningEbuyHandleMessage.EVALUATE_FAIL);
                    }
                }

            }

            @Override
            public void onDataFail(int errorCode, String why) {
                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(SuningEbuyHandleMessage.EVALUATE_FAIL);
                }
            }

            @Override
            public void showParseError() {
            }
        });
    }

    /**
     * 发送快速问请求
     */
    private void sendQuickAskReq() {
        // Fetches the quick-ask phrases. When offline it shows a toast, and request failures are
        // silent.
        if (NetUtils.getActiveNetwork(mBaseFragmentActivity) == null) {
            mBaseFragmentActivity.displayToast(R.string.network_withoutnet);
            return;
        }
        mYunxinchatManager.sendQuickAskReq(new IProcessorListener() {
            @Override
            public void onDataSuccess(Map<String, JSONDataHolder> jsonParcel, Object... bindObj) {
                handleSendQuickAskReq(jsonParcel, bindObj);
            }

            @Override
            public void onDataFail(int errorCode, String why) {
            }

            @Override
            public void showParseError() {
            }
        });
    }

    /**
     * 处理快速问请求返回的结果
     */
    private void handleSendQuickAskReq(Map<String, JSONDataHolder> jsonParcel, Object[] bindObj) {
        // Collects the nokey string of each entry under list into a Vector and hands it to the
        // panel. A null or empty list leaves the panel's data unchanged.
        List<Map<String, JSONDataHolder>> listAsk = jsonParcel.get("list").getList();
        Vector<String> askList = new Vector<String>();
        String tempAsk;
        if (listAsk != null && listAsk.size() > 0) {
            LogX.e(this, "---------listAsk.size():" + listAsk.size());
            int size = listAsk.size();
            for (int i = 0; i < size; i++) {
                tempAsk = listAsk.get(i).get("nokey").getString();
                LogX.e(this, "tempAsk: " + tempAsk);
                askList.add(tempAsk);
            }
            moreChatItemMgr.setQuickAskData(mBaseFragmentActivity,askList);
        }
    }

    /**
     * 获取intent传过来的数据
     */
    public void getData(Bundle savedInstanceState) {
        // The Intent takes priority, and the Bundle is read only when no Intent was set. The keys
        // match those written by onSaveInstanceState and jumpToAntherActivity. C-store entries,
        // the default, read only the shop code; other entries read the B2C group, group member and
        // class code. Fields that are not read keep their empty defaults.
        Intent intent = getIntent();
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
            mChannelId = intent.getStringExtra("gId");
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
            mChannelId = savedInstanceState.getString("gId");
            factorySendFlag = savedInstanceState.getString("factorySendFlag");
            mPn = savedInstanceState.getString("goodsName");
            mOr = savedInstanceState.getString("orderCode");
            mPno = savedInstanceState.getString("productId");
            mShopName = savedInstanceState.getString("shopName");
        }
    }

    /**
     * 跳转到留言页面
     */
    public void jumpToAntherActivity() {
        // Passes the same keys that getData reads, so the offline message screen receives the same
        // entry. A non-empty shop code is sent alone. Otherwise the B2C ids and the channel id are
        // sent, so gId is left out whenever a shop code exists.
        Intent mIntent = new Intent(mBaseFragmentActivity, ChatLeaveMsgOfflineActivity.class);
        mIntent.putExtra("isCStore", mIsCStore);
        if (mSc != null && !"".equals(mSc)) {
            mIntent.putExtra("shopCode", mSc);
        } else {
            mIntent.putExtra("b2cGroupId", mB2CGroupId);
            mIntent.putExtra("gId", mChannelId);
            mIntent.putExtra("groupmember", mGroupMember);
            mIntent.putExtra("classCode", mClassCode);
        }
        mIntent.putExtra("productId", mPno);
        mIntent.putExtra("comeFrompage", mComeFromPage);
        mIntent.putExtra("goodsName", mPn);
        mIntent.putExtra("orderCode", mOr);
        mIntent.putExtra("shopName", mShopName);
        mIntent.putExtra(ChatLeaveMsgOfflineActivity.IS_YUNXIN_SYSTEM, true);
        startActivity(mIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // The back button is passed to the activity's key handling as a synthetic back
                // key-down.
                mBaseFragmentActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.KEYCODE_BACK, KeyEvent.ACTION_DOWN));
                break;
            case R.id.btn_right:
                checkHasOpinion();
                break;
            case R.id.expression_btn:
                onExpenssion();
                break;
            // Tapping the input box returns to keyboard mode: flag becomes true, and both the
            // expression panel and the more-items panel are hidden.
            case R.id.et_sendmessage:
                flag = true;
                mExpressionButton.setBackgroundResource(R.drawable.chat_smile);
                mBottomBiaoQinLayout.setVisibility(View.GONE);
                moreChatItemMgr.dismiss();
                mQuickAskBtn.setBackgroundResource(R.drawable.chat_quick_ask_btn_down);
                break;
            // The quick-ask icon toggles the more-items panel, and always hides the expression
            // panel and the keyboard.
            case R.id.quick_ask_image_layout:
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
            // Sends the product page link as an ordinary text message. The host depends on whether
            // the configured environment's text contains sit or pre. C-store links put the shop
            // code and a slash before the id, and an id that starts with nine zeros loses them.
            // Example: 000000000123456789 becomes 123456789.html after the host.
            case R.id.product_bt:
                // 商详
                if (!TextUtils.isEmpty(mPno)) {
                    StringBuffer urls = new StringBuffer();
                    String url;
                    if (SuningEBuyConfig.getInstance().env.toString().contains("sit")) {
                        url = "http://msit.shop.example/product/";
                    } else if (SuningEBuyConfig.getInstance().env.toString().contains("pre")) {
                        url = "http://mpre.shop.example/product/";
                    } else {
                        url = "http://m.shop.example/product/";
                    }
                    urls.append(url);
                    if (mIsCStore) {
                        urls.append(mSc);
                        urls.append("/");
                    }
                    if (mPno.startsWith("000000000")) {
                        urls.append(mPno.substring(9));
                    } else {
                        urls.append(mPno);
                    }
                    urls.append(".html");
                    sendEditMsgReq(urls.toString(), "100");
                }
                break;
            // 意见评价事件处理
            case R.id.evaluate_b_layout:
            case R.id.evaluate_b:
                sendOpinionReq("1");
                break;
            case R.id.evaluate_c:
                sendOpinionReq("2");
                break;
            case R.id.evaluate_d_layout:
            case R.id.evaluate_d:
                sendOpinionReq("2");
                break;
            case R.id.direct_out_bt:
                mBaseFragmentActivity.finish();
                break;
            case R.id.continue_consultation_bt:
                if (mEvaluateDialog != null) {
                    mEvaluateDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    //发送等待列表里的msg信息
    private synchronized void sendWaitList() {
        // Sends the head of waitSendList and removes it at once, before the send finishes. Each
        // completion calls back here, so items go out strictly one after another. A text entry is
        // sent in preference to a file, and an entry with neither is simply removed. When offline
        // nothing is sent, and the queue waits for the next completion or build success.
        if (NetUtils.getActiveNetwork(mBaseFragmentActivity) == null)
            return;
        if (waitSendList != null && waitSendList.size() > 0) {
            lastSendTime = System.currentTimeMillis();
            WaitListInfo info = waitSendList.get(0);
            if (!TextUtils.isEmpty(info.getWaitMessage())) {
                sendWaitMsg(info);
            } else if (info.getWaitFile() != null) {
                File file = info.getWaitFile();
                int id = info.getSendMsgId();
                // Upload failure is reported through the handler, which marks the row and moves
                // the queue on. Upload success goes on to sendMsgToServer with the same row id.
                mYunxinchatManager.sendImgMsg(file, id, new SendImgListener() {
                    @Override
                    public void uploadResult(String rs, int msgId) {
                        sendMsgToServer(rs, msgId);
                    }

                    @Override
                    public void uploadFailed(String errorStr, int msgId) {
                        postSendFailed(msgId);
                    }
                });
            }
            waitSendList.remove(0);
        }
    }


    /**
     * When offline, the typed text stays in the box. When online, the box is cleared either way,
     * and blank text only gives a toast. The panels and the keyboard are closed before sending.
     */
    private void send() {
        String content = mEditTextContent.getText().toString().trim();
        if (NetUtils.getActiveNetwork(mBaseFragmentActivity) == null) {
            mBaseFragmentActivity.displayToast(R.string.network_withoutnet);
        } else {
            // 通过通道发送消息
            if (!TextUtils.isEmpty(content)) {
                mEditTextContent.setText("");
                moreChatItemMgr.dismiss();
                mBottomBiaoQinLayout.setVisibility(View.GONE);
                mInputMethodManager.hideSoftInputFromWindow(mExpressionButton.getWindowToken(), 0);
                sendEditMsgReq(content, "100");
            } else {
                mEditTextContent.setText("");
                mBaseFragmentActivity.displayToast(getString(R.string.chat_send_no_connect_toast));
            }
        }
    }

    /**
     * Sends a queued text under the row id stored when it was queued. It skips checkSendMsgAble,
     * because the row already exists.
     */
    private void sendWaitMsg(WaitListInfo info) {
        String msg = info.getWaitMessage();
        int id = info.getSendMsgId();
        YunxinMsg yunxinMsg = new YunxinMsg();
        yunxinMsg.setContent(msg);
        yunxinMsg.setMsgType("100");
        yunxinMsg.setMsgId(id);
        mYunxinchatManager.sendTextMessage(yunxinMsg, new SendMsgListener() {

            @Override
            public void onParseOver(Map<String, JSONDataHolder> jsonParcel, Object... bindObj) {
                sendTextMessageOver(jsonParcel,bindObj);
            }

            @Override
            public void parserJSONError(int errorCode, String why, Object... bindObj) {
                sendTextMessageError(errorCode,why,bindObj);
            }
        });
    }

    /**
     * Shared by typed text, emoji, quick-ask phrases, the product link and order summaries.
     * checkSendMsgAble rejects the text, queues it under WAIT and adds its row, or allows sending
     * now. When sending is allowed, updateChatListView increments sendMsgId before it is copied
     * into the message, so the server reply and the list row carry the same id.
     */
    private void sendEditMsgReq(String msg, String type) {
        if (checkSendMsgAble(msg)) {
            lastSendTime = System.currentTimeMillis();
            updateChatListView(msg);
            YunxinMsg yunxinMsg = new YunxinMsg();
            yunxinMsg.setContent(msg);
            yunxinMsg.setMsgType("100");
            yunxinMsg.setMsgId(sendMsgId);
            mYunxinchatManager.sendTextMessage(yunxinMsg, new SendMsgListener() {
                @Override
                public void onParseOver(Map<String, JSONDataHolder> jsonParcel, Object... bindObj) {
                    sendTextMessageOver(jsonParcel, bindObj);

                }

                @Override
                public void parserJSONError(int errorCode, String why, Object... bindObj) {
                    sendTextMessageError(errorCode, why, bindObj);
                }
            });
        }
    }

    /**
     * bindObj[0] is expected to hold the Integer row id. The queue moves on only when bindObj is
     * non-empty.
     */
    private void sendTextMessageError(int errorCode, String why, Object[] bindObj) {
        if (bindObj != null && bindObj.length > 0) {
            Object object = bindObj[0];
            if (object != null && object instanceof Integer) {
                int msgId = ((Integer) object).intValue();
                mAdapter.notifyMsgSendError(msgId);
            }
            sendWaitList();
        }
    }

    /**
     * Any ret other than "0" marks the row failed. Only a response that has a ret field moves the
     * queue on through sendWaitList.
     */
    private void sendTextMessageOver(Map<String, JSONDataHolder> jsonParcel, Object... bindObj) {
        LogX.e(this, "-----onParseOver------");
        if (jsonParcel != null && jsonParcel.get("ret") != null) {
            String code = jsonParcel.get("ret").getString();
            if (bindObj != null && bindObj.length > 0) {
                Object object = bindObj[0];
                if (object != null && object instanceof Integer) {
                    int msgId = ((Integer) bindObj[0]).intValue();
                    if (!"0".equals(code)) {
                        mAdapter.notifyMsgSendError(msgId);
                    }
                }
            }
            sendWaitList();
        }
    }


    /**
     * Upload callbacks run on the upload thread; 37138 marks the row failed and sends the next
     * queued message, on the UI thread.
     */
    private void postSendFailed(int msgId) {
        Handler handler = mHandler;
        if (handler != null) {
            handler.obtainMessage(SuningEbuyHandleMessage.SEND_MSG_FAIL, msgId, 0).sendToTarget();
        }
    }

    /**
     * Second step of an image send. The upload response is JSON whose result field holds the image
     * URL, which is then sent as a type 101 message under the same row id. JSON that cannot be
     * parsed marks the row failed through the handler, and a null response does nothing. When
     * checkSendMsgAble refuses or queues the URL, nothing is sent here.
     */
    private void sendMsgToServer(String responseStr, int msgId) {
        if (responseStr != null) {
            String url = null;
            try {
                JSONObject jsonObject = new JSONObject(responseStr);
                url = jsonObject.getString("result");
            } catch (JSONException e) {
                e.printStackTrace();
                postSendFailed(msgId);
                return;
            }
            if (checkSendMsgAble(url)) {
                lastSendTime = System.currentTimeMillis();
                YunxinMsg msg = new YunxinMsg();
                msg.setContent(url);
                msg.setMsgType("101");
                msg.setMsgId(msgId);
                mYunxinchatManager.sendTextMessage(msg, new SendMsgListener() {
                    @Override
                    public void onParseOver(Map<String, JSONDataHolder> jsonParcel, Object... bindObj) {
                        sendTextMessageOver(jsonParcel,bindObj);
                    }

                    @Override
                    public void parserJSONError(int errorCode, String why, Object... bindObj) {
                        sendTextMessageError(errorCode,why,bindObj);
                    }
                });
            }
        }
    }

    /**
     * Adds the user's own row (msgType false) with the next id and scrolls to the bottom. Callers
     * rely on the increment: sendEditMsgReq reads sendMsgId afterwards, and checkSendMsgAble
     * queues with sendMsgId + 1 just before calling this, so both get the row's id.
     */
    private void updateChatListView(String msg) {
        sendMsgId ++;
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
     * Adds a ready-made entry. sendImgMsg uses it for image rows whose id it has already taken.
     */
    private void updateChatListView(ChatMsgEntity msgEntity) {
        mDataArrays.add(msgEntity);
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mAdapter.getCount() - 1);
        mListView.invalidate();
    }


    /**
     * Returns true only when online and the status is neither END nor WAIT. Under WAIT the text is
     * queued and shown at once. Example: with sendMsgId at 4, the queued entry gets 5, and
     * updateChatListView then gives the row 5 as well.
     */
    public boolean checkSendMsgAble(String msg) {
        boolean ok = false;
        if (NetUtils.getActiveNetwork(mBaseFragmentActivity) == null) {
            mBaseFragmentActivity.displayToast(R.string.network_withoutnet);
        } else {
            // 结束状态，不能发消息
            if (mYunxinchatManager.getStatus() == YunxinchatManager.STATUS.END) {

                mBaseFragmentActivity.displayToast(getString(R.string.chat_build_link_again));
            } else if (mYunxinchatManager.getStatus() == YunxinchatManager.STATUS.WAIT) {
                WaitListInfo mWaitListInfo = new WaitListInfo();
                mWaitListInfo.setWaitMessage(msg);
                mWaitListInfo.setSendMsgId(sendMsgId + 1);
                waitSendList.add(mWaitListInfo);
                updateChatListView(msg);
            } else {
                ok = true;
            }
        }
        return ok;
    }

    /**
     * Adds a row on the agent side under the current agent nickname, and adds nothing for empty or
     * null text. checkACKTime looks for the warning flag in the last row.
     */
    private void buildSalerChat(String message, boolean isWarningMsg) {
        if (!TextUtils.isEmpty(message)) {
            ChatMsgEntity entity = new ChatMsgEntity();
            entity.setDate(getDate());
            entity.setName(mNickName);
            entity.setMsgType(true);
            entity.setText(message);
            entity.setIsWarningMsg(isWarningMsg);
            mDataArrays.add(entity);
            mAdapter.notifyDataSetChanged();
            mListView.setSelection(mAdapter.getCount() - 1);
        }
    }

    /**
     * Builds year-month-day hour:minute from the local calendar without zero padding.
     * Calendar.MONTH is zero-based, hence the +1. Example: March at 9:05 gives a month of 3 and a
     * time of 9:5.
     */
    private String getDate() {
        Calendar c = Calendar.getInstance();
        StringBuffer sbBuffer = new StringBuffer();
        String year = String.valueOf(c.get(Calendar.YEAR));
        String month = String.valueOf(c.get(Calendar.MONTH) + 1);
        String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        String mins = String.valueOf(c.get(Calendar.MINUTE));
        sbBuffer.append(year + "-" + month + "-" + day + " " + hour + ":" + mins);
        return sbBuffer.toString();
    }

    // 表情事件处理
    private void onExpenssion() {
        // Toggles between the expression panel and the soft keyboard, closing the more-items panel
        // first. With flag true, the panel opens and the keyboard hides. Otherwise the panel
        // closes, and the keyboard is toggled back if the input method is active.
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
            // 切换输入键盘
            if (mInputMethodManager.isActive()) {
                mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Builds the three expression grids in order, so mGridViewList holds them as pages 0, 1 and 2
     * for the adapter and the page dots. The list is recreated here, replacing the one initView
     * made.
     */
    private void initViewPager() {
        mInflater = LayoutInflater.from(mBaseFragmentActivity);
        mGridViewList = new ArrayList<GridView>();
        initGridviewOne();
        initGridviewTwo();
        initGridviewThree();
        // 设置viewpager的适配器
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Each grid maps one image resource per cell into R.id.image. A tap sends the matching name
     * from the same page's arrays.
     */
    private void initGridviewThree() {
        gView3 = (GridView) mInflater.inflate(R.layout.grid3, null);
        mGridViewList.add(gView3);
        // 生成表情图片Item
        List<Map<String, Object>> listItems1 = new ArrayList<Map<String, Object>>();
        int length = expressionImages2.length;
        for (int i = 0; i < length; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("image", expressionImages2[i]);
            listItems1.add(listItem);
        }
        SimpleAdapter simpleAdapter1 = new SimpleAdapter(mBaseFragmentActivity, listItems1, R.layout.singleexpression,
                new String[]{"image"}, new int[]{R.id.image});

        gView3.setAdapter(simpleAdapter1);
        gView3.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 显示所选中的表情图片
                clickExpressionImage(position, expressionImages2, expressionImageNames2);
            }
        });
    }

    private void initGridviewTwo() {
        gView2 = (GridView) mInflater.inflate(R.layout.grid2, null);
        mGridViewList.add(gView2);
        // 生成表情图片Item
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        int length = expressionImages1.length;
        for (int i = 0; i < length; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("image", expressionImages1[i]);
            listItems.add(listItem);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(mBaseFragmentActivity, listItems, R.layout.singleexpression,
                new String[]{"image"}, new int[]{R.id.image});
        gView2.setAdapter(simpleAdapter);
        gView2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                clickExpressionImage(position, expressionImages1, expressionImageNames1);
            }
        });
    }

    /**
     * gView1 is added after its adapter is set, but still before the other two grids are built, so
     * it stays page 0.
     */
    private void initGridviewOne() {
        gView1 = (GridView) mInflater.inflate(R.layout.grid1, null);
        // 生成表情图片Item
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        int length = expressionImages.length;
        for (int i = 0; i < length; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("image", expressionImages[i]);
            listItems.add(listItem);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(mBaseFragmentActivity, listItems, R.layout.singleexpression,
                new String[]{"image"}, new int[]{R.id.image});
        gView1.setAdapter(simpleAdapter);
        gView1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                clickExpressionImage(position, expressionImages, expressionImageNames);
            }
        });
        mGridViewList.add(gView1);
    }

    /**
     * 显示所选中的表情图片
     *
     * @param position
     */
    private void clickExpressionImage(int position, int[] expressionImages, String[] expressionImageNames) {
        // Decodes the image at half width and height (inSampleSize 2) into an ImageSpan over the
        // name without its first and last characters. Only the text is sent, because toString
        // drops the span. Example: a six-character name gives a four-character text, and the span
        // covers all four. The image index wraps with %, but the name index does not, so position
        // must fall within the names array.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        @SuppressWarnings("deprecation")
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                expressionImages[position % expressionImages.length], options);
        ImageSpan imageSpan = new ImageSpan(mBaseFragmentActivity, bitmap);
        SpannableString spannableString = new SpannableString(expressionImageNames[position].substring(1,
                expressionImageNames[position].length() - 1));
        spannableString.setSpan(imageSpan, 0, expressionImageNames[position].length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sendEditMsgReq(spannableString.toString(), "100");
    }

    public ImageView mPageA;

    public ImageView mPageB;

    public ImageView mPageC;

    /**
     * ViewPager属性
     */
    private ViewPager mViewPager;

    private LinearLayout mBottomBiaoQinLayout;

    private LinearLayout mQuickAskBtnLayout;

    private GridView gView1;

    private GridView gView2;

    private GridView gView3;

    /**
     * The pages are the grid views themselves, added and removed by position. isViewFromObject
     * compares identity because instantiateItem returns the view.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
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
     * Sends the tapped phrase's toString text as a normal message, resets the icon, and closes the
     * panel.
     */
    private OnItemClickListener mQuickAskListItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String quickAskString = parent.getItemAtPosition(position).toString();
            mQuickAskBtn.setBackgroundResource(R.drawable.chat_quick_ask_btn_down);
            sendEditMsgReq(quickAskString, "100");
            moreChatItemMgr.dismiss();
        }
    };
    /**
     * Creates the dialog on first use, then shows it.
     */
    private void showEvaluteWindow() {
        if (mEvaluateDialog == null) {
            initEvaluteWindow();
        } 
        mEvaluateDialog.show();
    }
    /**
     * Caps the trimmed text at 500 characters. Setting the text fires this watcher again, but the
     * new text is at most 500 long, so it stops there. Example: 520 characters become the first
     * 500, trimmed, with the cursor at the end. Text of 500 or fewer characters is left untouched,
     * surrounding spaces included.
     */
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
                if (tempContent.length() > 500) {
                    String afterString = tempContent.subSequence(0, 500).toString().trim();
                    mEditTextContent.setText(afterString);
                    mEditTextContent.setSelection(afterString.length());
                }
            }
        }
    };

    /**
     * Shows the evaluation dialog only while chatting or after the chat ended, and only when
     * hasOpinion is false: after a build succeeded and before an evaluation was accepted.
     */
    private void checkHasOpinion() {
        if ((mYunxinchatManager.getStatus() == YunxinchatManager.STATUS.CHAT || mYunxinchatManager.getStatus() == YunxinchatManager.STATUS.END)) {
            if (!hasOpinion) {
                showEvaluteWindow();
            }
        }
    }

    /**
     * During a live chat, mBackPromptDialog lets the user choose between saving and ending. In any
     * other status the chat is not saved and the screen closes.
     */
    private void goback() {
        if (mYunxinchatManager.getStatus() == YunxinchatManager.STATUS.CHAT) {

            showBackDialog();

        } else {
            ChatStateModel.isneedSave = false;
            mBaseFragmentActivity.finish();

        }
    }

    /**
     * Not a Fragment callback, and it handles only the first back key-down. While queuing it
     * leaves the queue first. If an adapter popup was open, closing it consumes the press;
     * otherwise goback runs. It returns true for that back press and false for any other key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // 排队中
            if ((mYunxinchatManager.getStatus() == YunxinchatManager.STATUS.WAIT)) {
                LogX.i("Robin", "------------------onKeyDown-----");
                sendExitQueueReq();
            }
            if (!mAdapter.dismissPopupShow()) {
                goback();
            }
            result = true;
        }
        return result;
    }

    /**
     * Tears the chat down. ChatStateModel is cleared first, then refilled only when the chat is
     * live and the user chose to save, after which ChatYunxinService is started; a live chat that
     * was not saved is ended instead. The status is forced to END either way, and the manager is
     * destroyed only when nothing was saved. Clearing mHandler makes later callbacks drop their
     * results.
     */
    @Override
    public void onDestroyView() {
        CHAT_YUNXIN_FRAGMENT_SHOWING = false;
        if (mImageLoader != null) {
            mImageLoader.destory();
            mImageLoader = null;
        }

        closeGetMsgRunnale = true;
        ChatStateModel.clearData();
        if ((mYunxinchatManager.getStatus() == YunxinchatManager.STATUS.CHAT) && ChatStateModel.isneedSave) {
            mYunxinchatManager.setChatStatus(YunxinchatManager.STATUS.END);
            YunxinBuildChatSuccInfo chatSuccInfo = mYunxinchatManager.getYunxinBuildChatSuccInfo();
            chatSuccInfo.getChannelId();
            String chatId = chatSuccInfo.getChatId();
            String companyId = chatSuccInfo.getCompanyId();
            String synckey = chatSuccInfo.getSynckey();
            String customerId = chatSuccInfo.getCustomerId();
            // Saved together with the entry parameters, so chickSame in initData can tell whether
            // a later screen is for the same conversation.
            ChatStateModel.setSaveData(mSc, factorySendFlag, mPno, mOr, mChannelId, mComeFromPage, mB2CGroupId, mGroupMember, mClassCode, mNickName,
                    customerId, mGreeting, companyId, chatId, mVId, sendMsgId);
            ChatStateModel.setSaveReChatData(synckey, mCustNo);
            mBaseFragmentActivity.startService(new Intent(mBaseFragmentActivity, ChatYunxinService.class));
        } else {
            if ((mYunxinchatManager.getStatus() == YunxinchatManager.STATUS.CHAT)) {
                sendEndChatReq();
            }
        }
        mYunxinchatManager.setChatStatus(YunxinchatManager.STATUS.END);
        LogX.d("Robin", "----chatYunxinFragment--:" + mYunxinchatManager);
        if (!ChatStateModel.isneedSave) {
            mYunxinchatManager.destroy();
        }
        mHandler = null;
        if (mEvaluateDialog != null) {
            mEvaluateDialog.dismiss();
            mEvaluateDialog = null;
        }
        if (mBackPromptDialog != null) {
            mBackPromptDialog.dismiss();
            mBackPromptDialog = null;
        }
        this.mGridViewList.clear();
        Log.e("Robin", "-----mChannelId------" + mChannelId);
        super.onDestroyView();
    }

    /**
     * Posts onto mHandler so it can be called off the UI thread. It needs mHandler, which is null
     * after onDestroyView.
     */
    public void displayResultToast(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBaseFragmentActivity.displayToast(msg);
            }
        });
    }

    /**
     * 点击保存对话的Dialog
     */
    private void showBackDialog() {
        // The dialog is built once with the save and end listeners, and reused for later back
        // presses.
        if (mBackPromptDialog == null) {
            mBackPromptDialog = new BackPromptDialog(mBaseFragmentActivity, saveChatOnclick, finishChatOnclick, getString(R.string.act_chat_save_dialogue),
                    getString(R.string.act_chat_exit_directly));
        }
        mBackPromptDialog.show();
    }


    /**
     * Handles the more-items panel. Item 0 picks a photo from storage, and 1 takes one with the
     * camera under a temporary jpg name. Item 2 opens the order list with isShowBox set, for a
     * result under requestCodeOrderSelected. Item 3 switches the panel to the quick-ask phrases.
     * Results come back through onActivityResult.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MoreChatItemViewMgr.Item item = (MoreChatItemViewMgr.Item) parent.getItemAtPosition(position);
        int itemId = item.id;
        switch (itemId) {
            case 0:// 从相册选择
                SystemPhotoSelector.getInstance().selectFromSD(this);
                break;
            case 1:// 拍摄
                SystemPhotoSelector.getInstance().selectFromCamera(SystemPhotoSelector.getTempJPGName("jpg"),this);
                break;
            case 2: // 选择订单
                Intent in = new Intent(mBaseFragmentActivity, ChatOrderListActivity.class);
                in.putExtra("isShowBox", true);
                startActivityForResult(in, requestCodeOrderSelected);
                break;
            case 3: // 快速问点击
                moreChatItemMgr.showQuickAskView();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The order picker uses requestCodeOrderSelected, and every
        // other request code goes to the photo selector.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodeOrderSelected) {
                // datas is read as a serializable list of string maps.
                // handlerOrderSelectBackResult ignores a null or empty list.
                handlerOrderSelectBackResult((List<Map<String, String>>) data.getSerializableExtra("datas"));
            } else {
                // A picked or captured photo arrives as a File and goes to sendImgMsg.
                SystemPhotoSelector.getInstance().handlePhotoSelect(mBaseFragmentActivity, requestCode, resultCode, data,new PhotoSelectCallback() {
                    @Override
                    public void handleResult(File file) {
                        sendImgMsg(file);
                    }
                });
            }
        }
    }



    /**
     * Writes the entry parameters under the keys getData reads, so a recreated fragment without an
     * Intent can rebuild the same chat.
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
        outState.putString("gId", mChannelId);
        outState.putString("factorySendFlag", factorySendFlag);
        outState.putString("goodsName", mPn);
        outState.putString("orderCode", mOr);
        outState.putString("productId", mPno);
        outState.putString("shopName", mShopName);
    }

    /**
     * Shows the image as a row whose text is file: plus the path. Under WAIT it is queued with the
     * row's id for sendWaitList. Otherwise it is uploaded at once, and the row is added after the
     * upload starts. A null file does nothing.
     */
    private void sendImgMsg(File file) {
        if (file != null) {
            if (mYunxinchatManager.getStatus() == YunxinchatManager.STATUS.WAIT) {
                String fileMsg = "file:" + file.getAbsolutePath();
                ChatMsgEntity msg = new ChatMsgEntity(mNick, getDate(), fileMsg, false, ++sendMsgId, false);
                updateChatListView(msg);
                WaitListInfo mWaitListInfo = new WaitListInfo();
                mWaitListInfo.setWaitFile(file);
                mWaitListInfo.setSendMsgId(sendMsgId);
                waitSendList.add(mWaitListInfo);
            } else {
                String fileMsg = "file:" + file.getAbsolutePath();
                ChatMsgEntity msg = new ChatMsgEntity(mNick, getDate(), fileMsg, false, ++sendMsgId, false);
                mYunxinchatManager.sendImgMsg(file, sendMsgId, new SendImgListener() {
                    @Override
                    public void uploadResult(String rs, int msgId) {
                        sendMsgToServer(rs, msgId);
                    }

                    @Override
                    public void uploadFailed(String errorStr, int msgId) {
                        // On this direct path an upload failure marks the row failed, and the wait
                        // queue is left as it is.
                        mAdapter.notifyMsgSendError(msgId);
                    }
                });
                updateChatListView(msg);
            }
        }

    }

    /**
     * Builds one line per order: id, time, price after a yuan sign, a supplier label when the
     * orderSupplier key exists, then state, all separated by commas. An empty or null supplier
     * gets the fixed C-store label, and any other value gets the fixed shop-title string. Lines
     * are joined by newlines with no trailing newline, so two orders become one two-line text
     * message.
     */
    private void handlerOrderSelectBackResult(List<Map<String, String>> datas) {
        if (datas != null && datas.size() != 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < datas.size(); i++) {
                Map<String,String> map = datas.get(i);
                sb.append(map.get("orderId"));
                sb.append(",");
                sb.append(map.get("orderTime"));
                sb.append(",");
                sb.append("￥"+map.get("orderPrice"));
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
            sendEditMsgReq(sb.toString(), "100");
        }


    }
}
