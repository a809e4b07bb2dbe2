/*
 * Verifies the offline card's bound mobile number with an SMS code, then completes the card bind.
 * The card-check reply bean arrives in the intent. A code is requested with
 * GetCardPhoneCodeProcessor and the typed code is checked with CheckCardPhoneCodeProcessor. All
 * replies reach mHandler, which is also handed to SMSContent. After a correct code, the login flow
 * opens the merge screen for a result and passes its OK result back up. The other flow binds
 * directly through OfflineCardBindingWithOutPwProcessor and opens the success screen.
 */
package com.mivaro.mobile.overseasbuy.login.mergetwo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.login.mergetwo.logical.CheckCardPhoneCodeProcessor;
import com.mivaro.mobile.overseasbuy.login.mergetwo.logical.GetCardPhoneCodeProcessor;
import com.mivaro.mobile.overseasbuy.login.mergetwo.logical.OfflineCardBindingWithOutPwProcessor;
import com.mivaro.mobile.overseasbuy.login.mergetwo.model.CheckOfflineBean;
import com.mivaro.mobile.overseasbuy.login.mergetwo.model.OfflineCardBindingBean;
import com.mivaro.mobile.overseasbuy.utils.SMSContent;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.overseasbuy.view.DelImgView;
import com.mivaro.mobile.overseasbuy.view.RegetCodeButton;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

/**
 *[线下并Ｃ帐户]--验证手机号
 */
public class CheckCardPhoneActivity extends BaseFragmentActivity {
    /**
     * Request code for the merge screen; onActivityResult forwards its OK result to this screen's
     * caller.
     */
    public static final int REQ_NEXT_PAGE = 11;
    /**
     * bindedPhoneNum:绑定的手机号
     */
    private String account, bindedPhoneNum;
    private boolean isFromLogin;//判断是从登录页面过来，还是直接输入线下卡页面
    /**
     * CheckOfflineBean：校验线下卡时服务器返回的数据，作为传递属性
     */
    private CheckOfflineBean mCheckOfflineBean;
    /**
     * Its startCount is called only after the server confirms that a code was sent.
     */
    private RegetCodeButton mBtnGetCheckCode;
    private EditText mEtCheckCode, mEtPhone;
    private Button mBtnNext;
    /**
     * Created in onCreate after init, since it is given the code field, and told in onDestroy that
     * the activity is going away.
     */
    private SMSContent mContent;

