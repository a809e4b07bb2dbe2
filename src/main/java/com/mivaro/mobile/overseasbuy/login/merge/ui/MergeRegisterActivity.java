/*
 * Merges a store card into a new account. The user enters a phone number, an SMS code when one is
 * needed, and a new password, and these are submitted together with the card number and card
 * password taken from the starting intent. A code is required only once the phone field no longer
 * equals the number passed in, and the text watcher keeps isNeedVerify and the code row in step
 * with that. Each request goes through a new MergeRegisterProcessor bound to mHandler, and
 * mHandler's messages drive the screen: a sent code starts the countdown and sets isVerified, and
 * a merge opens MergeCardSucess. When that screen returns RESULT_OK, this one passes the result on
 * and finishes.
 */
package com.mivaro.mobile.overseasbuy.login.merge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.login.merge.logical.MergeRegisterProcessor;
import com.mivaro.mobile.overseasbuy.view.DelImgView;
import com.mivaro.mobile.overseasbuy.view.RegetCodeButton;
import com.mivaro.mobile.overseasbuy.view.SwitchButtonView;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 账户合并注册页面
 */

public class MergeRegisterActivity extends BaseFragmentActivity {

    /**
     * Request code for MergeCardSucess, matched in onActivityResult so that a success there also
     * closes this screen.
     */
    public static final int REQ_REGISTER_SUCESS = 1;
    /**
     * Inclusive password length bounds used by checkPwd: 6 to 20 characters.
     */
    public static final int NUM_20 = 20;
    public static final int NUM_6 = 6;

    /**
     * Starts as the intent's number and is overwritten with the field text each time a code is
     * sent.
     */
    private String phone;
    private String originalPhone;
    /**
     * Card credentials from the intent are not shown or edited, only passed through to
     * mergeAndRegister.
     */
    private String cardNum;
    private String cardPwd;

