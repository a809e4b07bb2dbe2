package com.mivaro.mobile.paysdk.pay.cashierpay.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.BaseDialogActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.fragment.CashierPayFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;

/**
 * Channel list with nothing chosen yet. Tapping a usable row opens CashierPayFragment for that
 * channel (its index as "checkedModel", with the cashier bean); rows that can't be used take no
 * taps.
 */
public class SdkChannelUnCheckedAdapter extends SdkAdapter<PayChannelInfoBean> {

    private final Fragment fragment;
    private final LayoutInflater inflater;
    private CashierResponseInfoBean cashierBean;

    public SdkChannelUnCheckedAdapter(Fragment fragment) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(fragment.getActivity());
    }

    public void setTransCashierBean(CashierResponseInfoBean cashierBean) {
        this.cashierBean = cashierBean;
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putInt("checkedModel", (Integer) v.getTag(R.id.sdk2_channel_msg_type2));
            bundle.putParcelable("cashierBean", cashierBean);
            CashierPayFragment payFragment = new CashierPayFragment();
            payFragment.setArguments(bundle);
            ((BaseDialogActivity) fragment.getActivity()).replaceFragment(payFragment,
                    CashierPayFragment.class.getSimpleName(), false);
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sdk2_channel_unchecked_msg_item, parent, false);
        }
        PayChannelInfoBean item = getItem(position);
        SdkChannelCheckedAdapter.bindChannel(item,
                (TextView) convertView.findViewById(R.id.sdk2_channel_msg_type2),
                (TextView) convertView.findViewById(R.id.sdk2_channel_msg_balance2),
                (TextView) convertView.findViewById(R.id.sdk2_channel_msg__bottom_balance2),
                (LinearLayout) convertView.findViewById(R.id.sdk2_channel_msg__bank_),
                (TextView) convertView.findViewById(R.id.sdk2_channel_msg_bank_name),
                (TextView) convertView.findViewById(R.id.sdk2_channel_msg_bank_tail));
        convertView.setTag(R.id.sdk2_channel_msg_type2, position);
        if (item.isIsUsable()) {
            convertView.setOnClickListener(clickListener);
        } else {
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }
        return convertView;
    }
}
