/*
 * Checked state lives in a SparseBooleanArray keyed by row position and is set from outside
 * through setCheckStateMap. getView reads it to tick each row's box and to dim rows, and
 * getSelectedBeans reads it to collect the chosen coupons. notifyPaymentIsZeroNow is the only
 * member here that redraws.
 */
package com.mivaro.mobile.paysdk.pay.virtual_ticket.use_coupon.ui;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.virtual_ticket.use_coupon.ui.custom_view.ImageViewCheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons of an order with their check boxes. Once the amount left to pay is zero, the
 * coupons not chosen are shown dimmed.
 */
public class VirtualTicketListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<VirtualTicketBean> mTickets;
    /**
     * It is keyed by position, not by coupon, so the states stay with positions if the list
     * changes; positions never set read as false.
     */
    private final SparseBooleanArray mChecked = new SparseBooleanArray();
    private boolean mPaymentIsZero;

    public VirtualTicketListAdapter(Context context, List<VirtualTicketBean> tickets) {
        mInflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount is 0 and getSelectedBeans returns an empty
        // list.
        mTickets = tickets == null ? new ArrayList<VirtualTicketBean>() : tickets;
    }

    public void setCheckStateMap(int position, boolean isChecked) {
        // This does not redraw; the row shows its new state on the next refresh, such as
        // notifyPaymentIsZeroNow or scrolling.
        mChecked.put(position, isChecked);
    }

    public void notifyPaymentIsZeroNow(boolean isZero) {
        mPaymentIsZero = isZero;
        notifyDataSetChanged();
    }

    /** The chosen coupons, in list order. */
    public ArrayList<VirtualTicketBean> getSelectedBeans() {
        ArrayList<VirtualTicketBean> selected = new ArrayList<VirtualTicketBean>();
        for (int i = 0; i < mTickets.size(); i++) {
            // Positions never set read as false, so they are left out.
            if (mChecked.get(i)) {
                selected.add(mTickets.get(i));
            }
        }
        return selected;
    }

    @Override
    public int getCount() {
        return mTickets.size();
    }

    @Override
    public Object getItem(int position) {
        return mTickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused; every text, the check box and the alpha are set on each
            // call, so no earlier coupon's state shows through.
            convertView = mInflater.inflate(R.layout.paysdk_virtual_ticket_item, parent, false);
        }
        VirtualTicketBean ticket = mTickets.get(position);
        ((TextView) convertView.findViewById(R.id.tv_virtual_ticket_name)).setText(ticket.getCouponName());
        ((TextView) convertView.findViewById(R.id.tv_virtual_ticket_amount)).setText(
                ResUtil.getString(R.string.paysdk_virtual_ticket_amount, StringUtil.fenToYuan(ticket.getBalance())));
        ((TextView) convertView.findViewById(R.id.tv_virtual_ticket_validity)).setText(
                ResUtil.getString(R.string.paysdk_virtual_ticket_validity, ticket.getValidityBeginning(), ticket.getValidityEnding()));
        boolean checked = mChecked.get(position);
        ((ImageViewCheckBox) convertView.findViewById(R.id.iv_virtual_ticket_select_check_box)).setChecked(checked);
        // Fully covered, an unchecked row draws at 0.4 and a checked one at 1; while something
        // remains to pay, every row draws at 1.
        convertView.setAlpha(mPaymentIsZero && !checked ? 0.4f : 1f);
        return convertView;
    }
}
