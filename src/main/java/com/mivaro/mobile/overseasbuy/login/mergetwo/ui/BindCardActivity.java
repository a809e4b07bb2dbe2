/*
 * Takes an offline member card number and an optional password, asks the server to check the card,
 * and routes the user on from the server's answer. commit sends the check through
 * CheckOffLineProcessor. Its reply reaches mHandler, which hands the returned bean to dealData.
 * dealData then does one of these: opens phone verification or the account-merge screen, shows a
 * no-phone dialog, shows a password error, or binds the card through
 * OfflineCardBindingWithOutPwProcessor. The bind reply also arrives at mHandler and opens the
 * success screen. isFromLogin comes from the intent and can be changed by the logged-in dialog; it
 * picks the branch, the statistics titles and event ids, and whether the next screen is started
 * for a result.
 */
package com.mivaro.mobile.overseasbuy.login.mergetwo.ui;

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

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocationManager;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.login.mergetwo.logical.CheckOffLineProcessor;
import com.mivaro.mobile.overseasbuy.login.mergetwo.logical.OfflineCardBindingWithOutPwProcessor;
import com.mivaro.mobile.overseasbuy.login.mergetwo.model.CheckOfflineBean;
import com.mivaro.mobile.overseasbuy.login.mergetwo.model.OfflineCardBindingBean;
import com.mivaro.mobile.overseasbuy.store.stores.ui.StoreListActivity;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.overseasbuy.view.DelImgView;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

/**
 *[线下并Ｃ帐户]－－绑定会员卡
 */
