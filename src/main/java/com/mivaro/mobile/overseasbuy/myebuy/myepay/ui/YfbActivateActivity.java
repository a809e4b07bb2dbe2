/*
 * Collects the data needed to activate the payment account, checks it on the device and sends it
 * through YfbActivateProcessor, whose replies arrive in handleMessage via mHandler. getData reads
 * the caller's extras (target screen, result to return, prefilled name and ID, mobile, login
 * type), and init binds the form using them, so getData must run before init. On success, the
 * shared user info is marked active and given the mobile number. It then may open the screen named
 * by turnToName, returns the caller's result and finishes. Failures show a message mapped from the
 * server's error code.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myepay.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.login.login.dao.LoginHistoryDao;
import com.mivaro.mobile.overseasbuy.login.login.model.LoginHistory;
import com.mivaro.mobile.overseasbuy.myebuy.cpacps.ui.InviteFriendActivity;
import com.mivaro.mobile.overseasbuy.myebuy.myepay.logical.YfbActivateProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.myintegral.ui.IntegralBalanceActivity;
import com.mivaro.mobile.overseasbuy.view.SwitchButtonView;
import com.mivaro.mobile.sdk.logger.LogX;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 易付宝激活
 */
public class YfbActivateActivity extends BaseFragmentActivity {
    /**
     * 手机号码
     */
    private TextView phoneNo;
    /**
     * 真实姓名
     */
    private EditText mRealName;

    /**
     * 支付密码
     */
    private EditText mPayPassword;

    /**
     * Show/hide switch for the pay password; init binds it to mPayPassword through setOperateView.
     */
    private SwitchButtonView mLoginPasswordShowLayout;

    /**
     * 身份证类型
     */
    private String idCardType = "001";
    /**
     * 身份证号码
     */
    private EditText mIdNo;

    private LinearLayout questionLayout;

    private TextView yfbAccount;

    private TextView questionText;

    private EditText answer;

    /**
     * Parallel arrays loaded from resources: questionCodes[i] is the code for questions[i], so
     * both arrays must keep the same order and length for selectQuestion to send the right code.
     */
    private String[] questions;
    private String[] questionCodes;

    private Button btnConfirm;
    /**
     * resultCode and resultData come from the launching intent and are handed back unchanged
     * through setResult once activation succeeds.
     */
    private int resultCode;
    private Message resultData;
    /**
     * Simple class name of the screen to open after a successful activation; null or empty opens
     * nothing.
     */
    private String turnToName;
    /**
     * Passed through from the intent as the last field of the activation request.
     */
    private String mValidateCode;
    private String mName;
    private String mIdCode;
    private String logonIdType;
    /**
     * Code of the chosen security question; set only in selectQuestion, and null until the user
     * picks one.
     */
    private String safePro;

