/*
 * Runs the step of binding a WeChat or QQ union login to a phone account in which the user enters
 * an SMS check code and a password. The OK button then submits both, together with the account and
 * model taken from the launching intent. Two text watchers keep flags that enable OK only while
 * both fields hold text. Network results come back through mHandler, which hides the loading view
 * and then opens the success screen, restarts the resend countdown, or shows the server's message.
 * When the success screen returns RESULT_OK, its data is handed on to this activity's caller and
 * this screen closes.
 */
package com.mivaro.mobile.overseasbuy.login.unionlogon.ui;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.login.register.logical.RegisterGetCheckCodeProcessor;
import com.mivaro.mobile.overseasbuy.login.unionlogon.logical.UnionLogonRegisterAndBindProcessor;
import com.mivaro.mobile.overseasbuy.login.unionlogon.model.UnionLogonModel;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.SMSContent;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.overseasbuy.view.DelImgView;
import com.mivaro.mobile.overseasbuy.view.RegetCodeButton;
import com.mivaro.mobile.overseasbuy.view.SwitchButtonView;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnionLogonBindPhoneActivity2 extends BaseFragmentActivity implements
        View.OnClickListener {
    private Button mBtnOK;
    private DelImgView mImgDelPassword;
    private SwitchButtonView mLoginPasswordShowLayout;
    private DelImgView mImgDelVerirycode;
    private EditText mEtCheckCode;
    private EditText mEtPassword;
    private SMSContent mContent;
    /**
     * Both are read from the fields only when OK is pressed, and mPassword is later passed to the
     * success screen along with mAccount.
     */
    private String mCheckCode;
    private String mAccount;
    private String mPassword;

    /**
     * Set to true only for the "HwgWeixinProvider" model, so any other provider or a null model
     * takes the QQ branch for statistics and the exit dialog text.
     */
    private boolean isUnionFromWX;
    /**
     * These two flags are written by the text watchers and read together in updateBindBtnState.
     */
    private boolean isPasswordEdited = false;
    private boolean isVerifyEdited = false;

    private RegetCodeButton mBtnGetCheckCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unionlogon_bindphone2);
        setIsUseSatelliteMenu(false);

        setPageTitle(R.string.unionlogon_pagetitle_step1);
        setTitleColor(getResources().getColor(R.color.reg_title_color));

        // init must run before the statistics title is chosen, because init is what sets
        // isUnionFromWX from the model.
        init();

        if (isUnionFromWX) {
            setPageStatisticsTitle(R.string.unionlogon_pagetitle_statistic_step2_wx);
        } else {
            setPageStatisticsTitle(R.string.unionlogon_pagetitle_statistic_step2_qq);
        }
    }

    private void init() {

        mAccount = getIntent().getStringExtra("account");
        mUnionLogonModel = (UnionLogonModel) getIntent().getSerializableExtra("model");

        ImageView thirdAppIcon = (ImageView) findViewById(R.id.unionlogon_icon);
        // If the provider is neither of these two, the icon keeps its layout default and
        // isUnionFromWX stays false.
        if (mUnionLogonModel != null && mUnionLogonModel.providerType.equals("HwgWeixinProvider")) {
            isUnionFromWX = true;
            thirdAppIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_unionlogon_wechat));
        } else if (mUnionLogonModel != null && mUnionLogonModel.providerType.equals("AppQQProvider")) {
            isUnionFromWX = false;
            thirdAppIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_unionlogon_qq));
        }

        mEtCheckCode = (EditText) findViewById(R.id.check_code_input);
        mEtCheckCode.addTextChangedListener(verifycodeWatcher);
        mBtnGetCheckCode = (RegetCodeButton) findViewById(R.id.get_phone_check_code_again);
        mEtPassword = (EditText) findViewById(R.id.password);
        mEtPassword.addTextChangedListener(passwordWatcher);
        mLoginPasswordShowLayout = (SwitchButtonView) findViewById(R.id.ll_login_password_show);
        mImgDelVerirycode = (DelImgView) findViewById(R.id.img_delete_verifycode);
        mImgDelPassword = (DelImgView) findViewById(R.id.img_delete_password);

        setBackBtnOnClickListener(this);
        mBtnOK = (Button) findViewById(R.id.btn_ok);
        // OK starts disabled and only the watchers, through updateBindBtnState, can enable it.
        mBtnOK.setEnabled(false);
        mImgDelPassword.setOperEditText(mEtPassword);
        mImgDelVerirycode.setOperEditText(mEtCheckCode);
        mBtnGetCheckCode.setOnClickListener(this);
        // The resend countdown starts as soon as the screen opens, and it is started again each
        // time a new code is sent successfully.
        mBtnGetCheckCode.startCount();
        mBtnOK.setOnClickListener(this);
        mLoginPasswordShowLayout.setOperateView(mEtPassword);

        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus gains that TimesUtils.isFastDoubleClick flags are not logged, and focus
                // losses are never logged.
                if (hasFocus && !TimesUtils.isFastDoubleClick()) {
                    if (isUnionFromWX) {
                        StatisticsTools.setClickEvent("004002003");
                    } else {
                        StatisticsTools.setClickEvent("005002003");
                    }
                }
            }
        });
        mEtCheckCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TimesUtils.isFastDoubleClick()) {
                    if (isUnionFromWX) {
                        StatisticsTools.setClickEvent("004002001");
                    } else {
                        StatisticsTools.setClickEvent("005002001");
                    }
                }
            }
        });

        mLoginPasswordShowLayout.setOnSwitchStateChangeListener(new SwitchButtonView.OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean isSelectLeft) {
                // The left switch position shows the password as plain text, and the right
                // position masks it.
                if (isSelectLeft) {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method resets the cursor, so this puts it back at
                // the end of the text.
                mEtPassword.setSelection(mEtPassword.getText().length());

                if (isUnionFromWX) {
                    StatisticsTools.setClickEvent("004002004");
                } else {
                    StatisticsTools.setClickEvent("005002004");
                }
            }
        });

        // SMSContent is given the handler and the check code field, and onActivityCreate here is
        // paired with onActivityDestroy in onDestroy.
        mContent = new SMSContent(mHandler, this, mEtCheckCode);
        mContent.onActivityCreate();
        setBackBtnOnClickListener(this);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading view is hidden for every message, including any what value not listed
            // below.
            hideInnerLoadView();
            switch (msg.what) {
                // register and bind succeeded
                case SuningEbuyHandleMessage.MSG_REGISTER_SUCCESS:
                    Intent intent = new Intent(UnionLogonBindPhoneActivity2.this,
                            UnionLogonBindSuccessActivity.class);
                    intent.putExtra("account", mAccount);
                    intent.putExtra("password", mPassword);
                    intent.putExtra("model", mUnionLogonModel);
                    // Request code 3 is not checked in onActivityResult, which looks only at the
                    // result code.
                    UnionLogonBindPhoneActivity2.this.startActivityForResult(intent, 3);
                    break;
                // check code sent
                case SuningEbuyHandleMessage.MSG_REGISTER_GET_CODE_SUCESS:
                    displayToast(R.string.alreadySendVerificationCode);
                    mBtnGetCheckCode.startCount();
                    // mContent is told whether the code request succeeded, true here and false in
                    // the failure case below.
                    mContent.onVFTCodeRequestReuslt(true);
                    break;
                case SuningEbuyHandleMessage.MSG_REGISTER_FAILER:
                    // msg.obj is cast to String, and a null or empty message shows no toast.
                    if (!TextUtils.isEmpty((String) (msg.obj))) {
                        displayToast((String) (msg.obj));
                    }
                    break;
                // check code request failed
                case SuningEbuyHandleMessage.MSG_REGISTER_GET_CODE_FAIL:
                    if (!TextUtils.isEmpty((String) (msg.obj))) {
                        displayToast((String) (msg.obj));
                    }
                    mContent.onVFTCodeRequestReuslt(false);
                    break;
            }
        }
    };
    TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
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
    TextWatcher verifycodeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                isVerifyEdited = true;
            } else {
                isVerifyEdited = false;
            }
            updateBindBtnState();
        }


    };

    /**
     * For example, a check code of "1234" with an empty password leaves OK disabled, and typing
     * one password character enables it.
     */
    protected void updateBindBtnState() {
        if (isVerifyEdited && isPasswordEdited) {
            mBtnOK.setEnabled(true);
        } else {
            mBtnOK.setEnabled(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always opens the exit dialog and is consumed, while every other key returns
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitAlertDialog();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                showExitAlertDialog();
                break;
            case R.id.btn_ok:
                // Checks run in a fixed order and only the first failure is shown: the check code
                // first, then an empty password, then the password rules, then the network.
                mCheckCode = mEtCheckCode.getText().toString();
                mPassword = mEtPassword.getText().toString();
                // characters not allowed in the password
                Pattern patternTwo = Pattern.compile("[<>；‘’\\ ]");
                Matcher matcherTwo = patternTwo.matcher(mPassword);
                // A code of "123" is rejected, and "1234" passes this check.
                if (TextUtils.isEmpty(mCheckCode) || mCheckCode.length() < 4) {
                    displayToast(R.string.pls_input_correct_code);
                } else if (TextUtils.isEmpty(mPassword)) {
                    displayToast(R.string.sorry_password_cant_null);
                } else if (mPassword.length() < 6 || mPassword.length() > 20 || matcherTwo.find() || !StringUtil.isPwdMatchRule(mPassword)) {
                    displayToast(R.string.show_failer_pwd);
                } else {

                    NetworkInfo info = NetUtils.getActiveNetwork(UnionLogonBindPhoneActivity2.this);
                    // With no active or connected network the method returns early, so no request
                    // is sent and no loading view is shown.
                    if (info == null || !info.isConnected()) {
                        displayToast(R.string.network_withoutnet);
                        return;
                    }

                    UnionLogonRegisterAndBindProcessor processor = new UnionLogonRegisterAndBindProcessor(mHandler);
                    // The processor gets mHandler, so its result is delivered through the switch
                    // in mHandler.
                    processor.sendRequest(mAccount, mPassword, mCheckCode, mUnionLogonModel);
                    // The loading view shown here stays up until mHandler hides it.
                    displayInnerLoadView();
                    if (isUnionFromWX) {
                        StatisticsTools.setClickEvent("004002005");
                    } else {
                        StatisticsTools.setClickEvent("005002005");
                    }

                }
                break;
            case R.id.get_phone_check_code_again:
                getVerifyCode();
                break;
        }
    }

    private void getVerifyCode() {
        Pattern pattern1 = Pattern.compile("^1\\d{10}$");
        // Only an empty account is rejected here, and the account is not checked against any phone
        // pattern.
        if (TextUtils.isEmpty(mAccount)) {
            displayToast(R.string.hotelbook_info_linker_phone_null_check);
            return;
        }

        RegisterGetCheckCodeProcessor processor = new RegisterGetCheckCodeProcessor(mHandler);

        // The WeChat model sends the code type "REG_WEBCHAT" and the QQ model sends "REG_QQ". A
        // null model or any other provider sends no request.
        if (mUnionLogonModel != null && mUnionLogonModel.providerType.equals("HwgWeixinProvider")) {
            StatisticsTools.setClickEvent("004002002");
            processor.sendRequest(mAccount, "REG_WEBCHAT", true);
        } else if (mUnionLogonModel != null && mUnionLogonModel.providerType.equals("AppQQProvider")) {
            StatisticsTools.setClickEvent("005002002");
            processor.sendRequest(mAccount, "REG_QQ", true);
            displayInnerLoadView();
        }
    }

    private void showExitAlertDialog() {
        // The negative "exit" button finishes this activity without setting a result, so the
        // caller receives the default result.
        View.OnClickListener negListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UnionLogonBindPhoneActivity2.this.finish();
            }
        };
        // The positive "continue" listener does nothing, so the user stays on this screen.
        View.OnClickListener posListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        };

        IDialogAccessor mIDialogAccessor = AlertUtil.registerMutableDialogAccessor(this, posListener, negListener);
        CharSequence title = null;
        // The alert text is filled with the WeChat or QQ name, chosen by isUnionFromWX.
        CharSequence content = StringUtil.getString(R.string.union_logon_back_alert,
                isUnionFromWX ? getResources().getString(R.string.union_logon_wechat) :
                        getResources().getString(R.string.union_logon_qq));
        CharSequence positive = getText(R.string.register_continue);
        CharSequence negative = getText(R.string.app_menu_exit);

        AlertUtil.displayTitleMessageDialog(this, mIDialogAccessor, title, content, positive, negative);
    }

    /**
     * Declared here, but assigned from the intent extra "model" in init.
     */
    private UnionLogonModel mUnionLogonModel;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on, forwarding the success screen's account and password data to
        // this activity's caller. Any other result leaves this screen open.
        switch (resultCode) {
            case RESULT_OK:
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what mContent.onActivityCreate set up in init.
        if (mContent != null) {
            mContent.onActivityDestroy();
        }
    }
}
