/*
 * Base for list adapters that keep their rows in one list; subclasses must still supply getView,
 * and both add and clear refresh any attached list view.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of beans; the position is the item id.
 */
public abstract class SdkAdapter<T> extends BaseAdapter {

    protected List<T> datas = new ArrayList<T>();

    public void addAll(List<T> list) {
        // A null list adds nothing but still notifies, so the view redraws anyway.
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
