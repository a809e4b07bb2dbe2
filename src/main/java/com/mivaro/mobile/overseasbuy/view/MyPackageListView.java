/*
 * Lays out product rows from a BaseAdapter in a vertical LinearLayout, styling each row from the
 * parallel Product list. setAdapter only stores the adapter and list, so notifyChange must be
 * called afterwards to build the rows. Each row's productBg value picks a top, middle or bottom
 * strip background and decides whether a top gap separates it from the row above. This lets
 * consecutive rows form one visual group.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.Product;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.List;

public class MyPackageListView extends LinearLayout {

    private List<Product> mProductList;

    public interface MyOnItemClickListener {
        public void onItemClick(ViewGroup parent, View view, int position,
                                Object item);
    }

    /**
     * Gap above a group, in pixels, because LayoutParams margins are pixel values.
     */
    private static final int MARGINSTOP = 15;

    /**
     * 通知adapter发生了变化
     */
    public synchronized void notifyChange() {
        // The view is always cleared first, so a null or empty product list leaves it empty.
        removeAllViews();
        LogX.i(this, "notifyChange==mAccessoryList.size()==>" + (mProductList != null ? mProductList.size() : 0));
        if (mProductList != null && mProductList.size() > 0) {
            // Rows are counted from the adapter but styled from mProductList.get(i), so the list
            // needs at least as many entries as the adapter reports, each with a non-null
            // productBg.
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                final LinearLayout layout = new LinearLayout(getContext());
                layout.setLayoutParams(params);
                layout.setOrientation(LinearLayout.VERTICAL);
                View v = adapter.getView(i, null, null);
                layout.addView(v);
                if (mProductList.get(i).productBg.equals("top")) {
                    // The margin is set after setLayoutParams but on the same params object, and
                    // before addView, so it still takes effect.
                    params.setMargins(0, MARGINSTOP, 0, 0);
                    v.setBackgroundResource(R.drawable.strip_topbg_normal);
                } else if (mProductList.get(i).productBg.equals("middle")) {
                    params.setMargins(0, 0, 0, 0);
                    v.setBackgroundResource(R.drawable.strip_centerbg_normal);
                } else if (mProductList.get(i).productBg.equals("bottom")) {
                    params.setMargins(0, 0, 0, 0);
                    v.setBackgroundResource(R.drawable.strip_bottombg_normal);
                } else {
                    params.setMargins(0, MARGINSTOP, 0, 0);
                    v.setBackgroundResource(R.drawable.stripbg_normal);
                }
                addView(layout);
            }
        }

    }

    private BaseAdapter adapter;

    public MyPackageListView(Context context) {
        super(context);
        initAttr(null);
    }

    public MyPackageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs);
    }

    public void initAttr(AttributeSet attrs) {

        // 初始化方向属性
        setOrientation(LinearLayout.VERTICAL);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Does not rebuild the rows; call notifyChange after this.
     */
    public void setAdapter(BaseAdapter adpater, List<Product> productList) {
        this.adapter = adpater;
        this.mProductList = productList;
    }
}
