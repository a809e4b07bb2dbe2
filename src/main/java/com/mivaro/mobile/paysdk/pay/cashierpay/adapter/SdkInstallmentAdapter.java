package com.mivaro.mobile.paysdk.pay.cashierpay.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.creditpay.InstallmentItem;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

import java.util.ArrayList;

/**
 * Instalment plans. Row 0 is paying at once (within 30 days); the others show the count, the
 * amount and fee of each instalment and the total. Only the chosen row is highlighted and shows
 * its details and the check mark. Rows are made once, so getView ignores convertView.
 */
public class SdkInstallmentAdapter extends BaseAdapter {

    private final ArrayList<InstallmentItem> mInstallmentItems;
    private final View[] mAdapterViews;

    public SdkInstallmentAdapter(Activity context, ArrayList<InstallmentItem> installments, int index) {
        mInstallmentItems = installments == null ? new ArrayList<InstallmentItem>() : installments;
        LayoutInflater inflater = LayoutInflater.from(context);
        mAdapterViews = new View[mInstallmentItems.size()];
        for (int i = 0; i < mInstallmentItems.size(); i++) {
            View view = inflater.inflate(R.layout.sdk2_list_item_installment, null);
            InstallmentItem item = mInstallmentItems.get(i);
            TextView detail = (TextView) view.findViewById(R.id.sdk2_installment_detail);
            TextView allPay = (TextView) view.findViewById(R.id.sdk2_installment_money);
            if (i == 0) {
                detail.setText(ResUtil.getString(R.string.paysdk2_repay_one, item.getFinalAmount()));
                allPay.setVisibility(View.GONE);
            } else {
                detail.setText(ResUtil.getString(R.string.paysdk2_installments_each, item.getEachWareAmount(), item.getEachWareFee()));
                allPay.setText(ResUtil.getString(R.string.paysdk2_installment_paymoney, item.getFinalAmount()));
            }
            mAdapterViews[i] = view;
        }
        onItemClick(index);
    }

    @Override
    public int getCount() {
        return mInstallmentItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mInstallmentItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mAdapterViews[position];
    }

    /**
     * Marks the row at position as chosen and resets the others; an out-of-range position leaves
     * none chosen.
     */
    public void onItemClick(int position) {
        for (int i = 0; i < mAdapterViews.length; i++) {
            View view = mAdapterViews[i];
            TextView title = (TextView) view.findViewById(R.id.sdk2_installment_num);
            String name = i == 0 ? ResUtil.getString(R.string.paysdk2_1_installment)
                    : ResUtil.getString(R.string.paysdk2_num_installment, mInstallmentItems.get(i).getInstalments());
            boolean chosen = i == position;
            if (chosen) {
                name += ResUtil.getString(i == 0 ? R.string.paysdk2_thirty_day : R.string.paysdk2_sixty_day);
            }
            title.setText(name);
            view.setBackgroundColor(ResUtil.getColor(chosen ? R.color.paysdk_color_bg_letter : R.color.paysdk_transparent));
            ((LinearLayout) view.findViewById(R.id.sdk2_installment_hideview)).setVisibility(chosen ? View.VISIBLE : View.GONE);
            ((ImageView) view.findViewById(R.id.sdk2_installment_check)).setVisibility(chosen ? View.VISIBLE : View.GONE);
        }
    }
}
