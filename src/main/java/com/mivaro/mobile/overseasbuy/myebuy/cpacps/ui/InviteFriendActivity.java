/*
 * Shows the logged-in user's invite page. It fetches the invite bean (invite code, texts, share
 * content, rule URL and QR URL) through InviteFriendProcessor and fills the views. It then
 * refreshes user info and either queries the accumulated reward through InviteMoneyProcessor or,
 * if epay is not activated, shows an activation prompt. A caller may pass both beans as extras to
 * skip the fetch. Network results and the rule banner's fade timers all arrive as messages on one
 * weakly held handler and are routed to dispatchMessage. Pressing and releasing a scroll view
 * toggles the rule banner, and the share buttons send the invite content to Weibo, WeChat, SMS,
 * the clipboard or a QR page.
 */
package com.mivaro.mobile.overseasbuy.myebuy.cpacps.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.host.share.ShareUtil;
import com.mivaro.mobile.overseasbuy.model.myebuy.InviteFriendBean;
import com.mivaro.mobile.overseasbuy.model.myebuy.InviteMoneyBean;
import com.mivaro.mobile.overseasbuy.myebuy.cpacps.logical.InviteFriendProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.cpacps.logical.InviteMoneyProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.cpacps.util.CpaScrollView;
import com.mivaro.mobile.overseasbuy.myebuy.myepay.ui.YfbActivateActivity;
import com.mivaro.mobile.overseasbuy.view.FloatUpWebViewDialog;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.lang.ref.WeakReference;

/**
 * 邀请好友入口
 * 
 * 
 */
public class InviteFriendActivity extends BaseFragmentActivity implements View.OnClickListener {

    // 邀请好友:标题、邀请语、奖励规则、分享至微博的按钮等。
    private InviteFriendBean mInviteBean;
    // 累计返利
    private InviteMoneyBean mRewardBean;
    // 新浪微博SSO 授权
    private SsoHandler mSsoHandler;

    /**
     * A static handler holding only a weak reference, so queued messages and delayed rule timers
     * do not keep a finished activity alive.
     */
    private Handler mHandler = new NetworkHandler(this);

    /**
     * Intent extra key whose value is a fully qualified activity class name; onBackPressed opens
     * that activity instead of going back normally.
     */
    public static final String BACK_ACTIVITY = "backActivity";

