/*
 * Shows the paid amount and, on Next, opens EppActivateActivity with this fragment's arguments
 * copied into the intent extras. The amount is the order's total fee from the
 * CashierPrepareResponseBean singleton, passed through StringUtil.fenToYuan and rendered as HTML
 * with the number in a coloured font.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.model.sdk.CashierPrepareResponseBean;
import com.mivaro.mobile.paysdk.utils.StringUtil;

/**
 * 支付成功金额显示界面
 */
public class PaySuccessFragment extends BaseFragment {

    private TextView mTvPaySuccess;
    private Button mNext;
    private Bundle mBundle;
    public static final String TAG = PaySuccessFragment.class.getSimpleName();
    private CashierPrepareResponseBean cashierPrepareBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sdk_fragment_paysuccess_layout, container, false);
        interceptViewClickListener(v);
        initView(v);
        return v;
    }

    private void initView(View v) {
        setHeadTitle(getString(R.string.sdk_small_pay_headtitle));
        mBundle = getArguments();
        cashierPrepareBean = CashierPrepareResponseBean.getInstance();

        mTvPaySuccess = (TextView) v.findViewById(R.id.tv_pay_success);
        // Used only when the singleton is null; otherwise the order info's total fee replaces it.
        String feeTemp = "0.00";
        if (cashierPrepareBean != null) {
            feeTemp = cashierPrepareBean.getOrderInfo().getTotalFee();
        }
        String totalFee = StringUtil.fenToYuan(feeTemp);
        // Html.fromHtml turns the font tag into styled text, so only the amount is coloured
        // #ff5a00 within the success sentence.
        mTvPaySuccess.setText(Html.fromHtml("成功支付<font color=\"#ff5a00\">" + totalFee + "</font>元"));

        mNext = (Button) v.findViewById(R.id.next);
        mNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EppActivateActivity.class);
                // The arguments come from the hosting activity's intent extras and are passed on
                // as they are to the activation screen.
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
    }
}
