/*
 * Registers a new account from a phone number, an SMS code and a password, and binds to it the
 * offline card passed in the intent's CheckOfflineBean extra. The get-code button checks the phone
 * and sends GetRegisterPhoneCodeProcessor; on success the handler starts the countdown and sets
 * isVerified. The register button runs local checks and sends CheckRegisterPhoneCodeProcessor; on
 * success the handler sends RegisterCardAccountProcessor, and on that success it opens
 * MergeCardSucessActivity for a result. Every response arrives on mHandler, which SMSContent also
 * shares. A RESULT_OK from the success page is passed back to this page's caller, and this page
 * then closes.
 */
package com.mivaro.mobile.overseasbuy.login.mergetwo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.login.mergetwo.logical.CheckRegisterPhoneCodeProcessor;
import com.mivaro.mobile.overseasbuy.login.mergetwo.logical.GetRegisterPhoneCodeProcessor;
import com.mivaro.mobile.overseasbuy.login.mergetwo.logical.RegisterCardAccountProcessor;
import com.mivaro.mobile.overseasbuy.login.mergetwo.model.CheckOfflineBean;
import com.mivaro.mobile.overseasbuy.login.mergetwo.model.OfflineCardBindingBean;
import com.mivaro.mobile.overseasbuy.login.register.ui.RegisterRule;
import com.mivaro.mobile.overseasbuy.utils.SMSContent;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.overseasbuy.view.DelImgView;
import com.mivaro.mobile.overseasbuy.view.RegetCodeButton;
import com.mivaro.mobile.overseasbuy.view.SwitchButtonView;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.regex.Pattern;

/**
 * 合并并完成注册页面
 */
