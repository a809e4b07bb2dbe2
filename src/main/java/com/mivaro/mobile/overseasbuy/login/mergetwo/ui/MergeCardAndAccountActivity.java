/*
 * Merges the offline card from the intent's CheckOfflineBean into an existing account given by
 * account and password, or sends the user to MergeAndRegisterActivity. Account lookups through
 * LocateMemberProcessor run when the account field loses focus or on a merge click. Their results
 * are cached in statusHm per account. A merge click sets isClick, so a lookup that succeeds
 * afterwards continues straight into toMerge. The bind goes through OfflineCardBindingProcessor,
 * and its success opens MergeCardSucessActivity. Both child pages use REQ_TO_MERGER_SUCESS, and
 * their RESULT_OK is forwarded to this page's caller, closing this page.
 */
package com.mivaro.mobile.overseasbuy.login.mergetwo.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.login.mergetwo.logical.LocateMemberProcessor;
import com.mivaro.mobile.overseasbuy.login.mergetwo.logical.OfflineCardBindingProcessor;
import com.mivaro.mobile.overseasbuy.login.mergetwo.model.CheckOfflineBean;
import com.mivaro.mobile.overseasbuy.login.mergetwo.model.OfflineCardBindingBean;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.overseasbuy.view.DelImgView;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 合并线下会员页面
 */
