/*
 * Lists review tags in a list view, each row reading "name(count)", with rows reused through a
 * ViewHolder. The screen size is read once at construction for an aspect-ratio-based text scale.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EveLuateToplabel;

import java.util.List;

public class EveluateToplabelAdapter extends BaseAdapter {
    private List<EveLuateToplabel> mEveLuateToplabelList;
    private Context mContext;
    private int width = 0;
    private int height = 0;
    
    public EveluateToplabelAdapter(Context context,
            List<EveLuateToplabel> services) {
        super();
        this.mContext = context;
        this.mEveLuateToplabelList = services;
        // Width and height are captured once, so later rotation does not change the scale.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth(); //手机屏幕的宽度
        height = wm.getDefaultDisplay().getHeight(); //手机屏幕的高度
    }

    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return mEveLuateToplabelList == null ? 0 : mEveLuateToplabelList.size();
    }

    public Object getItem(int position) {
        return mEveLuateToplabelList == null ? null : mEveLuateToplabelList
                .get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.goods_detial_eveluate_toplable_layout, null);
            viewHolder.tvEveLuateToplabel = (TextView) convertView.findViewById(R.id.eveluate_toplable_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Example: name "Fast" with count 12 shows "Fast(12)".
        viewHolder.tvEveLuateToplabel.setText(mEveLuateToplabelList.get(position).getName() + "(" + mEveLuateToplabelList.get(position).getCount() + ")");
        return convertView;
    }

    static class ViewHolder {
        TextView tvEveLuateToplabel;
    }
    /**
     * Example: width 480, size 0.04 and scale 0.93 give 17.856, plus 0.5 gives 18.356. The 0.5 is
     * added but not truncated.
     */
    private float getTextSize(float size) {
        return (float) ((width * size)*getUiMeasureScale()) + 0.5f;
    }

    /**
     * Uses height over width to pick a factor. 800 by 480 gives 1.667, so 0.93. 1920 by 1080 gives
     * 1.778, which matches no band and stays 1.0.
     */
    public double getUiMeasureScale(){
        double scaleByWidth = 1.0;
        double scale = height *1.0 /(width * 1.0);
        if(scale >= 1.6111 && scale < 1.6778 ){
            scaleByWidth = 0.93;
        }else if(scale >= 1.5111 && scale < 1.6111 ){
            scaleByWidth = 0.9;
        }else if(scale >= 1.4444 && scale < 1.5111){
            scaleByWidth = 0.85;
        }else if(scale >= 1.3333 && scale < 1.4444){
            scaleByWidth = 0.82;
        }else if(scale < 1.3333){
            scaleByWidth = 0.8;
        }
        return scaleByWidth;
    }
}
