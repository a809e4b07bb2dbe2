/*
 * Shows the final confirmation once a WeChat or QQ union login has been bound, with the provider's
 * icon and matching hint text. The account, password and model arrive as intent extras from the
 * bind-phone screen. Pressing OK returns the account and password as RESULT_OK data and closes
 * this screen, which lets the bind-phone screen finish and pass the same data on.
 */
package com.mivaro.mobile.overseasbuy.login.unionlogon.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.login.unionlogon.model.UnionLogonModel;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

public class UnionLogonBindSuccessActivity extends BaseFragmentActivity {
    /**
     * Set to true only for the "HwgWeixinProvider" model, so a QQ, null or unknown model all use
     * the QQ statistics codes.
     */
    private boolean isUnionFromWX;
    private UnionLogonModel mUnionLogonModel;
    private String account;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unionlogon_success);
        setIsUseSatelliteMenu(false);

        setPageTitle(R.string.unionlogon_pagetitle_step4);
        setTitleColor(getResources().getColor(R.color.reg_title_color));

        init();
        backToLastPage(this, true);
        // init runs first, because it sets isUnionFromWX from the model before the statistics
        // title is chosen.
        if (isUnionFromWX) {
            setPageStatisticsTitle(R.string.unionlogon_pagetitle_statistic_step4_wx);
        } else {
            setPageStatisticsTitle(R.string.unionlogon_pagetitle_statistic_step4_qq);
        }
    }

    private void init() {

        mUnionLogonModel = (UnionLogonModel) getIntent().getSerializableExtra("model");
        account = getIntent().getStringExtra("account");
        password = getIntent().getStringExtra("password");
        ImageView thirdAppIcon = (ImageView) findViewById(R.id.unionlogon_icon);
        TextView hintTv = (TextView) findViewById(R.id.union_logon_hint_tv);
        // If the provider matches neither name, the icon and hint keep their layout defaults.
        if (mUnionLogonModel != null && mUnionLogonModel.providerType.equals("HwgWeixinProvider")) {
            isUnionFromWX = true;
            thirdAppIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_unionlogon_wechat));
            hintTv.setText(getString(R.string.unionlogon_bind_success_wx_hint));
        } else if (mUnionLogonModel != null && mUnionLogonModel.providerType.equals("AppQQProvider")) {
            isUnionFromWX = false;
            thirdAppIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_unionlogon_qq));
            hintTv.setText(getString(R.string.unionlogon_bind_success_qq_hint));
        }

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only account and password go back to the caller, and the model is not included.
                Intent data = new Intent();
                data.putExtra("account", account);
                data.putExtra("password", password);
                // setResult must come before finish so that the caller's onActivityResult sees
                // RESULT_OK.
                UnionLogonBindSuccessActivity.this.setResult(RESULT_OK, data);
                if (isUnionFromWX) {
                    StatisticsTools.setClickEvent("004004001");
                } else {
                    StatisticsTools.setClickEvent("005004001");
                }
                UnionLogonBindSuccessActivity.this.finish();
            }
        });
    }
}
