/*
 * Binds the product section of the settle screen in GroupSettleActivity and lets the user pick a
 * delivery date. A click on the calendar icon computes the selectable days from the product info
 * map: each day from minDeliverDate to maxDeliverDate, minus those in unavailableDatesCharFmt.
 * Each day is paired with a single 09:00-18:00 slot, and GroupDeliverTimeChooseDialog is opened.
 * On confirm, the chosen "date slot" text is shown and sent with the product's installTime through
 * GroupGetInstallTimeProcessor. setProductInfo must run first; while mInfo is null, no dates are
 * found and no dialog opens.
 */
package com.mivaro.mobile.overseasbuy.shopcart.groupsettle.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.shopcart.groupsettle.logical.GroupGetInstallTimeProcessor;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FrontGroupProductDisplay implements View.OnClickListener {

	public TextView mTvShipPrice, mTvProductPrice, mTvProductName, mTvProductNum, mTvDelierTime;
	public ImageView mImgProduct, mImgSelectTime;
	public GroupDeliverTimeChooseDialog mChooseTimeDialg;
	public Map<String, DefaultJSONParser.JSONDataHolder> mInfo;
	public GroupGetInstallTimeProcessor mGetInstallTimeProcessor;
	public String dateFormat = "yyyy-MM-dd";
	/**
	 * This is initialized after dateFormat because field initializers run in textual order. This
	 * one instance parses and formats every date here as yyyy-MM-dd.
	 */
	public SimpleDateFormat format = new SimpleDateFormat(dateFormat);
	public GroupSettleActivity mContext;

	public FrontGroupProductDisplay(GroupSettleActivity context) {
		mContext = context;
		initView();
	}

	public void initView() {
		mTvShipPrice = (TextView) mContext.findViewById(R.id.group_shop_yf);
		mImgProduct = (ImageView) mContext.findViewById(R.id.group_public_item_product_img);
		mTvProductPrice = (TextView) mContext.findViewById(R.id.group_public_item_product_price);
		mTvProductName = (TextView) mContext.findViewById(R.id.group_public_item_product_name);
		mTvProductNum = (TextView) mContext.findViewById(R.id.group_public_item_product_num);
		mTvDelierTime = (TextView) mContext.findViewById(R.id.group_deliver_time_tv);
		mImgSelectTime = (ImageView) mContext.findViewById(R.id.group_merge_zero_rili);

		mGetInstallTimeProcessor = new GroupGetInstallTimeProcessor(mHandler);
		mImgSelectTime.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_merge_zero_rili:
			showChooseTimeDialog();
			break;
		default:
			break;
		}
	}

	public void showChooseTimeDialog() {
		List<String> dates = getFilterTimes();
		List<List<String>> times = new ArrayList<>();
		// Existing text has the dialog's "date slot" form, so the part before the first space is
		// the date used to preselect the wheel.
		String cuTime = mTvDelierTime.getText().toString().trim();
		if (dates != null && dates.size() > 0) {
			int size = dates.size();
			for (int i = 0; i < size; i++) {
				List<String> time = new ArrayList<>();
				time.add("09:00-18:00");
				times.add(time);
			}
			int pos = 0;
			if (!TextUtils.isEmpty(cuTime)) {
				pos = getDatePosition(dates, cuTime.split(" ")[0]);
			}
			// The dialog's constructor shows it at once; the listener is attached right after,
			// before the user can tap confirm.
			mChooseTimeDialg = new GroupDeliverTimeChooseDialog(mContext, dates, times, pos);
			mChooseTimeDialg.setOnConfirmListener(new GroupDeliverTimeChooseDialog.OnConfirmListener() {

				@Override
				public void onConfirm(String selectedTime) {
					LogX.i("选择日期======", selectedTime);
					mTvDelierTime.setText(selectedTime);
					getInstallTimeRequest(selectedTime);

				}
			});
		}
	}

	public void getInstallTimeRequest(String deliverTime) {
		// A null or empty installTime becomes "", so the processor always gets a non-null second
		// argument.
		String insallTime = mInfo.get("installTime").getString();
		if (TextUtils.isEmpty(insallTime)) {
			insallTime = "";
		}
		mGetInstallTimeProcessor.getInstallTime(deliverTime, insallTime);
	}

	public void setProductInfo(Map<String, DefaultJSONParser.JSONDataHolder> info) {
		this.mInfo = info;
	}

	/**
	 * 获取两个日期之间的日期
	 * 
	 * @param date1
	 *            开始日期
	 * @param date2
	 *            结束日期
	 * @return 日期集合
	 */
	public List<String> getTimeBettweenTwoDate(String date1, String date2) {
		List<String> times = new ArrayList<>();

		// Equal dates return null rather than a one-day list, so callers must check for null.
		if (date1.equals(date2)) {
			times = null;
		} else {
			// Plain string comparison orders yyyy-MM-dd dates correctly, so the earlier date ends
			// up in date1.
			if (date1.compareTo(date2) > 0) {
				String tmp = date1;
				date1 = date2;
				date2 = tmp;
			}

			int num = 0;
			// The loop starts one day before date1, so its first step adds date1 itself. With
			// date1 = D and date2 = D+2, tmp goes from D-1 and adds D, D+1 and D+2. The loop stops
			// once tmp equals date2, so both ends are included.
			String tmp = format.format(str2Date(date1).getTime() - (24 * 60 * 60 * 1000));
			while (tmp.compareTo(date2) < 0) {
				num++;
				tmp = format.format(str2Date(tmp).getTime() + (24 * 60 * 60 * 1000));
				LogX.i("tmp=====", tmp);

				times.add(tmp);
			}

			if (num == 0) {
				LogX.i("=====", "两个日期相邻!");
			}
		}

		return times;

	}

	/**
	 * String日期转java.util.Date.
	 * 
	 * @param str
	 *            格式yyyy-MM-dd
	 * @return
	 */
	public Date str2Date(String str) {
		// Returns null for a null string or for one that does not parse as yyyy-MM-dd.
		Date date = null;
		try {
			if (str != null) {
				date = format.parse(str);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 获取筛选后的时间列表
	 * 
	 * @return
	 */
	public List<String> getFilterTimes() {
		// Returns an empty list when mInfo is null or either bound is empty, and null when both
		// bounds are the same day.
		List<String> times = new ArrayList<>();
		if (mInfo != null) {
			String date1 = mInfo.get("minDeliverDate").getString();
			String date2 = mInfo.get("maxDeliverDate").getString();
			String mTimes = mInfo.get("unavailableDatesCharFmt").getString();
			if (!TextUtils.isEmpty(date1) && !TextUtils.isEmpty(date2)) {
				times = getTimeBettweenTwoDate(date1, date2);
			}

			String[] filterTimes = null;
			if (!TextUtils.isEmpty(mTimes)) {
				filterTimes = mTimes.split(",");
			}
			// Removes each comma-separated unavailable date found in the range; entries outside it
			// are ignored. For example, the range [D, D+1, D+2] with D+1 unavailable leaves [D,
			// D+2].
			if (filterTimes != null && filterTimes.length > 0) {
				if (times != null && times.size() > 0) {
					for (int i = 0; i < filterTimes.length; i++) {
						String str = filterTimes[i];
						if (times.contains(str)) {
							times.remove(str);
						}
					}
				}

			}
		}
		return times;
	}

	/**
	 * 获取当前日期的位置
	 * 
	 * @param times
	 * @param time
	 * @return
	 */
	public int getDatePosition(List<String> times, String time) {
		// Defaults to 0, and a later match overrides an earlier one, so a date not in the list
		// selects the first entry.
		int pos = 0;
		if (times != null && times.size() > 0) {
			for (int i = 0; i < times.size(); i++) {
				String date = times.get(i).trim().split(" ")[0];
				if (date.equals(time)) {
					pos = i;
				}
			}
		}

		return pos;
	}

	/**
	 * This is initialized with the other fields before the constructor body runs, so it is already
	 * non-null when initView hands it to the processor.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

		}
	};
}
