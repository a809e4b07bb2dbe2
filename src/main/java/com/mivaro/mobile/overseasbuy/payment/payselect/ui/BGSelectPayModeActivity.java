/*
 * Shows a payment-method picker that offers only the e-pay WAP option for a pre-sale order and
 * labels the amount as either the deposit or the balance due. It builds on the inherited pay-mode
 * screen: onCreate lets the parent set up, then hides the other payment layouts and sets the price
 * text from the inherited order price. A tap on the WAP option runs sendPayRequest, which builds a
 * PayInfo for the inherited order and hands it to a PayAssistant for a deposit payment.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.payment.payselect.model.PayInfo;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;

/**
 * 跨境订单预付定金选择支付方式页面
 */
public class BGSelectPayModeActivity extends SelectPayModeActivity {

    /**
     * Intent extra; true makes the label read as balance due ("应付尾款"), while false or a missing
     * extra makes it read as deposit due ("应付定金").
     */
    public static final String KEY_IS_HEAD_PRICE = "is_head_price";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads the inherited view holder and order fields, so it runs only after
        // super.onCreate.
        initView();
    }

    private void initView() {
        // 只显示e付wap支付
        mViewHodler.epaySdkLayout.setVisibility(View.GONE);
        mViewHodler.unionPayLayout.setVisibility(View.GONE);

        mViewHodler.epayWapLayout.setVisibility(View.VISIBLE);
        mViewHodler.epayWapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //e 付开始支付
                sendPayRequest();
            }
        });

        // Defaults to the deposit label when there is no intent or the extra is absent.
        boolean isHeadPrice = false;
        final Intent intent = getIntent();
        if (intent != null) {
            isHeadPrice = intent.getBooleanExtra(KEY_IS_HEAD_PRICE, false);
        }

        String totalPrice = getFormatPrice(mOrderPrice);

        Spanned price;
        if (!isHeadPrice) {
            price = Html.fromHtml("应付定金<font color='#FF4800'>" + getString(R.string.price_flag) + totalPrice + "</FONT>");
        } else {
            price = Html.fromHtml("应付尾款<font color='#FF4800'>" + getString(R.string.price_flag) + totalPrice + "</FONT>");
        }
        mViewHodler.tvTotalPrice.setText(price);
    }


    private void sendPayRequest() {
        // Drops a tap that comes too soon after the previous one, so a double tap cannot start two
        // payments.
        if (TimesUtils.isFastDoubleClick()) {
            return;
        }
        // 网络异常
        if (NetUtils.getActiveNetwork(this) == null) {
            displayToast(R.string.network_withoutnet);
            return;
        }
        //订金付款，只支持e付wap支付
        final PayInfo payInfo = new PayInfo(mOrderId, mOrderPrice, mShopProductCodeList, PayInfo.PayFrom.CART3, PayInfo.PayType.EPAY_WAP);

        // Each accepted tap replaces the previous assistant; results come back through the
        // inherited handler and pay-result listener.
        mPayAssistant = new PayAssistant(BGSelectPayModeActivity.this, mHandler, payInfo);
        mPayAssistant.setOnPayResultListener(mPayResultListener);

        // Uses the deposit entry point rather than the regular pay call used elsewhere.
        mPayAssistant.excuteDepositPay();
    }
}
