/*
 * Base wheel adapter for text rows. Subclasses supply getItemsCount and getItemText, and this
 * class builds each row view, fills in its text and text size, and keeps the data-set observers. A
 * WheelView registers itself here, so calling notifyDataChangedEvent or notifyDataInvalidatedEvent
 * after the data changes makes each registered wheel rebuild its rows.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.view.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字条目的 Wheel 适配器. 条目视图由 itemResource 布局生成（为0时直接用一个TextView），
 * 文字写入 itemTextResource 指定的 TextView（为0时整个条目视图就是 TextView）.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /** 默认文字大小(sp) */
    public static final int DEFAULT_TEXT_SIZE = 24;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Passed to TextView.setTextSize(float), which reads it as sp.
     */
    private int textSize = DEFAULT_TEXT_SIZE;
    /**
     * Created on first registration, so both notify methods and unregister check for null.
     */
    private List<DataSetObserver> datasetObservers;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        // Needed only when itemResourceId is non-zero.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 条目文字.
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * Affects rows built afterwards; existing rows keep their text view.
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * Text size in sp, applied to each item as it is built.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes yield null; WheelView asks for those with getEmptyItem and skips
        // null views.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A passed view is reused; WheelView always passes null, so each row is new.
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null text is shown as empty.
            textView.setText(text == null ? "" : text);
            textView.setTextSize(textSize);
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            textView.setText("");
            textView.setTextSize(textSize);
        }
        return convertView;
    }

    private View getView(int resource, ViewGroup parent) {
        // With no layout id, the row is a bare centred TextView.
        if (resource == 0) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            return textView;
        }
        return inflater.inflate(resource, parent, false);
    }

    private TextView getTextView(View view, int textResource) {
        // Id 0 uses the view itself if it is a TextView; a non-zero id is looked up inside the
        // view. Id 0 on a view that isn't a TextView gives null, and then no text is set.
        if (textResource == 0 && view instanceof TextView) {
            return (TextView) view;
        }
        if (textResource != 0) {
            return (TextView) view.findViewById(textResource);
        }
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new ArrayList<>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }

    @Override
    public void notifyDataChangedEvent() {
        if (datasetObservers != null) {
            // Iterates over a copy, so an observer may unregister inside its callback.
            for (DataSetObserver observer : new ArrayList<>(datasetObservers)) {
                observer.onChanged();
            }
        }
    }

    @Override
    public void notifyDataInvalidatedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : new ArrayList<>(datasetObservers)) {
                observer.onInvalidated();
            }
        }
    }
}
