/*
 * Shows repayment plans as list rows, where one plan at a time is expanded and marked. The
 * constructor inflates and fills one row per plan up front and keeps the rows in mAdapterViews,
 * and getView returns the prebuilt row for a position, ignoring convertView. onItemClick restyles
 * every row in place: the chosen row gets a suffixed title, a highlight background, its detail
 * block and a check mark, and the other rows are set back. Row 0 is always treated as the
 * one-payment plan and each later row as a multi-installment plan.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.creditpay.InstallmentItem;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;

import java.util.ArrayList;

public class SdkInstallmentAdapter extends BaseAdapter {

	private ArrayList<InstallmentItem> mInstallmentItems;
	private int openIndex;
	private LayoutInflater mInflater;
	private View[] mAdapterViews;

	/**
	 * installments must not be null, since its size sets the length of the rows array. The list is
	 * kept as given, and getCount reads its current size while the array keeps its first size.
	 */
	public SdkInstallmentAdapter(Activity context,
			ArrayList<InstallmentItem> installments, int index) {
		mInstallmentItems = installments;
		openIndex = index;
		mInflater = LayoutInflater.from(context);
		mAdapterViews = new View[mInstallmentItems.size()];

		for (int i = 0; i < mInstallmentItems.size(); i++) {
			ViewHolder holder = new ViewHolder();
			mAdapterViews[i] = mInflater.inflate(
					R.layout.sdk2_list_item_installment, null);
			holder.installmentChoose = (ImageView) mAdapterViews[i]
					.findViewById(R.id.sdk2_installment_check);
			holder.installmentTitle = (TextView) mAdapterViews[i]
					.findViewById(R.id.sdk2_installment_num);
			holder.installmentAllpay = (TextView) mAdapterViews[i]
					.findViewById(R.id.sdk2_installment_money);
			holder.mInstallmentDetail = (TextView) mAdapterViews[i]
					.findViewById(R.id.sdk2_installment_detail);
			holder.mInstallmentPayTitle = (TextView) mAdapterViews[i]
					.findViewById(R.id.sdk2_payment_money);
			holder.mInstallmentPayTitle.setVisibility(View.GONE);
			holder.mInstallmentHideView = (LinearLayout) mAdapterViews[i]
					.findViewById(R.id.sdk2_installment_hideview);

			InstallmentItem inItem = mInstallmentItems.get(i);
			// Row 0 gets the single-payment title and a detail line built from sdk2_repay_one with
			// the final amount. Its colour span starts at offset 6 and ends where the sdk2_yuan
			// text first appears, or at -1 from indexOf if that text is absent.
			if (i == 0) {
				holder.installmentTitle.setText(ResUtil
						.getString(R.string.sdk2_1_installment));
				String money = ResUtil.getString(R.string.sdk2_payment_money)
						+ inItem.getFinalAmount();
				holder.mInstallmentPayTitle.setText(StringUtil
						.formatStringColor(R.color.sdk_color_orange, money, 8,
								money.length()));
				// 隐藏支付金额
				holder.mInstallmentPayTitle.setVisibility(View.GONE);

				String detail = String.format(
						ResUtil.getString(R.string.sdk2_repay_one),
						inItem.getFinalAmount());

				holder.mInstallmentDetail.setText(StringUtil.formatStringColor(
						R.color.sdk_color_orange, detail, 6,
						detail.indexOf(ResUtil.getString(R.string.sdk2_yuan))));
				holder.installmentAllpay.setVisibility(View.GONE);
			} else {
				// Each later row gets a title with its installment count and a detail line built
				// from the per-installment amount and fee, coloured from offset 4 up to the
				// sdk2_yuan text.
				holder.installmentTitle.setText(String.format(
						ResUtil.getString(R.string.sdk2_num_installment),
						inItem.getInstalments()));
				String detail = String.format(
						ResUtil.getString(R.string.sdk2_installments_each),
						inItem.getEachWareAmount(), inItem.getEachWareFee());

				holder.mInstallmentDetail.setText(StringUtil
						.formatStringColor(
								R.color.sdk_color_orange,
								detail,
								4,
								detail.indexOf(ResUtil.getString(R.string.sdk2_yuan))));

				String money = String.format(
						ResUtil.getString(R.string.sdk2_installment_paymoney),
						inItem.getFinalAmount());
				holder.installmentAllpay.setText(StringUtil
						.formatStringColor(R.color.sdk_color_orange, money, 1,
								money.length()));

				holder.installmentAllpay.setVisibility(View.GONE);

			}

			mAdapterViews[i].setTag(holder);
		}

		// This call must come after the loop, because it reads the ViewHolder tagged on each
		// prebuilt row; an openIndex outside 0..size-1 leaves every row unselected.
		onItemClick(openIndex);

	}

	@Override
	public int getCount() {
		return mInstallmentItems == null ? 0 : mInstallmentItems.size();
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
		// There is no recycling: each position always gets the same view object, so the state
		// onItemClick sets stays with its row.
		return mAdapterViews[position];
	}

	/**
	 * Every row's title is rewritten, not just the new choice's, because the chosen row's title
	 * carries an extra suffix that must be removed when the choice moves. With four plans and
	 * position 2, row 2 gets its title plus sdk2_sixty_day, the highlight colour, and a visible
	 * hide view and check. Rows 0, 1 and 3 get plain titles, a transparent background, and both
	 * views hidden. Row 0 takes sdk2_thirty_day instead when it is the chosen row.
	 */
	public void onItemClick(int position) {
		for (int i = 0; i < mAdapterViews.length; i++) {
			ViewHolder holder = (ViewHolder) mAdapterViews[i].getTag();
			InstallmentItem inItem = mInstallmentItems.get(i);
			if (i == position) {
				if (i != 0) {
					holder.installmentTitle
							.setText(new StringBuilder(
									String.format(
											ResUtil.getString(R.string.sdk2_num_installment),
											inItem.getInstalments()))
									.append(ResUtil
											.getString(R.string.sdk2_sixty_day))
									.toString());
				} else {
					holder.installmentTitle.setText(new StringBuilder(
							ResUtil.getString(R.string.sdk2_1_installment))
							.append(ResUtil
									.getString(R.string.sdk2_thirty_day))
							.toString());
				}

				mAdapterViews[i].setBackgroundColor(ResUtil
						.getColor(R.color.sdk_color_bg_letter));
				holder.mInstallmentHideView.setVisibility(View.VISIBLE);
				// 设置对号显示
				holder.installmentChoose.setVisibility(View.VISIBLE);
			} else {
				if (i != 0) {
					holder.installmentTitle.setText(String.format(
							ResUtil.getString(R.string.sdk2_num_installment),
							inItem.getInstalments()));

				} else {
					holder.installmentTitle.setText(ResUtil
							.getString(R.string.sdk2_1_installment));
				}
				mAdapterViews[i].setBackgroundColor(ResUtil
						.getColor(R.color.sdk_transparent));
				holder.mInstallmentHideView.setVisibility(View.GONE);
				// 设置对号隐藏
				holder.installmentChoose.setVisibility(View.GONE);
			}
		}
	}

	class ViewHolder {
		TextView installmentTitle;
		TextView installmentAllpay;
		TextView mInstallmentDetail;
		ImageView installmentChoose;
		TextView mInstallmentPayTitle;
		LinearLayout mInstallmentHideView;
	}

}
