/*
 * Shows a returned electronic coupon. The amount extra goes through StringUtil.fenToYuan, and the
 * coupon name extra is shown as given. The whole extras Bundle is kept for the exit choice.
 * Tapping the finish button or the whole-page layout calls resultMethod. The inner content layout
 * gets an empty click listener, so taps on it are consumed there and do not close the page.
 */
package com.mivaro.mobile.paysdk.pay.virtual_ticket.restitution.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.qpayfirst.PaySuccessActivity;

/**
 * 电子券退还页面
 */
public class VirtualTicketRestitutionActivity extends BaseActivity {
    private TextView textViewCouponAmount;
    private TextView textViewCouponName;
    private Button buttonFinish;
    private LinearLayout linearLayoutHolePage,
            linearLayoutcontentpage;
    private TextView textViewTip;
    private String amuont = "", couponName = "";
    private Bundle pwdBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paysdk2_activity_virtual_ticket_restitution_layout);
        // initData must run before initView, because initView writes the strings it reads into the
        // views. Both follow setContentView, so findViewById can reach the layout's views.
        initData();
        initView();
    }

    private void initData() {
        amuont = getIntent().getStringExtra("amount");
        couponName = getIntent().getStringExtra("couponName");
        // The full extras are kept, not just the two strings, because resultMethod reads the
        // password flags from them and passes them on to PaySuccessActivity.
        pwdBundle = getIntent().getExtras();
    }

    private void initView() {
        textViewCouponAmount = (TextView) findViewById(R.id.tv_virtual_ticket_restitution_coupon_amount);
        textViewCouponName = (TextView) findViewById(R.id.tv_virtual_ticket_restitution_coupon_name);
        buttonFinish = (Button) findViewById(R.id.bt_virtual_ticket_restitution_finish);
        linearLayoutHolePage = (LinearLayout) findViewById(R.id.wholepage);
        linearLayoutcontentpage = (LinearLayout) findViewById(R.id.contentpage);
        textViewTip = (TextView) findViewById(R.id.tip);
        textViewCouponAmount.setText(StringUtil.fenToYuan(amuont));
        textViewCouponName.setText(couponName);
        textViewTip.setText(Html.fromHtml("<font color=\"#999999\">您可以到</font><font color=\"#ffe400\">易付宝-电子券</font><font color=\"#999999\">中查看</font>"));
        buttonFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultMethod();
            }
        });
        linearLayoutHolePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultMethod();
            }
        });
        linearLayoutcontentpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void resultMethod() {
        // isFirstSimplePwd defaults to true and isPayPwd to false when absent. So the result page
        // opens only for isFirstSimplePwd=false with isPayPwd=true. Every other combination,
        // including missing flags, exits the SDK with SUCCESS. This activity is not finished when
        // the result page starts.
        if (pwdBundle.getBoolean("isFirstSimplePwd", true) || !pwdBundle.getBoolean("isPayPwd")) {
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        } else {// 密码支付时进入结果页
            Intent intent = new Intent(this, PaySuccessActivity.class);
            intent.putExtras(pwdBundle);
            startActivity(intent);
        }
    }
}