    /**
     * Every message clears the inner loading view first, except the rule show and hide
     * messages.
     */
    private void dispatchMessage(Message msg) {
        if (msg.what != MSG_SHOW && msg.what != MSG_HIDE) {
            hideInnerLoadView();
        }
        switch (msg.what) {
            // 自动登录
            case SuningEbuyHandleMessage.SEND_LOGON:
                autoLogin(mHandler);
                break;
            // 登录返回
            case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                // Login finished, so the invite request that needed a session is retried from the
                // start.
                getInviteData();
                break;
            case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                finish();
                break;
            // 获取邀请码成功
            case SuningEbuyHandleMessage.CPA_INVITE_FRIEND_SUCESS:
                // Without a bean or with an empty invite code, nothing on the page can be shared,
                // so both cases toast and close the page.
                if (msg.obj != null) {
                    mInviteBean = (InviteFriendBean) msg.obj;
                    if (!TextUtils.isEmpty(mInviteBean.getCipher())) {
                        // Views are filled first, then the reward query runs; the query reads
                        // mInviteBean's cipher, so mInviteBean must already be set here.
                        initData();
                        // 初始化数据显示
                        getInviteReward();
                        // 请求返利
                    } else {
                        displayToast(R.string.invite_nocipher_error);
                        finish();
                    }
                } else {
                    displayToast(R.string.invite_nocipher_error);
                    finish();
                }
                break;
            // 获取邀请码失败
            case SuningEbuyHandleMessage.CPA_INVITE_FRIEND_FAIL:
                // A non-empty server message from msg.obj is shown; null or empty falls back to
                // the default error string.
                String error = "";
                if (msg.obj != null) {
                    error = (String) msg.obj;
                }
                if (TextUtils.isEmpty(error)) {
                    error = getString(R.string.invite_nocipher_error);
                }
                displayToast(error);
                finish();
                break;
            // 获取累计返利成功
            case SuningEbuyHandleMessage.CPA_QUERY_REWARD_SUCESS:
                if (msg.obj != null) {
                    mRewardBean = (InviteMoneyBean) msg.obj;
                    initTotalReward();
                } else {
                    displayToast(R.string.invite_getreward_error);
                    // A reward success message with no bean is treated as a failure and closes the
                    // whole page, not just the reward area.
                    finish();
                }
                break;
            // 获取累计返利失败
            case SuningEbuyHandleMessage.CPA_QUERY_REWARD_FAIL:
                String rError = "";
                if (msg.obj != null) {
                    rError = (String) msg.obj;
                }
                if (TextUtils.isEmpty(rError)) {
                    rError = getString(R.string.invite_getreward_error);
                }
                displayToast(rError);
                finish();
                break;

            // 隐藏规则
            case MSG_HIDE:
                // Only the fade-out starts here; the hide animation's end callback sets the view
                // to GONE and clears onHiding.
                mTVInviteRule.startAnimation(mHideAnima);
                break;
            // 显示规则
            case MSG_SHOW:
                // The view must be made visible before the fade-in, because the hide path leaves
                // it GONE.
                mTVInviteRule.setVisibility(View.VISIBLE);
                mTVInviteRule.startAnimation(mShowAnima);
                break;
        }
    }

    // 规则显示消失计时
    private static final long RULE_DELAY = 2 * 1000;
    private static final int MSG_HIDE = -1025;
    private static final int MSG_SHOW = -1024;
    // 规则消失
    private TextView mTVInviteRule;
    // 规则详情
    private FloatUpWebViewDialog mDialogRule;
    // 显示
    private Animation mShowAnima;
    // 隐藏
    private Animation mHideAnima;

    // 规则正在消失
    private boolean onHiding;

