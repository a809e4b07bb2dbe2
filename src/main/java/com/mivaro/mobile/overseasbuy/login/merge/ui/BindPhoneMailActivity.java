/*
 * Verifies a phone number or mail address with a one-time code, then hands the outcome back to the
 * caller through setResult. Intent extras set the mode (isPhone), a pre-filled account, the two
 * step names and verifyType, and verifyType in turn picks which request processor sends and checks
 * the code. getVerifyCode and submit start requests that answer through mHandler. mHandler records
 * the account on a successful send, shows errors, and on a successful check finishes with
 * RESULT_OK. submit refuses to send a check while mValidAccount is empty, so a code must first be
 * sent successfully.
 */
package com.mivaro.mobile.overseasbuy.login.merge.ui;

import android.app.Activity;
import android.content.Intent;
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
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.login.merge.logical.MailAccountBindCellCmdProcessor;
import com.mivaro.mobile.overseasbuy.login.merge.logical.SendAndVerifyCodeProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.myepay.logical.AcquireCheckingcodeProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.myepay.logical.ConfirmBindMobileProcessor;
import com.mivaro.mobile.overseasbuy.utils.SMSContent;
import com.mivaro.mobile.overseasbuy.view.DelImgView;
import com.mivaro.mobile.overseasbuy.view.RegetCodeButton;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.HashMap;
import java.util.regex.Pattern;

public class BindPhoneMailActivity extends BaseFragmentActivity {

    private EditText mEtPhone;
    private EditText mEtCheckCode;
    private RegetCodeButton mBtnGetCheckCode;
    private Button mBtnNext;
    private TextView mTvTip1, mTvTip2;
    private DelImgView mImgDel1, mImgDel2;

    /**
     * Created in onCreate with mHandler and the code field, and released in onDestroy; in phone
     * mode with no verifyType it is told whether each generic code request succeeded.
     */
    private SMSContent mContent;
    /**
     * mValidAccount holds the field text at the moment a send succeeded and stays null until then,
     * which blocks submit; accountFromIntent, when non-empty, fills the field and locks it.
     */
    private String mValidAccount, accountFromIntent;
    private boolean isPhone = true;

