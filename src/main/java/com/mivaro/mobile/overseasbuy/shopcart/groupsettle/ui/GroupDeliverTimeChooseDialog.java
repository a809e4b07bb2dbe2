/*
 * Shows a bottom dialog with two wheels: one lists dateList, and the other lists the timeList
 * entry for the selected date. timeList must therefore hold one slot list per date, at the same
 * index. The constructor builds and shows the dialog at once. Moving the date wheel rebuilds the
 * time adapter and resets the time wheel to its first slot; during a scroll, this waits until the
 * scroll ends. Confirm joins the selected date and slot with a space, passes the result to the
 * OnConfirmListener and dismisses the dialog.
 */
package com.mivaro.mobile.overseasbuy.shopcart.groupsettle.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.view.OnWheelChangedListener;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.view.OnWheelScrollListener;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.view.WheelView;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.view.adapters.AbstractWheelTextAdapter;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.List;

public class GroupDeliverTimeChooseDialog {

	private Dialog dialog;
	private View mMenuView;
	/**
	 * 日期滚轮
	 */
	private WheelView dateView;
	/**
	 * 时间滚轮
	 */
	private WheelView timeView;

	private TextView cancelBtn;
	private TextView confirmlBtn;

	private DateAdapter dateAdapter;
	private TimeAdapter adapter;
	private Context mContext;
	private List<String> dateList;
	private List<List<String>> timeList;
	/**
	 * This must be set before the user taps confirm, because the confirm handler calls it without
	 * a null check.
	 */
	OnConfirmListener onConfirmListener;

	public GroupDeliverTimeChooseDialog(Context context, List<String> dateList, List<List<String>> timeList,
			int datePosition) {
		mContext = context;
		this.dateList = dateList;
		this.timeList = timeList;
		dialog = new Dialog(context, R.style.MyDialogStyleBottom);
		// 加载布局
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.group_deliver_time_choose, null);

		dateView = (WheelView) mMenuView.findViewById(R.id.group_select_year);
		timeView = (WheelView) mMenuView.findViewById(R.id.group_select_time);
		cancelBtn = (TextView) mMenuView.findViewById(R.id.group_btn_time_cancel);
		confirmlBtn = (TextView) mMenuView.findViewById(R.id.group_btn_time_confirm);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		confirmlBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int mDate = dateView.getCurrentItem();
				int mTime = timeView.getCurrentItem();
				// Example: dates [D, D+1] with the date wheel at item 1 and slot "09:00-18:00" at
				// item 0 give "D+1 09:00-18:00". FrontGroupProductDisplay splits on that space to
				// read the date back.
				String time = GroupDeliverTimeChooseDialog.this.dateList.get(mDate) + " "
						+ GroupDeliverTimeChooseDialog.this.timeList.get(mDate).get(mTime);
				LogX.i("time===time>>>>", time + ">>>>>>>>>");
				onConfirmListener.onConfirm(time);
				dismissDialog();
			}
		});
		dateView.setVisibleItems(5);
		dateAdapter = new DateAdapter(mContext);
		dateView.setViewAdapter(dateAdapter);
		dateView.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// While the wheel is scrolling, changes are skipped here and handled in
				// onScrollingFinished. The time adapter is then rebuilt once at the end rather
				// than on each change during the scroll.
				if (!scrolling) {
					updateTime(timeView, dateView.getCurrentItem());
				}
			}
		});

		dateView.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				updateTime(timeView, dateView.getCurrentItem());
			}
		});

		// The time adapter built below uses the same datePosition, so the time wheel starts on
		// that date's slots.
		dateView.setCurrentItem(datePosition);

		adapter = new TimeAdapter(mContext);
		adapter.setPosition(datePosition);
		adapter.setTextSize(18);
		timeView.setViewAdapter(adapter);
		timeView.setCurrentItem(0);

		dialog.setContentView(mMenuView);
		dialog.setCanceledOnTouchOutside(true);
		// 获得window窗口
		Window window = dialog.getWindow();
		// 窗口置于底部，宽度填满屏幕，高度自适应
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		dialog.show();
	}

	/**
	 * 隐藏dialog
	 */
	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Its field initializer runs before the constructor body, so the flag is false when the
	 * listeners are first registered.
	 */
	private boolean scrolling = false;

	/**
	 * A fresh adapter is created for the new date, and the time wheel returns to item 0 because
	 * the new date may have fewer slots than the old selected index.
	 */
	private void updateTime(WheelView wheel, int date) {
		adapter = new TimeAdapter(mContext);
		adapter.setPosition(date);
		adapter.setTextSize(18);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(0);
	}

	private class DateAdapter extends AbstractWheelTextAdapter {
		protected DateAdapter(Context context) {
			super(context, R.layout.item_date_time, 0);
			setItemTextResource(R.id.date_name);
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			return super.getItem(index, convertView, parent);
		}

		@Override
		public int getItemsCount() {
			// Reads the outer dateList field on each call, so setDateList changes what this
			// adapter reports.
			return dateList.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return dateList.get(index);
		}
	}

	private class TimeAdapter extends AbstractWheelTextAdapter {
		/**
		 * Index into timeList of the date whose slots this adapter shows; it is 0 until
		 * setPosition is called.
		 */
		private int postion = 0;

		protected TimeAdapter(Context context) {
			super(context, R.layout.item_date_time, 0);
			setItemTextResource(R.id.date_name);
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			return super.getItem(index, convertView, parent);
		}

		@Override
		public int getItemsCount() {
			return timeList.get(postion).size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return timeList.get(postion).get(index);
		}

		public void setPosition(int pos) {
			this.postion = pos;
		}
	}

	/**
	 * 
	 * 点击确定回调接口
	 */
	public static interface OnConfirmListener {
		public void onConfirm(String time);
	}

	public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}

	/**
	 * Replaces both lists, which the adapters read on their next call; timeList must still line up
	 * with dateList by index.
	 */
	public void setDateList(List<String> dateList, List<List<String>> timeList) {
		this.dateList = dateList;
		this.timeList = timeList;
	}
}
