/*
 * Lists signed bank cards as plain centred text rows, each reading bank name, card type and the
 * end number formatted through sdk_card_endnum.
 */
package com.mivaro.mobile.paysdk.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.model.cashierprepare.QPayStamp;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

import java.util.List;

public class SignCardsAdapter extends BaseAdapter {
	private List<QPayStamp.Card> mCards;
	private AbsListView.LayoutParams banksParams;

	public SignCardsAdapter(List<QPayStamp.Card> cards) {
		// The list is kept as given and must be non-null, since getCount calls size on it.
		this.mCards = cards;
		banksParams = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public int getCount() {
		return mCards.size();
	}

	@Override
	public Object getItem(int position) {
		return mCards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is built on every call, ignoring convertView, and it takes the
		// application instance as its context. The same banksParams object is set on every row.
		TextView text = new TextView(CashierApplication.getInstance());
		// The minimum height and the padding are in pixels, while setTextSize(17) is in scaled
		// pixels.
		text.setMinHeight(35);
		text.setGravity(Gravity.CENTER);
		text.setPadding(10, 20, 10, 20);
		text.setTextSize(17);
		text.setLayoutParams(banksParams);
		text.setTextColor(ResUtil.getColor(R.color.sdk_colorBlack));

		String endNumFormat = ResUtil.getString( R.string.sdk_card_endnum);

		text.setText(mCards.get(position).getBankName()
				+ mCards.get(position).getTypecn()
				+ String.format(endNumFormat, mCards.get(position).getEndNum()));
		return text;
	}

}