    /**
     * Serves the code request, the code check and the bind request; the loading view is hidden for
     * every message before dispatch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideInnerLoadView();
            switch (msg.what) {
                // 获得验证码成功
                case GetCardPhoneCodeProcessor.RSP_SUCESS:
                    // The resend countdown starts only on success, and SMSContent is told the
                    // outcome in both cases.
                    mBtnGetCheckCode.startCount();
                    displayToast(R.string.alreadySendVerificationCode);
                    mContent.onVFTCodeRequestReuslt(true);
                    break;
                // 获得验证码失败
                case GetCardPhoneCodeProcessor.RSP_FAIL:

                    if (msg.obj != null) {
                        displayToast((String) msg.obj);
                    }
                    mContent.onVFTCodeRequestReuslt(false);
                    break;
                // 校验验证码成功
                case CheckCardPhoneCodeProcessor.CHECK_CODE_SUCESS:
                    hideInnerLoadView();
                    gotoBind();
                    break;
                // 校验验证码失败
                case CheckCardPhoneCodeProcessor.CHECK_CODE_FAIL:
                    hideInnerLoadView();

                    if (msg.obj != null) {
                        displayToast((String) msg.obj);
                    }
                    break;
                // 绑定线下卡成功
                case OfflineCardBindingWithOutPwProcessor.RSP_SUCESS:
                    if (msg.obj != null) {
                        OfflineCardBindingBean mBean = (OfflineCardBindingBean) msg.obj;
                        Intent toSucess = new Intent(CheckCardPhoneActivity.this, MergeCardSucessActivity.class);
                        if (TextUtils.isEmpty(mBean.b2cMobileNum)) {
                            // When the reply has no B2C mobile number, it falls back to the bound
                            // phone number from the check reply.
                            mBean.b2cMobileNum = bindedPhoneNum;
                        }
                        toSucess.putExtra("isFromLogin", isFromLogin);
                        toSucess.putExtra("OfflineCardBindingBean", mBean);
                        toSucess.putExtra("CheckOfflineBean", mCheckOfflineBean);
                        toSucess.putExtra("account", account);
                        startActivity(toSucess);
                    }
                    break;
                // 绑定线下卡失败
                case OfflineCardBindingWithOutPwProcessor.RSP_FAIL:
                    hideInnerLoadView();
                    if (msg.obj != null) {
                        displayToast((String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }

        // Runs only after the code check succeeds. Login flow: opens the merge screen for
        // REQ_NEXT_PAGE with the check reply. Otherwise: binds the card to the logon account
        // stored in preferences, or an empty string if none, and keeps that account for the
        // success screen.
        private void gotoBind() {
            if (isFromLogin) {//登陆并c
                Intent toCheckPwd = new Intent(
                        CheckCardPhoneActivity.this,
                        MergeCardAndAccountActivity.class);
                toCheckPwd.putExtra("CheckOfflineBean", mCheckOfflineBean);
                startActivityForResult(toCheckPwd, REQ_NEXT_PAGE);
            } else {//独立并c
                account = SuningEBuyConfig.getInstance().getPreferencesVal("logonAccount", "");
                OfflineCardBindingWithOutPwProcessor obp = new OfflineCardBindingWithOutPwProcessor(mHandler);
                obp.sendRequest(mCheckOfflineBean.cardNo, account);
                displayInnerLoadView();

            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are compared with the two registered buttons; the code is sent to the mobile
            // number in the check reply, the same value held in bindedPhoneNum.
            if (v.equals(mBtnGetCheckCode)) {//发送校验码到绑定的手机号
                GetCardPhoneCodeProcessor gpcp = new GetCardPhoneCodeProcessor(mHandler);
                gpcp.sendRequest(mCheckOfflineBean.mobileNum);
                displayInnerLoadView();
                if (isFromLogin) {
                    StatisticsTools.setClickEvent("006003003");
                } else {
                    StatisticsTools.setClickEvent("006003003");
                }
            } else if (v.equals(mBtnNext)) {//下一步
                submit();
                if (isFromLogin) {
                    StatisticsTools.setClickEvent("006003004");
                } else {
                    StatisticsTools.setClickEvent("006003004");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before init, which masks bindedPhoneNum and reads the bean to choose the tip
        // text.
        getIntentData();

        setContentView(R.layout.activity_verify_store_phone_sec);
        setIsUseSatelliteMenu(false);

        init();
        // 设置左上角按钮
        backToLastPage(this, true);
        setPageTitle(R.string.title_verfy_phone);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        if (isFromLogin) {
            setPageStatisticsTitle(R.string.page_merge_verity_phone_login_statistic);
        } else {
            setPageStatisticsTitle(R.string.page_merge_verity_phone_merge_statistic);
        }
        // Created after init, so mEtCheckCode is already bound when it is handed over.
        mContent = new SMSContent(mHandler, this, mEtCheckCode);
        mContent.onActivityCreate();
    }

    private void getIntentData() {
        isFromLogin = getIntent().getBooleanExtra("isFromLogin", false);
        // Requires the extras to hold a CheckOfflineBean with a mobile number; BindCardActivity
        // puts one in and opens this screen only when that number is non-empty.
        mCheckOfflineBean = (CheckOfflineBean) getIntent().getExtras().get("CheckOfflineBean");

        bindedPhoneNum = mCheckOfflineBean.mobileNum;
    }

    private void init() {
        mEtPhone = (EditText) findViewById(R.id.phone);
        //显示手机号（中间部分隐藏）
        String hindedPhoneNo = bindedPhoneNum.substring(0, 3) + "******" + bindedPhoneNum.substring(9);
        mEtPhone.setText(hindedPhoneNo);
        // Not focusable, so the masked number cannot be edited.
        mEtPhone.setFocusable(false);
        mEtPhone.setFocusableInTouchMode(false);

        mEtCheckCode = (EditText) findViewById(R.id.check_code_input);
        mBtnGetCheckCode = (RegetCodeButton) findViewById(R.id.get_phone_check_code_again);
        mBtnNext = (Button) findViewById(R.id.btn_submit);

        mBtnGetCheckCode.setOnClickListener(onClickListener);
        mBtnNext.setOnClickListener(onClickListener);
        DelImgView mImgDel2 = (DelImgView) findViewById(R.id.img_delete2);
        mImgDel2.setOperEditText(mEtCheckCode);
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TimesUtils.isFastDoubleClick()) {
                    if (isFromLogin) {
                        StatisticsTools.setClickEvent("006003001");
                    }
                }
            }
        });
        mEtCheckCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TimesUtils.isFastDoubleClick()) {
                    if (isFromLogin) {
                        StatisticsTools.setClickEvent("006003002");
                    } else {
                        StatisticsTools.setClickEvent("006003002");
                    }
                }
            }
        });

        TextView mTvTip = (TextView) findViewById(R.id.tips1);

        // Flag "100000000010": an empty status gives act_merge_null_pwd, status "199000000020"
        // gives act_merge_pls_verfy_org_pwd, and any other status gives
        // act_merge_pls_verfy_error_pwd. Any other flag: an empty status gives act_merge_null_pwd,
        // and anything else gives act_merge_pls_verfy_error_pwd.
        if ("100000000010".equals(mCheckOfflineBean.initPassFlag)) {//原始密码提示语
            if (TextUtils.isEmpty(mCheckOfflineBean.status)) {
                mTvTip.setText(R.string.act_merge_null_pwd);
            } else if ("199000000020".equals(mCheckOfflineBean.status)) {
                mTvTip.setText(R.string.act_merge_pls_verfy_org_pwd);
            } else {
                mTvTip.setText(R.string.act_merge_pls_verfy_error_pwd);
            }
        } else {
            if (TextUtils.isEmpty(mCheckOfflineBean.status)) {
                mTvTip.setText(R.string.act_merge_null_pwd);
            } else {
                mTvTip.setText(R.string.act_merge_pls_verfy_error_pwd);
            }
        }
    }


    /**
     * 输入完验证码后的操作
     */
    private void submit() {
        String checkCode = mEtCheckCode.getText().toString();
        // An empty code only shows a toast; otherwise the bound number and the code are sent, and
        // the loading view stays up until mHandler gets the check result.
        if (TextUtils.isEmpty(checkCode)) {
            displayToast(R.string.verfy_code_not_null);
        } else {
            CheckCardPhoneCodeProcessor cp = new CheckCardPhoneCodeProcessor(mHandler);
            cp.sendRequest(bindedPhoneNum, checkCode);
            displayInnerLoadView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored. An OK from the merge screen is passed to this screen's
        // caller; in the login flow that caller is BindCardActivity waiting on REQ_NEXT, so both
        // screens close.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQ_NEXT_PAGE:
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate created SMSContent; the
        // call pairs with onActivityCreate in onCreate.
        if( mContent != null ) {
            mContent.onActivityDestroy();
        }
    }

}
