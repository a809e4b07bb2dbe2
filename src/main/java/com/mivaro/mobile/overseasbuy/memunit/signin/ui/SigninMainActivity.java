/*
 * Runs the daily sign-in page: the button starts disabled, a login is ensured, the sign-in info is
 * fetched and shown, and a tap sends the sign-in, after which the info is fetched again. Every
 * network answer arrives as a Message in handleMessage, which hides the loading view, shows toasts
 * and decides whether the button can be used. mCheckType carries the type from the last info
 * answer into the sign-in request. mSigning tells a network error during sign-in apart from one
 * while loading.
 */
package com.mivaro.mobile.overseasbuy.memunit.signin.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.memunit.signin.logical.DoSigninProcessor;
import com.mivaro.mobile.overseasbuy.memunit.signin.logical.PrepareSigninProcessor;
import com.mivaro.mobile.overseasbuy.memunit.signin.model.PrepareSigninBean;

/**
 * 每日签到：显示签到规则和已签到次数，未签到时可签到。未登录时先登录。
 */
public class SigninMainActivity extends BaseFragmentActivity {

    private TextView tvTitle, tvRule, tvCount;
    private Button btnSignin;
    /** 签到类型，由签到信息给出，签到时带上 */
    private String mCheckType = "";
    /** 签到请求已发出，尚未返回结果 */
    private boolean mSigning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin, true);
        setPageTitle(R.string.signin_title);
        setPageStatisticsTitle(R.string.signin_title);
        setBackBtnVisibility(View.VISIBLE);

        tvTitle = (TextView) findViewById(R.id.tv_signin_title);
        tvRule = (TextView) findViewById(R.id.tv_signin_rule);
        tvCount = (TextView) findViewById(R.id.tv_signin_count);
        btnSignin = (Button) findViewById(R.id.btn_signin);
        // Stays disabled until an info answer says today is not yet signed, so no sign-in goes out
        // before mCheckType is set.
        btnSignin.setEnabled(false);
        btnSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSignin();
            }
        });

        // Without a login, autoLogin reports through mHandler, and MSG_JUMPACTIVITY then starts
        // the same loading.
        if (isLogin()) {
            loadSigninInfo();
        } else {
            autoLogin(mHandler);
        }
    }

    private void loadSigninInfo() {
        displayInnerLoadView();
        // User info is fetched first; only on success is the sign-in info requested, and its
        // answer comes back to handleMessage.
        getUserInfo(new UserInvokeListener() {
            @Override
            public void sucess() {
                new PrepareSigninProcessor(mHandler).sendRequest();
            }

            @Override
            public boolean fail() {
                hideInnerLoadView();
                // On failure the loading view is hidden here, and the base behaviour gives the
                // return value.
                return super.fail();
            }
        });
    }

    private void doSignin() {
        // The button is switched off and mSigning set before sending, so a second tap can't send
        // again while the request runs.
        btnSignin.setEnabled(false);
        mSigning = true;
        displayInnerLoadView();
        new DoSigninProcessor(mHandler).sendRequest("0", "", "", "", mCheckType,
                SuningEBuyApplication.getInstance().mUserInfo.custNum);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SuningEbuyHandleMessage.MSG_JUMPACTIVITY: // 登录成功
                loadSigninInfo();
                break;
            case SuningEbuyHandleMessage.PREPARESIGNIN_SUCCESS: // 签到信息
                hideInnerLoadView();
                showSigninInfo((PrepareSigninBean) msg.obj);
                break;
            case SuningEbuyHandleMessage.PREPARESIGNIN_FAIL: // 签到信息取得失败
            case SuningEbuyHandleMessage.DOSIGNIN_FAIL: // 签到失败
                hideInnerLoadView();
                PrepareSigninBean bean = (PrepareSigninBean) msg.obj;
                displayToast(getString(R.string.storesignfail)
                        + (bean == null || bean.getErrorMessage() == null ? "" : bean.getErrorMessage()));
                // Only a failed sign-in re-enables the button for a retry; a failed info load
                // leaves it off.
                btnSignin.setEnabled(msg.what == SuningEbuyHandleMessage.DOSIGNIN_FAIL);
                break;
            case SuningEbuyHandleMessage.DOSIGNIN_SUCCESS: // 签到成功，重新取签到信息
                mSigning = false;
                displayToast(R.string.signin_success);
                // The loading view stays up until the new info answer hides it, and that answer
                // sets the button state and text.
                new PrepareSigninProcessor(mHandler).sendRequest();
                break;
            case SuningEbuyHandleMessage.SIGNIN_JSON_ERROR: // 网络失败
                hideInnerLoadView();
                displayToast(R.string.network_withoutnet);
                // Re-enables the button only when the error hit a sign-in in flight, then clears
                // the flag; an error while loading info leaves the button disabled.
                btnSignin.setEnabled(mSigning);
                mSigning = false;
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    private void showSigninInfo(PrepareSigninBean info) {
        // A null type is stored as "" so the sign-in request never carries null.
        mCheckType = info.getCheckType() == null ? "" : info.getCheckType();
        tvTitle.setText(info.getCheckTitle());
        tvRule.setText(info.getCheckRuleDesc());
        // An empty or null count shows as 0.
        tvCount.setText(getString(R.string.signin_count, TextUtils.isEmpty(info.getCheckCount()) ? "0"
                : info.getCheckCount()));
        // 今天已签到时不能再签
        boolean signed = "1".equals(info.getIsCheck());
        btnSignin.setEnabled(!signed);
        // An isCheck of "1" gives the done label and a disabled button; any other value, null
        // included, gives the sign-in label and an enabled button.
        btnSignin.setText(signed ? R.string.signin_done : R.string.signin_do);
    }
}