public class BindCardActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * 输入线下ｃ会员卡页面－－>下一步页面
     */
    public static final int REQ_NEXT = 2100;
    /**
     * Request code whose OK result carries the card number in the "cardnum" extra;
     * onActivityResult puts it into the account field and clears the password.
     */
    public static final int REQ_CAPTURE_CARD_NUM = 2200;
    /**
     * Value of the "fromWhich" extra that selects the login flow; any other value, or no value,
     * gives the bind flow.
     */
    public static final String FROM_LOGIN = "LOGIN";
    public static final String FROM_BIND = "BIND";

    /**
     * 从登陆页面跳过来的，还是从绑定手机号页面跳过来（用于设置title统计)
     */
    private boolean isFromLogin;
    private Button mbtnNext;
    private EditText mEtPassword, mEtAccount;
    /**
     * True while the card-number field holds at least one character; cardNumWatcher keeps it
     * current and updateBtnState turns it into the Next button's enabled state.
     */
    private boolean isCardnumEdited = false;
    /**
     * Last successful card-check reply, kept so the bind-success branch can forward it to the
     * success screen.
     */
    private CheckOfflineBean mCheckOfflineBean;
    /**
     * account is set just before a direct bind in dealData, from the stored logon account, and is
     * then passed on to the success screen.
     */
    private String account, password;
    /**
     * Phone number from the "phoneNo" extra; when non-empty, init runs the logged-in check and
     * pre-fills the card field with it.
     */
    private String intentAccount;
    private DelImgView mImgDel1, mImgDel2;
    /**
     * Receives the replies of both processors on the Looper of the thread that creates the
     * activity; the switch compiles only because the four reply constants have distinct values.
     * The loading view is hidden first for every message, so each request's spinner ends whatever
     * the outcome.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideInnerLoadView();
            switch (msg.what) {
                // 校验线下会员卡成功
                case CheckOffLineProcessor.RSP_SUCESS:
                    if (msg.obj != null) {
                        // Stored before dealData so that a later direct bind can forward this
                        // check reply to the success screen.
                        mCheckOfflineBean = (CheckOfflineBean) msg.obj;
                        dealData(mCheckOfflineBean);
                    }
                    break;
                // 校验线下会员卡失败
                case CheckOffLineProcessor.RSP_FAIL:
                    if (msg.obj != null) {
                        displayToast((String) msg.obj);
                    }
                    break;
                // 绑定线下会员卡成功
                case OfflineCardBindingWithOutPwProcessor.RSP_SUCESS:
                    if (msg.obj != null) {
                        OfflineCardBindingBean mBean = (OfflineCardBindingBean) msg.obj;
                        Intent toSucess = new Intent(BindCardActivity.this, MergeCardSucessActivity.class);
                        // When the bind reply has no B2C mobile number, the text in the account
                        // field is used instead; commit only sends requests when that text is
                        // non-empty.
                        if (TextUtils.isEmpty(mBean.b2cMobileNum)) {
                            mBean.b2cMobileNum = mEtAccount.getText().toString();
                        }
                        toSucess.putExtra("isFromLogin", isFromLogin);
                        toSucess.putExtra("OfflineCardBindingBean", mBean);
                        toSucess.putExtra("CheckOfflineBean", mCheckOfflineBean);
                        toSucess.putExtra("account", account);
                        startActivity(toSucess);
                    }
                    break;
                // 绑定线下会员卡失败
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
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before init, which reads intentAccount to decide whether to run the login check
        // and pre-fill the field.
        readIntentData();

        setContentView(R.layout.activity_bindcard);

        setPageTitle(R.string.act_merge_bind_card);
        setTitleColor(getResources().getColor(R.color.reg_title_color));

        init();


        // The statistics title is chosen only here; isFromLogin can still change later through the
        // logged-in dialog.
        if (isFromLogin) {
            setPageStatisticsTitle(R.string.page_merge_bind_card_login_statistic);
        } else {
            setPageStatisticsTitle(R.string.page_merge_bind_card_merge_statistic);
        }
        setIsUseSatelliteMenu(false);

        setBackBtnVisibility(View.VISIBLE);
    }


    /**
     * 读取intent传递的数据
     */
    private void readIntentData() {
        Intent intent = getIntent();

        intentAccount = intent.getStringExtra("phoneNo");
        String fromWhich = intent.getStringExtra("fromWhich");
        // Only an exact "LOGIN" selects the login flow; a missing extra, an empty string or "BIND"
        // all give the bind flow.
        if (!TextUtils.isEmpty(fromWhich) && fromWhich.equals(FROM_LOGIN)) {
            isFromLogin = true;

        } else {
            isFromLogin = false;
        }
    }

    /**
     * 判断用户是否登录，并提示登录
     */
    private void checkUserLogoned() {

        // Logged in: user info is fetched first and the masked logon ID is shown in a
        // continue-or-cancel dialog. Not logged in: the number is filled in and focus moves to the
        // password field.
        if (Login.isLogin()) {
            getUserInfo(new UserInvokeListener() {

                @Override
                public void sucess() {
                    String userName = SuningEBuyApplication.getInstance().mUserInfo
                            .logonID;
                    if (userName.contains("@")) {
                        String prefix = userName.substring(0,
                                userName.indexOf("@"));
                        if (prefix.length() > 3) {
                            String replaceStr = prefix.substring(2, prefix.length()-1);
                            String tagert = "";
                            for (int i = 0; i < replaceStr.length(); i++) {
                                tagert += "*";
                            }
                            userName = userName.replace(replaceStr, tagert);
                        }
                    } else {

                        // Other IDs longer than five characters keep their first three and last
                        // two characters: for "13812345678", "123456" is replaced, giving
                        // "138******78". IDs of five or fewer characters are shown unmasked.
                        if (userName.length() > 5) {
                            String replaceStr = userName.substring(3, userName.length()-2);
                            String tagert = "";
                            for (int i = 0; i < replaceStr.length(); i++) {
                                tagert += "*";
                            }
                            userName = userName.replace(replaceStr, tagert);
                        }
                    }

                    // 提示当前已登录的账号（已隐去部分字符）
                    String alertMsg = StringUtil.getString(R.string.bind_card_from_wap_already_logon, userName);
                    // The user's answer in this dialog sets isFromLogin, which dealData and the
                    // click statistics read later.
                    showAlertDialog(alertMsg);
                }

            });
        } else {
            mEtAccount.setText(intentAccount);
            mEtPassword.requestFocus();
        }

    }

    /**
     * 提示已登录，继续或取消（取消时退出登录）
     *
     * @param msg
     */
    private void showAlertDialog(String msg) {

        android.view.View.OnClickListener negListener = new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                (new Login(BindCardActivity.this)).logout();
                // Cancel logs the user out and switches this screen to the login flow, so a later
                // card check goes to the merge screen instead of binding directly.
                isFromLogin = true;
            }
        };
        android.view.View.OnClickListener posListener = new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Continue keeps the current login and switches to the bind flow, so dealData may
                // bind straight to the stored logon account.
                isFromLogin = false;
            }
        };
        IDialogAccessor mIDialogAccessor = AlertUtil.registerMutableDialogAccessor(BindCardActivity.this, posListener, negListener);
        AlertUtil.displayTitleMessageDialog(this, mIDialogAccessor, null, msg,
                getText(R.string.register_continue),
                getText(R.string.pub_cancel));
    }


    /**
     * 提示没有绑定过手机号
     */
    private void showNoPhoneAlertDialog() {
        android.view.View.OnClickListener negListener = new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the store list for the city id from the location manager's current data;
                // the click event id depends on the entry flow.
                final String cityID = EBuyLocationManager
                        .getManager().getLocationData().cityId;
                Intent intent = new Intent(BindCardActivity.this, StoreListActivity.class);
                intent.putExtra("cityId", cityID);
                startActivity(intent);
                if (isFromLogin) {
                    StatisticsTools.setClickEvent("1181106");
                } else {
                    StatisticsTools.setClickEvent("1310106");
                }
            }
        };

        android.view.View.OnClickListener posListener = new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This button only records a click event.
                if (isFromLogin) {
                    StatisticsTools.setClickEvent("1181107");
                } else {
                    StatisticsTools.setClickEvent("1310107");
                }
            }
        };

        IDialogAccessor mIDialogAccessor = AlertUtil.registerMutableDialogAccessor(BindCardActivity.this, posListener, negListener);
        AlertUtil.displayTitleMessageDialog(this, mIDialogAccessor, null, getText(R.string.member_card_no_phone_alert_text),
                getText(R.string.member_card_no_phone_noticed),
                getText(R.string.member_card_no_phone_around_store));
    }


    /**
     * Listeners are registered before any text is set, so the setText at the end already passes
     * through cardNumWatcher and updates the Next button.
     */
    private void init() {
        mEtPassword = (EditText) findViewById(R.id.membercard_password);
        mEtAccount = (EditText) findViewById(R.id.membercard_account);
        mImgDel1 = (DelImgView) findViewById(R.id.membercard_img_delete);
        mImgDel2 = (DelImgView) findViewById(R.id.membercard_img_delete2);
        mImgDel1.setOperEditText(mEtAccount);
        mImgDel2.setOperEditText(mEtPassword);
        mbtnNext = (Button) findViewById(R.id.btn_submit);
        mbtnNext.setOnClickListener(this);
        mEtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A focus event is logged only when TimesUtils does not report a fast repeat; both
                // flows log the same id.
                if (hasFocus && !TimesUtils.isFastDoubleClick()) {
                    if (isFromLogin) {
                        StatisticsTools.setClickEvent("006001001");
                    } else {
                        StatisticsTools.setClickEvent("006001001");
                    }
                }
            }
        });
        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TimesUtils.isFastDoubleClick()) {
                    if (isFromLogin) {
                        StatisticsTools.setClickEvent("006001002");
                    } else {
                        StatisticsTools.setClickEvent("006001002");
                    }
                }
            }
        });

        mEtAccount.addTextChangedListener(cardNumWatcher);


        // 如果是绑定:手机号非空，显示已登录的用户信息并提示是否切换

        if (!TextUtils.isEmpty(intentAccount)) {
            checkUserLogoned();
            mEtAccount.setText(intentAccount);
        }

    }

    /**
     * Enables Next exactly while the card field is non-empty; the password field has no watcher,
     * so an empty password never blocks submission.
     */
    TextWatcher cardNumWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                isCardnumEdited = true;
            } else {
                isCardnumEdited = false;
            }
            updateBtnState();
        }

    };

    /**
     * Called only from cardNumWatcher; before the first text change, the button keeps the enabled
     * state set in the layout.
     */
    protected void updateBtnState() {
        if (isCardnumEdited) {
            mbtnNext.setEnabled(true);
        } else {
            mbtnNext.setEnabled(false);
        }
    }

    /**
     * The local account hides the field of the same name, which is not touched here. An empty card
     * number shows a toast and sends nothing. Otherwise the card number and the password, which
     * may be empty, go to CheckOffLineProcessor, and the loading view stays up until mHandler
     * receives the reply.
     */
    private void commit() {
        String account = mEtAccount.getText().toString();
        if (TextUtils.isEmpty(account)) {
            displayToast(R.string.act_merge_pls_input_card);
        } else {
            CheckOffLineProcessor cof = new CheckOffLineProcessor(mHandler);
            cof.sendRequest(account, mEtPassword.getText().toString());
            displayInnerLoadView();
        }
    }

    /**
     * 必要数据：initPassFlag、status
     * 检验线下会员卡返回根据每个状态的处理状态
     *
     * @param bean
     */
    private void dealData(CheckOfflineBean bean) {

        // The password is read when the reply arrives, so edits made during the check count. Flag
        // "100000000010" leads to phone verification if the card has a mobile number, else to the
        // no-phone dialog. Flag "100000000020" with status "199000000020" opens the merge screen
        // in the login flow or binds directly in the bind flow. With any other status, an empty
        // password leads to phone verification or the no-phone dialog, and a non-empty one shows
        // the password error. Any other flag does nothing.
        String pwd = mEtPassword.getText().toString();
        if ("100000000010".equals(bean.initPassFlag)) {
            //验证手机号
            if (!TextUtils.isEmpty(bean.mobileNum)) {
                jump2checkPhoneNUM(bean);
            } else {//没有绑定手机号提示
                showNoPhoneAlertDialog();
            }
        } else if ("100000000020".equals(bean.initPassFlag)) {

            if ("199000000020".equals(bean.status)) {
                if (isFromLogin) {//登陆并c
                    Intent toCheckPwd = new Intent(
                            BindCardActivity.this,
                            MergeCardAndAccountActivity.class);
                    toCheckPwd.putExtra("CheckOfflineBean", bean);
                    // Started for REQ_NEXT so that an OK result from the merge screen is passed
                    // back up through onActivityResult.
                    startActivityForResult(toCheckPwd, REQ_NEXT);


                } else {//独立并c，直接绑定
                    // The bind uses the logon account stored in preferences, or an empty string if
                    // none is saved.
                    account = SuningEBuyConfig.getInstance().getPreferencesVal("logonAccount",
                            "");
                    OfflineCardBindingWithOutPwProcessor obp = new OfflineCardBindingWithOutPwProcessor(mHandler);
                    obp.sendRequest(bean.cardNo, account);
                    displayInnerLoadView();

                }
            } else {
                if (TextUtils.isEmpty(pwd)) {//验证手机号
                    if (TextUtils.isEmpty(bean.mobileNum)) {
                        showNoPhoneAlertDialog();
                    } else {
                        jump2checkPhoneNUM(bean);
                    }

                } else {
                    displayToast(R.string.act_merge_pw_error_toast);
                }
            }
        }
    }

    /**
     * Only the login flow waits for a result, so only there does an OK from phone verification
     * close this screen and pass upward; in the bind flow this screen stays behind it.
     */
    private void jump2checkPhoneNUM(CheckOfflineBean bean) {
        Intent toCheckPhone = new Intent(BindCardActivity.this, CheckCardPhoneActivity.class);
        toCheckPhone.putExtra("CheckOfflineBean", bean);
        toCheckPhone.putExtra("isFromLogin", isFromLogin);
        if (isFromLogin) {
            startActivityForResult(toCheckPhone, REQ_NEXT);
        } else {
            startActivity(toCheckPhone);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result is ignored, so data is read only when the child screen reported
        // success.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {

            case REQ_NEXT:
                // Forwards the child's OK result and data to the caller of this screen, then
                // closes it.
                setResult(RESULT_OK, data);
                finish();
                break;
            case REQ_CAPTURE_CARD_NUM:
                String cardNum = data.getStringExtra("cardnum");
                mEtAccount.setText(cardNum);
                // A newly captured card number clears the old password and moves focus there for
                // re-entry.
                mEtPassword.setText("");
                mEtPassword.requestFocus();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The check request is sent before the click event is recorded; the event id is
                // the same in both flows.
                commit();
                if (isFromLogin) {
                    StatisticsTools.setClickEvent("006001003");
                } else {
                    StatisticsTools.setClickEvent("006001003");
                }
                break;
            default:
                break;
        }

    }

}
