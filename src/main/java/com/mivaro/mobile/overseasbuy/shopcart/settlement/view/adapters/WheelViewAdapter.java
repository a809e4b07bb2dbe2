package com.mivaro.mobile.overseasbuy.shopcart.settlement.view.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel 视图的数据转换适配器.
 */
public interface WheelViewAdapter {
    /**
     * 返回要创建的View对象.
     * 如果是为了回收需要，那么convertView是用户自定义的一个先前提供的view对象.
     *
     * @param convertView 要回收的视图View的对象
     * @param parent      parent view.
     * @return View
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 返回item 条目个数.
     *
     * @return count of items
     */
    int getItemsCount();

    /**
     * 构建一个空视图的对象.
     *
     * @param convertView View的对象.
     * @param parent      ViewGroup.
     * @return View
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册一个数据模型变化的监听器.
     *
     * @param observer android.database.DataSetObserver
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销一个数据模型变化的监听器.
     *
     * @param observer android.database.DataSetObserver
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Notifies observers that the data set has changed. If an adapter view is
     * bound to this adapter, it should update itself.
     *
     * @see DataSetObserver#onChanged
     */
    public void notifyDataChangedEvent();

    /**
     * Notifies that the view provided by the data set has been inalidated. If
     * the adapter view is bound to the data set, the data set is no longer
     * valid and the adapter view should be cleared or destroyed.
     *
     * @see DataSetObserver#onInvalidated
     */
    public void notifyDataInvalidatedEvent();

}
