/*
 * Binds payment channels into list rows for choosing a channel while none is chosen yet. getView
 * fills each row the way the checked list does, but it also stores the row's position as its view
 * id and attaches one shared click listener to usable channels. A tap builds a CashierPayFragment
 * whose arguments carry that position as "checkedModel" and the bean given to setTransCashierBean,
 * then asks the hosting BaseDialogActivity to swap that fragment in. setTransCashierBean therefore
 * has to be called before the user can tap a row.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.BaseDialogActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.fragment.CashierPayFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;

import java.util.ArrayList;

public class SdkChannelUnCheckedAdapter extends SdkAdapter<PayChannelInfoBean> {

	private LayoutInflater inflater;
	private Context context;
	private CashierResponseInfoBean cashierBean;

	public SdkChannelUnCheckedAdapter(Fragment fragment) {
		datas = new ArrayList<PayChannelInfoBean>();
		// The activity serves both as the inflater's context and as the target of the cast in the
		// click listener, so the fragment must be attached when the adapter is built, and its
		// activity must be a BaseDialogActivity.
		this.context = fragment.getActivity();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The cashier's reply, which CashierPayFragment reads from its arguments as "cashierBean".
	 */
	public void setTransCashierBean(CashierResponseInfoBean cashierBean) {
		this.cashierBean = cashierBean;
	}

	// 清空数据
	public void destory() {
		// Once the inflater is null, getView can only reuse existing rows; any call that needs a
		// fresh row would fail.
		super.clearList();
		inflater = null;
	}

	/**
	 * One listener is shared by every usable row, and it learns which row was tapped only from the
	 * view id set in getView; for example, a tap on the third row arrives with id 2 and opens the
	 * pay fragment with checkedModel 2.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Bundle bunlde = new Bundle();
			bunlde.putInt("checkedModel", v.getId());
			// cashierBean is read when the tap happens, not when the listener is created, so a
			// later setTransCashierBean call still takes effect.
			bunlde.putParcelable("cashierBean", cashierBean);
			CashierPayFragment fragment= new CashierPayFragment();
			fragment.setArguments(bunlde);
			((BaseDialogActivity)context).replaceFragment(fragment
					,
					CashierPayFragment.class.getSimpleName(), false);
		}
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.sdk2_channel_unchecked_msg_item, null);
			holder.channelType = (TextView) convertView
					.findViewById(R.id.sdk2_channel_msg_type2);
			holder.channelBalance = (TextView) convertView
					.findViewById(R.id.sdk2_channel_msg_balance2);
			holder.channelRestriant = (TextView) convertView
					.findViewById(R.id.sdk2_channel_msg__bottom_balance2);
			// item里面有bank内容
			holder.channelBankLayout = (LinearLayout) convertView
					.findViewById(R.id.sdk2_channel_msg__bank_);
			holder.channelBankType = (TextView) convertView
					.findViewById(R.id.sdk2_channel_msg_bank_name);
			holder.channelBaknTail = (TextView) convertView
					.findViewById(R.id.sdk2_channel_msg_bank_tail);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The id is set on every bind, not only on inflate, because a recycled row moves to a new
		// position and the listener needs the current one.
		convertView.setId(position);

		holder.channelType.setText(getItem(position).getName());
		holder.channelBalance.setText(String.format(formatBalance,
                StringUtil.fenToYuan(getItem(position).getBalance())) );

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
					holder.channelRestriant.setText(String.format(formatLimitStamp, singLimit, otherLimit));
				} else {
					String otherLimit = StringUtil.fenToYuanForChannel(getItem(
							position).getMonthSumLimit());
					String singLimit = StringUtil.fenToYuanForChannel(getItem(
							position).getSingleLimit());
					holder.channelRestriant.setText(String.format(formatLimitEpp, singLimit, otherLimit));
				}

			} else {
				holder.channelRestriant.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			holder.channelRestriant.setVisibility(View.GONE);
		}

		// Tips overwrite the limit text and force the row visible, even after the limit check hid
		// it.
		if (!TextUtils.isEmpty(getItem(position).getTips())) {
			holder.channelRestriant.setText(getItem(position).getTips());
			holder.channelRestriant.setVisibility(View.VISIBLE);
		}

		// 控制是否可点击
		if (!getItem(position).isIsUsable()) {
			colorControl(context.getResources().getColor(R.color.sdk_color_hint),
					holder.channelBankType);
			colorControl(context.getResources().getColor(R.color.sdk_color_hint),
					holder.channelType);
			convertView.setClickable(false);
			convertView.setOnClickListener(null);
			holder.channelBalance.setTextColor(ResUtil.getColor(R.color.sdk_color_hint));
		} else {
			colorControl(context.getResources()
					.getColor(R.color.sdk_colorBlack),
					holder.channelBankType);
			colorControl(context.getResources()
					.getColor(R.color.sdk_colorBlack),
					holder.channelType);
			convertView.setClickable(true);
			convertView.setOnClickListener(clickListener);
			holder.channelBalance.setTextColor(ResUtil.getColor(R.color.sdk_colorBlack));
		}
		// 常规类判定
		if (getItem(position).getQpayStamp() != null) {
			visibilityControl(true, holder.channelBankLayout);
			visibilityControl(false, holder.channelBalance);
			holder.channelType.setText(getItem(position).getQpayStamp().getBankName() );
			holder.channelBankType.setText(getItem(position).getQpayStamp().getTypecn() );
			String tailStr = context.getResources().getString(R.string.sdk2_str_format_tail);
			holder.channelBaknTail.setText( String.format( tailStr, getItem(position).getQpayStamp().getEndNum()));
		} else {
			visibilityControl(true, holder.channelBalance);
			visibilityControl(false, holder.channelBankLayout);
		}
		return  convertView ;
	}

	class ViewHolder {
		TextView channelType;
		TextView channelRestriant;
		TextView channelBaknTail;
		TextView channelBalance;
		LinearLayout channelBankLayout;
		TextView channelBankType;
		LinearLayout contenLayout;
		ImageView itemImageView;
	}
	private String formatBalance;
	private String formatLimitEpp;
	private String formatLimitStamp;
	{
		// This instance initializer runs before the constructor body and loads the format strings
		// that getView uses.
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