public class MergeCardAndAccountActivity extends BaseFragmentActivity {
    /**
     * Shared request code for both child pages, so either one's success closes this page too.
     */
    public static final int REQ_TO_MERGER_SUCESS = 1001;
    public static final int NUM_6 = 6, NUM_20 = 20;
    private EditText mEtAccount, mEtPwd;
    private TextView mBtnRegistAndMerge;
    private Button mBtnMergeDirect;
    private CheckOfflineBean mCheckOfflineBean;
    /**
     * Lookup cache keyed by account: an empty string means the lookup succeeded, any other value
     * is the failure message to show.
     */
    private HashMap<String, String> statusHm;
    /**
     * Account of the latest lookup; responses are filed under it, and verfyAccount won't resend
     * for it.
     */
    private String verifyPhone;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MergeCardAndAccountActivity.this.hideInnerLoadView();
            switch (msg.what) {
                case LocateMemberProcessor.RSP_SUCESS:
                    // Empty value marks the account as found, so the next toMerge goes straight to
                    // binding.
                    statusHm.put(verifyPhone, "");
                    // Continues only when the lookup was started by, or finished after, a merge
                    // click; a focus-loss lookup just fills the cache.
                    if (isClick) {
                        toMerge();
                    }
                    isClick = false;// 查询完成可点击
                    break;
                case LocateMemberProcessor.RSP_FAIL:
                    if (msg.obj != null) {
                        // Caching the message means a later click shows it again without a new
                        // lookup.
                        statusHm.put(verifyPhone, (String) msg.obj);
                        MergeCardAndAccountActivity.this.displayToast((String) msg.obj);
                    }
                    isClick = false;// 查询完成可点击
                    break;
                case LocateMemberProcessor.RSP_OTHER:
                    // Clearing it lets verfyAccount resend for the same account, since nothing was
                    // cached.
                    verifyPhone = null;
                    isClick = false;
                    break;
                case OfflineCardBindingProcessor.RSP_SUCESS:
                    // 合并成功跳转到合并账户成功页面
                    if (msg.obj != null) {
                        OfflineCardBindingBean mBean = (OfflineCardBindingBean) msg.obj;
                        // A bean whose status equals this string gets a toast with remainTimes,
                        // and the page stays open instead of moving on.
                        if("199000000030".equals(mBean.status)){
                            String errorMsg = getString(R.string.act_merge_error_last_times,mBean.remainTimes);
                            MergeCardAndAccountActivity.this.displayToast(errorMsg);
                        }else{
                            Intent intent = new Intent(MergeCardAndAccountActivity.this,
                                    MergeCardSucessActivity.class);
                            // Falls back to the typed account when the response has no mobile
                            // number.
                            if (TextUtils.isEmpty(mBean.b2cMobileNum)) {
                                mBean.b2cMobileNum = mEtAccount.getText().toString();
                            }
                            intent.putExtra("isFromLogin", true);
                            intent.putExtra("OfflineCardBindingBean", mBean);
                            intent.putExtra("CheckOfflineBean", mCheckOfflineBean);
                            intent.putExtra("account", mEtAccount.getText().toString());
                            intent.putExtra("password", mEtPwd.getText().toString());
                            MergeCardAndAccountActivity.this.startActivityForResult(intent, REQ_TO_MERGER_SUCESS);
                        }
                    }
                    break;
                case OfflineCardBindingProcessor.RSP_FAIL:
                    if (msg.obj != null) {
                        MergeCardAndAccountActivity.this.displayToast((String) msg.obj);
                    }
                    break;
            }
        }
    };

    /** 注册合并及直接合并按钮点击 */
    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Forwards the same card data so the register page can bind it after registration.
            if (v.equals(mBtnRegistAndMerge)) {
                StatisticsTools.setClickEvent("006004006");
                Intent intent = new Intent(MergeCardAndAccountActivity.this,
                        MergeAndRegisterActivity.class);
                intent.putExtra("CheckOfflineBean", mCheckOfflineBean);
                MergeCardAndAccountActivity.this.startActivityForResult(intent, REQ_TO_MERGER_SUCESS);
            } else if (v.equals(mBtnMergeDirect)) {
                // Set before toMerge so that, if a lookup is still pending, its success resumes
                // the merge.
                isClick = true;
                toMerge();
            }
        }
    };

    /**
     * 合并操作
     */
    private void toMerge() {
        // Example for account A: cached as "" sends the bind; not cached sends a lookup and shows
        // loading; cached with a message shows it. If A's lookup is already in flight, nothing
        // runs here, but isClick resumes the merge later.
        if (checkAccount(mEtAccount.getText().toString())
                && checkPwd(mEtPwd.getText().toString())) {
            StatisticsTools.setClickEvent("006004005");
            String account = mEtAccount.getText().toString();
            // 账号已校验通过，合并
            if (statusHm.containsKey(account) && TextUtils.isEmpty(statusHm.get(account))) {
                // The response comes back to mHandler's OfflineCardBindingProcessor cases.
                OfflineCardBindingProcessor obp = new OfflineCardBindingProcessor(mHandler);
                obp.sendRequest(mCheckOfflineBean.cardNo, mEtAccount.getText().toString(),
                        mEtPwd.getText().toString());
                displayInnerLoadView();
            } else if (!statusHm.containsKey(account) && verfyAccount()) {
                displayInnerLoadView();
            } else if (statusHm.containsKey(account)) {
                displayToast(statusHm.get(account));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_account_sec);
        setPageTitle(R.string.account_merge);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setPageStatisticsTitle(R.string.page_merge_bind_ebuy_login_statistic);
        backToLastPage(this, true);
        init();
        setIsUseSatelliteMenu(false);
    }

    private void init() {
        mEtAccount = (EditText) findViewById(R.id.account);
        mEtPwd = (EditText) findViewById(R.id.ebuy_password);
        mBtnRegistAndMerge = (TextView) findViewById(R.id.btn_register);
        mBtnMergeDirect = (Button) findViewById(R.id.btn_merge);
        DelImgView mImgDel = (DelImgView) findViewById(R.id.img_delete);
        DelImgView mImgDel2 = (DelImgView) findViewById(R.id.img_delete2);
        mBtnRegistAndMerge.setOnClickListener(onclickListener);
        mBtnMergeDirect.setOnClickListener(onclickListener);
        mImgDel.setOperEditText(mEtPwd);
        mImgDel2.setOperEditText(mEtAccount);

        // Underlines the register link's text.
        mBtnRegistAndMerge.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        mCheckOfflineBean = (CheckOfflineBean) getIntent().getExtras().get(
                "CheckOfflineBean");

        // 设置焦点变化监听
        mEtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus starts the lookup early, so the result is often cached before the
                // merge click.
                if (!hasFocus) {
                    verfyAccount();
                } else {
                    if (!TimesUtils.isFastDoubleClick()) {
                        StatisticsTools.setClickEvent("006004001");
                    }
                }
            }
        });
        mEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TimesUtils.isFastDoubleClick()) {
                    StatisticsTools.setClickEvent("006004002");
                }
            }
        });
        // Created in init, before any user input can fire the focus or click listeners that read
        // it.
        statusHm = new HashMap<String, String>();
    }

    /**
     * Cleared by every lookup response so later focus-loss lookups don't trigger a merge.
     */
    private boolean isClick = false;// 该用户是否点击了立即合并（当查询完毕后继续请求合并行为）

    /**
     * 校验账户
     */
    private boolean verfyAccount() {
        boolean result = true;
        // 当账号的变更并且账号不为空并且未校验
        String account = mEtAccount.getText().toString();
        // Sends only for a non-empty account that is neither the last one looked up nor already
        // cached.
        if (!TextUtils.isEmpty(account) && !account.equals(verifyPhone)&& !statusHm.containsKey(account)) {
            // 账号校验
            verifyPhone = account;
            LocateMemberProcessor lmp = new LocateMemberProcessor(mHandler);
            lmp.sendRequest(account);
        } else {
            // False tells toMerge that no lookup was sent, so it falls through to the
            // cached-message branch.
            result = false;
        }
        return result;
    }

    /**
     * 账号校验
     */
    private boolean checkAccount(String account) {
        // Only rejects an empty account; any other text passes to the server lookup.
        boolean result = true;
        if (TextUtils.isEmpty(account)) {
            displayToast(R.string.please_enter_account);
            result = false;
        }
        return result;
    }

    /**
     * 校验密码 密码长度须在6到20位之间且不能为纯数字
     */
    private boolean checkPwd(String pwd) {
        // Same rule as the register page: 6 to 20 characters, and not only digits.
        boolean result = false;
        if (TextUtils.isEmpty(pwd)) {
            displayToast(R.string.please_enter_password);
        } else {
            Pattern patNum = Pattern.compile("^\\d+$");
            int len = pwd.length();
            if (len < NUM_6 || len > NUM_20 || patNum.matcher(pwd).matches()) {
                displayToast(R.string.show_password_error);
            } else {
                result = true;
            }
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards either child's success data to the caller and closes this page.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_TO_MERGER_SUCESS:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

}