    private EditText mEtPhone;
    private EditText mEtVerifyCode;
    private EditText mEtPwd;
    private RegetCodeButton mBtnGetVerifyCode;
    private LinearLayout mLayoutVerify;
    private Button mBtnRegister;
    private DelImgView mImgDel1;
    private DelImgView mImgDel2;
    private DelImgView mImgDel3;
    private SwitchButtonView mLoginPasswordShowLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_merge, true);
        setIsUseSatelliteMenu(false);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setPageTitle(R.string.register);
        setPageStatisticsTitle(R.string.page_register_merge);
        setBackBtnVisibility(View.VISIBLE);
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this screen open, so the user can try again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_REGISTER_SUCESS:
                    // Forwards the success screen's data intent unchanged to whoever started this
                    // activity.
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
        mLayoutVerify = (LinearLayout) findViewById(R.id.layout_verify);
        mBtnRegister = (Button) findViewById(R.id.btn_ok);
        mImgDel1 = (DelImgView) findViewById(R.id.img_delete);
        mImgDel2 = (DelImgView) findViewById(R.id.img_delete2);
        mImgDel3 = (DelImgView) findViewById(R.id.img_delete3);
        mLoginPasswordShowLayout = (SwitchButtonView) findViewById(R.id.ll_login_password_show);

        mBtnGetVerifyCode.setOnClickListener(onClickListener);
        mBtnRegister.setOnClickListener(onClickListener);

        mLoginPasswordShowLayout.setOperateView(mEtPwd);
        mImgDel2.setOperEditText(mEtVerifyCode);
        mImgDel3.setOperEditText(mEtPwd);
        // The phone field's delete icon clears the text itself, and its visibility is set in the
        // watcher's afterTextChanged.
        mImgDel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtPhone.setText("");
            }
        });

        cardNum = getIntent().getStringExtra("cardNum");
        cardPwd = getIntent().getStringExtra("cardPwd");
        phone = getIntent().getStringExtra("phone");
        // Fixed copy of the prefilled number that the watcher compares against.
        originalPhone = phone;

        // The number is set before the watcher is attached, so this prefill does not trigger it,
        // and isNeedVerify keeps its false default until the user edits the field.
        mEtPhone.setText(phone);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The number is compared with originalPhone, which always holds the number from the
                // intent. If the extra was null, every number differs from it, so a code is always
                // required.
                if (!s.toString().equals(originalPhone)) {
                    isNeedVerify = true;
                    mLayoutVerify.setVisibility(View.VISIBLE);
                    mBtnGetVerifyCode.setVisibility(View.VISIBLE);
                } else {
                    isNeedVerify = false;
                    mLayoutVerify.setVisibility(View.GONE);
                    mBtnGetVerifyCode.setVisibility(View.GONE);
                }

                // The delete icon is shown only while the field has text.
                if (TextUtils.isEmpty(s)) {
                    mImgDel1.setVisibility(View.GONE);
                } else {
                    mImgDel1.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private Handler handler = new Handler();
    /**
     * True while the phone field differs from originalPhone; register reads it to decide whether a
     * code is required.
     */
    private boolean isNeedVerify = false;

    /**
     * One listener serves both buttons and dispatches by view identity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.equals(mBtnRegister)) {
                register();
            } else if (v.equals(mBtnGetVerifyCode)) {
                getVerifyCode();
            }
        }
    };

    /**
     * Checks run in order and stop at the first failure, each with its own toast: phone not empty;
     * when a code is needed, a code must have been sent and entered; then a password that passes
     * checkPwd. Example: with the number unchanged, any text in the code field is dropped and an
     * empty code is sent.
     */
    private void register() {
        String mPhone = mEtPhone.getText().toString();
        String mCheckCode = mEtVerifyCode.getText().toString();
        //判断各字段的值
        if (TextUtils.isEmpty(mPhone)) {
            displayToast(R.string.phone_not_null);
            return;
        } else {
            if (isNeedVerify) {
                if (!isVerified) {
                    displayToast(R.string.pls_get_code_first);
                    return;
                }
                if (TextUtils.isEmpty(mCheckCode)) {
                    displayToast(R.string.verfy_code_not_null);
                    return;
                }
            } else {
                // The number matches the intent's, so the server gets an empty code.
                mCheckCode = "";
            }
        }

        String pwd = mEtPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            displayToast(R.string.sorry_password_cant_null);
            return;
        } else {
            // checkPwd has already shown its own toast, so this returns without another one.
            if (!checkPwd(pwd))
                return;
        }

        MergeRegisterProcessor processor = new MergeRegisterProcessor(mHandler);
        // The single password field is sent as both password and confirmation.
        processor.mergeAndRegister(mPhone, pwd, pwd, cardNum, cardPwd, mCheckCode);
        // The loading overlay is hidden by mHandler when the first reply message arrives.
        displayInnerLoadView();
    }

    /**
     * Returns true only for 6 to 20 characters that are not all digits. Examples: "123456" fails
     * as all digits, "abc12" fails as too short, and "abc123" passes. Every failure shows
     * show_password_error.
     */
    private boolean checkPwd(String pwd) {
        boolean flag = false;
        //密码不能为纯数字，字符长度应为[6,20]位
        if (TextUtils.isEmpty(pwd)) {
            displayToast(R.string.please_enter_password);
        } else {
            Pattern patNum = Pattern.compile("^\\d+$");
            int len = pwd.length();
            boolean isRight = true;
            if (len < NUM_6 || len > NUM_20) {
                isRight = false;
            } else {
                if (patNum.matcher(pwd).matches()) {
                    isRight = false;
                }
            }
            if (isRight) {
                flag = true;
            } else {
                displayToast(R.string.show_password_error);
            }
        }
        return flag;
    }

    /**
     * Accepts exactly 11 digits beginning with 1. For example "13800000000" passes, while
     * "2380000000" fails with a format toast before any request is made.
     */
    private void getVerifyCode() {
        String account = mEtPhone.getText().toString();
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        if (TextUtils.isEmpty(account)) {
            displayToast(R.string.hotelbook_info_linker_phone_null_check);
            return;
        } else if (!pattern.matcher(account).matches()) {
            displayToast(R.string.hotelbook_info_linker_phone_check);
            return;
        }

        MergeRegisterProcessor processor = new MergeRegisterProcessor(mHandler);
        processor.sendValidCode(account);
    }

    /**
     * Set once a code has been sent successfully, and required by register whenever isNeedVerify
     * is true.
     */
    private boolean isVerified = false;
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Hides the overlay for every message type, including ones the switch ignores.
            hideInnerLoadView();
            switch (msg.what) {
                case MergeRegisterProcessor.MSG_SEND_VALID_SUCESS://获取验证码
                    displayToast(R.string.alreadySendVerificationCode);
                    mBtnGetVerifyCode.startCount();
                    // This records the number the code went to. The watcher still compares against
                    // the number from the intent.
                    phone = mEtPhone.getText().toString();
                    isVerified = true;
                    break;
                case MergeRegisterProcessor.MSG_REQ_ERROR:
                    // An error toast appears only when the processor attached a message string.
                    if (msg.obj != null) {
                        displayToast((String) msg.obj);
                    }
                    break;
                case MergeRegisterProcessor.MSG_MERGE_SUCESS:
                    displayToast(R.string.merge_regist_sucess);
                    Intent cardSucess = new Intent(MergeRegisterActivity.this, MergeCardSucess.class);
                    // The reply map is passed on as "data", and the typed password is passed with
                    // it.
                    cardSucess.putExtra("data", (HashMap<String, Object>) msg.obj);
                    cardSucess.putExtra("password", mEtPwd.getText().toString());
                    // Started for result so onActivityResult can close this screen when the
                    // success screen reports RESULT_OK.
                    MergeRegisterActivity.this.startActivityForResult(cardSucess, REQ_REGISTER_SUCESS);
                    break;
                default:
                    break;
            }
        }
    };
}
