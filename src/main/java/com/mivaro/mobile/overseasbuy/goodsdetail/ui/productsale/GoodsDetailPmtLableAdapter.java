/*
 * Shows every promotion except the first as a one-line text label. The whole promotion list is
 * passed in at construction, and each adapter position is shifted by one, so position 0 reads list
 * index 1. The row count is the list size minus one, which gives zero for a null, empty or
 * single-entry list. The label text for each row comes from getLableContext, which maps the
 * promotion's activityTypeId to a string resource.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.PromotionInfo;

import java.util.ArrayList;

/**
 * 产品详情 商品详情页的商品促销列表适配器
 */
public class GoodsDetailPmtLableAdapter extends BaseAdapter {
    /**
     * 全部其他促销列表(不包含第一条)
     */
    private ArrayList<PromotionInfo> mOtherList;

    private Context mContext;

    /**
     * The list is stored as passed, so it must still include the first promotion that this adapter
     * skips.
     */
    public GoodsDetailPmtLableAdapter(Context context, ArrayList<PromotionInfo> pmts) {
        mContext = context;
        mOtherList = pmts;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mOtherList != null && mOtherList.size() > 1) {
            // Example: with 3 promotions this returns 2, and positions 0 and 1 show list indices 1
            // and 2.
            count = mOtherList.size() - 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // ArrayList.get throws IndexOutOfBoundsException here unless position is below getCount.
        return mOtherList == null ? null : mOtherList.get(position + 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated only for a new row; the holder tag lets recycled rows skip findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.goodsdetail_promotion_lable, null);
            viewHolder.tvlabel = (TextView) convertView.findViewById(R.id.tv_goodsdetail_promotion_full_lable);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Requires an element at position + 1, matching the offset used by getCount and getItem.
        if (mOtherList != null && mOtherList.size() > position + 1) {
            viewHolder.tvlabel.setText(getLableContext(mOtherList.get(position + 1)));
        }
        return convertView;
    }

    /**
     * 不同活动显示相关的文字信息
     */
    private String getLableContext(PromotionInfo pInfo) {
        // An activityTypeId that matches none of the branches below, or a null one, leaves the
        // label empty.
        String textString = "";
        // The constant is on the left of equals, so a null activityTypeId gives false instead of
        // throwing.
        if ("4".equals(pInfo.activityTypeId)) {// 满额减
            textString = mContext.getString(R.string.act_goods_detail_full_reduction);
        } else if ("5".equals(pInfo.activityTypeId)) {// 返品券
            textString = mContext.getString(R.string.act_goods_detail_return_quan);
        } else if ("6".equals(pInfo.activityTypeId)) {// XN
            textString = mContext.getString(R.string.act_goods_detail_xn);
        } else if ("7".equals(pInfo.activityTypeId)) {// 包邮
            textString = mContext.getString(R.string.act_goods_detail_free_fare);
        } else if ("8".equals(pInfo.activityTypeId)) {// 优惠券
            textString = mContext.getString(R.string.act_goods_detail_coupons);
        } else if ("z".equals(pInfo.activityTypeId)) {// 返砖石
            textString = mContext.getString(R.string.act_goods_detail_return_masonry);
        }
        return textString;
    }

    static class ViewHolder {
        TextView tvlabel;
    }

}