    /**
     * Mobile from the "mobile" extra, or empty when absent; shown on the form, sent with the
     * request and stored in the shared user info on success.
     */
    private String mMobile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yfb_activate, true);
        setPageTitle(getString(R.string.activate_easy_payment));
        setPageStatisticsTitle(R.string.page_yfb_active);
        setBackBtnVisibility(View.VISIBLE);
        // Shows the no-bind frame and hides the normal activation form.
        findViewById(R.id.fl_activate_nobind).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_activate_normal).setVisibility(View.GONE);
    }


    /**
     * Handles the activation request's three outcomes; every branch hides the loading view shown
     * by activateConfirm.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SuningEbuyHandleMessage.EBUY_PAYMENT_SUCCESS:
                hideInnerLoadView();
                // Updating the shared user info lets a caller that re-reads it, such as
                // YfbBalanceActivity.notifyPage, show the account as activated after this screen
                // closes.
                SuningEBuyApplication.getInstance().mUserInfo.eppActiveStat = "1";
                SuningEBuyApplication.getInstance().mUserInfo.mobileNum = mMobile;
                Intent data = new Intent();
                // Copies the caller's extras so the next screen receives the same inputs.
                data.putExtras(getIntent().getExtras());
                if (!TextUtils.isEmpty(turnToName)) {
                    // The balance screen opens only when toWapYFB returns false; when it returns
                    // true, it has already started the web view. Because of short-circuiting,
                    // toWapYFB runs only when the name matches.
                    if (turnToName.equals(YfbBalanceActivity.class.getSimpleName()) && !toWapYFB()) {
                        data.setClass(YfbActivateActivity.this, YfbBalanceActivity.class);
                        startActivity(data);
                    } else if (turnToName.equals(IntegralBalanceActivity.class.getSimpleName())) {
                        data.setClass(YfbActivateActivity.this, IntegralBalanceActivity.class);
                        startActivity(data);
                    } else if (turnToName.endsWith(InviteFriendActivity.class.getSimpleName())) {
                        data.setClass(YfbActivateActivity.this, InviteFriendActivity.class);
                        startActivity(data);
                    }

                }
                // The caller receives its original result code, plus its Message under
                // "resultData" when one was supplied.
                if (null != resultData) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("resultData", resultData);
                    setResult(resultCode, resultIntent);
                } else {
                    setResult(resultCode);
                }
                finish();
                break;
            case SuningEbuyHandleMessage.EBUY_PAYMENT_FAILURE:
                hideInnerLoadView();
                // msg.obj is read as a server error code through toString and mapped to a message
                // by getErrorMsg.
                if (msg.obj != null) {
                    String errMsg = getErrorMsg(msg.obj.toString());
                    displayToast(errMsg);
                } else {
                    displayToast(R.string.activate_retry);
                }
                break;
            // The error outcome only hides the loader; no message is shown here.
            case SuningEbuyHandleMessage.EBUY_PAYMENT_ERROR:
                hideInnerLoadView();
                break;
        }
    }

    /**
     * 判断是否跳转wap易付宝页面
     *
     * @return
     */
    private boolean toWapYFB() {
        // The switch value holds entries separated by "<br />", and an empty default yields a
        // single empty entry that is skipped.
        SwitchManager switchManager = SwitchManager.getInstance(SuningEBuyApplication.getInstance());
        String switchValue = switchManager.getSwitchValue("OnlinePayment_aswitchDetail", "");
        String[] onlinePayControl = switchValue.trim().split("<br />");
        String isShowEppWap = "0";

        for (String ss : onlinePayControl) {
            try {
                // An entry must contain "EppWap". Its flag is the second comma field after the
                // first '|'. For example, "EppWap|x,1" splits into parts[1] = "x,1", whose second
                // field is "1".
                if (!TextUtils.isEmpty(ss) && ss.contains("EppWap")) {
                    String[] parts = ss.trim().split("\\|");
                    if (!TextUtils.isEmpty(parts[1]) && !TextUtils.isEmpty(parts[1].split(",")[1])) {
                        isShowEppWap = parts[1].split(",")[1];
                        break;
                    }

                }

            } catch (ArrayIndexOutOfBoundsException e) {
                LogX.e(this, e.getMessage());
                break;
            }
        }
        LogX.i(this, "isShowEppWap===========>" + isShowEppWap);
        // Only the exact value "1" routes to the web page; anything else keeps the native flow.
        if (isShowEppWap.equals("1")) {
            Intent intentEpp = new Intent();

            SuningEBuyConfig config = SuningEBuyConfig.getInstance();

            // 拼装URL并跳转
            StringBuilder urlSB = new StringBuilder();
            // The target URL is URL-encoded so that its own query characters travel as one
            // targetUrl parameter inside the trust-login URL.
            urlSB.append(config.mHttpsPassPortPrefix).append("trustLogin?sysCode=epp&targetUrl=")
                    .append(URLEncoder.encode(config.wapMyEppUrl)).append("&mode=restrict&cancelOptimize=true");

            intentEpp.putExtra("background", urlSB.toString());
            intentEpp.putExtra("activityName", getString(R.string.act_myebuy_myepp_title));

            // The web view receives the URL under "background" and the page title under
            // "activityName".
            startWebview(intentEpp);
            return true;
        }
        return false;
    }

    private void preActivite() {

        // Sends the same request code as activateConfirm, with an empty action and only the login
        // type; the reply comes back through mHandler to handleMessage.
        YfbActivateProcessor yfbActivateProcessor = new YfbActivateProcessor(mHandler);
        yfbActivateProcessor.sendRequest("10052", "", logonIdType);

    }

    /**
     * Shows the questions as a list dialog; the tapped index sets both the visible text and
     * safePro from the parallel arrays.
     */
    private void selectQuestion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.main_menu_more);
        builder.setTitle(getString(R.string.act_myebuy_return_select_reason));

        builder.setItems(questions, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                questionText.setText(questions[which]);
                safePro = questionCodes[which];
            }
        });
        builder.create().show();
    }

    /**
     * Validates the form in a fixed order: name present, name format, pay password present, its
     * format and mix, not equal to the login password, question chosen, answer present, ID
     * present, ID format. The first failure shows a toast and returns; only when all checks pass
     * is the request sent.
     */
    private void activateConfirm() {
        String payPwd = mPayPassword.getText().toString();
        String realName = mRealName.getText().toString();
        String idCardNum = mIdNo.getText().toString();
        String safeAnswer = answer.getText().toString();


        if ((realName == null) || ("".equals(realName))) {
            displayToast(R.string.enter_name);
            return;
        } else if (!checkNameChese(realName)) {
            displayToast(R.string.enter_chinaese_name);
            return;
        } else if ((payPwd == null) || ("".equals(payPwd))) {
            displayToast(R.string.hint_payment_multiply_count_edit);
            return;
        } else {
            // The password must be 6 to 20 ASCII letters or digits; for example, "abc12" is
            // rejected as too short.
            Pattern pattern = Pattern.compile("[a-zA-Z0-9]{6,20}");
            Matcher matcher = pattern.matcher(payPwd);
            if (!matcher.matches()) {
                displayToast(R.string.enter_password);
                return;
            } else {
                Pattern patternNum = Pattern.compile("[0-9]{6,20}");
                Pattern patternChar = Pattern.compile("[a-zA-Z]{6,20}");
                Matcher matcherNum = patternNum.matcher(payPwd);
                Matcher matcherChar = patternChar.matcher(payPwd);

                // Passwords made only of digits, such as "123456", or only of letters, such as
                // "abcdef", are rejected; "abc123" passes.
                if (matcherNum.matches() || matcherChar.matches()) {
                    displayToast(R.string.enter_password);
                    return;
                } else {
                    // The last login's stored password is recovered through the config; with no
                    // login history, logonPwd stays null and the comparison is skipped.
                    String logonPwd = null;
                    LoginHistoryDao loginHistoryDao = new LoginHistoryDao();
                    LoginHistory loginHistory = loginHistoryDao.getLastLoginHistory();
                    if (loginHistory != null) {
                        SuningEBuyConfig config = SuningEBuyConfig.getInstance();
                        logonPwd = config.getPreferencesPassword(loginHistory.getUserName(), loginHistory.getPassword());
                    }
                    if (null != logonPwd && payPwd.equals(logonPwd)) {
                        displayToast(R.string.logon_and_pay_password_prompt);
                        // The field is cleared when the pay password equals the login password, so
                        // the user must type a new one.
                        mPayPassword.setText("");
                        return;
                    }
                }

            }
        }

        // If the question label still shows either prompt string, no question has been picked.
        String quest = questionText.getText().toString();
        if (getString(R.string.act_myebuy_myepp_choose_question).equals(quest) || getString(R.string.act_myebuy_myepp_choose).equals(quest)) {
            displayToast(R.string.select_security_issue);
            return;
        }

        if ((safeAnswer == null) || "".equals(safeAnswer)) {
            displayToast(R.string.enter_answer);
            return;
        }
        if (TextUtils.isEmpty(idCardNum)) {
            displayToast(R.string.enter_id_number);
            return;
        }

        // Requires exactly 18 characters: 17 digits followed by a digit or an uppercase X. A
        // lowercase x is converted by mTextWatcher only while the field is editable.
        Pattern p = Pattern.compile("(^[0-9]{17}[[0-9]X]$)");
        Matcher m = p.matcher(idCardNum);
        boolean isMatches = m.matches();
        if (!isMatches) {
            displayToast(R.string.id_card_format);
            return;
        }
        // The loader stays up until handleMessage hides it for the reply.
        displayInnerLoadView();

        YfbActivateProcessor yfbActivateProcessor = new YfbActivateProcessor(mHandler);
        // The pay password is passed twice, alongside the mobile, identity fields, question code,
        // answer and validation code.
        sendRequest(yfbActivateProcessor, "10052", "completeEppAccount", logonIdType, mMobile, payPwd,
                payPwd, realName, idCardType, idCardNum, safePro, safeAnswer, mValidateCode);

    }

    /**
     * Reads the caller's extras into fields. A missing "resultData" gives null, and a missing
     * "resultCode" gives -1, which is the platform's RESULT_OK value.
     */
    private void getData() {
        Intent intent = this.getIntent();
        turnToName = intent.getStringExtra("turnToName");
        resultData = intent.hasExtra("resultData") ? (Message) intent.getParcelableExtra("resultData") : null;
        resultCode = intent.getIntExtra("resultCode", -1);
        mName = intent.getStringExtra("name");
        mValidateCode = intent.getStringExtra("validateCode");
        mIdCode = intent.getStringExtra("idCode");
        logonIdType = intent.getStringExtra("logonIdType");
        mMobile = intent.hasExtra("mobile") ? intent.getStringExtra("mobile") : "";


    }

    /**
     * Binds the form views; it relies on getData having filled mMobile, mName and mIdCode first.
     */
    private void init() {
        questionCodes = getResources().getStringArray(R.array.act_myebuy_myepp_question_codes);
        questions = getResources().getStringArray(R.array.act_myebuy_myepp_questions);

        questionLayout = (LinearLayout) findViewById(R.id.questionLayout);
        questionLayout.setOnClickListener(mOnClickListener);

        yfbAccount = (TextView) findViewById(R.id.yfb_account);
        yfbAccount.setText(SuningEBuyApplication.getInstance().mUserInfo.logonID);

        phoneNo = (TextView) findViewById(R.id.phone_no);
        phoneNo.setText(mMobile);

        mRealName = (EditText) findViewById(R.id.real_name);
        // A name supplied by the caller is shown and locked against editing.
        if (!TextUtils.isEmpty(mName)) {
            mRealName.setText(mName);
            mRealName.setEnabled(false);
        }

        mPayPassword = (EditText) findViewById(R.id.pay_password);

        mLoginPasswordShowLayout = (SwitchButtonView) findViewById(R.id.ll_login_password_show);
        mLoginPasswordShowLayout.setOperateView(mPayPassword);

        mIdNo = (EditText) findViewById(R.id.id_no);
        // A supplied ID is shown and locked; otherwise the field stays editable and gets the
        // uppercase watcher.
        if (!TextUtils.isEmpty(mIdCode)) {
            mIdNo.setText(mIdCode);
            mIdNo.setEnabled(false);
        } else {
            mIdNo.setEnabled(true);
            mIdNo.addTextChangedListener(mTextWatcher);
        }

        questionText = (TextView) findViewById(R.id.questionText);
        answer = (EditText) findViewById(R.id.answer);

        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(mOnClickListener);

    }

    /**
     * One listener serves both the question row and the confirm button, dispatching on the view
     * id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.questionLayout:
                    selectQuestion();
                    break;
                case R.id.btn_confirm:
                    activateConfirm();
                    break;
            }
        }
    };


    /**
     * 检查真实姓名
     *
     * @param s
     * @return 校验结果
     */
    private boolean checkNameChese(String s) {
        // The separator dot comes from a string resource; it may not begin or end the name.
        String charDot = getString(R.string.char_dot);
        if (s.length() > 15) {
            return false;
        } else if (s.contains(charDot)) {
            if (s.startsWith(charDot) || s.endsWith(charDot)) {
                return false;
            }
            String[] nameTemp = s.split(charDot);
            for (String str : nameTemp) {
                // An empty segment means two separators sit next to each other.
                if (str.length() == 0) {
                    return false;
                }
            }
        }
        char[] cTemp = s.toCharArray();
        int count = 0;
        // Counts consecutive leading characters that are CJK ideographs or an ASCII '.', stopping
        // at the first other character.
        for (int i = 0; i < s.length(); i++) {
            if (isChinese(cTemp[i]) || cTemp[i] == '.') {
                count++;
            } else {
                break;
            }

        }
        // The name passes when that count is 2 to 6. For example, a two-character Chinese name
        // gives 2 and passes, while seven Chinese characters give 7 and fail.
        return count <= 6 && count >= 2;
    }

    private boolean isChinese(char c) {
        // Covers U+4E00 to U+9FA5 of the CJK Unified Ideographs block.
        return (0x4e00 <= c) && (c <= 0x9FA5);
    }

    /**
     * 错误信息处理
     *
     * @param errorCode
     * @return
     */
    private String getErrorMsg(String errorCode) {
        // Starts from the generic activation error; codes not listed below keep that message.
        String msg = getString(R.string.yfbActiviateError);
        if ("9012".equals(errorCode))//验证码判断
        {
            msg = getString(R.string.verficationCodeError);
        } else if ("9013".equals(errorCode)) {
            msg = getString(R.string.mobileBinded);
        } else if ("9000".equals(errorCode)) {
            msg = getString(R.string.realNameIsNotChinese);
        } else if ("9001".equals(errorCode)) {
            msg = getString(R.string.twoTimesPwdNotSame);
        } else if ("9011".equals(errorCode)) {
            msg = getString(R.string.bindError);
        } else if ("1020".equals(errorCode)) {
            msg = getString(R.string.idCartFormatError);
        } else if ("9014".equals(errorCode)) {
            msg = getString(R.string.errorCode_9014);
        } else if ("6016".equals(errorCode)) {
            msg = getString(R.string.errorCode_6016);
        } else if ("9006".equals(errorCode)) {
            msg = getString(R.string.errorCode_9006);
        }
        return msg;
    }

    //身份证号中的x自动转为大写X
    private TextWatcher mTextWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Replaces every lowercase x with X and puts the cursor at the end of the text.
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            if (!TextUtils.isEmpty(str)) {
                if (str.contains("x")) {
                    str = str.replace("x", "X");
                }
                // The watcher is removed while setText runs, because the change would otherwise
                // call afterTextChanged again and recurse.
                mIdNo.removeTextChangedListener(mTextWatcher);
                mIdNo.setText(str);
                mIdNo.setSelection(str.length());
                mIdNo.addTextChangedListener(mTextWatcher);
            }

        }
    };

}
