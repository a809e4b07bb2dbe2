package com.mivaro.mobile.overseasbuy.goodsdetail.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.Product;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.views.StickyListHeadersAdapter;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Browsing history rows (as BrowserHistoryAdapters draws them), grouped under a header per day
 * of browsing. browserTime is the time in milliseconds when the goods were viewed.
 */
public class BrowseHistoryAdapter extends BrowserHistoryAdapters implements StickyListHeadersAdapter {

    private LayoutInflater mInflater;

    public BrowseHistoryAdapter(Context context, List<Product> data, ImageLoader imageLoader) {
        super(context, imageLoader);
        mInflater = LayoutInflater.from(context);
        setList(data);
    }

    /**
     * The day the row's goods were viewed, as yyyy-MM-dd; a time that isn't a number is shown as
     * it is.
     */
    String getBrowseDay(int position) {
        String time = ((Product) getItem(position)).getBrowserTime();
        if (time == null) {
            return "";
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(Long.parseLong(time.trim())));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.stickylist_headview, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_header_date)).setText(getBrowseDay(position));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return getBrowseDay(position).hashCode();
    }
}
