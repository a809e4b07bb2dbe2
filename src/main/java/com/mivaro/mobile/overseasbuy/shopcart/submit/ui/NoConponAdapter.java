/*
 * Shows the coupons that cannot be used on this order as list rows. addDataSouce replaces the held
 * list and redraws it. getView inflates a row or reuses one, and setItemData fills the row's six
 * text fields from one DiscountCoupon. The coupon type label comes from the static
 * getCouponTypeByTypeCode on CoponAdapter, so this list and that adapter label types the same way.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountCoupon;

import java.util.ArrayList;
import java.util.List;

/**
 * 不可用优惠券列表数据适配器
 */
public class NoConponAdapter extends BaseAdapter {

    /**
     * Owned by the adapter and starts empty, so getCount is 0 until the first non-empty
     * addDataSouce call.
     */
    private List<DiscountCoupon> listCoponsCoupons;
    private Context mContext;

    public NoConponAdapter(Context mContext) {
        listCoponsCoupons = new ArrayList<>();
        this.mContext = mContext;
    }

    /**
     * A null or empty list is ignored and the old rows stay, so this method can replace the rows
     * but never clear them.
     */
    public void addDataSouce(List<DiscountCoupon> listdatas) {
        if (listdatas == null || listdatas.size() == 0) {
            return;
        }
        // Clearing before addAll makes a second call replace the rows instead of appending, e.g. 3
        // rows then a call with 2 gives 2 rows.
        listCoponsCoupons.clear();
        listCoponsCoupons.addAll(listdatas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listCoponsCoupons.size();
    }

    @Override
    public DiscountCoupon getItem(int position) {
        return listCoponsCoupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views are looked up once per inflated row and cached in the tag; a recycled row reuses
        // that holder and skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // attachToRoot is false because the ListView adds the returned row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shopcart_cart2_nocopon_item, parent, false);
            viewHolder.tickType = (TextView) convertView.findViewById(R.id.txt_copon_type);
            viewHolder.tickPrice = (TextView) convertView.findViewById(R.id.txt_copon_value_int);
            viewHolder.tickName = (TextView) convertView.findViewById(R.id.cart2_tv_coupon_name);
            viewHolder.tickCategry = (TextView) convertView.findViewById(R.id.tv_ticketCategory);
            viewHolder.tickDate = (TextView) convertView.findViewById(R.id.txt_ticket_date);
            viewHolder.tickDes = (TextView) convertView.findViewById(R.id.txt_ticket_des_reazan);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setItemData(viewHolder, getItem(position));
        return convertView;
    }

    private void setItemData(ViewHolder viewholder, DiscountCoupon discountCoupon) {
        // On a null coupon the row keeps whatever a recycled view last showed.
        if (viewholder == null || discountCoupon == null) {
            return;
        }
        // A null or empty shop name is shown as a blank field.
        viewholder.tickType.setText(TextUtils.isEmpty(discountCoupon.getShopName()) ? "" : discountCoupon.getShopName());
        // Appending "" turns the numeric or object value into text for setText.
        viewholder.tickPrice.setText(discountCoupon.getAmount() + "");
        viewholder.tickName.setText(discountCoupon.getCouponName() + "");
        viewholder.tickCategry.setText(CoponAdapter.getCouponTypeByTypeCode(discountCoupon.getCouponType()) + "");
        viewholder.tickDate.setText(discountCoupon.getValidityEnding() + "");
        viewholder.tickDes.setText(discountCoupon.getReasonDesc() + "");
    }

    class ViewHolder {
        TextView tickType;
        TextView tickPrice;
        TextView tickName;
        TextView tickCategry;
        TextView tickDate;
        TextView tickDes;
    }
}
