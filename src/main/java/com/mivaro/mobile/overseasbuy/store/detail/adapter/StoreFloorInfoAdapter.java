/*
 * Shows each floor-info string as a plain TextView row with a fixed color, text size and vertical
 * centering.
 */
package com.mivaro.mobile.overseasbuy.store.detail.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.vi.EBuyViManager;
import com.mivaro.mobile.overseasbuy.host.vi.ViSettingConstants;

import java.util.ArrayList;

public class StoreFloorInfoAdapter extends BaseAdapter {
	private ArrayList<String> mFloorInfo;
	private BaseFragmentActivity mActivity;

	public StoreFloorInfoAdapter(BaseFragmentActivity activity, ArrayList<String> floorInfo) {
		mActivity = activity;
		mFloorInfo = floorInfo;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never reached for it.
		return mFloorInfo == null ? 0 : mFloorInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mFloorInfo == null ? null : mFloorInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a new TextView on every call and ignores convertView, so no row is recycled and
		// all styling is applied again each time.
		TextView tv = new TextView(mActivity);
		tv.setText(mFloorInfo.get(position));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(lp);
		tv.setTextColor(mActivity.getResources().getColor(R.color.pub_color_fifteen));
		// Text size is set through EBuyViManager with a preset constant rather than a raw
		// setTextSize value.
		EBuyViManager.getManager().viTextSize(tv, ViSettingConstants.EBuyTextSize._26PX);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		return tv;
	}

}
