/*
 * Shows a list of stores, each row with the store's name, address and a distance label. A caller
 * hands the list to setDataList, which refreshes the view, and getCount reads that same list, so
 * no rows appear before it is set. Each row's distance goes through getConversion, and an empty
 * result hides the label.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.StoreInfos;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GoodsDetailTStoreTestAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<StoreInfos> dataList;

    public GoodsDetailTStoreTestAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(ArrayList<StoreInfos> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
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
        HolderView viewHolder;
        // A new row is inflated and its three TextViews are looked up once, then stored as the
        // tag, so recycled rows read them back from the tag instead of searching the layout again.
        if (convertView == null) {
            viewHolder = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.goodsdetail_test_store_item, null);
            viewHolder.mTvStoreName = (TextView) convertView.findViewById(R.id.store_name_text);
            viewHolder.mTvStoreAddress = (TextView) convertView.findViewById(R.id.store_address_text);
            viewHolder.mTvDistance = (TextView) convertView.findViewById(R.id.store_distance_text);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (HolderView) convertView.getTag();
        }

        // A position past the end of the list sets no text, and a recycled row then keeps whatever
        // it last showed.
        if(position < dataList.size()){
            viewHolder.mTvStoreName.setText(dataList.get(position).getSiteName());
            viewHolder.mTvStoreAddress.setText(dataList.get(position).getAddress());
            String distance = getConversion(dataList.get(position).getStoreDistance());
            // An empty string from getConversion means there is no usable distance, so the label
            // is hidden; visibility is set in both branches because a recycled row may have been
            // hidden before.
            if(TextUtils.isEmpty(distance)){
                viewHolder.mTvDistance.setVisibility(View.GONE);
            }else{
                viewHolder.mTvDistance.setVisibility(View.VISIBLE);
                viewHolder.mTvDistance.setText(distance);
            }
        }
        return convertView;
    }

    /**
     * 将距离（千米）转为带单位的文本，不足1千米时转为米
     */
    private String getConversion(float distance){
        String distances = "";
        // Distances up to 0.001 km, including zero and negatives, give an empty string. Below 1 km
        // the value is shown in whole metres, cut rather than rounded, so 0.3456 becomes 345 plus
        // the metre text. From 1 km up, one decimal is kept, so 3.5 becomes "3.5" plus the
        // kilometre text.
        if(distance <= 0.001){
            distances= "";
        }else if(distance < 1.0){
            distances=String.valueOf((int)(distance*1000)) + mContext.getString(R.string.act_goods_detail_m);
        }else{
            DecimalFormat df = new DecimalFormat("###.0");
            distances = df.format(distance);
            distances += mContext.getString(R.string.act_goods_detail_km);
        }
        return distances;
    }

    /**
     * The list is cleared in place, which also empties it for any caller holding the same list,
     * and the reference is then dropped so getCount returns 0.
     */
    public void clearData(){
        if(dataList != null){
            dataList.clear();
            dataList = null;
        }
    }
    class HolderView{
        TextView mTvStoreName;
        TextView mTvStoreAddress;
        TextView mTvDistance;
    }
}
