/*
 * Runs the first step of phone registration: the user enters a mobile number, may enter a picture
 * verification code, accepts the terms, and asks for an SMS code. On creation it asks the server
 * whether a picture code is required, and the answer, which comes back through mHandler, shows or
 * hides the code layout. The text watchers and the checkbox listener keep three flags, which
 * updateOkBtnState combines to enable the OK button. Pressing OK checks the network, checks the
 * number again and sends the request. Handler replies either open Register2Activity, show a toast,
 * or show dialogs for numbers that already exist or can be reclaimed.
 */
package com.mivaro.mobile.overseasbuy.login.register.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.login.register.logical.CheckRegisteNeedVerifyCodeProcessor;
import com.mivaro.mobile.overseasbuy.login.register.logical.RegisterGetCheckCodeProcessor;
import com.mivaro.mobile.overseasbuy.login.register.logical.RegisterGetCheckCodeProcessorNew;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.view.DelImgView;
import com.mivaro.mobile.overseasbuy.view.PicVerfifyCodeView;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.regex.Pattern;

/**
 * 用户注册第一步
 */
public class Register1Activity extends BaseFragmentActivity implements View.OnClickListener {

    private EditText mEtAccount;
    private EditText mETpicVerifyCode;
    private Button mBtnOK;
    private CheckBox mCheckbox;
    private TextView mTvLink;
    private DelImgView mImgDel1;
    private DelImgView mImgDel2;
    /**
     * Set only in getVerifyCode from the field's text at click time, so dialogs and the next step
     * use the number that was submitted, even if the field has changed since.
     */
    private String mAccount;
    /**
     * Taken together with uuid at send time and passed on to Register2Activity, but only when a
     * picture code is required.
     */
    private String mPicVerifyCode;

    private ImageLoader mImageLoader;
    private PicVerfifyCodeView mPicVfyCodeView;

    private ImageView regetPicVerifyCode;

    private boolean isAccoutEdited = false;
    private boolean isVerifyEdited = false;
    /**
     * Starts true, so until the checkbox fires a change the terms count as accepted.
     */
    private boolean isProtocolChecked = true;
    private String uuid;