    /**
     * Pressing the scroll view cancels any queued show and starts a single fade-out, unless one is
     * running or the rule is already GONE. Releasing it queues a show after RULE_DELAY. Example: a
     * touch hides the rule, lifting the finger brings it back 2000 ms later, and touching again
     * within those 2000 ms removes the queued show.
     */
    private CpaScrollView.OnTouchUpDownListener mTouchListener = new CpaScrollView.OnTouchUpDownListener() {

        public void onTouchUpDown(boolean isDown) {
            // 按下
            if (isDown) {
                // 移除显示
                if (mHandler.hasMessages(MSG_SHOW)) {
                    mHandler.removeMessages(MSG_SHOW);
                }
                // 隐藏
                if (!onHiding) {
                    if (mTVInviteRule.getVisibility() != View.GONE) {
                        mHandler.sendEmptyMessage(MSG_HIDE);
                    }
                }
            } else {
                // 显示计时
                mHandler.sendEmptyMessageDelayed(MSG_SHOW, RULE_DELAY);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitefriend, true);
        setPageTitle(R.string.cpa_invite_title);
        setPageStatisticsTitle(getString(R.string.act_myebuy_cpacps_invite_statistics));
        setBackBtnVisibility(View.VISIBLE);
        setBackBtnOnClickListener(this);

        Intent data = getIntent();
        // Network loading runs only when neither bean is passed. Otherwise the passed beans are
        // shown directly, and user info is refreshed only to decide whether the activation prompt
        // should replace the reward text.
        if (data.getSerializableExtra("reward") == null && data.getSerializableExtra("invite") == null) {
            getInviteData();
        } else {
            mInviteBean = (InviteFriendBean) data.getSerializableExtra("invite");
            mRewardBean = (InviteMoneyBean) data.getSerializableExtra("reward");
            initData();
            initTotalReward();
            getUserInfo(new UserInvokeListener() {

                @Override
                public void sucess() {
                    // initTotalReward has already run, so for an unactivated account this swaps
                    // the reward view for the activation prompt.
                    if (!isEppActivate()) {
                        initActiveMessage(getString(R.string.invite_activate_reward));
                    }
                }
            });
        }
    }
    
    @Override
    public void onBackPressed() {
        // If the BACK_ACTIVITY extra is non-empty, back opens the activity whose class name it
        // holds and closes this page, both for the key and for the title back button.
        String backActivity = "";
        // Both the back key and the title back button (through onClick) reach this method.
        if (getIntent() != null) {
            if (getIntent().hasExtra(BACK_ACTIVITY)) {
                backActivity = getIntent().getStringExtra(BACK_ACTIVITY);
            }
        }
        if (TextUtils.isEmpty(backActivity)) {
            super.onBackPressed();
        } else {
            Intent back = new Intent();
            // setClassName with this context resolves the name inside this app's package, so the
            // extra must hold a full class name.
            back.setClassName(this, backActivity);
            startActivity(back);
            finish();
        }
    }

    // 获取邀请码
    private void getInviteData() {
        // The processor is given mHandler, whose cases CPA_INVITE_FRIEND_SUCESS and
        // CPA_INVITE_FRIEND_FAIL process the result. The loading view stays up until the next
        // non-rule message clears it.
        InviteFriendProcessor processor = new InviteFriendProcessor(mHandler);
        processor.request();
        displayInnerLoadView();
    }

    // 获取累计返利
    private void getInviteReward() {
        // User info is refreshed first so the activation check reads the current epay state rather
        // than a stale one.
        getUserInfo(new UserInvokeListener() {

            @Override
            public void sucess() {
                if (isEppActivate()) {
                    // The reward query is keyed by the invite code, so it runs only after
                    // mInviteBean holds a non-empty cipher.
                    InviteMoneyProcessor processor = new InviteMoneyProcessor(mHandler, mInviteBean.getCipher());
                    processor.request();
                    displayInnerLoadView();
                } else {
                    initActiveMessage(getString(R.string.invite_activate_reward));
                }
            }
        });
    }

    // 邀请码，邀请语，奖励规则，邀请横按钮
    private void initData() {
        // 邀请语
        TextView tvMsg1 = (TextView) findViewById(R.id.tv_invite_action_msg1);
        // Server text may use full-width characters, so both texts pass through getDBCString
        // before display.
        tvMsg1.setText(getDBCString(mInviteBean.getActContent()));
        // 奖励规则
        TextView tvMsg2 = (TextView) findViewById(R.id.tv_invite_action_msg2);
        tvMsg2.setText(getDBCString(mInviteBean.getRewardRule()));

        // 滑动或者点击显示邀请好友规则
        CpaScrollView csv = (CpaScrollView) findViewById(R.id.csv_invite);
        csv.setOnTouchUpDownListener(mTouchListener);

        // 分享按钮
        findViewById(R.id.tv_invite_share_sina).setOnClickListener(this);
        findViewById(R.id.tv_invite_share_weixin_friend).setOnClickListener(this);
        findViewById(R.id.tv_invite_share_weixin_space).setOnClickListener(this);
        findViewById(R.id.tv_invite_share_sms).setOnClickListener(this);
        findViewById(R.id.tv_invite_share_facet_to_face).setOnClickListener(this);
        findViewById(R.id.tv_invite_share_copy).setOnClickListener(this);

        // 邀请规则
        mTVInviteRule = (TextView) findViewById(R.id.tv_invite_rule);
        mTVInviteRule.setOnClickListener(this);
        mShowAnima = AnimationUtils.loadAnimation(this, R.anim.float_alpha_in);
        mHideAnima = AnimationUtils.loadAnimation(this, R.anim.float_alpha_out);
        mHideAnima.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
                onHiding = true;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                onHiding = false;
                mTVInviteRule.setVisibility(View.GONE);
            }
        });
        // The first appearance of the rule banner is scheduled RULE_DELAY after the data is shown.
        mHandler.sendEmptyMessageDelayed(MSG_SHOW, RULE_DELAY);
        // The dialog is built once with the rule URL here, so the rule click handler assumes
        // initData has already run.
        mDialogRule = new FloatUpWebViewDialog(this, mInviteBean.getActRuleURL());
    }

    // 全角字符转换为半角字符
    private String getDBCString(String input) {
        // The input must be non-null, or toCharArray throws; the conversion works on a copied char
        // array and returns a new string.
        char[] c = input.toCharArray();
        for (int i = 0, len = c.length; i < len; i++) {
            // 12288 is the ideographic (full-width) space, which maps to the ASCII space 32.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Characters 65281 to 65374 are the full-width forms of ASCII 33 to 126, so
            // subtracting 65248 maps each one back. Example: full-width A, 65313, minus 65248
            // gives 65, which is A.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    // 初始化累计返利界面
    private void initTotalReward() {
        String text = "";
        // This is an exact string comparison, so only "0.00" shows the no-reward text; "0" or
        // "0.0" would go to the total-reward branch.
        if (mRewardBean.getTotalReward().equals("0.00")) {
            text = getString(R.string.invite_no_reward);
        } else {
            text = getString(R.string.invite_total_reward, mRewardBean.getTotalReward());
        }
        // The reward view and the activation prompt share one spot; this method and
        // initActiveMessage each show one and hide the other.
        findViewById(R.id.tv_invite_noactive).setVisibility(View.GONE);
        TextView tvMoney = (TextView) findViewById(R.id.tv_invite_money);
        tvMoney.setVisibility(View.VISIBLE);
        tvMoney.setOnClickListener(this);
        tvMoney.setText(text);
    }

    // 未激活提示
    private void initActiveMessage(String message) {
        findViewById(R.id.tv_invite_money).setVisibility(View.GONE);
        TextView tvActive = (TextView) findViewById(R.id.tv_invite_noactive);
        tvActive.setVisibility(View.VISIBLE);
        tvActive.setOnClickListener(this);
        tvActive.setText(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 返回
            case R.id.btn_back:
            	onBackPressed();
                break;
            // 查询返现
            case R.id.tv_invite_money:
                // Each share and action click reports a fixed event id to StatisticsTools before
                // acting.
                StatisticsTools.setClickEvent("620207");
                Intent query = new Intent(this, QueryRewardActivity.class);
                query.putExtra("reward", mRewardBean);
                startActivity(query);
                break;
            // 激活
            case R.id.tv_invite_noactive:
                // User info is refreshed before activation so gotoActivate reads current logon and
                // binding fields.
                getUserInfo(new UserInvokeListener() {

                    @Override
                    public void sucess() {
                        gotoActivate();
                    }
                });
                break;
            // 分享至新浪
            case R.id.tv_invite_share_sina:
                StatisticsTools.setClickEvent("620203");
                ShareUtil.regToSina(this);
                // The SSO handler is kept so onActivityResult can pass the Weibo authorization
                // result back to it.
                mSsoHandler = ShareUtil.mSsoHandler;
                ShareUtil.shareToSinaBlog(this, mInviteBean.getSmsContent(), null);
                break;
            // 分享至微信好友
            case R.id.tv_invite_share_weixin_friend:
                StatisticsTools.setClickEvent("620208");
                // The WeChat API is obtained before each WeChat share; the friend and moments
                // buttons differ only in the ShareUtil method used.
                ShareUtil.getWXapi(this);
                ShareUtil.CpsInviteWeixin(this, mInviteBean.getSmsContent());
                break;
            // 分享至微信朋友圈
            case R.id.tv_invite_share_weixin_space:
                StatisticsTools.setClickEvent("620209");
                ShareUtil.getWXapi(this);
                ShareUtil.CpsInviteWeixin2(this, mInviteBean.getSmsContent());
                break;
            // 分享至短信
            case R.id.tv_invite_share_sms:
                StatisticsTools.setClickEvent("620202");
                sendSMS(mInviteBean.getSmsContent());
                break;
            // 面对面分享
            case R.id.tv_invite_share_facet_to_face:
                StatisticsTools.setClickEvent("620205");
                Intent faceToFace = new Intent();
                faceToFace.putExtra("qrCodeUrl", mInviteBean.getQrCodeUrl());
                faceToFace.putExtra("cipher", mInviteBean.getCipher());
                faceToFace.setClass(this, FaceInviteActivity.class);
                startActivity(faceToFace);
                break;
            // 复制
            case R.id.tv_invite_share_copy:
                StatisticsTools.setClickEvent("620206");
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mInviteBean.getSmsContent());
                displayToast(R.string.cpa_copy_sucess);
                break;
            case R.id.tv_invite_rule:
                StatisticsTools.setClickEvent("620210");
                // The guard stops a second click from showing the dialog again while it is already
                // open.
                if (!mDialogRule.isShowing()) {
                    mDialogRule.show();
                }
                break;
        }
    }

    // 调用短信
    private void sendSMS(String content) {
        // An "smsto:" URI with no number leaves the recipient to the user, and the sms_body extra
        // prefills the message text.
        Uri smsToUri = Uri.parse("smsto:");

        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);

        intent.putExtra("sms_body", content);

        startActivity(intent);
    }

    // 是否已开通易付宝
    private boolean isEppActivate() {
        // Calling equals on the constant makes a null eppActiveStat count as not activated.
        return "1".equals(SuningEBuyApplication.getInstance().mUserInfo.eppActiveStat);
    }

    // 激活易付宝
    private void gotoActivate() {
        boolean isEmailLogon = false;// 是否是邮箱登录
        String bingEmail = SuningEBuyApplication.getInstance().mUserInfo.bindEmailVerifyStat;
        String logonID = SuningEBuyApplication.getInstance().mUserInfo.logonID;
        if (!TextUtils.isEmpty(logonID)) {
            // A logon ID containing "@" is treated as an email logon.
            isEmailLogon = logonID.contains("@");
        }
        // 邮箱登录时弹出提示
        if (logonID != null && isEmailLogon) {
            // Email logons never reach the activation screen; the toast depends on whether
            // bindEmailVerifyStat is "1".
            if ("1".equals(bingEmail)) {
                displayToast(R.string.emailacount);
            } else {
                displayToast(R.string.check_email);
            }
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, YfbActivateActivity.class);
        intent.putExtra("name", SuningEBuyApplication.getInstance().mUserInfo.partyName);
        intent.putExtra("mobile", SuningEBuyApplication.getInstance().mUserInfo.mobileNum);
        intent.putExtra("isBindMobile", SuningEBuyApplication.getInstance().mUserInfo.mobileNumStat);
        // Only non-email logons reach this line, so isEmailLogon is false here and this puts "1".
        intent.putExtra("logonIdType", isEmailLogon ? "0" : "1");
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 结果获取正确
        if (resultCode == RESULT_OK) {
            // Any RESULT_OK reloads the reward, whatever the requestCode, including the activation
            // request sent with code 1.
            getInviteReward();
        }
        // 新浪微博的SSO授权之后，必须调用如下代码
        if (mSsoHandler != null) {
            // Every result is also forwarded to the Weibo SSO handler once a Sina share has
            // created it.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private static class NetworkHandler extends Handler {

        WeakReference<InviteFriendActivity> activityRef;

        public NetworkHandler(InviteFriendActivity commNetwork) {
            activityRef = new WeakReference<InviteFriendActivity>(commNetwork);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Once the activity has been collected, the message is dropped without further action.
            InviteFriendActivity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }

    }
}
