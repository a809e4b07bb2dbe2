/*
 * Shows one home goods list in three row layouts and hands the building of each row to a helper
 * created with the same context, handler, menu type and list. A row's type comes from which
 * sub-model of its entry is set, and getView dispatches on that type.
 */
package com.mivaro.mobile.overseasbuy.homemenu.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivaro.mobile.overseasbuy.homemenu.model.HomeGoodsMode;

import java.util.ArrayList;

public class GoodsListViewAdapter extends BaseAdapter {
	private Activity mContext;
	private Handler mHandler;
	private AdapterHelper adapterHelper;
	private String menuType;// 标识类型，是推荐的还是其他的
	private ArrayList<HomeGoodsMode> goodsList;
	/**
	 * These are declared final with constant initializers, so they count as constants and can
	 * serve as switch labels. Their values, 0 to 2, must stay below getViewTypeCount.
	 */
	private final int BIG_MODE = 0;
	private final int PIC_AND_TEXT_MODE = BIG_MODE + 1;
	private final int SMALL_MODE = BIG_MODE + 2;

	public GoodsListViewAdapter(ArrayList<HomeGoodsMode> goodsList, Activity context, Handler handler, String menuType) {
		mContext = context;
		mHandler = handler;
		this.menuType = menuType;
		this.goodsList = goodsList;
		adapterHelper = new AdapterHelper(context, handler, menuType, goodsList);
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// An advance model wins over a pic-and-text model, and an entry with neither is drawn as a
		// small row.
		return goodsList.get(position).getHomeAdvanceMode() != null?BIG_MODE:goodsList.get(position).getPicAndTextMode() != null? PIC_AND_TEXT_MODE:SMALL_MODE;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		View view = null;
		switch (getItemViewType(position)) {
		case BIG_MODE:
			view = adapterHelper.getFirstView(contentView, goodsList.get(position));
			break;

		case PIC_AND_TEXT_MODE:
			view = adapterHelper.getPicAndTextView(contentView, parent, position);
			break;
		case SMALL_MODE:
			view = adapterHelper.getSmallImageView(contentView, position);
			break;
		}
		return view;
	}


	/**
	 * A different list object is emptied in place before it is replaced, so anything else still
	 * holding the old list sees it empty. Passing the same object skips the clear.
	 */
	public void setGoodsList(ArrayList<HomeGoodsMode> goodsList) {
		if (this.goodsList != goodsList) this.goodsList.clear();
		this.goodsList = goodsList;
		notifyDataSetChanged();
		notifyDataSetInvalidated();
	}
}
