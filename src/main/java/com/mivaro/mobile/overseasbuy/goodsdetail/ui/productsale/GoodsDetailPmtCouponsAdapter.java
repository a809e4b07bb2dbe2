/*
 * Supplies coupon rows to a list view from a list of PromotionInfo that callers hand over after
 * construction through setCouponsList, which also triggers a refresh. Until a list is set, the
 * adapter reports no rows. Each row layout is inflated once, and its three views are cached in a
 * HolderView stored as the view tag. Every call then refills the row with a background chosen by
 * isLeadEnd, the price after a yuan sign, and the description.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.PromotionInfo;

import java.util.ArrayList;

/**
 * 优惠券适配器
 */
public class GoodsDetailPmtCouponsAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    private ArrayList<PromotionInfo> mCouponsList;

    public GoodsDetailPmtCouponsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list as given and asks the attached list view to redraw with it.
     */
    public void setCouponsList(ArrayList<PromotionInfo> couponsList) {
        this.mCouponsList = couponsList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A list that has not been set counts as zero rows, so the list view never calls getView
        // before setCouponsList.
        return (mCouponsList != null) ? mCouponsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView mHolderView;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.goodsdetail_promotion_adapter, null);
            mHolderView = new HolderView();
            mHolderView.mLlPmtCoupons = (LinearLayout) convertView.findViewById(R.id.ll_promotion_item_layout);
            mHolderView.mTvPmtSalesPrice = (TextView) convertView.findViewById(R.id.tv_promotion_item_price);
            mHolderView.mTvDescription = (TextView) convertView.findViewById(R.id.tv_promotion_item_context);
            // Recycled rows come back through the else branch and read this tag instead of looking
            // up the three views again.
            convertView.setTag(mHolderView);
        } else {
            mHolderView = (HolderView) convertView.getTag();

        }
        // If the position lies outside the current list, the row is returned with whatever content
        // it last held.
        if (mCouponsList != null && position < mCouponsList.size()) {
            // isLeadEnd true selects the collared background and false selects the collar one, so
            // both branches reset a recycled row's background.
            if (mCouponsList.get(position).isLeadEnd) {
                mHolderView.mLlPmtCoupons.setBackgroundResource(R.drawable.goodsdetail_promotion_collared);
            } else {
                mHolderView.mLlPmtCoupons.setBackgroundResource(R.drawable.goodsdetail_promotion_collar);
            }
            mHolderView.mTvPmtSalesPrice.setText("￥" + mCouponsList.get(position).salesPrice);
            mHolderView.mTvDescription.setText(mCouponsList.get(position).activityDescription);
        }
        return convertView;
    }

    class HolderView {
        LinearLayout mLlPmtCoupons;
        TextView mTvPmtSalesPrice;
        TextView mTvDescription;
    }

}