    /**
     * Starts false, so until the server answers, the button depends only on the number and the
     * terms, and requests go out without a picture code.
     */
    private Boolean isNeedVerifyCode = false;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            hideInnerLoadView();
            switch (msg.what) {
                case SuningEbuyHandleMessage.MSG_REGISTER_GET_CODE_SUCESS:

                    displayToast(R.string.alreadySendVerificationCode);
                    // Request code 1 is what onActivityResult uses to pass step two's result back
                    // to this activity's caller.
                    Intent to = new Intent(Register1Activity.this, Register2Activity.class);
                    to.putExtra("mAccount", mAccount);
                    if (isNeedVerifyCode) {
                        to.putExtra("uuid", uuid);
                        to.putExtra("code", mPicVerifyCode);
                    }
                    startActivityForResult(to, 1);
                    break;
                case SuningEbuyHandleMessage.MSG_REGISTER_GET_CODE_FAIL:// 失败
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        displayToast((String) msg.obj);
                    }
                    // A failed attempt uses up the shown picture, so a new one is loaded and the
                    // user must type it again.
                    if (isNeedVerifyCode) {
                        mPicVfyCodeView.refreshCheckImg();
                    }
                    break;
                case RegisterGetCheckCodeProcessorNew.REGISTER_CHECK_PHONE_EXSIT_OFFLINE:
                    showErrorDialog(false, getResources().getString(R.string.register_phone_exist_offline),
                            getResources().getString(R.string.register_continue_more));
                    break;
                case RegisterGetCheckCodeProcessorNew.REGISTER_CHECK_PHONE_EXSIT_ONLINE:
                    showErrorDialog(true, getResources().getString(R.string.register_phone_registered),
                            getResources().getString(R.string.register_jump2logon));
                    break;
                case RegisterGetCheckCodeProcessorNew.REGISTER_CHECK_PHONE_CAN_GRAP:
                    showCanGrapDialog();
                    break;
                case CheckRegisteNeedVerifyCodeProcessor.REGISTER_NEED_VERIFY_CODE_TRUE:
                    isNeedVerifyCode = true;
                    showVerifyCodeLayout();
                    break;
                case CheckRegisteNeedVerifyCodeProcessor.REGISTER_NEED_VERIFY_CODE_FALSE:
                    isNeedVerifyCode = false;
                    showVerifyCodeLayout();
                    break;
                case CheckRegisteNeedVerifyCodeProcessor.REGISTER_NEED_VERIFY_CODE_FAIL:
                    // If the check itself fails, the picture code is required anyway and its
                    // layout is shown.
                    isNeedVerifyCode = true;
                    showVerifyCodeLayout();
                    break;
            }
        }
    };

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register1);
        setIsUseSatelliteMenu(false);
        setPageTitle(R.string.page_logon_register);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        init();
        backToLastPage(this, true);
        setPageStatisticsTitle(R.string.page_register_statistic_step1);
        // Sent after init so that mPicVfyCodeView already exists when a reply calls
        // showVerifyCodeLayout.
        checkNeedVerifyCode();
    }

    private void init() {
        mEtAccount = (EditText) findViewById(R.id.phone);
        mImgDel1 = (DelImgView) findViewById(R.id.img_delete);
        mETpicVerifyCode = (EditText) findViewById(R.id.pic_verify_code_et);
        mImgDel2 = (DelImgView) findViewById(R.id.img_delete_check_code);
        regetPicVerifyCode = (ImageView) findViewById(R.id.get_img_check_again);
        regetPicVerifyCode.setOnClickListener(this);
        mImgDel2.setOperEditText(mETpicVerifyCode);
        mETpicVerifyCode.addTextChangedListener(verifyWatcher);

        mBtnOK = (Button) findViewById(R.id.btn_ok);
        mCheckbox = (CheckBox) findViewById(R.id.rule_checkbox);
        mTvLink = (TextView) findViewById(R.id.linksuning);

        mImgDel1.setOperEditText(mEtAccount);

        mEtAccount.addTextChangedListener(accountWatcher);

        mCheckbox.setOnCheckedChangeListener(checkListener);
        mBtnOK.setOnClickListener(this);
        // Stays disabled until the watchers and checkbox report valid input through
        // updateOkBtnState.
        mBtnOK.setEnabled(false);

        new RegisterRule(this, mTvLink, mCheckbox);
        mEtAccount.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // TimesUtils.isFastDoubleClick keeps rapid focus changes from logging the same
                // statistics event more than once.
                if (hasFocus && (!TimesUtils.isFastDoubleClick())) {
                    StatisticsTools.setClickEvent("003001001");
                }
            }
        });

        mETpicVerifyCode.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        initProcessView();
        mImageLoader = new ImageLoader(this);
        // Links the picture view, the code field and the loader; sendRequest relies on its
        // checkImgCode and getUuid, and refreshCheckImg loads a new picture.
        mPicVfyCodeView = new PicVerfifyCodeView(this,
                (ImageView) findViewById(R.id.img_verified), mETpicVerifyCode, mImageLoader);
    }

    private void checkNeedVerifyCode() {
        CheckRegisteNeedVerifyCodeProcessor mNeedVerifyCodeProcessor = new CheckRegisteNeedVerifyCodeProcessor(mHandler);
        mNeedVerifyCodeProcessor.sendRequest();
    }

    private void showVerifyCodeLayout() {
        // A fresh picture is loaded every time the layout is shown, so any earlier code the user
        // saw is no longer valid.
        if (this.isNeedVerifyCode) {
            findViewById(R.id.verification_code_layout).setVisibility(View.VISIBLE);
            mPicVfyCodeView.refreshCheckImg();
        } else {
            findViewById(R.id.verification_code_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Sets the images of the progress indicator's left circle, center circle and left line; the
     * text views it looks up are not changed.
     */
    private void initProcessView() {
        ImageView leftIV = (ImageView) findViewById(R.id.left_circle);
        ImageView centerIV = (ImageView) findViewById(R.id.center_circle);
        View leftLine = findViewById(R.id.left_line);
        TextView rightTV = (TextView) findViewById(R.id.right_text);
        TextView leftTV = (TextView) findViewById(R.id.left_text);
        TextView centerTV = (TextView) findViewById(R.id.center_text);
        leftIV.setImageResource(R.drawable.ob_dingwei_reg);
        centerIV.setImageResource(R.drawable.ob_process_undo_point);
        leftLine.setBackgroundResource(R.drawable.ob_process_undo_line);
    }

    OnCheckedChangeListener checkListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            if (isChecked) {
                isProtocolChecked = true;
                StatisticsTools.setClickEvent("003001005");
            } else {
                isProtocolChecked = false;
            }
            updateOkBtnState();
        }
    };

    TextWatcher accountWatcher = new TextWatcher() {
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
            String input = s.toString();
            // 正则表达式来判断手机号输入是否合法
            Pattern pMobile = Pattern.compile("^1\\d{10}$");
            if (!TextUtils.isEmpty(input) && pMobile.matcher(input).matches()) {
                isAccoutEdited = true;
            } else {
                isAccoutEdited = false;
            }
            updateOkBtnState();
        }
    };

    TextWatcher verifyWatcher = new TextWatcher() {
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
            String input = s.toString();
            // Any non-empty text counts here; the code itself is checked by
            // mPicVfyCodeView.checkImgCode when the request is sent.
            if (!TextUtils.isEmpty(input)) {
                isVerifyEdited = true;
            } else {
                isVerifyEdited = false;
            }
            updateOkBtnState();
        }
    };

    /**
     * Enables OK only when the number is valid and the terms are accepted, and also the picture
     * code is non-empty when one is required. For example, with a code required, a valid number,
     * the box checked and an empty code field, the button stays disabled.
     */
    protected void updateOkBtnState() {
        if (isNeedVerifyCode) {
            if (isAccoutEdited && isVerifyEdited && isProtocolChecked) {
                mBtnOK.setEnabled(true);
            } else {
                mBtnOK.setEnabled(false);
            }
        } else {
            if (isAccoutEdited && isProtocolChecked) {
                mBtnOK.setEnabled(true);
            } else {
                mBtnOK.setEnabled(false);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键回收
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The back key is first offered to backRecycle; if it returns true the key is consumed
            // here and the superclass never sees it.
            boolean boo = backRecycle();
            if (boo) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        // Keys other than back are reported as not handled and are not passed to the superclass.
        return false;
    }

    @Override
    protected boolean backRecycle() {
        // Only delegates, so back handling here is the superclass's.
        return super.backRecycle();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mBtnOK)) {
            // 检查网络可用情况
            NetworkInfo info = NetUtils.getActiveNetwork(this);
            // Without a connected active network nothing is sent and only a toast is shown.
            if (info != null && info.isConnected()) {
                StatisticsTools.setClickEvent("003001004");
                getVerifyCode();
            } else {
                displayToast(R.string.network_withoutnet);
            }
        } else if (v.equals(regetPicVerifyCode)) {
            mPicVfyCodeView.refreshCheckImg();
        }
    }

    private void getVerifyCode() {
        // Reads the number again and checks it with the same pattern as the watcher, giving
        // separate toasts for an empty and a malformed number before the first request, which is
        // sent with isSend false.
        mAccount = mEtAccount.getText().toString();
        // 正则表达式来判断手机号输入是否合法
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        if (TextUtils.isEmpty(mAccount)) {
            displayToast(R.string.hotelbook_info_linker_phone_null_check);
        } else if (!pattern.matcher(mAccount).matches()) {
            displayToast(R.string.hotelbook_info_linker_phone_check);
        } else {
            // 注册第一步
            sendRequest(false);
        }
    }

    // 待抢注弹出窗口
    private void showCanGrapDialog() {
        if (!TextUtils.isEmpty(mAccount)) {
            // Masks the number for the dialog title: "13812345678" gives "138" + "***" + "78" =
            // "138***78". This needs mAccount to be at least nine characters long, which the
            // 11-digit check in getVerifyCode guarantees.
            String hidedNum = mAccount.substring(0, 3) + "***" + mAccount.substring(9);
            String title = getString(R.string.register_grap_dialog_title, hidedNum);

            View.OnClickListener frtListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // First button: returns the number to the caller with RESULT_OK and closes
                    // this step.
                    Intent data = new Intent();
                    data.putExtra("account", mAccount);
                    setResult(RESULT_OK, data);
                    finish();
                }
            };

            OnClickListener secListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Second button: sends the same request again with isSend true, and its reply
                    // goes back through mHandler.
                    sendRequest(true);
                }
            };

            OnClickListener thdListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };

            IDialogAccessor mIDialogAccessor = AlertUtil.registerThreeBtnDialogAccessor(this,
                    frtListener, secListener, thdListener);
            AlertUtil.displayThreeBtnDialog(this, mIDialogAccessor, null, title
                    , getString(R.string.register_grap_go2logon), getString(R.string.register_grap_never_registered), getString(R.string.pub_cancel));
        }
    }

    // 注册第一步的请求
    private void sendRequest(boolean isSend) {
        // A new processor is created for each call and reports to mHandler. When a picture code is
        // required, the request is sent only if checkImgCode accepts the entry, and the code and
        // uuid are stored for step two; the loading view is shown only when a request actually
        // goes out.
        RegisterGetCheckCodeProcessorNew processor = new RegisterGetCheckCodeProcessorNew(this.mHandler);
        if (isNeedVerifyCode) {
            if (mPicVfyCodeView.checkImgCode()) {
                mPicVerifyCode = mETpicVerifyCode.getText().toString();
                this.uuid = mPicVfyCodeView.getUuid();
                processor.sendRequest(mAccount, "REG_NORMAL", isSend, mPicVerifyCode, this.uuid);
                displayInnerLoadView();
            }
        } else {
            processor.sendRequest(mAccount, "REG_NORMAL", isSend);
            displayInnerLoadView();
        }
    }

    // 错误请求之后的弹框
    private void showErrorDialog(final boolean isOnlineExist, String msg, String posText) {
        // The negative button only logs a statistics event, and both branches log the same one.
        View.OnClickListener negListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnlineExist) {
                    StatisticsTools.setClickEvent("003001011");
                } else {
                    StatisticsTools.setClickEvent("003001011");
                }

            }
        };
        OnClickListener posListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a number that is already registered, the positive button returns it to the
                // caller so it can be used to log in.
                if (isOnlineExist) {//已注册，返回登录页面
                    Intent data = new Intent();
                    data.putExtra("account", mAccount);
                    setResult(RESULT_OK, data);
                    StatisticsTools.setClickEvent("003001010");
                    finish();
                } else {
                    //发送获取短信验证码接口
                    RegisterGetCheckCodeProcessor processor = new RegisterGetCheckCodeProcessor(Register1Activity.this.mHandler);
                    processor.sendRequest(mAccount, "REG_NORMAL", true);
                    displayInnerLoadView();
                    StatisticsTools.setClickEvent("003001010");
                }

            }
        };
        IDialogAccessor mIDialogAccessor = AlertUtil.registerMutableDialogAccessor(Register1Activity.this, posListener, negListener);
        AlertUtil.displayTitleMessageDialog(Register1Activity.this, mIDialogAccessor, null, msg, posText, getText(R.string.app_dialog_cancel));
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is -1; any other result code leaves this activity open.
        if (RESULT_OK == resultCode) {//-1
            if (requestCode == 1) {
                // Passes step two's result intent on unchanged to this activity's caller.
                setResult(RESULT_OK, data);
                finish();
            } else if (requestCode == 2) {
                // Request code 2 closes this activity without setting a result of its own.
                finish();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after the superclass teardown, this releases the image loader that was created in
        // init.
        mImageLoader.destory();

    }
}
