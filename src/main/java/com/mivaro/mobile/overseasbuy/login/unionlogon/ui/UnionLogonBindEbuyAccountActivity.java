/*
 * Final step of third-party union logon, where the user binds an existing account by entering a
 * phone-number account and a password. Two text watchers keep the confirm button enabled only
 * while both fields hold text. On click the input is validated, the network is checked, and
 * UnionLogonCheckPWAndBindProcessor is sent the credentials and the union logon model, replying
 * through mHandler. Success opens UnionLogonBindSuccessActivity for a result, and a RESULT_OK
 * coming back is passed up while this screen closes. Tracked events pick a WeChat or QQ code from
 * isUnionFromWX, which init sets from the model's provider type.
 */
package com.mivaro.mobile.overseasbuy.login.unionlogon.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.login.unionlogon.logical.UnionLogonCheckPWAndBindProcessor;
import com.mivaro.mobile.overseasbuy.login.unionlogon.model.UnionLogonModel;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.overseasbuy.view.DelImgView;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 第三方联合登录
 */
public class UnionLogonBindEbuyAccountActivity extends BaseFragmentActivity implements View.OnClickListener {
    private EditText mEtAccount;
    private String mAccount;// 账户
    private EditText mEtPassword;
    private String mPassword;// 密码
    private DelImgView mImgDelAccount;
    private DelImgView mImgDelPassword;
    private Button mBtnOK;
    /**
     * Set by the two text watchers; updateBindBtnState enables the button only when both are true.
     */
    private boolean isAccountEdited = false;
    private boolean isPasswordEdited = false;
    private TextView tvforgetPassword;
    /**
     * Chooses WeChat over QQ for titles, dialog text and click-event codes; stays false, the QQ
     * branch, when the model is missing or its provider type matches neither name.
     */
    private boolean isUnionFromWX;
    /**
     * Model received from the previous step and forwarded as is to the bind request and the
     * success screen.
     */
    private UnionLogonModel mUnionLogonModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unionlogon_bind_ebuy_account, true);
        setIsUseSatelliteMenu(false);
        setPageTitle(R.string.unionlogon_pagetitle_step3);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        init();
        // init must run first because it is what sets isUnionFromWX from the intent.
        if (isUnionFromWX) {
            setPageStatisticsTitle(R.string.unionlogon_pagetitle_statistic_step3_wx);
        } else {
            setPageStatisticsTitle(R.string.unionlogon_pagetitle_statistic_step3_qq);
        }
    }

    private void init() {
        // Account pre-filled by the previous step; when absent or empty the field is left blank.
        mAccount = getIntent().getStringExtra("account");
        mUnionLogonModel = (UnionLogonModel) getIntent().getSerializableExtra("model");
        if (mUnionLogonModel != null && mUnionLogonModel.providerType.equals("HwgWeixinProvider")) {
            isUnionFromWX = true;
        } else if (mUnionLogonModel != null && mUnionLogonModel.providerType.equals("AppQQProvider")) {
            isUnionFromWX = false;
        }

        mEtAccount = (EditText) findViewById(R.id.account);
        mEtPassword = (EditText) findViewById(R.id.password);
        mEtAccount.addTextChangedListener(accountWatcher);
        mEtPassword.addTextChangedListener(passwordWatcher);

        mImgDelAccount = (DelImgView) findViewById(R.id.img_delete_account);
        mImgDelPassword = (DelImgView) findViewById(R.id.img_delete_password);
        mBtnOK = (Button) findViewById(R.id.btn_logon);

        mImgDelAccount.setOperEditText(mEtAccount);
        mImgDelPassword.setOperEditText(mEtPassword);
        mBtnOK.setOnClickListener(this);
        // Starts disabled; the watchers turn it on once both fields hold text.
        mBtnOK.setEnabled(false);

        tvforgetPassword = (TextView) findViewById(R.id.tv_forgetPassword);
        tvforgetPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvforgetPassword.setOnClickListener(this);

        // setText fires accountWatcher, so isAccountEdited becomes true at once and only a
        // password is still needed before the button enables, which is why focus moves to the
        // password field.
        if (!TextUtils.isEmpty(mAccount)) {
            mEtAccount.setText(mAccount);
            mEtPassword.requestFocus();
        }
        setBackBtnOnClickListener(this);
        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A focus event is logged only when TimesUtils.isFastDoubleClick does not report a
                // rapid repeat.
                if (hasFocus && !TimesUtils.isFastDoubleClick()) {
                    if (isUnionFromWX) {
                        StatisticsTools.setClickEvent("004003002");
                    } else {
                        StatisticsTools.setClickEvent("005003002");
                    }
                }
            }
        });

        mEtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TimesUtils.isFastDoubleClick()) {
                    if (isUnionFromWX) {
                        StatisticsTools.setClickEvent("004003001");
                    } else {
                        StatisticsTools.setClickEvent("005003001");
                    }
                }
            }
        });

    }

    /**
     * Receives the bind result; the loading view shown in onClick is hidden first for every
     * message, including unknown codes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideInnerLoadView();
            switch (msg.what) {
                case UnionLogonCheckPWAndBindProcessor.UNION_LOGON_CHECK_PW_BIND_SUCCESS://登录成功
                    Intent intent1 = new Intent(UnionLogonBindEbuyAccountActivity.this, UnionLogonBindSuccessActivity.class);
                    intent1.putExtra("account", mAccount);
                    intent1.putExtra("password", mPassword);
                    intent1.putExtra("model", mUnionLogonModel);
                    // Account, trimmed password and model go on to the success screen; its result
                    // comes back through onActivityResult, which looks only at the result code.
                    startActivityForResult(intent1, 3);
                    break;
                case UnionLogonCheckPWAndBindProcessor.UNION_LOGON_CHECK_PW_BIND_FAIL://登录失败
                    // A failure with a null or empty message shows nothing besides hiding the
                    // loading view.
                    if (!TextUtils.isEmpty((String) (msg.obj))) {
                        displayToast((String) (msg.obj));
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Tests the untrimmed text, so a field of only spaces still counts as edited; onClick rejects
     * it after trimming.
     */
    TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                isAccountEdited = true;
            } else {
                isAccountEdited = false;
            }
            updateBindBtnState();
        }
    };

    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                isPasswordEdited = true;
            } else {
                isPasswordEdited = false;
            }
            updateBindBtnState();
        }
    };

    /**
     * Called after every edit of either field; for example account "13800000000" with an empty
     * password keeps the button disabled until one character is typed into the password.
     */
    protected void updateBindBtnState() {
        if (isAccountEdited && isPasswordEdited) {
            mBtnOK.setEnabled(true);
        } else {
            mBtnOK.setEnabled(false);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isPressBack = false;
        // Back is consumed and shows the exit prompt instead of closing; every other key returns
        // false without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isPressBack = true;
            showExitAlertDialog();//返回键，弹出退出提示
        }
        return isPressBack;
    }

    @Override
    protected boolean backRecycle() {
        return super.backRecycle();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mBtnOK)) {//登录点击事件
            // Both values are trimmed and kept in fields because the handler forwards them to the
            // success screen.
            mAccount = mEtAccount.getText().toString().trim();
            mPassword = mEtPassword.getText().toString().trim();
            // Accepts exactly 11 digits starting with 1: "13800000000" passes, "1380000000" (10
            // digits) and "23800000000" fail.
            final String pat = "^1\\d{10}$";
            Pattern p = Pattern.compile(pat);
            Matcher m = p.matcher(mAccount);
            // Empty check comes first so an empty account gets its own message rather than the
            // format message.
            if (TextUtils.isEmpty(mAccount)) {
                displayToast(R.string.please_enter_email_or_tel);
            } else if (!m.matches()) {
                displayToast(R.string.register_right_code);
            } else {
                NetworkInfo info = NetUtils.getActiveNetwork(this);
                // The request is sent only on a connected network; otherwise a no-network toast is
                // shown and no loading view appears.
                if (info != null && info.isConnected()) {
                    if (isUnionFromWX) {
                        StatisticsTools.setClickEvent("004003003");
                    } else {
                        StatisticsTools.setClickEvent("005003003");
                    }
                    UnionLogonCheckPWAndBindProcessor processor = new UnionLogonCheckPWAndBindProcessor(mHandler);
                    processor.sendRequest(mAccount, mPassword, mUnionLogonModel);
                    // mHandler hides this loading view when any result message arrives.
                    displayInnerLoadView();
                } else {
                    displayToast(R.string.network_withoutnet);
                }
            }
        } else if (v.equals(tvforgetPassword)) {//点击忘记密码事件
            NetworkInfo info = NetUtils.getActiveNetwork(this);
            // Only checks that an active network exists; the reset-password page URL from
            // SuningEBuyConfig is handed to the web view under the "background" extra.
            if (info != null) {
                String url = SuningEBuyConfig.getInstance().mResetPassWordWapUrl;
                Intent intent = new Intent();
                intent.putExtra("background", url);
                startWebview(intent);
                if (isUnionFromWX) {
                    StatisticsTools.setClickEvent("004003004");
                } else {
                    StatisticsTools.setClickEvent("005003004");
                }
            } else {
                displayToast(R.string.network_withoutnet);
            }

        } else if (v.getId() == R.id.btn_back) {
            showExitAlertDialog();
        }
    }

    /**
     * Asks whether to leave the union logon, naming WeChat or QQ from isUnionFromWX. The negative
     * listener finishes the activity; the positive one adds no action, so the user stays on this
     * step.
     */
    private void showExitAlertDialog() {
        View.OnClickListener negListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        View.OnClickListener posListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        IDialogAccessor mIDialogAccessor = AlertUtil.registerMutableDialogAccessor(this, posListener, negListener);
        AlertUtil.displayTitleMessageDialog(this, mIDialogAccessor, null, StringUtil.getString(R.string.union_logon_back_alert, (isUnionFromWX ? getResources().getString(R.string.union_logon_wechat) : getResources().getString(R.string.union_logon_qq))), getText(R.string.register_continue), getText(R.string.app_menu_exit));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from the success screen is passed up with its data and this screen closes,
        // so the chain of logon steps unwinds; other results leave it open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
