/*
 * Fills a ListView with district rows and lets the user pick one. Rows come from each Area's
 * districtName. The list starts empty and is filled later through setAreas. The constructor gives
 * the list an empty view if it has none, then starts a DistrictProcessor with pCode. A tapped row
 * reports its Area to AreaActivity as the DISTRICT choice. Depending on the station string, the
 * tap can also load stores or streets for that row's districtCodeB2C.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area.ui;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.model.persistent.Area;
import com.mivaro.mobile.overseasbuy.myebuy.area.logical.DistrictProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区列表Adapter
 * 
 */
public class DistrictAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list. It is only ever replaced whole, by setAreas, and never edited in
	 * place.
	 */
	private List<Area> mAreas;
	private LayoutInflater mInflater;
	private DistrictProcessor processor;
	private Handler mHandler = new Handler();
	private AreaActivity mAreaActivity;
	private View emptyView;
	/**
	 * Decides what follows a tap. "transport" loads stores, "newadd" loads streets, and any other
	 * value, null included, only updates the button.
	 */
	private String streetOrStore;
	
	public DistrictAdapter(AreaActivity context, ListView list, String pCode, String station) {
		mAreaActivity = context;
		streetOrStore = station;
		mInflater = LayoutInflater.from(mAreaActivity);
		mAreas = new ArrayList<Area>();
		emptyView = mInflater.inflate(R.layout.component_list_empty_view, null);
		// The empty view is added only when the list has none yet, so building a new adapter for
		// the same ListView does not stack a second one into the parent.
		if (null == list.getEmptyView()) {
			View emptyView = this.emptyView;
			// The list must already sit in a ViewGroup; otherwise the cast or addView fails.
			ViewGroup parent = (ViewGroup) list.getParent();
			parent.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			list.setEmptyView(emptyView);
		}
		processor = new DistrictProcessor(mAreaActivity);
		// Loading starts as soon as the adapter exists, and rows reach the list only through
		// setAreas.
		processor.post(pCode);
	}
	
	@Override
	public int getCount() {
		return (null != mAreas) ? mAreas.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		// Gives null when the list is null or the position is past its end, so getView can show a
		// blank row instead of throwing.
		return ((null != mAreas) && (mAreas.size() > position)) ? mAreas.get(position) : null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused.
		View view = mInflater.inflate(R.layout.list_item_area, null);
		TextView cityName = (TextView) view.findViewById(R.id.area_name);
		final Area area = (Area) getItem(position);
		// A null item leaves the row with the layout's default text and no click listener.
		if (null != area) {
			cityName.setText(area.districtName);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button is updated first, in every station mode, before any store or
					// street load.
					mAreaActivity.updateButton(area, AreaActivity.DISTRICT);
					if ("transport".equals(streetOrStore)) {
						mAreaActivity.updateStore(area.districtCodeB2C);
					}else if ("newadd".equals(streetOrStore)) {
						mAreaActivity.updateStreet(area.districtCodeB2C);
					}
				}
			});
		}
		return view;
	}
	
	/**
	 * mAreas is replaced and refreshed in a post to the Handler made on the thread that built the
	 * adapter. A null list shows as empty.
	 */
	public synchronized void setAreas(final List<Area> myAreas) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mAreas = myAreas;
				DistrictAdapter.this.notifyDataSetChanged();
			}
		});
	}
}
