/*
 * Shows the payment account's balance and activation state and starts activation for eligible
 * accounts. onCreate waits for getUserInfo; its callback runs initData, which renders the page
 * from the shared user info and requests identity details, and only then attaches the button
 * listener. Identity details from handleMessage replace those taken from the intent and are passed
 * to YfbActivateActivity. When that activity returns, notifyPage re-reads the shared user info,
 * which the activation screen updates on success.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myepay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.myintegral.logical.IntergralUserInfoProcessor;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 易付宝余额
 */
public class YfbBalanceActivity extends BaseFragmentActivity {
    /**
     * 账户余额
     */
    private TextView yfbBalance;
    /**
     * 易付宝状态
     */
    private TextView yfbState;
    /**
     * 激活或绑定按钮
     */
    private Button btnActivateOrBind;
    /**
     * 提示信息
     */
    private TextView textRemind;

    /**
     * Copied from the shared mobileNumStat in notifyPage: "1" means bound and "0" means not bound;
     * the button starts activation only for "1".
     */
    private String isBindMobile;
    /**
     * 姓名
     **/
    private String mName;
    /**
     * 身份证类型
     **/
    private String mCardType;
    /**
     * 身份证号
     **/
    private String mIdCode;
    /**
     * 用户登录账号的类型，1：手机；0：邮箱
     **/
    private String mLogonIdType;
    /**
     * Activation area, hidden once the account is activated.
     */
    private LinearLayout mLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yfb_balance, true);
        setPageTitle(getString(R.string.my_easy_payment));
        setPageStatisticsTitle(R.string.page_myyfb);
        setBackBtnVisibility(View.VISIBLE);
        yfbBalance = (TextView) findViewById(R.id.yfb_balance);
        yfbState = (TextView) findViewById(R.id.yfb_state);
        textRemind = (TextView) findViewById(R.id.text_remind_msg);
        btnActivateOrBind = (Button) findViewById(R.id.btn_activate_or_bind);
        mLinearLayout = (LinearLayout) findViewById(R.id.layout_activate);
        // The button gets its listener only after user info loads, so taps before that do nothing.
        getUserInfo(new UserInvokeListener() {

            @Override
            public void sucess() {
                initData();
                onActivateBindClick();
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        // Hides the loader shown by initData, whatever the outcome.
        hideInnerLoadView();
        switch (msg.what) {
            case SuningEbuyHandleMessage.INTERGRALUSER_SUCESS_MSG:
                if (msg.obj != null) {
                    // Server values replace the name, card type and ID read from the intent;
                    // absent keys become empty strings.
                    Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel = (Map<String, DefaultJSONParser.JSONDataHolder>) msg.obj;
                    mName = jsonParcel.containsKey("name") ? jsonParcel.get("name").getString() : "";
                    mCardType = jsonParcel.containsKey("cardType") ? jsonParcel.get("cardType").getString() : "";
                    mIdCode = jsonParcel.containsKey("idCode") ? jsonParcel.get("idCode").getString() : "";

                }
                break;
            case SuningEbuyHandleMessage.INTERGRALUSER_FAIL_MSG:
                if (msg.obj != null && msg.obj instanceof String) {
                    displayToast((String) msg.obj);
                }
                break;
        }
    }


    /**
     * Reads identity extras, shows the formatted balance, derives the login type, renders the
     * state, then requests user details with a loader shown.
     */
    private void initData() {
        Intent intent = this.getIntent();
        mName = intent.getStringExtra("name");
        mCardType = intent.getStringExtra("cardType");
        mIdCode = intent.getStringExtra("idCode");
        String syifubaoBalance = StringUtil.formatePrice(SuningEBuyApplication.getInstance().mUserInfo.yfbBalance);
        yfbBalance.setText(syifubaoBalance);

        // A login ID containing '@' is treated as email ("0"); any other is treated as phone
        // ("1").
        boolean isEmailAccount = SuningEBuyApplication.getInstance().mUserInfo.logonID.contains("@");
        if (isEmailAccount)
            mLogonIdType = "0";
        else
            mLogonIdType = "1";
        notifyPage();

        IntergralUserInfoProcessor userProcessor = new IntergralUserInfoProcessor(mHandler);
        sendRequest(userProcessor);
        displayInnerLoadView();

    }

    /**
     * Renders from the shared eppActiveStat: "0" shows the not-activated state, "1" shows
     * activated and hides the action area, and any other value closes the screen.
     */
    private void notifyPage() {
        String eppStatus = SuningEBuyApplication.getInstance().mUserInfo.eppActiveStat;

        isBindMobile = SuningEBuyApplication.getInstance().mUserInfo.mobileNumStat;
        if ("0".equals(eppStatus)) {
            yfbState.setText(R.string.no_activate);
            if ("1".equals(isBindMobile)) {
                textRemind.setText(R.string.not_activate_tips);
                btnActivateOrBind.setText(R.string.activate_easy_payment);
            } else if ("0".equals(isBindMobile)) {
                textRemind.setText(R.string.activate_tips);
                // The label depends on the login type set in initData: "0" (email) shows
                // bind-and-activate, "1" (phone) shows bind-telephone.
                if("0".endsWith(mLogonIdType)){
                    btnActivateOrBind.setText(R.string.bind_activate);
                }else if("1".endsWith(mLogonIdType)){
                    btnActivateOrBind.setText(R.string.bind_telephone);
                }
            }
        } else if ("1".equals(eppStatus)) {
            yfbState.setText(R.string.activated);
            mLinearLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    private void onActivateBindClick() {
        btnActivateOrBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String logonId = SuningEBuyApplication.getInstance().mUserInfo.logonID;
                // Email accounts get a toast; phone accounts with a bound mobile open activation.
                if (logonId.contains("@")) {
                    displayToast(R.string.emailacount);
                } else {
                    if (!"0".equals(isBindMobile)) {
                        if ("1".equals(isBindMobile)) {
                            startActivateActivity();
                        }
                    }
                }

            }
        });
    }

    /**
     * Passes the login type, the shared mobile, the binding state and the identity details; 538 is
     * the request code that onActivityResult recognises.
     */
    private void startActivateActivity() {
        hideInnerLoadView();
        String mobile = SuningEBuyApplication.getInstance().mUserInfo.mobileNum;
        Intent intent = new Intent(this, YfbActivateActivity.class);
        intent.putExtra("logonIdType", mLogonIdType);
        intent.putExtra("mobile", mobile);
        intent.putExtra("isBindMobile", isBindMobile);
        intent.putExtra("name", mName);
        intent.putExtra("cardType", mCardType);
        intent.putExtra("idCode", mIdCode);
        this.startActivityForResult(intent, 538);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        LogX.i(this, "requestCode = " + requestCode
                + ", resultCode =" + resultCode);
        // Re-renders for 538 or 539 regardless of the result code, so the page reflects whatever
        // the activation screen wrote to the shared user info.
        switch (requestCode) {
            case 538:
            case 539:
                notifyPage();
                break;
        }
    }

}
