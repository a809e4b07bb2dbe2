package com.mivaro.mobile.paysdk.pay.cashierpay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;

/**
 * Channel list that marks the row at the checked position and greys out channels that can't be
 * used. A bank card row shows bank, card type and tail number instead of a balance.
 */
public class SdkChannelCheckedAdapter extends SdkAdapter<PayChannelInfoBean> {

    private final LayoutInflater inflater;
    private int checkedKey;

    public SdkChannelCheckedAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** Selects the row by position and redraws the list. */
    public void setCheckedItem(int key) {
        checkedKey = key;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sdk2_channel_checked_msg_item, parent, false);
            holder = new ViewHolder();
            holder.channelType = (TextView) convertView.findViewById(R.id.sdk2_channel_msg_checked_type2);
            holder.channelBalance = (TextView) convertView.findViewById(R.id.sdk2_channel_msg_checked_balance2);
            holder.channelRestriant = (TextView) convertView.findViewById(R.id.sdk2_channel_msg__bottom_checked_balance2);
            holder.itemImageView = (ImageView) convertView.findViewById(R.id.sdk2_channel_msg_checked_icon2);
            holder.channelBankLayout = (LinearLayout) convertView.findViewById(R.id.sdk2_channel_msg_checked_bank_);
            holder.channelBankType = (TextView) convertView.findViewById(R.id.sdk2_channel_msg_checked_bank_name);
            holder.channelBaknTail = (TextView) convertView.findViewById(R.id.sdk2_channel_msg_checked_bank_tail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PayChannelInfoBean item = getItem(position);
        bindChannel(item, holder.channelType, holder.channelBalance, holder.channelRestriant,
                holder.channelBankLayout, holder.channelBankType, holder.channelBaknTail);
        if (checkedKey == position) {
            holder.itemImageView.setImageResource(R.drawable.paysdk2_sel_icon);
        } else {
            holder.itemImageView.setImageDrawable(null);
        }
        return convertView;
    }

    /**
     * Fills one channel row; shared with SdkChannelUnCheckedAdapter.
     */
    static void bindChannel(PayChannelInfoBean item, TextView type, TextView balance, TextView limit,
                            View bankLayout, TextView bankType, TextView bankTail) {
        type.setText(item.getName());
        balance.setText(ResUtil.getString(R.string.paysdk2_str_format_brace, StringUtil.fenToYuan(item.getBalance())));
        limit.setVisibility(View.GONE);
        try {
            // A missing or non-numeric single limit leaves the limit row hidden.
            if (Double.parseDouble(item.getSingleLimit()) > 0) {
                limit.setVisibility(View.VISIBLE);
                if (item.getQpayStamp() != null) {
                    limit.setText(ResUtil.getString(R.string.paysdk2_str_limit_stamp,
                            StringUtil.fenToYuan(item.getSingleLimit()), StringUtil.fenToYuan(item.getDayLimit())));
                } else {
                    limit.setText(ResUtil.getString(R.string.paysdk2_str_limit_epp,
                            StringUtil.fenToYuan(item.getSingleLimit()), StringUtil.fenToYuan(item.getMonthSumLimit())));
                }
            }
        } catch (Exception e) {
            limit.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getTips())) {
            limit.setText(item.getTips());
            limit.setVisibility(View.VISIBLE);
        }
        int color = ResUtil.getColor(item.isIsUsable() ? R.color.paysdk_colorBlack : R.color.paysdk_color_hint);
        type.setTextColor(color);
        bankType.setTextColor(color);
        balance.setTextColor(color);
        if (item.getQpayStamp() != null) {
            type.setText(item.getQpayStamp().getBankName());
            bankType.setText(item.getQpayStamp().getTypecn());
            bankTail.setText(ResUtil.getString(R.string.paysdk2_str_format_tail, item.getQpayStamp().getEndNum()));
            bankLayout.setVisibility(View.VISIBLE);
            balance.setVisibility(View.GONE);
        } else {
            bankLayout.setVisibility(View.GONE);
            balance.setVisibility(View.VISIBLE);
        }
    }

    static class ViewHolder {
        TextView channelType;
        TextView channelRestriant;
        TextView channelBaknTail;
        TextView channelBalance;
        LinearLayout channelBankLayout;
        TextView channelBankType;
        ImageView itemImageView;
    }
}
