/*
 * Fills a ListView with store rows, showing each Area's shopName. Rows are filled later through
 * setAreas. The constructor gives the list an empty view if it has none, then starts a
 * StoreProcessor with sCode, dCode and the caller's Handler. A tapped row reports its Area to
 * AreaActivity as the STORE choice.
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
import com.mivaro.mobile.overseasbuy.myebuy.area.logical.StoreProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店列表Adapter
 * 
 */
public class StoreAdapter extends BaseAdapter {
	private List<Area> mAreas;
	private LayoutInflater mInflater;
	private StoreProcessor processor;
	/**
	 * Created along with the adapter, so it is bound to the looper of the thread that builds the
	 * adapter. Runnables posted by setAreas run on that thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Supplied by the caller and used here only to build the StoreProcessor.
	 */
	private Handler mStoreHandler;
	private AreaActivity mAreaActivity;
	private View emptyView;

	public StoreAdapter(AreaActivity context, ListView list, String sCode, String dCode, Handler hand) {
		mStoreHandler = hand;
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
		processor = new StoreProcessor(mAreaActivity, mStoreHandler);
		processor.post(sCode, dCode);
	}

	@Override
	public int getCount() {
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
		// A new row is inflated on every call and convertView is not reused.
		View view = mInflater.inflate(R.layout.list_item_area, null);
		TextView streetName = (TextView) view.findViewById(R.id.area_name);
		// The Area is captured as final, so the listener reports the row it was built for.
		final Area area = (Area) getItem(position);
		streetName.setText(area.shopName);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Picking a store only updates the button; no further list is loaded.
				mAreaActivity.updateButton(area, AreaActivity.STORE);
			}
		});
		return view;
	}

	/**
	 * mAreas is replaced and refreshed in a post to mHandler; a null list would make
	 * getCount throw.
	 */
	public void setAreas(final List<Area> myAreas) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mAreas = myAreas;
				StoreAdapter.this.notifyDataSetChanged();
			}
		});
	}
}
