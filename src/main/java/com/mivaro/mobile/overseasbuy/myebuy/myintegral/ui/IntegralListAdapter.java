/*
 * Supplies pages of point records to the list, fetching each page by HTTP post and receiving the
 * parsed JSON through its own parse callbacks. Records are grouped under date header rows: a
 * header Integral is inserted whenever eventTS differs from the previous record's. mLatestDate
 * carries over between pages, so a date that continues onto the next page gets no second header.
 * Headers render as a plain TextView and records as an inflated row with image, name and value.
 * Paging stops once the number of received records reaches the server's totalNum.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myintegral.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.myebuy.myintegral.model.Integral;
import com.mivaro.mobile.overseasbuy.myebuy.myintegral.request.IntergralDetailListRequest;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.sdk.network.bridge.DefaultJSONListener;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.sdk.network.parser.json.IJSONParseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IntegralListAdapter extends SubpageAdatper<Integral> implements
		IJSONParseListener {

	private ImageLoader mImageLoader;
	private Context mContext;
	private String mLatestDate;
	/**
	 * Stays 0 until a reply carries totalNum, and hasMore is false while it is 0.
	 */
	private int mTotalNum; // 总数量
	/**
	 * Counts records only, not the inserted header rows.
	 */
	private int mCurrentNum;// 当前数量
	private boolean isPay; // 区分得和花得
	private static final int TYPE_DATE = 1;
	private static final int TYPE_INTEGRAL = 2;

	public IntegralListAdapter(Context context, ImageLoader imageLoader,
			boolean isPay) {
		super(context);
		mContext = context;
		mImageLoader = imageLoader;
		mLatestDate = "";
		this.isPay = isPay;
	}

	@Override
	public void onParseOver(Map<String, JSONDataHolder> jsonParcel,
			Object... bindObj) {

		// Replies that arrive after the load was cancelled are dropped without touching the data.
		if (isCancelLoad()) {
			return;
		}
		if (jsonParcel.containsKey("totalNum")) {
			mTotalNum = Integer.valueOf(jsonParcel.get("totalNum").getString());
		}
		List<Map<String, JSONDataHolder>> list = jsonParcel.get("pointList")
				.getList();
		// Added before headers are inserted, so it stays comparable with totalNum.
		mCurrentNum += list.size();

		List<Integral> dataList = new ArrayList<Integral>();
		for (Map<String, JSONDataHolder> map : list) {

			String date = getString(map, "eventTS");
			// For dates A, A, B the page becomes header A, record, record, header B, record.
			if (!date.equals(mLatestDate)) {
				mLatestDate = date;
				Integral d = new Integral(mLatestDate);
				dataList.add(d);
			}
			dataList.add(getIntegral(map));
		}

		onLoadCompleted(true, dataList);
	}

	private Integral getIntegral(Map<String, JSONDataHolder> map) {

		// The commodity code becomes the image URL: a 9-character code gets nine leading zeros,
		// making 18 characters, and is then wrapped in a fixed image path ending in _1_60x60.jpg.
		String imageUrl = getString(map, "cmmdtyCode");
		if (!TextUtils.isEmpty(imageUrl)) {
			if (imageUrl.length() == 9) {
				imageUrl = new StringBuffer("000000000").append(imageUrl)
						.toString();
			}
			imageUrl = new StringBuffer(
					"http://images.shop.example/b2c/catentries/")
					.append(imageUrl).append("_1_60x60.jpg").toString();
		}
		String cmdName = getString(map, "cmmdtyName");
		
		if (TextUtils.isEmpty(cmdName)) {
			// Rows without a commodity name fall back to the order type description.
			cmdName = getString(map, "orderTypeDesc");
		}

		String value = getString(map, "newBatchAmt");
		if (!TextUtils.isEmpty(value)) {
			// The amount is truncated toward zero, so "12.7" shows as 12 and "-5.5" as -5.
			int temp = (int) Double.parseDouble(value);
			value = String.valueOf(temp);
		}

		return new Integral(imageUrl, cmdName, value);

	}

	/**
	 * A missing key yields an empty string, so callers never receive null.
	 */
	private String getString(Map<String, JSONDataHolder> map, String key) {
		return map.containsKey(key) ? map.get(key).getString() : "";
	}

	@Override
	public void parserJSONError(int errorCode, String why, Object... bindObj) {

		if (isCancelLoad()) {
			return;
		}
		// Reports the page as failed, with no data.
		onLoadCompleted(false, null);

	}

	@Override
	public void loadPageData(int loadPageNum) {
		DefaultJSONListener listener = new DefaultJSONListener(this);
		IntergralDetailListRequest request = new IntergralDetailListRequest(
				listener);
		// Sends the page number as text together with the earned or spent flag chosen for this
		// adapter.
		request.setParameter(String.valueOf(loadPageNum), isPay);
		request.httpPost();
	}

	@Override
	public boolean hasMore() {
		return mCurrentNum < mTotalNum;
	}

	@Override
	public View getSPView(int position, View convertView, ViewGroup parent) {
		// Chooses the view by row type, so a recycled convertView always matches the kind of row
		// being drawn.
		return getSPItemViewType(position) == TYPE_DATE ? getDateView(position,
				convertView, parent) : getIntegralView(position, convertView,
				parent);
	}

	private View getDateView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Header rows are built in code rather than inflated, and the date text is stored in
			// the header Integral's name.
			convertView = new TextView(mContext);
			convertView.setPadding(20, 10, 0, 10);
			((TextView) convertView).setTextColor(mContext.getResources()
					.getColor(R.color.pub_color_nine));
		}
		Integral integral = mDataList.get(position);
		((TextView) convertView).setText(integral.getCmdName());
		return convertView;
	}

	private View getIntegralView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_integraldetail_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_integral_pic);
			holder.name = (TextView) convertView
					.findViewById(R.id.iv_integral_name);
			holder.value = (TextView) convertView
					.findViewById(R.id.iv_integral_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Integral integral = mDataList.get(position);
		// Rows without a commodity code show a default drawable instead of loading an image.
		if (TextUtils.isEmpty(integral.getImageUrl())) {
			holder.image.setImageResource(R.drawable.bg_integral_diamond);
		} else {
			mImageLoader.loadImage(integral.getImageUrl(), holder.image);
		}
		holder.name.setText(integral.getCmdName());
		holder.value.setText(integral.getValue());
		return convertView;
	}

	@Override
	public int getSPViewTypeCount() {
		// Two types, one for date headers and one for record rows.
		return 2;
	}

	private static class ViewHolder {
		private ImageView image;
		private TextView name;
		private TextView value;
	}

	@Override
	public int getSPItemViewType(int position) {
		Integral integral = mDataList.get(position);
		return integral.isDateType() ? TYPE_DATE : TYPE_INTEGRAL;
	}

}
