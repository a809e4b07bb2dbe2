/*
 * Dialog that shows every day from a start date to an end date, inclusive, on a wheel and reports
 * the chosen day. onCreate seeds selectedDate with the start time, builds the day list and
 * configures the wheel. The change listener keeps selectedDate in step with the wheel, and
 * confirming passes it to the host before dismissing. The constructor casts the context to
 * OnWheelOKListener, so the hosting context must implement that interface.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.view.wheel.OnWheelChangedListener;
import com.mivaro.mobile.overseasbuy.view.wheel.OnWheelScrollListener;
import com.mivaro.mobile.overseasbuy.view.wheel.WheelView;
import com.mivaro.mobile.sdk.logger.LogX;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ReturnApplyDateDialog extends Dialog implements
		android.view.View.OnClickListener {

	/**
	 * Implemented by the dialog's context; it receives the wheel id and the selected date string.
	 */
	public interface OnWheelOKListener {
		/**
		 * Callback method to be invoked when finish to selected date.
		 * 
		 **/
		public void onOk(int wheelViewId, String date);
	}

	/**
	 * Holds one "yyyy-MM-dd" string per day from start to end; each index matches a wheel
	 * position.
	 */
	private ArrayList<String> mDateList = new ArrayList<String>();

	private Context mContext;
	private String mStartTime;
	private String mEndTime;
	/**
	 * Starts as mStartTime and is replaced on every wheel change.
	 */
	private String selectedDate;
	private TextView mCancelBtn;
	private TextView mEnterBtn;
	private OnWheelOKListener mOnWheelOKListener;
	/**
	 * Only logs the start of a scroll, with the current index, and the end of a scroll.
	 */
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView ReturnDateWheelView) {
			Log.e("", "-------onScrollingStarted------------");
			int curItem = ReturnDateWheelView.getCurrentItem();
			Log.e("", "-------curItem------------" + curItem);
		}

		public void onScrollingFinished(WheelView ReturnDateWheelView) {
			Log.e("", "------------onScrollingFinished------------");

		}
	};
	private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			Log.e("", "------------onChanged------------");
			int wheelId = wheel.getId();
			switch (wheelId) {
			case R.id.return_date_apply_time:
				LogX.d("=========", "=wheel.getCurrentItem()==" + wheel.getCurrentItem());
				// The wheel index maps straight into mDateList.
				selectedDate = mDateList.get(wheel.getCurrentItem());
				break;
				
			default:
				break;
			}
		}
	};

	public ReturnApplyDateDialog(Context context, String startTime, String endTime, int theme) {
		super(context, theme);
		this.mContext = context;
		this.mStartTime = startTime;
		this.mEndTime = endTime;
		mOnWheelOKListener = (OnWheelOKListener) mContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return_date_selected);
		mCancelBtn = (TextView) findViewById(R.id.time_cancel);
		mEnterBtn = (TextView) findViewById(R.id.time_confirm);
		mCancelBtn.setOnClickListener(this);
		mEnterBtn.setOnClickListener(this);

		// Seeding this first means that confirming without scrolling returns the start time.
		selectedDate = mStartTime;
		calculateDateList();
		initWheel(R.id.return_date_apply_time, mDateList);

		WindowManager m = getWindow().getWindowManager();
		Display d = m.getDefaultDisplay();

		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Sets the dialog width to 90% of the display width, so 1080 pixels gives 972.
		p.width = (int) (d.getWidth() * 0.9);
		getWindow().setAttributes(p);
	}

	/**
	 * Returns the number of whole days between two yyyy-MM-dd strings as text, or "" if either
	 * fails to parse. Parsing in UTC keeps each day exactly 24 hours, so daylight-saving shifts
	 * cannot drop a day in the division. The 1st to the 4th of a month yields "3".
	 */
	private String getTwoDay(String startDay, String endDay) {
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
		myFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date date = null;
		Date mydate = null;
		long day = 0;
		try {
			date = myFormatter.parse(startDay);
			mydate = myFormatter.parse(endDay);
			day = (mydate.getTime() - date.getTime()) / (24 * 60 * 60 * 1000);
		} catch (Exception e) {
			return "";
		}
		return day + "";
	}

	private void calculateDateList() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// mStartTime must be in yyyy-MM-dd form; month is reduced by one because Calendar months
		// start at 0.
		String[] parts = mStartTime.split("-");
		int year = Integer.parseInt(parts[0]);
		int month = Integer.parseInt(parts[1]) - 1;
		int day = Integer.parseInt(parts[2]);
		
		LogX.d("=========", "=====calculateDateList===starttime=====" + mStartTime);
		LogX.d("=========", "=====calculateDateList===endttime=====" + mEndTime);
		LogX.d("=========", "=====calculateDateList===year=====" + year);
		LogX.d("=========", "=====calculateDateList===month===" + month);
		LogX.d("=========", "=====calculateDateList===day=====" + day);
		
		Calendar cal = Calendar.getInstance();
		cal.set(year, month, day, 0, 0, 0);
		LogX.d("=========", "=calculateDateList==cal time is==" + cal.getTime());
		// An unparseable start or end makes getTwoDay return "", which parseInt rejects with a
		// NumberFormatException.
		int days = Integer.parseInt(getTwoDay(mStartTime, mEndTime));
		LogX.d("=========", "=calculateDateList==days==" + days);
		// Produces days + 1 entries. The first is the start date itself and each later pass
		// advances one day, so 3 days yield 4 dates. An end before the start yields none.
		for(int i = 0; i < days + 1; i++) { 
			if (i != 0) 
				cal.add(Calendar.DATE, 1);
			String date = sdf.format(cal.getTime());
			mDateList.add(date);
			LogX.d("=========", "=====calculateDateList===date==for===" + date);
		}
	}

	private void initWheel(int id, ArrayList<String> list) {
		ReturnDateWheelView wheel = getWheel(id);
		wheel.setAdapter(new ReturnApplyDateAdapter(list));
		if (id == R.id.return_date_apply_time) {
				wheel.setBallColor(true);
				// Item 0 is the start date, matching the seeded selectedDate.
				wheel.setCurrentItem(0);
		}
		wheel.addChangingListener(changedListener);
		wheel.setCyclic(false);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	private ReturnDateWheelView getWheel(int id) {
		return (ReturnDateWheelView) findViewById(id);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.time_cancel:
			dismiss();
			break;

		case R.id.time_confirm:
			// Confirm reports selectedDate under the date wheel's id; cancel only closes the
			// dialog.
			mOnWheelOKListener.onOk(R.id.return_date_apply_time, selectedDate);
			dismiss();
			break;
		}
	}
}
