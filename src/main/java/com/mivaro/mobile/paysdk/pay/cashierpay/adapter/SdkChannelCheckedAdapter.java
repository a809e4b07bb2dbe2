/*
 * Binds payment channels into list rows and marks one channel as the current choice with a check
 * icon. The hosting list calls getView for each visible row, which inflates a row or reuses one
 * and fills in the name, balance and limit text. It greys out channels that are not usable, and it
 * switches the row between a bank-card layout and a balance layout depending on whether the
 * channel carries a quick-pay stamp. setCheckedItem moves the check icon and redraws the list, and
 * destory empties the data and drops the inflater.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;

import java.util.ArrayList;

public class SdkChannelCheckedAdapter extends SdkAdapter<PayChannelInfoBean> {

	LayoutInflater inflater;
	Context context;

	public SdkChannelCheckedAdapter(Context context) {
		// datas is the backing list inherited from SdkAdapter; it starts empty here rather than
		// null.
		datas = new ArrayList<PayChannelInfoBean>();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	// 清空数据
	public void destory() {
		// Once the inflater is null, getView can only reuse existing rows, because any call with a
		// null convertView needs the inflater to build a fresh row.
		super.clearList();
		inflater = null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Rows are recycled, so a reused convertView keeps the text, colour and visibility the
		// last channel left on it; that is why every branch below sets both states instead of only
		// the non-default one.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.sdk2_channel_checked_msg_item, null);
			holder = new ViewHolder();
			holder.channelType = (TextView) convertView
					.findViewById(R.id.sdk2_channel_msg_checked_type2);
			holder.channelBalance = (TextView) convertView
					.findViewById(R.id.sdk2_channel_msg_checked_balance2);
			holder.channelRestriant = (TextView) convertView
					.findViewById(R.id.sdk2_channel_msg__bottom_checked_balance2);
			holder.itemImageView = (ImageView) convertView
					.findViewById(R.id.sdk2_channel_msg_checked_icon2);
			// item里面有bank内容
			holder.channelBankLayout = (LinearLayout) convertView
					.findViewById(R.id.sdk2_channel_msg_checked_bank_);
			holder.channelBankType = (TextView) convertView
					.findViewById(R.id.sdk2_channel_msg_checked_bank_name);
			holder.channelBaknTail = (TextView) convertView
					.findViewById(R.id.sdk2_channel_msg_checked_bank_tail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For bank channels this name is overwritten further down by the stamp's bank name, so
		// this line must run before that one.
		holder.channelType.setText(getItem(position).getName());
		holder.channelBalance.setText(String.format(formatBalance,
                StringUtil.fenToYuan(getItem(position).getBalance()) ));
		// 控制显示或隐藏限额显示栏目
		try {
			// singleLimit is parsed as a double. A null or non-numeric value throws and the catch
			// hides the limit row. At zero or below, the limit row is hidden as well.
			if (Double.parseDouble(getItem(position).getSingleLimit()) > 0) {
				holder.channelRestriant.setVisibility(View.VISIBLE);
				// 判断是不是银行
				if (getItem(position).getQpayStamp() != null) {
					String otherLimit = StringUtil.fenToYuanForChannel(getItem(
							position).getDayLimit());
					String singLimit = StringUtil.fenToYuanForChannel(getItem(
							position).getSingleLimit());
					holder.channelRestriant.setText(String.format( formatLimitStamp,singLimit, otherLimit) );
				} else {
					String otherLimit = StringUtil.fenToYuanForChannel(getItem(
							position).getMonthSumLimit());
					String singLimit = StringUtil.fenToYuanForChannel(getItem(
							position).getSingleLimit());
					holder.channelRestriant.setText(String.format(formatLimitEpp, singLimit, otherLimit ));
				}
			} else {
				holder.channelRestriant.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			holder.channelRestriant.setVisibility(View.GONE);
		}

		// Non-empty tips take priority over the limit text: they overwrite it and force the row
		// visible even when the check above hid it, so a singleLimit of "0" with tips set still
		// shows the tips.
		if (!TextUtils.isEmpty(getItem(position).getTips())) {
			holder.channelRestriant.setText(getItem(position).getTips());
			holder.channelRestriant.setVisibility(View.VISIBLE);
		}

		// checkedKey is an int field that starts at 0, so the first row shows the check icon until
		// setCheckedItem is called; a key outside the data range leaves every row unchecked.
		if (checkedKey == position) {
			holder.itemImageView.setImageResource(R.drawable.sdk2_sel_icon);
		} else {
			holder.itemImageView.setImageDrawable(null);
		}
		if (!getItem(position).isIsUsable()) {
			colorControl(context.getResources().getColor(R.color.sdk_color_hint),
					holder.channelBankType);
			colorControl(context.getResources().getColor(R.color.sdk_color_hint),
					holder.channelType);
			convertView.setClickable(false);
			holder.channelBalance.setTextColor(ResUtil.getColor(R.color.sdk_color_hint));
		} else {
			colorControl(context.getResources()
					.getColor(R.color.sdk_colorBlack),
					holder.channelBankType);
			colorControl(context.getResources()
					.getColor(R.color.sdk_colorBlack),
					holder.channelType);
			holder.channelBalance.setTextColor(ResUtil.getColor(R.color.sdk_colorBlack));
		}
		// 常规类判定
		if (getItem(position).getQpayStamp() != null) {
			holder.channelType.setText(getItem(position).getQpayStamp()
					.getBankName());
			visibilityControl(true, holder.channelBankLayout);
			visibilityControl(false, holder.channelBalance);
			String tailStr = context.getResources().getString(
					R.string.sdk2_str_format_tail);
			holder.channelBankType.setText(getItem(position).getQpayStamp()
					.getTypecn());
			holder.channelBaknTail.setText(String.format(tailStr, getItem(position).getQpayStamp().getEndNum()));		
		} else {
			visibilityControl(false, holder.channelBankLayout);
			visibilityControl(true, holder.channelBalance);
		}
		return convertView ;
	}

	class ViewHolder {
		TextView channelType;
		TextView channelRestriant;
		TextView channelBaknTail;
		TextView channelBalance;
		LinearLayout channelBankLayout;
		TextView channelBankType;
		ImageView itemImageView;
	}

	/**
	 * Stores the position to mark and calls notifyDataSetChanged, so the visible rows rebind and
	 * the icon moves.
	 */
	public void setCheckedItem(int key) {
		checkedKey = key;
		notifyDataSetChanged();
	}

	int checkedKey;
	private String formatBalance;
	private String formatLimitEpp;
	private String formatLimitStamp;
	
	{
		formatBalance = ResUtil.getString(R.string.sdk2_str_format_brace);
		formatLimitEpp = ResUtil.getString(R.string.sdk2_str_limit_epp);
		formatLimitStamp = ResUtil.getString(R.string.sdk2_str_limit_stamp);
	}
	

	private void visibilityControl(boolean isVisible, View view) {
		if (isVisible) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	private void colorControl(int color, TextView view) {
		view.setTextColor(color);
	}

}
