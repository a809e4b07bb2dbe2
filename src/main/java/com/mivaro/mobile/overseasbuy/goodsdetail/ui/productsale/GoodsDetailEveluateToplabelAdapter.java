/*
 * Supplies one view per review label to the label block on the goods detail screen, each showing
 * the label name and its count separated by two spaces. A ViewHolder stored in the view's tag lets
 * recycled views skip the view lookups. The display size, read once at construction, feeds
 * getUiMeasureScale, which maps the height-to-width ratio to a scale factor.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EveLuateToplabel;

import java.util.List;

public class GoodsDetailEveluateToplabelAdapter extends BaseAdapter {
    //上下文环境
    private Context mContext;

    //评价标签列表
    private List<EveLuateToplabel> mEveLuateToplabelList;
    /**
     * Captured once in the constructor from the default display, so later size changes are not
     * reflected.
     */
    private int width = 0;
    private int height = 0;

    public GoodsDetailEveluateToplabelAdapter(Context context, List<EveLuateToplabel> services) {
        this.mContext = context;
        this.mEveLuateToplabelList = services;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
    }

    @Override
    public int getCount() {
        // A null list reports zero items, so the block draws nothing.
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
        // Only a new view is inflated and searched for its children. A recycled view reuses the
        // holder saved in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_detail_evwluate_item_layout, null);
            viewHolder.tvEveLuateToplabel = (TextView) convertView.findViewById(R.id.eveluate_toplable_item_tv);
            viewHolder.llEveluateToplableItem = (LinearLayout) convertView.findViewById(R.id.eveluate_toplable_item_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The text is rebuilt on every call, so a reused view never keeps the previous label.
        viewHolder.tvEveLuateToplabel.setText(mEveLuateToplabelList.get(position).getName() + "  " + mEveLuateToplabelList.get(position).getCount());
        return convertView;
    }

    private float getTextSize(float size) {
        return (float) (this.width*size*getUiMeasureScale()) + 0.5f;
    }

    /**
     * Places the height/width ratio in a band. For example, 1280 by 800 gives 1.6, which falls in
     * the 1.5111 to 1.6111 band, so the scale is 0.90. 1920 by 1080 gives about 1.778, which is
     * above every band, so the scale stays 1.0. Any ratio below 1.3333 gives 0.80.
     */
    public double getUiMeasureScale() {
        double scale = 1.0;
        double temp = this.height * 1.0 / (this.width * 1.0);
        if (temp >= 1.6111 && temp < 1.6778) {
            scale = 0.93;
        } else if (temp >= 1.5111 && temp < 1.6111) {
            scale = 0.90;
        } else if (temp >= 1.4444 && temp < 1.5111) {
            scale = 0.85;
        } else if (temp >= 1.3333 && temp < 1.4444) {
            scale = 0.82;
        } else if (temp < 1.3333) {
            scale = 0.80;
        }
        return scale;
    }

    static class ViewHolder {
        TextView tvEveLuateToplabel;
        LinearLayout llEveluateToplableItem;
    }
}
