/*
 * First channel picker of the cashier, with a close button that leaves the SDK. onActivityCreated
 * sets the header, reads the cashier bean from the arguments and fills the list built by the base
 * class, all before calling super. No item click listener is set on the list itself, and the
 * adapter receives the fragment and the bean. The footer opens QPayFirstActivity with the same
 * bean.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.BaseDialogActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.adapter.SdkChannelUnCheckedAdapter;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayFirstActivity;

import java.util.ArrayList;

public class CashierUnCheckedFragment extends CashierChannelFragment implements View.OnClickListener {
    private ArrayList<PayChannelInfoBean> payChannelist;
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        BaseDialogActivity activity = (BaseDialogActivity) getActivity();
        activity.setDialogHeadLeftBtn(R.drawable.paysdk2_close, this);
        activity.setHeadTitle(R.string.paysdk_pay_select);
        if (getArguments() != null) {
            cashierPrepaResponseInfoBean = getArguments().getParcelable("cashierBean");
            // The adapter rows come from the bean's pay mode list.
            payChannelist = cashierPrepaResponseInfoBean.getPayModeStamp();
        }
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        // Unlike the checked list, the ListView gets no item click listener; the adapter is given
        // this fragment and the cashier bean instead.
        SdkChannelUnCheckedAdapter adapter = new SdkChannelUnCheckedAdapter(this);
        adapter.addAll(payChannelist);
        adapter.setTransCashierBean(cashierPrepaResponseInfoBean);
        channelListView.setAdapter(adapter);
        channelListView.setOnItemClickListener(null);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.sdk2_top_img_left) {
            // Close here ends the whole payment with ABORT, whereas the checked list's back button
            // only pops the back stack.
            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
        }
        // The footer is matched by reference, as in the checked list.
        if (v == footView) {
            Intent intent = new Intent(getActivity(), QPayFirstActivity.class);
            intent.putExtra("cashierBean", cashierPrepaResponseInfoBean);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        FunctionUtils.hideSoftInputFromWindow(getActivity());
        super.onResume();
    }

    @Override
    protected void initListener() {
        footView.setOnClickListener(this);
    }

}
