/*
 * Fills a ListView with province rows. The list starts empty and is filled later when setAreas
 * sends a Handler message. The constructor gives the list an empty view if it has none, then
 * starts a ProvinceProcessor. A tapped row reports its Area to AreaActivity as the PROVINCE choice
 * and asks it to load cities for that provinceCode.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area.ui;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.model.persistent.Area;
import com.mivaro.mobile.overseasbuy.myebuy.area.logical.ProvinceProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送省列表adpter
 * 
 */
public class ProvinceAdapter extends BaseAdapter {
	private List<Area> mAreas;
	private LayoutInflater mInflater;
	private ProvinceProcessor processor;
	private AreaActivity mAreaActivity;
	private View emptyView;

	public ProvinceAdapter(AreaActivity context, ListView list) {
		mAreaActivity = context;
		mInflater = LayoutInflater.from(mAreaActivity);
		mAreas = new ArrayList<Area>();
		emptyView = mInflater.inflate(R.layout.component_list_empty_view, null);
		// An empty view is added only when the list has none. The list must already have a
		// ViewGroup parent.
		if (null == list.getEmptyView()) {
			View emptyView = this.emptyView;
			ViewGroup parent = (ViewGroup) list.getParent();
			parent.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			list.setEmptyView(emptyView);
		}
		processor = new ProvinceProcessor(mAreaActivity);
		processor.post();
	}

	@Override
	public int getCount() {
		// mAreas must not be null here; a null list passed to setAreas would make this throw.
		return mAreas.size();
	}

	@Override
	public Object getItem(int position) {
		return mAreas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView provinceName;
		// Rows are recycled. A new row stores its TextView as its tag, and a reused row reads the
		// TextView back from the tag, so findViewById runs once per row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_area, null);
			provinceName = (TextView) convertView.findViewById(R.id.area_name);
			convertView.setTag(provinceName);
		} else {
			provinceName = (TextView) convertView.getTag();
		}
		final Area area = (Area) getItem(position);
		provinceName.setText(area.provinceName);
		// The listener is replaced on every bind, so a recycled row always reports the Area at its
		// current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAreaActivity.updateButton(area, AreaActivity.PROVINCE);
				mAreaActivity.updateCity(area.provinceCode);
			}
		});
		return convertView;
	}

	/**
	 * The Handler is created when the adapter is built, so the list swap and
	 * notifyDataSetChanged run on that thread even if setAreas is called from another.
	 */
	public void setAreas(List<Area> myAreas) {
		// 使用handler代替notifyDataSetChanged
		myHandler.obtainMessage(0, myAreas).sendToTarget();

	}

	// 通过handler刷新列表
	Handler myHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// msg.obj holds the list that setAreas sent with what 0. The unchecked cast relies on
			// only List<Area> being sent.
			mAreas = (List<Area>) msg.obj;
			ProvinceAdapter.this.notifyDataSetChanged();
		}
	};

}
