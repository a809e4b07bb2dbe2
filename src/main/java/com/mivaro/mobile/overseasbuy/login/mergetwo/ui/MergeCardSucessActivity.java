/*
 * Shows the result after an electronic card is bound to an existing account, then leaves in one of
 * two ways depending on where it was opened from. onCreate reads the intent extras first, then
 * init fills the account, card number and points views. When a user is logged in, init also
 * fetches user info to reveal the phone row. The confirm button and the back key both go through
 * dealClick. From login, dealClick hands account and password back as RESULT_OK; otherwise it
 * opens ElectronicCardActivity. Either way it then finishes.
 */
package com.mivaro.mobile.overseasbuy.login.mergetwo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.login.merge.ui.ElectronicCardActivity;
import com.mivaro.mobile.overseasbuy.login.mergetwo.model.CheckOfflineBean;
import com.mivaro.mobile.overseasbuy.login.mergetwo.model.OfflineCardBindingBean;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

/*
 * 电子卡与现有帐号绑定成功页面
 */
public class MergeCardSucessActivity extends BaseFragmentActivity {
    private CheckOfflineBean mCbean;
    private OfflineCardBindingBean mBean;
    private TextView mTvAccount;
    private TextView mTvCard;
    private TextView mTvPhone;
    private TextView mTvintegral;
    private String account;
    /**
     * Set from the "isFromLogin" extra, which defaults to true when absent. It picks the page
     * title, the statistics title and the exit path in dealClick.
     */
    private boolean isFromLogin;
    /**
     * Only read when isFromLogin is true, so on the other path it stays null. It is only sent back
     * on the login path.
     */
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the title calls below, because they branch on isFromLogin.
        readIntentData();
        setContentView(R.layout.activity_merge_sucess);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        if (isFromLogin) {
            setPageTitle(R.string.account_merge);
            setPageStatisticsTitle(R.string.page_merge_bind_success_login_statistic);
        } else {
            setPageTitle(R.string.account_merge_success);
            setPageStatisticsTitle(R.string.page_merge_bind_success_merge_statistic);
        }
        init();
        setIsUseSatelliteMenu(false);
        backToLastPage(this, true);
    }

    /*
     * 读取intent的数据
     */
    private void readIntentData() {
        isFromLogin = getIntent().getBooleanExtra("isFromLogin", true);
        mBean = (OfflineCardBindingBean) getIntent().getExtras().get("OfflineCardBindingBean");
        mCbean = (CheckOfflineBean) getIntent().getExtras().get("CheckOfflineBean");
        account = getIntent().getStringExtra("account");
        if (isFromLogin) {
            password = getIntent().getStringExtra("password");
        }
    }

    /**
     * 初始化布局view
     */
    private void init() {
        mTvAccount = (TextView) findViewById(R.id.account_merge_sucess);
        mTvCard = (TextView) findViewById(R.id.cardNo_merge_success);
        mTvPhone = (TextView) findViewById(R.id.phone);
        mTvintegral = (TextView) findViewById(R.id.integral);
        findViewById(R.id.btn_confirm).setOnClickListener(onClickListener);
        mTvAccount.setText(account);
        // The card number comes from the CheckOfflineBean extra and the points value from the
        // OfflineCardBindingBean extra. Both are read in readIntentData.
        mTvCard.setText(mCbean.cardNo);
        mTvintegral.setText(mBean.basicValue);
        if (Login.isLogin()) {
            getUserInfo(new UserInvokeListener() {
                @Override
                public void sucess() {
                    // The phone row and its divider are made visible only when the fetched mobile
                    // number is non-empty; otherwise they keep the layout's own visibility.
                    if (!TextUtils.isEmpty(SuningEBuyApplication.getInstance().mUserInfo.mobileNum)) {
                        mTvPhone.setText(SuningEBuyApplication.getInstance().mUserInfo.mobileNum);
                        findViewById(R.id.phoneNum_view).setVisibility(View.VISIBLE);
                        findViewById(R.id.phone_divider).setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // backRecycle returns true after running dealClick, so the back key does not reach
                // the superclass handling. Keys other than back return false without calling
                // super.
                if (backRecycle()) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected boolean backRecycle() {
        // Sends back handling through the same exit as the confirm button instead of just closing
        // the page.
        dealClick();
        return true;
    }

    /*
     * 完成的点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dealClick();
        }
    };

    /*
     * 根据从哪个页面跳转过来进行不同的操作
     */
    private void dealClick() {
        Intent it = new Intent();
        if (isFromLogin) {
            StatisticsTools.setClickEvent("1181508");
            it.putExtra("account", account);
            it.putExtra("password", password);
            // The caller receives account and password as extras with RESULT_OK, and the page then
            // closes.
            setResult(Activity.RESULT_OK, it);
            finish();
        } else {
            StatisticsTools.setClickEvent("1310401");
            // Not from login: opens ElectronicCardActivity with an intent that has no extras, then
            // closes this page.
            it.setClass(this, ElectronicCardActivity.class);
            startActivity(it);
            finish();
        }
    }

}
