/*
 * Backs the category grid. Each cell shows an entry's name and an image fetched through
 * ImageLoader, and is sized from the screen width when first inflated. Cells are reused through a
 * ViewHolder stored as the view's tag, and a null list is treated as empty.
 */
package com.mivaro.mobile.overseasbuy.homemenu.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeMenusInfoMode;
import com.mivaro.mobile.overseasbuy.utils.DimenUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 首页分类列表适配器
 */
public class HomeMenuListAdapter extends BaseAdapter {

    private List<HomeMenusInfoMode> itemData = new ArrayList<HomeMenusInfoMode>();
    private ImageLoader imageLoader;

    private Activity context;

    private LayoutInflater inflater;

    /**
     * Creates its own ImageLoader. The two-argument constructor instead shares one that the caller
     * supplies.
     */
    public HomeMenuListAdapter(Activity context) {
        this.context = context;
        this.imageLoader = new ImageLoader(context);
        inflater = LayoutInflater.from(this.context);
    }

    public HomeMenuListAdapter(Activity context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Accepts null, which getCount reports as zero cells, so no row is requested from getView.
     */
    public void setDataList(List<HomeMenusInfoMode> itemData) {
        this.itemData = itemData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (null != itemData ? itemData.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return (null != itemData ? itemData.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            // Inflating with no parent drops the root's layout parameters from the XML, so the
            // size is set in code below when metrics are available.
            convertView = inflater.inflate(R.layout.home_category_list_item, null, false);
            // 根据屏幕宽度配置item大小
            if (null != context && null != DimenUtils.getMetrics(context)) {
                // For example, a width of 1080 pixels gives (1080 - 28) / 2 = 526 and a height of
                // 526 * 100 / 187 - 4 = 281 - 4 = 277, with integer division truncating each step.
                int itemWidth = (DimenUtils.getMetrics(context).widthPixels - 28) / 2;
                int itemHeight = ((itemWidth * 100)/187) - 4;
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemWidth, itemHeight);
                convertView.setLayoutParams(layoutParams);
            }
            viewHolder.menu_img = (ImageView) convertView.findViewById(R.id.menu_img);
            viewHolder.menu_title = (TextView) convertView.findViewById(R.id.menu_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entry clears the row instead of binding.
        if ((itemData.get(position)) != null) {
            viewHolder.menu_title.setText(itemData.get(position).getElementName());
            imageLoader.loadImage(itemData.get(position).getImgUrl(), viewHolder.menu_img);
        } else {
            viewHolder.menu_title.setText("");
            viewHolder.menu_img.setImageDrawable(null);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView menu_img;
        TextView menu_title;
    }
}
