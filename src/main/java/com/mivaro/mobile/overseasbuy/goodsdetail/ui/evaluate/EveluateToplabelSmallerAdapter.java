/*
 * Supplies one row per review label to an adapter view, showing the label's name and count
 * separated by two spaces. Rows reuse inflated views through a ViewHolder kept in the view's tag,
 * and the text size is set once when a row is first inflated. A null list gives an empty adapter.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EveLuateToplabel;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;

import java.util.List;

public class EveluateToplabelSmallerAdapter extends BaseAdapter 
{
    private Context mContext;
    private List<EveLuateToplabel> mEveLuateToplabelList ;
    
    public EveluateToplabelSmallerAdapter(Context context, List<EveLuateToplabel> services)
    {
        this.mContext = context;
        this.mEveLuateToplabelList = services;
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row and does not
        // dereference the list.
        return mEveLuateToplabelList == null ? 0 : mEveLuateToplabelList.size();
    }
    
    @Override
    public Object getItem(int position) {
        return mEveLuateToplabelList == null ? null : mEveLuateToplabelList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            // Inflated without a parent; the holder and the text-size setup happen only here, so a
            // recycled row keeps the size it was given.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_detial_eveluate_toplable_layout, null);
            viewHolder.tvEveLuateToplabel = (TextView) convertView.findViewById(R.id.eveluate_toplable_item_tv);
            // The context must be a BaseFragmentActivity, because it is cast to one here.
            SuningFunctionUtils.initTextSize((BaseFragmentActivity) mContext, viewHolder.tvEveLuateToplabel, 0.039F, true);
            convertView.setTag(viewHolder);
            
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
   
        // Name, two spaces, then count; for example name "A" with count 5 shows "A  5".
        viewHolder.tvEveLuateToplabel.setText(mEveLuateToplabelList.get(position).getName() + "  " + mEveLuateToplabelList.get(position).getCount());
        
        return convertView;
    }
    
    static class ViewHolder
    {
        TextView tvEveLuateToplabel;
    }
    
}
