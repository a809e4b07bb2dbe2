/*
 * Builds and immediately shows a bottom dialog with two wheels, one for dates and one for the time
 * slots of the chosen date, and hands the picked pair to an OnConfirmListener as one string.
 * timeList is parallel to dateList: timeList.get(i) holds the slots of dateList.get(i). Whenever
 * the date wheel settles, the time wheel gets a new adapter for that date index. Both adapters
 * read the shared lists and the wheels' current positions on every call, and they size and colour
 * each row by its distance from the selection.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.view.OnWheelChangedListener;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.view.OnWheelScrollListener;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.view.WheelView;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.view.adapters.AbstractWheelTextAdapter;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.List;

public class SelectDeliverTimeDialog {

	private Context mContext;
	private WheelView dateView;
	private WheelView timeView;
	private TextView cancelBtn;
	private TextView confirmlBtn;

	private Dialog dialog;
	private View mMenuView;
	private TimeAdapter adapter;
	private DateAdapter dateAdapter;
	/**
	 * dateList and timeList must stay parallel; the adapters and the confirm handler index both
	 * with the same date position.
	 */
	private List<String> dateList;
	private List<List<String>> timeList;
	/**
	 * 字号
	 */
	private final int textSizeArray[] = { 18, 16, 14 };
	/**
	 * 字体颜色
	 */
	private final int textColorArray[] = { 0xff000000, 0xffb2b2b2, 0xffdedede };

	/**
	 * Current scrolling state
	 */
	private boolean scrolling = false;

	/**
	 * The fourth argument selects both the date row and the slot list shown; the fifth selects the
	 * row inside that slot list.
	 */
	public SelectDeliverTimeDialog(Context context, List<String> dates, List<List<String>> times, int currerntItem, int currentDateItem) {
		this.mContext = context;
		this.dateList = dates;
		this.timeList = times;

		dialog = new Dialog(context, R.style.MyDialogStyleBottom);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.deliver_time_select, null);
		dateView = (WheelView) mMenuView.findViewById(R.id.select_year);
		timeView = (WheelView) mMenuView.findViewById(R.id.select_time);
		cancelBtn = (TextView) mMenuView.findViewById(R.id.btn_time_cancel);
		confirmlBtn = (TextView) mMenuView.findViewById(R.id.btn_time_confirm);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				StatisticsTools.setClickEvent("1211422");
			}
		});
		confirmlBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int dateItem = dateView.getCurrentItem();
				int timeItem = timeView.getCurrentItem();
				// Joins the date and the slot with one space, so date "D" and slot "S" give "D S".
				// onConfirmListener must already be set before the user taps confirm.
				String time = dateList.get(dateItem) + " " + timeList.get(dateItem).get(timeItem);
				LogX.i("time===time>>>>", time + ">>>>>>>>>");
				onConfirmListener.onConfirm(time);
				dismissDialog();
				StatisticsTools.setClickEvent("1211423");
			}
		});
		dateView.setVisibleItems(5);// 设置显示行数
		dateAdapter = new DateAdapter(mContext);
		dateView.setViewAdapter(dateAdapter);
		// While a fling is in progress the time wheel is left alone; the date adapter is still
		// notified so its sizes and colours follow the moving selection.
		dateView.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!scrolling) {
					updateTime(timeView, dateView.getCurrentItem());
				 }
				 wheel.getViewAdapter().notifyDataChangedEvent();
			}
		});
		  
		// On scroll end the slots are rebuilt once for the settled date, instead of once per row
		// passed.
		dateView.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) { scrolling = true; }
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				updateTime(timeView, dateView.getCurrentItem());
			}
		});
		// If this change fires the listener above, any time adapter it installs is replaced by the
		// setup below.
		dateView.setCurrentItem(currerntItem);

		// 时间数据
		adapter = new TimeAdapter(mContext);
		// The initial time adapter uses the same index as the date wheel, so its slots match the
		// preselected date.
		adapter.setPosition(currerntItem);
		adapter.setTextSize(18);
		timeView.setViewAdapter(adapter);
		timeView.setCurrentItem(currentDateItem);
		timeView.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				wheel.getViewAdapter().notifyDataChangedEvent();
			}
		});

		dialog.setContentView(mMenuView);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.show();

	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 更新时间数组
	 */
	private void updateTime(WheelView city, int dateIndex) {
		// A fresh adapter is installed and the selection resets to the first slot, so an index
		// from the previous date never points past the end of the new list.
		adapter = new TimeAdapter(mContext);
		adapter.setPosition(dateIndex);
		adapter.setTextSize(18);
		city.setViewAdapter(adapter);
		city.setCurrentItem(0);
	}

	public interface OnConfirmListener {
		public void onConfirm(String cuString);
	}

	private OnConfirmListener onConfirmListener;

	public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}

	/**
	 * The adapters read these fields on each call, so the new lists take effect the next time the
	 * wheels query them; the two lists must keep the same parallel layout.
	 */
	public void setDateList(List<String> dateList, List<List<String>> timeList) {
		this.dateList = dateList;
		this.timeList = timeList;
	}

	private class DateAdapter extends AbstractWheelTextAdapter {

		protected DateAdapter(Context context) {
			super(context, R.layout.item_date_time, 0);
			setItemTextResource(R.id.date_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			TextView tv = (TextView) view.findViewById(R.id.date_name);
			tv.setTextColor(getColcor(index, true));
			tv.setTextSize(getSize(index, true));
			return view;
		}

		@Override
		public int getItemsCount() {
			return dateList.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return dateList.get(index);
		}
	}

	private class TimeAdapter extends AbstractWheelTextAdapter {
		private int postion = 0;

		protected TimeAdapter(Context context) {
			super(context, R.layout.item_date_time, 0);
			setItemTextResource(R.id.date_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			TextView tv = (TextView) view.findViewById(R.id.date_name);
			tv.setTextColor(getColcor(index, false));
			tv.setTextSize(getSize(index, false));
			return view;
		}

		@Override
		public int getItemsCount() {
			// postion picks which date's slot list this adapter serves; it must be a valid
			// timeList index.
			return timeList.get(postion).size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return timeList.get(postion).get(index);
		}

		public void setPosition(int postion) {
			this.postion = postion;
		}
	}

	/**
	 * 设置不同的字号大小
	 */
	private int getSize(int index, boolean isDatePicker) {
		// The distance from the wheel's current row, capped at 2, indexes textSizeArray. With
		// current row 3, row 7 gives 4, capped to 2, size 14; row 2 gives 1, size 16.
		int temp = 0;
		if (isDatePicker) {
			temp = Math.abs(dateView.getCurrentItem() - index);
		} else {
			temp = Math.abs(timeView.getCurrentItem() - index);
		}
		if (temp > 2) {
			temp = 2;
		}
		return textSizeArray[temp];
	}

	/**
	 * 设置字体颜色
	 */
	private int getColcor(int index, boolean isDatePicker) {
		// Uses the same capped distance as getSize, so the current row is black and all rows two
		// or more away share the palest colour.
		int temp = 0;
		if (isDatePicker) {
			temp = Math.abs(dateView.getCurrentItem() - index);
		} else {
			temp = Math.abs(timeView.getCurrentItem() - index);
		}
		if (temp > 2) {
			temp = 2;
		}
		return textColorArray[temp];
	}
}
