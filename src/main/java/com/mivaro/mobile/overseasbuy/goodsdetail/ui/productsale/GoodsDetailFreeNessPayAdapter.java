/*
 * Shows installment choices as rows of a ListView and resizes that ListView to fit every row.
 * setData and setIisEligible both end in notifyDataSetChanged, which is overridden to remeasure
 * all rows through the ListView's own adapter and set its height, so this adapter must be
 * installed on that same ListView. Each row but the last describes one choice, and the last always
 * shows the no-installment text. isEligible picks dark or grey text for all rows, and each item's
 * isSelect marks its own row.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.FreenessPayInfo;

import java.util.ArrayList;

public class GoodsDetailFreeNessPayAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<FreenessPayInfo> mFreenessPayInfoList;
    private ListView mlistView;
    private boolean isEligible = false;

    public GoodsDetailFreeNessPayAdapter(Context context, ListView listView) {
        super();
        this.mContext = context;
        this.mlistView = listView;
    }

    public void setData(ArrayList<FreenessPayInfo> list,boolean mIsEligible) {
        this.isEligible = mIsEligible;
        this.mFreenessPayInfoList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        setListViewHeightBasedOnChildren(mlistView);
    }

    public void setIisEligible(boolean mIsEligible) {
        this.isEligible = mIsEligible;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as no rows, so setData(null, ...) shows nothing and the height pass
        // sets the ListView to zero height.
        return mFreenessPayInfoList == null ? 0 : mFreenessPayInfoList
                .size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the FreenessPayInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored. The height pass below
        // asks for every row with a null view anyway.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_detail_free_ness_pay_layout, null);
        TextView tvGoodsPrice = (TextView) convertView.findViewById(R.id.tv_free_ness_pay);
        if(position < mFreenessPayInfoList.size()){
            tvGoodsPrice.setText(getString(position));
            tvGoodsPrice.setSelected(mFreenessPayInfoList.get(position).isSelect);
            if(isEligible){
                tvGoodsPrice.setTextColor(Color.parseColor("#353d44"));
            }else {
                tvGoodsPrice.setTextColor(Color.parseColor("#cacaca"));
            }
        }
        return convertView;
    }
    private String getString(int position){
        String string;
        // The last index gets the no-installment text: with three items, positions 0 and 1 are
        // formatted and position 2 is not. A payPeriods of "1" uses a fixed string; any other
        // value joins the resource strings with payPeriods and payAmt in between, e.g. "6" and
        // "50".
        if(mFreenessPayInfoList.size() != position+1){
            if("1".equals(mFreenessPayInfoList.get(position).payPeriods)){
                string  = mContext.getString(R.string.act_goods_detail_thirty_no_free);
            }else {
                StringBuffer Str = new StringBuffer();
                Str.append(mContext.getString(R.string.app_time_minute));
                Str.append(mFreenessPayInfoList.get(position).payPeriods);
                Str.append(mContext.getString(R.string.act_goods_detail_free_ness_pay_qi));
                Str.append(mContext.getString(R.string.act_goods_detail_free_ness_pay_shouji));
                Str.append(mFreenessPayInfoList.get(position).payAmt);
                Str.append(mContext.getString(R.string.act_goods_detail_free_pay_ever_qi));
                string  = Str.toString();
            }
        }else {
            string  = mContext.getString(R.string.act_goods_detail_no_free_ness_pay);
        }
        return string;
    }
    public void setListViewHeightBasedOnChildren(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        // measure(0, 0) passes UNSPECIFIED on both axes, so each row reports its natural height,
        // not the height it would wrap to at the ListView's width.
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        // getLayoutParams must be non-null, so the ListView has to be in a layout before the first
        // notify reaches this point.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Rows plus the dividers between them. Example: 3 rows of 40px with a 1px divider give 120
        // + 2 = 122. With no rows the result is zero.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1); // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