    /**
     * Step names from the intent; two of the processors report a step name with their result, and
     * mHandler compares it with these two to tell a send reply from a check reply.
     */
    private String stepGetCode;
    private String stepVerifyCode;
    private String verifyType;
    /**
     * -1 when the extra is absent; only the value 1013 changes anything, choosing the merge tip in
     * phone mode with no verifyType.
     */
    private int reqCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_store_phone);
        setIsUseSatelliteMenu(false);
        setPageTitle(R.string.account_merge);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setPageStatisticsTitle(getString(R.string.page_bind_phone));
        init();
        backToLastPage(this, true);
        // mEtCheckCode is assigned in init, so SMSContent must be built after init or it would
        // receive a null field.
        mContent = new SMSContent(mHandler, this, mEtCheckCode);
        mContent.onActivityCreate();
    }

    private void init() {
        mEtPhone = (EditText) findViewById(R.id.phone);
        mEtCheckCode = (EditText) findViewById(R.id.check_code_input);
        mBtnGetCheckCode = (RegetCodeButton) findViewById(R.id.get_phone_check_code_again);

        mBtnNext = (Button) findViewById(R.id.btn_submit);
        mTvTip1 = (TextView) findViewById(R.id.tips1);
        mTvTip2 = (TextView) findViewById(R.id.tips2);
        mImgDel1 = (DelImgView) findViewById(R.id.img_delete);
        mImgDel2 = (DelImgView) findViewById(R.id.img_delete2);
        mImgDel1.setOperEditText(mEtPhone);
        mImgDel2.setOperEditText(mEtCheckCode);

        mBtnGetCheckCode.setOnClickListener(onClickListener);
        mBtnNext.setOnClickListener(onClickListener);

        isPhone = getIntent().getBooleanExtra("isPhone", true);
        accountFromIntent = getIntent().getStringExtra("account");
        stepGetCode = getIntent().getStringExtra("stepGetCode");
        stepVerifyCode = getIntent().getStringExtra("stepVerifyCode");
        verifyType = getIntent().getStringExtra("verifyType");
        reqCode = getIntent().getIntExtra("reqCode", -1);

        // A supplied account is shown but can't be edited, so the user can't send the code to a
        // different value.
        if (!TextUtils.isEmpty(accountFromIntent)) {
            mEtPhone.setText(accountFromIntent);
            mEtPhone.setEnabled(false);
        }
        mTvTip1.setVisibility(View.VISIBLE);
        // Mail mode uses the mail title, and its tip depends only on whether verifyType is
        // mail_account_logon.
        if (!isPhone) {
            setPageTitle(getString(R.string.title_verfy_mail));
            if ("mail_account_logon".equals(verifyType)) {
                mTvTip1.setText(R.string.pls_verfy_your_mail_first);
            } else {
                mTvTip1.setText(R.string.pls_verfy_ebuy_account_mail);
            }

            mEtCheckCode.setHint(R.string.pls_input_mail_check_code);
        } else {
            setPageTitle(R.string.title_verfy_phone);
            // Phone mode with no verifyType picks one of two tips by reqCode; a verifyType that is
            // neither logon type gets a third tip; either logon type gets its own tip and replaces
            // the title set just above.
            if (TextUtils.isEmpty(verifyType)) {
                if (reqCode == 1013) {
                    mTvTip1.setText(R.string.tip_verfy_account_phone_and_merge);
                } else {
                    mTvTip1.setText(R.string.tip_pls_verfy_ebuy_phone);
                }
            } else if (!"mail_account_logon".equals(verifyType) && !"phone_account_logon".equals(verifyType)) {
                mTvTip1.setText(R.string.pls_verfy_ebuy_phone);
            } else {
                mTvTip1.setText(R.string.pls_verfy_your_phone);
                setPageTitle(R.string.title_bind_phone);
            }
        }
    }

    /**
     * Checks, in order, that the account field is filled, that a code was sent (mValidAccount
     * set), and that a code was typed, and shows the first failure as a toast; it then sends the
     * check through the processor that verifyType selects. An unknown verifyType returns before
     * the loading view is shown, so nothing is sent and the screen is not blocked.
     */
    private void submit() {
        String checkCode = mEtCheckCode.getText().toString();
        String accountValue = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(accountValue)) {
            if (isPhone) {
                displayToast(R.string.phone_not_null);
            } else {
                displayToast(R.string.mail_not_null);
            }
        } else if (TextUtils.isEmpty(mValidAccount)) {
            displayToast(R.string.pls_get_code_first);
        } else if (TextUtils.isEmpty(checkCode)) {
            displayToast(R.string.verfy_code_not_null);
        } else {
            if (TextUtils.isEmpty(verifyType)) {
                SendAndVerifyCodeProcessor acquireCheckingcodeProcessor = new SendAndVerifyCodeProcessor(mHandler);
                if (isPhone) {
                    // With no verifyType, the check uses mValidAccount, the number the code was
                    // sent to, rather than the field text.
                    acquireCheckingcodeProcessor.aquireCheckingcode(mValidAccount, stepVerifyCode, null, checkCode);
                } else {
                    // Mail mode with no verifyType checks against the account from the intent, not
                    // against mValidAccount or the field.
                    acquireCheckingcodeProcessor.aquireCheckingcode(null, stepVerifyCode, accountFromIntent, checkCode);
                }
            } else if ("phone_account_logon".equals(verifyType)) {
                ConfirmBindMobileProcessor confirmMobileAccountProcessor = new ConfirmBindMobileProcessor(mHandler);
                // The result of this bind arrives as MSG_BIND_SUCCESS or MSG_BIND_FAIL.
                confirmMobileAccountProcessor.confirmMobileAccount(mValidAccount, checkCode);
            } else if ("mail_account_logon".equals(verifyType)) {
                MailAccountBindCellCmdProcessor processor =  new MailAccountBindCellCmdProcessor(mHandler);
                processor.aquireCheckingcode(stepVerifyCode,mValidAccount,checkCode);
            } else {
                return;
            }
            // Shown only once a request has started; mHandler hides it again on every message.
            displayInnerLoadView();
        }
    }

    /**
     * Sends a code to the account field's text through the processor that verifyType selects,
     * after checking the field is non-empty; as in submit, an unknown verifyType sends nothing and
     * shows no loading view.
     */
    private void getVerifyCode() {
        String accountValue = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(accountValue)) {
            if (isPhone) {
                displayToast(R.string.phone_not_null);
            } else {
                displayToast(R.string.mail_not_null);
            }
        } else {
            // The format is checked only for a phone number the user typed. For example,
            // 13800000000 (a 1 then ten digits, eleven in all) passes, while a ten-digit number or
            // one starting with 2 shows an error toast and sends nothing.
            if (isPhone && TextUtils.isEmpty(accountFromIntent)) {
                Pattern pattern = Pattern.compile("^1\\d{10}$");
                if (!pattern.matcher(accountValue).matches()) {
                    displayToast(R.string.hotelbook_info_linker_phone_check);
                    return;
                }
            }

            if (TextUtils.isEmpty(verifyType)) {
                SendAndVerifyCodeProcessor acquireCheckingcodeProcessor = new SendAndVerifyCodeProcessor(mHandler);
                if (isPhone) {
                    // The generic processor takes phone and mail in different argument slots, and
                    // only the phone send passes the literal send as its third argument.
                    acquireCheckingcodeProcessor
                            .aquireCheckingcode(accountValue, stepGetCode, "send", null);
                } else {
                    acquireCheckingcodeProcessor.aquireCheckingcode(null, stepGetCode,
                            accountValue, null);
                }
            } else if (verifyType.equals("phone_account_logon")) {
                AcquireCheckingcodeProcessor acquireCheckingcodeProcessor = new AcquireCheckingcodeProcessor(mHandler);
                acquireCheckingcodeProcessor.aquireCheckingcode(accountValue, "");
            } else if (verifyType.equals("mail_account_logon")) {
                MailAccountBindCellCmdProcessor processor = new MailAccountBindCellCmdProcessor(mHandler);
                processor.aquireCheckingcode(stepGetCode,accountValue,null);
            } else {
                return;
            }
            displayInnerLoadView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mContent != null) {
            mContent.onActivityDestroy();
        }
    }

    /**
     * Receives every processor's reply on the main thread, and each message first hides the
     * loading view. A successful send from any path starts the resend countdown and records the
     * field text in mValidAccount; a successful check sets the result and finishes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideInnerLoadView();
            switch (msg.what) {
                case SuningEbuyHandleMessage.AQUIRE_CODE_SUCCESS:// 验证码发送成功
                    displayToast(R.string.alreadySendVerificationCode);
                    mBtnGetCheckCode.startCount();
                    if (!isPhone) {
                        mTvTip2.setVisibility(View.VISIBLE);
                    }
                    // Copying the field here, when the send succeeds, is what unlocks submit, and
                    // the phone-logon and mail-logon checks then use this value.
                    mValidAccount = mEtPhone.getText().toString();
                    break;
                case SuningEbuyHandleMessage.AQUIRE_CODE_FAILURE:// 获取验证码失败，超过3次时提示次数过多
                    // An arg1 above 3, for example 4, shows the too-many-requests toast instead of
                    // the server's message.
                    if (msg.arg1 > 3) {
                        displayToast(R.string.codeSendTipsOutOfNumSimple);
                    } else {
                        if (msg.obj != null) {
                            displayToast((String) msg.obj);
                        }
                    }
                    break;
                case SendAndVerifyCodeProcessor.REQ_SUCCESS:
                    // obj is an array holding the step name at index 0 and, for a check reply, the
                    // parsed data map at index 1, which is passed back in the data extra.
                    Object[] obj = (Object[]) msg.obj;
                    String step = (String) obj[0];
                    if (stepGetCode.equals(step)) {
                        mBtnGetCheckCode.startCount();
                        if (!isPhone) {
                            mTvTip2.setVisibility(View.VISIBLE);
                        } else {
                            displayToast(R.string.alreadySendVerificationCode);
                            mContent.onVFTCodeRequestReuslt(true);
                        }
                        mValidAccount = mEtPhone.getText().toString();
                    } else if (stepVerifyCode.equals(step)) {
                        // The caller receives the intent's account and the response map together.
                        Intent oIntent = new Intent();
                        oIntent.putExtra("account", accountFromIntent);
                        HashMap<String, DefaultJSONParser.JSONDataHolder> hashMap = (HashMap<String, DefaultJSONParser.JSONDataHolder>) obj[1];
                        oIntent.putExtra("data", hashMap);
                        setResult(Activity.RESULT_OK, oIntent);
                        finish();
                    }
                    break;
                case SendAndVerifyCodeProcessor.REQ_FAILURE:
                    if (msg.arg1 > 3) {
                        displayToast(R.string.codeSendTipsOutOfNumSimple);
                    } else if (msg.obj != null) {
                        // In this reply the message text sits at index 1 of the array.
                        Object[] objs = (Object[]) msg.obj;
                        displayToast((String) objs[1]);
                    }
                    // Runs on every failure, including the too-many case, so SMSContent always
                    // learns the request failed.
                    mContent.onVFTCodeRequestReuslt(false);
                    break;
                case MailAccountBindCellCmdProcessor.REQ_SUCCESS:
                    // Unlike the generic processor, this one's obj is the step name itself rather
                    // than an array.
                    String cmdStep = (String) msg.obj;
                    if (stepGetCode.equals(cmdStep)) {
                        if (!isPhone) {
                            mTvTip2.setVisibility(View.VISIBLE);
                        } else {
                            displayToast(R.string.alreadySendVerificationCode);
                        }
                        mBtnGetCheckCode.startCount();
                        mValidAccount = mEtPhone.getText().toString();
                    } else if (stepVerifyCode.equals(cmdStep)) {
                        // Only when the check step is named mabcvcc is the phone recorded as bound
                        // in the shared user info before finishing; any other check step just
                        // finishes.
                        if (stepVerifyCode.equals("mabcvcc")) {
                            SuningEBuyApplication.getInstance().mUserInfo.mobileNumStat = "1";
                            SuningEBuyApplication.getInstance().mUserInfo.mobileNum = mValidAccount;
                        }
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                    break;
                case MailAccountBindCellCmdProcessor.REQ_FAILURE:
                    if (msg.obj != null) {
                        displayToast((String) msg.obj);
                    }
                    break;
                case SuningEbuyHandleMessage.MSG_BIND_SUCCESS:
                    // Marks the phone as bound and stores mValidAccount in the application's
                    // shared user info before returning OK.
                    SuningEBuyApplication.getInstance().mUserInfo.mobileNumStat = "1";
                    SuningEBuyApplication.getInstance().mUserInfo.mobileNum = mValidAccount;
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case SuningEbuyHandleMessage.MSG_BIND_FAIL:
                    String errorCode = (String) msg.obj;
                    if (errorCode != null) {
                        // Error code 1003 gets the wrong-code toast and any other code a general
                        // bind error; a null code shows nothing.
                        if (errorCode.equals("1003")) {
                            displayToast(R.string.verificationCodeError);
                        } else {
                            displayToast(R.string.bindMobileError);
                        }
                    }
                    break;
                case SuningEbuyHandleMessage.SEND_LOGON:
                    // Login is started first, then mContent is told about it.
                    autoLogin(this);
                    mContent.onToLogin();
                    break;
            }

        }
    };


    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves both buttons and tells them apart by the clicked view.
            if (v.equals(mBtnGetCheckCode)) {
                getVerifyCode();
            } else if (v.equals(mBtnNext)) {
                submit();
            }
        }
    };
}