public class MergeAndRegisterActivity extends BaseFragmentActivity {
    /**
     * Request code for MergeCardSucessActivity; onActivityResult only reacts to this code.
     */
    public static final int REQ_REGISTER_SUCESS = 1;
    /**
     * Inclusive bounds on password length used by checkPwd: 6 to 20 characters.
     */
    public static final int NUM_6 = 6, NUM_20 = 20;
    private EditText mEtPhone, mEtVerifyCode, mEtPwd;
    private RegetCodeButton mBtnGetVerifyCode;
    private Button mBtnRegister;
    private SwitchButtonView mLoginPasswordShowLayout;
    /**
     * Card data read from the intent in init; when it is null, a confirmed code gives a bind-error
     * toast and no register request.
     */
    private CheckOfflineBean mChecOffLineBean;
    private CheckBox mCheckbox;
    private SMSContent mContent;
    private TextView mTvLink;
    /**
     * Set only when a code request succeeds; register() refuses to check the code until then.
     */
    private boolean isVerified = false;
    /**
     * Receives the responses of all three processors; case labels must be distinct constants, so
     * their response codes cannot overlap.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each request shows the loading view, so every response hides it first, whatever its
            // type.
            MergeAndRegisterActivity.this.hideInnerLoadView();

            switch (msg.what) {
                case GetRegisterPhoneCodeProcessor.RSP_SUCESS:
                    // Starts the resend countdown on the button, only once the server has accepted
                    // the send.
                    mBtnGetVerifyCode.startCount();
                    isVerified = true;
                    MergeAndRegisterActivity.this.displayToast(R.string.alreadySendVerificationCode);
                    // Reports the request outcome to mContent, which was built with this same
                    // handler and the code field.
                    mContent.onVFTCodeRequestReuslt(true);
                    break;
                case GetRegisterPhoneCodeProcessor.RSP_FAIL:
                    if (msg.obj != null) {
                        MergeAndRegisterActivity.this.displayToast((String) msg.obj);
                    }
                    mContent.onVFTCodeRequestReuslt(false);
                    break;
                case CheckRegisterPhoneCodeProcessor.RSP_SUCESS:
                    // 校验验证码成功，注册账号并绑定卡
                    if (mChecOffLineBean != null) {
                        // Here "this" is the Handler itself, so the registration response comes
                        // back to this same handleMessage.
                        RegisterCardAccountProcessor rcaPro = new RegisterCardAccountProcessor(this);
                        rcaPro.sendRequest(mChecOffLineBean.cardNo, mEtPhone.getText().toString(), mEtPwd.getText()
                                .toString(), mEtVerifyCode.getText().toString());
                        // Shown again because the handler hid it on entry; the register response
                        // will hide it.
                        displayInnerLoadView();
                    } else {
                        MergeAndRegisterActivity.this.displayToast(R.string.act_logon_memcard_bind_error);
                    }
                    break;
                case CheckRegisterPhoneCodeProcessor.RSP_FAIL:
                    if (msg.obj != null) {
                        MergeAndRegisterActivity.this.displayToast((String) msg.obj);
                    }
                    break;
                case RegisterCardAccountProcessor.RSP_SUCESS:
                    if (msg.obj != null) {

                        OfflineCardBindingBean mBean = (OfflineCardBindingBean) msg.obj;
                        // Falls back to the typed phone when the response has no mobile number, so
                        // the success page always gets one.
                        if (TextUtils.isEmpty(mBean.b2cMobileNum)) {
                            mBean.b2cMobileNum = mEtPhone.getText().toString();
                        }
                        Intent intent = new Intent(MergeAndRegisterActivity.this, MergeCardSucessActivity.class);
                        intent.putExtra("isFromLogin", true);
                        intent.putExtra("OfflineCardBindingBean", mBean);
                        intent.putExtra("CheckOfflineBean", mChecOffLineBean);
                        intent.putExtra("account", mEtPhone.getText().toString());
                        intent.putExtra("password", mEtPwd.getText().toString());
                        // Its RESULT_OK comes back through onActivityResult with
                        // REQ_REGISTER_SUCESS and is forwarded to the caller.
                        MergeAndRegisterActivity.this.startActivityForResult(intent, REQ_REGISTER_SUCESS);
                    } else {
                        MergeAndRegisterActivity.this.displayToast(R.string.act_logon_memcard_bind_error);
                    }

                    break;
                case RegisterCardAccountProcessor.RSP_FAIL:
                    if (msg.obj != null) {
                        MergeAndRegisterActivity.this.displayToast((String) msg.obj);
                    }
                    break;
            }
        }
    };

    /**
     * Only records a statistics event; the checkbox state itself is read in register().
     */
    CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            StatisticsTools.setClickEvent("006005007");
        }
    };

    /**
     * One listener for three views, told apart with equals. The password-visibility view only
     * records a click event here.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.equals(mBtnRegister)) {
                StatisticsTools.setClickEvent("006005006");
                register();
            } else if (v.equals(mBtnGetVerifyCode)) {
                StatisticsTools.setClickEvent("006005002");
                getVerifyCode();
            } else if(v.equals(mLoginPasswordShowLayout)){// 显示密码栏
                StatisticsTools.setClickEvent("006005005");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_merge_sec);
        setIsUseSatelliteMenu(false);
        setPageTitle(R.string.act_page_merge_register);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setPageStatisticsTitle(R.string.page_merge_register_ebuy_login_statistic);
        setBackBtnVisibility(View.VISIBLE);
        init();

        // Created after init because it needs mEtVerifyCode to be set; onDestroy releases it.
        mContent = new SMSContent(mHandler, this, mEtVerifyCode);
        mContent.onActivityCreate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results leave this page open so the user can try again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_REGISTER_SUCESS:
                    // Passes the child's data up unchanged and closes, so the whole flow ends in
                    // one step.
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    private void init() {
        mEtPhone = (EditText) findViewById(R.id.account);
        mEtVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        mEtPwd = (EditText) findViewById(R.id.password);

        mBtnGetVerifyCode = (RegetCodeButton) findViewById(R.id.get_phone_check_code_again);
        mBtnRegister = (Button) findViewById(R.id.btn_ok);
        mCheckbox = (CheckBox) findViewById(R.id.rule_checkbox);
        mTvLink = (TextView) findViewById(R.id.linksuning);

        mLoginPasswordShowLayout = (SwitchButtonView)findViewById(R.id.ll_login_password_show);
        // The show-password switch acts on the password field.
        mLoginPasswordShowLayout.setOperateView(mEtPwd);
        mLoginPasswordShowLayout.setOnClickListener(onClickListener);
        DelImgView mImgDel1 = (DelImgView) findViewById(R.id.img_delete);
        DelImgView mImgDel2 = (DelImgView) findViewById(R.id.img_delete2);
        DelImgView mImgDel3 = (DelImgView) findViewById(R.id.img_delete3);

        // The instance is not kept; it is only given the link text and the agreement checkbox.
        new RegisterRule(this, mTvLink, mCheckbox);
        mCheckbox.setOnCheckedChangeListener(checkListener);

        mBtnGetVerifyCode.setOnClickListener(onClickListener);
        mBtnRegister.setOnClickListener(onClickListener);

        // Each delete icon is tied to its own field: 3 to the code, 2 to the password, 1 to the
        // phone.
        mImgDel3.setOperEditText(mEtVerifyCode);
        mImgDel2.setOperEditText(mEtPwd);
        mImgDel1.setOperEditText(mEtPhone);

        // 获取intent传过来的线下卡信息
        mChecOffLineBean = (CheckOfflineBean) getIntent().getExtras().get("CheckOfflineBean");
        // 设置焦点变化监听
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus logs an event; isFastDoubleClick drops rapid repeats.
                if (hasFocus && !TimesUtils.isFastDoubleClick()) {
                    StatisticsTools.setClickEvent("006005001");
                }
            }
        });
        mEtVerifyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TimesUtils.isFastDoubleClick()) {
                    StatisticsTools.setClickEvent("006005003");
                }
            }
        });
        mEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TimesUtils.isFastDoubleClick()) {
                    StatisticsTools.setClickEvent("006005004");
                }
            }
        });
    }

    /**
     * 注册
     */
    private void register() {
        // Checks run in order, and only the first failure shows a toast: phone, password,
        // agreement box, code requested, code entered, then password rules. The phone format is
        // only checked in getVerifyCode.
        String mPhone = mEtPhone.getText().toString();
        String mCheckCode = mEtVerifyCode.getText().toString();
        if (TextUtils.isEmpty(mPhone)) {
            // 注册手机为空
            this.displayToast(R.string.phone_not_null);
        } else {
            // 判断注册密码
            String pwd = mEtPwd.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                this.displayToast(R.string.sorry_password_cant_null);
            } else if (!mCheckbox.isChecked()) {
                this.displayToast(getString(R.string.pls_read_agree_regular));
            } else if (!isVerified) {
                this.displayToast(R.string.pls_get_code_first);
            } else if (TextUtils.isEmpty(mCheckCode)) {
                this.displayToast(R.string.verfy_code_not_null);
            } else if (checkPwd(pwd)) {
                // Only checks the code; the handler sends the register-and-bind request once the
                // check succeeds.
                CheckRegisterPhoneCodeProcessor pro = new CheckRegisterPhoneCodeProcessor(
                        mHandler);
                pro.sendRequest(mPhone, mCheckCode);
                displayInnerLoadView();
            }
        }
    }

    /**
     * 校验注册密码
     * 
     * @param pwd
     */
    private boolean checkPwd(String pwd) {
        // Example: "abc123" has length 6 and is not all digits, so true; "123456" is all digits
        // and "abc12" has length 5, so both are false with a toast.
        boolean result = false;
        if (TextUtils.isEmpty(pwd)) {
            displayToast(R.string.please_enter_password);
        } else {
            // Matches passwords made only of digits, which are rejected.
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

    /**
     * 获取校验码
     */
    private void getVerifyCode() {
        String account = mEtPhone.getText().toString();
        // Accepts exactly 11 digits starting with 1; "12345678901" passes, and a 10-digit value or
        // one starting with 2 fails.
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        if (TextUtils.isEmpty(account)) {
            displayToast(R.string.hotelbook_info_linker_phone_null_check);
        } else if (!pattern.matcher(account).matches()) {
            displayToast(R.string.hotelbook_info_linker_phone_check);
        } else {
            // 获取校验码
            GetRegisterPhoneCodeProcessor pro = new GetRegisterPhoneCodeProcessor(mHandler);
            // The response goes to mHandler; on success it starts the countdown and sets
            // isVerified.
            pro.sendRequest(account);
            displayInnerLoadView();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if onCreate did not reach the line that creates it.
        if (mContent != null) {
            mContent.onActivityDestroy();
        }
    }

}
