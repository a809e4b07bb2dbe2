/*
 * Lists delivery tracking entries as a timeline, one row per entry in list order. The first row
 * uses a highlight color and its own icon, and the last row hides its connecting line. Rows with a
 * delivery man show a courier header. That header loads the courier's avatar from the shared
 * courier info and opens the courier page when tapped. In those rows, a long press on the entry
 * text copies it to the clipboard.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.util.HeaderImageView;
import com.mivaro.mobile.overseasbuy.order.logistics.model.CourierInfoReturnModel;
import com.mivaro.mobile.overseasbuy.order.logistics.model.MyDeliveryInfoModel;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.List;

public class MyDeliveryInfoAdapter extends BaseAdapter {

	private Context mContext;
	private List<MyDeliveryInfoModel> infoList;
	private ImageLoader mImageLoader;
	private String mOrderId;
	private String mOrderItemId;
	/**
	 * Courier details shared by all rows. When this is null, rows with a delivery man still show
	 * the header, but this adapter loads no image into it and sets no click handler on it.
	 */
	private CourierInfoReturnModel mcouriInfo;

	public MyDeliveryInfoAdapter(Context context, List<MyDeliveryInfoModel> list, ImageLoader imageLoader,
			String orderId, String orderItemId, CourierInfoReturnModel couriInfo) {

		mContext = context;
		infoList = list;
		mImageLoader = imageLoader;
		mOrderId = orderId;
		mOrderItemId = orderItemId;
		mcouriInfo = couriInfo;
	}

	/**
	 * Caches the state icon, the connecting line, the text, the date and the courier header of a
	 * row.
	 */
	class ViewHolder {

		ImageView iconDeliveryState;
		TextView viewDeliveryLine;
		TextView viewDeliveryInfo;
		TextView viewDeliveryDate;

		HeaderImageView viewDeliveryHeader;
	}

	@Override
	public int getCount() {

		return infoList.size();
	}

	@Override
	public Object getItem(int position) {

		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_logistics_detail, null);
			holder.iconDeliveryState = (ImageView) convertView.findViewById(R.id.middle_icon);
			holder.viewDeliveryLine = (TextView) convertView.findViewById(R.id.bottom_line);
			holder.viewDeliveryInfo = (TextView) convertView.findViewById(R.id.delivery_info);
			holder.viewDeliveryDate = (TextView) convertView.findViewById(R.id.delivery_date);
			holder.viewDeliveryHeader = (HeaderImageView) convertView.findViewById(R.id.view_delivery_header);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set the colors and the icon because a recycled view keeps whatever its
		// previous position set; the line visibility and the listeners below follow the same rule.
		if (position == 0) {
			holder.viewDeliveryInfo.setTextColor(mContext.getResources().getColor(R.color.ticket_ok_text));
			holder.viewDeliveryDate.setTextColor(mContext.getResources().getColor(R.color.ticket_ok_text));
			holder.iconDeliveryState.setImageResource(R.drawable.ob_deliverydetails_icon);
		} else {
			holder.viewDeliveryInfo.setTextColor(mContext.getResources().getColor(R.color.pub_color_eighteen));
			holder.viewDeliveryDate.setTextColor(mContext.getResources().getColor(R.color.pub_color_eighteen));
			holder.iconDeliveryState.setImageResource(R.drawable.deliverydetails_icon);
		}
		// With four entries, position 3 is the last row and has no line below it.
		if (position == getCount() - 1) {
			holder.viewDeliveryLine.setVisibility(View.GONE);
		} else {
			holder.viewDeliveryLine.setVisibility(View.VISIBLE);
		}
		final String deliveryMan = infoList.get(position).getDeliveryMan();
		if (TextUtils.isEmpty(deliveryMan)) {
			holder.viewDeliveryHeader.setVisibility(View.GONE);
			// Removes a long-click listener that a recycled view may still carry from a row with a
			// delivery man.
			holder.viewDeliveryInfo.setOnLongClickListener(null);
		} else {
			holder.viewDeliveryHeader.setVisibility(View.VISIBLE);
			// The avatar loads only when the courier info has a non-empty header icon URL;
			// otherwise the header keeps its current image.
			if (mcouriInfo != null && !TextUtils.isEmpty(mcouriInfo.getCourierReviewOut().getHeaderIconUrl())) {
				mImageLoader.loadImage(mcouriInfo.getCourierReviewOut().getHeaderIconUrl(),
						holder.viewDeliveryHeader, R.drawable.courier_default_icon);
			}
			if (mcouriInfo != null) {
				final String orderId = mOrderId;
				// A tap passes the order, the item and this row's delivery man to the courier
				// page.
				holder.viewDeliveryHeader.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						StatisticsTools.setClickEvent("1221001");
						Intent intent = new Intent();
						intent.setClass(mContext, CourierPageActivity.class);
						intent.putExtra("orderId", orderId);
						intent.putExtra("orderItemId", mOrderItemId);
						intent.putExtra("deliveryMan", deliveryMan);
						mContext.startActivity(intent);
					}
				});
			}
			holder.viewDeliveryInfo.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// The entry is read from infoList at press time by position. The context must
					// be a BaseFragmentActivity for the toast cast to succeed.
					ClipboardManager cbm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
					cbm.setText(infoList.get(position).getItemText());
					((BaseFragmentActivity) mContext).displayToast(mContext.getResources().getString(
							R.string.order_logistics_copy_success));
					return true;
				}
			});
		}

		holder.viewDeliveryInfo.setText(infoList.get(position).getItemText());
		// Date and time share one text view, joined by a single space.
		holder.viewDeliveryDate.setText(infoList.get(position).getItemDate() + " "
				+ infoList.get(position).getItemTime());

		return convertView;
	}
}
