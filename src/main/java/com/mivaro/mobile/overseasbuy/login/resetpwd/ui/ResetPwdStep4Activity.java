/*
 * Runs the last password-reset step, where the user enters a new password and submits it. A text
 * watcher enables the submit button only while the field holds text. submit then checks the
 * length, forbidden characters and StringUtil's rule before handing the password to
 * ResetPasswordProcessor, which reports back through mHandler. On success the handler returns the
 * password with RESULT_OK and closes the page, and step three then relays that result onward. On
 * failure the handler shows the processor's message, if there is one.
 */
package com.mivaro.mobile.overseasbuy.login.resetpwd.ui;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.login.resetpwd.logical.ResetPasswordProcessor;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.view.DelImgView;
import com.mivaro.mobile.overseasbuy.view.SwitchButtonView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 重置密码四，设置新密码
 */
public class ResetPwdStep4Activity extends BaseFragmentActivity {

    ////////////////////////////////////////////属性参数///////////////////////////////////
    /**
     * 账号
     */
    private String mAccount;
    /**
     * Set only after validation passes, so the success branch returns exactly the value that was
     * submitted.
     */
    private String mPassword;
    /**
     * 密码
     */
    private EditText mEtPwd;
    private TextView mTvAccount;

    private Button mBtnSubmit;

    private SwitchButtonView mLoginPasswordShowLayout;
    private String mIsChecked = "Y";

    /**
     * 添加框操作layout
     */
    private DelImgView mImgDel1;

    private boolean isPasswordEdited = false;

    /**
     * Receives the outcome posted by ResetPasswordProcessor; the loading view shown in submit is
     * hidden first for every message.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            hideInnerLoadView();
            switch (msg.what) {
                case SuningEbuyHandleMessage.MSG_RESET_PWD_SUCCESS:
                    displayInnerLoadView();
                    displayToast(R.string.reset_pwd_sucess);
                    // The new password goes back with RESULT_OK so step three can add the account
                    // and close as well.
                    Intent it = new Intent();
                    it.putExtra("password", mPassword);
                    setResult(RESULT_OK, it);
                    finishActivity();
                    break;
                case SuningEbuyHandleMessage.MSG_RESET_PWD_FAIL:
                    Object obj = msg.obj;
                    // A failure message is shown only when the processor supplies a non-empty
                    // String; otherwise the failure shows nothing.
                    if (obj != null && !TextUtils.isEmpty((String) obj)) {
                        displayToast((String) obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd_submit);
        setIsUseSatelliteMenu(false);
        // Must run before the account text is set below, because initUi is what assigns
        // mTvAccount.
        initUi();
        setPageTitle(R.string.reset_title_password);
        setPageStatisticsTitle(R.string.page_resetpwd3);
        backToLastPage(this, true);


        mAccount = getIntent().getStringExtra("account");
        // The label and the account are joined by string concatenation, so a missing extra would
        // appear as "null".
        mTvAccount.setText(getString(R.string.payment_water_count) + mAccount);
    }


    /**
     * 初始化UI
     */
    private void initUi() {
        mEtPwd = (EditText) findViewById(R.id.password);
        mEtPwd.addTextChangedListener(passwordWatcher);

        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        // Disabled until the password field has text; passwordWatcher handles the change.
        mBtnSubmit.setEnabled(false);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                submit();
            }
        });

        mImgDel1 = (DelImgView) findViewById(R.id.img_delete);
        mImgDel1.setOperEditText(mEtPwd);

        mLoginPasswordShowLayout = (SwitchButtonView) findViewById(R.id.ll_login_password_show);
        // The switch view is given the password field it operates on.
        mLoginPasswordShowLayout.setOperateView(mEtPwd);

        mTvAccount = (TextView) findViewById(R.id.account);
        initProcessView();
    }

    /**
     * 初始化流程模块View的样式
     */
    private void initProcessView() {
        ImageView leftIV = (ImageView) findViewById(R.id.left_circle);
        ImageView rightIV = (ImageView) findViewById(R.id.right_circle);
        ImageView centerIV = (ImageView) findViewById(R.id.center_circle);
        View leftLIneIV = findViewById(R.id.left_line);
        View rightLIneIV = findViewById(R.id.right_line);
        TextView rightTV = (TextView) findViewById(R.id.right_text);
        TextView leftTV = (TextView) findViewById(R.id.left_text);
        TextView centerTV = (TextView) findViewById(R.id.center_text);

        // Progress bar: the left, center and right steps are finished and the right label is
        // highlighted.
        leftIV.setImageResource(R.drawable.process_finished_point);
        rightIV.setImageResource(R.drawable.process_finished_point);
        centerIV.setImageResource(R.drawable.process_finished_point);
        leftLIneIV.setBackgroundResource(R.drawable.process_solid_finish_line);
        rightLIneIV.setBackgroundResource(R.drawable.process_solid_finish_line);
        leftTV.setTextColor(getResources().getColor(R.color.process_text_color_yellow));
        centerTV.setTextColor(getResources().getColor(R.color.process_text_color_yellow));
        rightTV.setTextColor(getResources().getColor(R.color.process_text_color_deep_yellow));
    }


    /**
     * 修改提交按钮状态
     */
    protected void updateLogonBtnState() {
        if (isPasswordEdited) {
            mBtnSubmit.setEnabled(true);
        } else {
            mBtnSubmit.setEnabled(false);
        }
    }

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
            // Empty text clears the flag; for example, deleting the last character disables submit
            // again.
            if (!TextUtils.isEmpty(s.toString())) {
                isPasswordEdited = true;
            } else {
                isPasswordEdited = false;
            }
            updateLogonBtnState();
        }
    };

    private void submit() {

        String checkPassword = mEtPwd.getEditableText().toString();
        // A single character from this set anywhere in the password is enough to reject it.
        Pattern pattern = Pattern.compile("[<>\uff1b\u2018\u2019\\ ]");
        Matcher matcherTwo = pattern.matcher(checkPassword);

        // The length is checked first. "abc12" (5 characters) or any 21-character input shows the
        // length toast, while 6 to 20 characters move on to the character checks.
        if (mEtPwd.getEditableText() == null
                || mEtPwd.getEditableText().toString().equals("")
                || mEtPwd.getEditableText().length() < 6
                || mEtPwd.getEditableText().length() > 20) {

            displayToast(R.string.register_password_len);
        } else if (matcherTwo.find() || !StringUtil.isPwdMatchRule(checkPassword)) {
            // Reached when the password has a character from the pattern or fails
            // StringUtil.isPwdMatchRule.
            displayToast(R.string.show_failer_pwd);
        } else {
            mPassword = checkPassword;
            // The processor posts its result to mHandler. The loading view shown just after this
            // call stays up until handleMessage hides it.
            ResetPasswordProcessor processor = new ResetPasswordProcessor(mHandler);
            processor.resetPassword(null, null, null,3,checkPassword);
            displayInnerLoadView();
        }

    }

    private void finishActivity() {

        // Closes the page; any result set just before this call is delivered to step three's
        // onActivityResult.
        this.finish();

    }


}
