/*
 * First step of third-party union logon: the user enters a phone number, which is checked with the
 * registration service under a WeChat or QQ type tag chosen from the union logon model. Input is
 * validated on click, checkPhone starts RegisterGetCheckCodeProcessor, and handleMessage routes
 * the reply. A sent code leads to UnionLogonBindPhoneActivity2, a number already active leads to
 * UnionLogonBindEbuyAccountActivity, and an offline match asks whether to continue by only
 * requesting a code. Each next screen is opened for a result, and RESULT_OK is passed back up
 * while this screen closes.
 */
package com.mivaro.mobile.overseasbuy.login.unionlogon.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.login.register.logical.RegisterGetCheckCodeProcessor;
import com.mivaro.mobile.overseasbuy.login.unionlogon.model.UnionLogonModel;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.overseasbuy.view.DelImgView;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * UnionLogon step1 verify phone
 */
public class UnionLogonBindPhoneActivity1 extends BaseFragmentActivity implements View.OnClickListener {
    private DelImgView mImgDel1;
    private Button mBtnOK;
    private EditText mEtAccount;
    private String mAccount;
    private UnionLogonModel mUnionLogonModel;
    /**
     * Picks WeChat or QQ for titles, icon, request type and click codes; remains false, the QQ
     * branch, when the model is absent or its provider type matches neither name.
     */
    private boolean isUnionFromWX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unionlogon_bindphone1);
        setIsUseSatelliteMenu(false);
        setPageTitle(R.string.unionlogon_pagetitle_step1);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        // init must run before the statistics title because it sets isUnionFromWX.
        init();
        backToLastPage(this, true);
        if(isUnionFromWX){
            setPageStatisticsTitle(R.string.unionlogon_pagetitle_statistic_step1_wx);
        } else {
            setPageStatisticsTitle(R.string.unionlogon_pagetitle_statistic_step1_qq);
        }
    }

    private void init() {
        // Precondition: the launching intent carries a Bundle under "bundle" holding the model,
        // since b is used without a check.
        Bundle b = getIntent().getBundleExtra("bundle");
        mUnionLogonModel = (UnionLogonModel) b.getSerializable("model");
        ImageView thirdAppIcon = (ImageView) findViewById(R.id.unionlogon_icon);
        // The icon is set only for the two known provider types; any other keeps the layout's
        // image.
        if(mUnionLogonModel!=null && mUnionLogonModel.providerType.equals("HwgWeixinProvider")){
            isUnionFromWX = true;
            thirdAppIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_unionlogon_wechat));
        } else if(mUnionLogonModel!=null && mUnionLogonModel.providerType.equals("AppQQProvider")){
            isUnionFromWX = false;
            thirdAppIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_unionlogon_qq));
        }
        mEtAccount = (EditText) findViewById(R.id.phone);
        mImgDel1 = (DelImgView) findViewById(R.id.img_delete);
        mBtnOK = (Button) findViewById(R.id.btn_next);
        mImgDel1.setOperEditText(mEtAccount);
        mBtnOK.setOnClickListener(this);
        // Stays disabled until the watcher sees at least 11 characters.
        mBtnOK.setEnabled(false);
        mEtAccount.addTextChangedListener(watcher);
        mEtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                //SA埋点
                if (focus&&!TimesUtils.isFastDoubleClick()) {
                    if (isUnionFromWX) {
                        StatisticsTools.setClickEvent("004001001");
                    } else {
                        StatisticsTools.setClickEvent("005001001");
                    }
                }

            }

        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isPressBack = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first tries backRecycle and, if that returns false, passes the key to the
            // superclass; other keys return false.
            isPressBack = backRecycle() ? true : super.onKeyDown(keyCode, event);
        }
        return isPressBack;
    }


    @Override
    protected boolean backRecycle() {
        return super.backRecycle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                mAccount = mEtAccount.getText().toString().trim();
                // Same 11-digit pattern starting with 1; "138 0000 0000" typed with spaces enables
                // the button by length but fails here after trimming, giving the format toast.
                final String pat = "^1\\d{10}$";
                Pattern p = Pattern.compile(pat);
                Matcher m = p.matcher(mAccount);
                if (TextUtils.isEmpty(mAccount)) {
                    displayToast(R.string.please_enter_email_or_tel);
                } else if (!m.matches()) {
                    displayToast(R.string.register_right_code);
                } else {
                    // false asks for the normal check; the offline dialog repeats the call with
                    // true.
                    checkPhone(false);
                }
                break;
            default:
                break;
        }
    }

    private void checkPhone(boolean isJustGetCode) {
        // Guards the call from the dialog path too; nothing is sent and no loading view is shown
        // for an empty account.
        if (!TextUtils.isEmpty(mAccount)) {
            displayInnerLoadView();
            RegisterGetCheckCodeProcessor processor = new RegisterGetCheckCodeProcessor(mHandler);
            if (isUnionFromWX) {
                // The request type tag differs per provider, "REG_WEBCHAT" for WeChat and "REG_QQ"
                // for QQ, each with its own click event.
                processor.sendRequest(mAccount, "REG_WEBCHAT", isJustGetCode);
                StatisticsTools.setClickEvent("004001002");
            } else {
                processor.sendRequest(mAccount, "REG_QQ", isJustGetCode);
                StatisticsTools.setClickEvent("005001002");
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading view from checkPhone is hidden before any branch, including unknown codes.
        hideInnerLoadView();
        switch (msg.what) {
            case SuningEbuyHandleMessage.MSG_REGISTER_GET_CODE_FAIL:
                if (msg.obj != null) {
                    displayToast((String) msg.obj);
                }
                break;
            case SuningEbuyHandleMessage.MSG_REGISTER_GET_CODE_SUCESS:
                go2VerifyPhone();
                break;
            // Number known but offline: the user is asked before the check is resent in code-only
            // mode.
            case RegisterGetCheckCodeProcessor.REGISTER_CHECK_PHONE_EXSIT_OFFLINE:
                showOfflineExistDialog();
                break;
            // Number already active: verification is skipped and the user goes straight to
            // password binding with the account pre-filled.
            case RegisterGetCheckCodeProcessor.REGISTER_CHECK_PHONE_EXSIT_ONLINE:
                Intent i = new Intent(this, UnionLogonBindEbuyAccountActivity.class);
                i.putExtra("account", mAccount);
                i.putExtra("model", mUnionLogonModel);
                startActivityForResult(i, 3);
                break;
            default:
                break;
        }
    }

    private void showOfflineExistDialog() {
        View.OnClickListener negListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        // Confirming repeats the check with isJustGetCode true; the cancel listener adds no
        // action.
        View.OnClickListener posListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPhone(true);
            }
        };
        IDialogAccessor mIDialogAccessor = AlertUtil.registerMutableDialogAccessor(this, posListener, negListener);
        AlertUtil.displayTitleMessageDialog(this, mIDialogAccessor, null, getResources().getString(R.string.register_phone_exist_offline), getResources().getString(R.string.register_continue_more), getText(R.string.app_dialog_cancel));
    }

    private void go2VerifyPhone() {
        Intent i = new Intent(this, UnionLogonBindPhoneActivity2.class);
        i.putExtra("account", mAccount);
        i.putExtra("model", mUnionLogonModel);
        // Request code 3 as in the other branch; onActivityResult checks only the result code.
        startActivityForResult(i, 3);
    }

    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        // Enables on raw length alone, untrimmed and unvalidated: any 11 characters turn it on, 10
        // turn it off, and the real format check runs in onClick.
        @Override
        public void afterTextChanged(Editable s) {
            String contrnet = s.toString();
            if (contrnet.length() < 11) {
                mBtnOK.setEnabled(false);
            } else {
                mBtnOK.setEnabled(true);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from either next screen is passed up with its data and this screen closes; any
        // other result keeps it open for another try.
        if (RESULT_OK == resultCode) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
