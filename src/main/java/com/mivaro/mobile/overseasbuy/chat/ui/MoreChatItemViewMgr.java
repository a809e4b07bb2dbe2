/*
 * Manages the chat "more" panel: a grid of four action buttons and a quick-reply list that can be
 * shown inside it. The views are bound from a fragment's root view or from an activity, and then
 * initData fills the grid from three index-aligned static arrays. Callers attach click listeners
 * for the grid and the list, supply quick-reply strings, and toggle visibility; show always hides
 * the quick-reply list.
 */
package com.mivaro.mobile.overseasbuy.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.chat.util.SelectorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MoreChatItemViewMgr {
    /**
     * itemSourceIdN, itemSourceIdP and itemName are read by the same index in initData, so all
     * three must keep the same length and order; there are four entries each.
     */
    public static final int[] itemSourceIdN = {
            R.drawable.chat_online_album_n,
            R.drawable.chat_online_camera_n,
            R.drawable.chat_online_orderselect_n,
            R.drawable.chat_online_quickask_n,
    };
    public static final int[] itemSourceIdP = {
            R.drawable.chat_online_album_p,
            R.drawable.chat_online_camera_p,
            R.drawable.chat_online_orderselect_p,
            R.drawable.chat_online_quickask_p,
    };

    public static final String[] itemName = {
            "图片",
            "拍照",
            "订单选择",
            "常用语",
    };

    private View rlMoreItem;
    private GridView gvItems;
    private View llQuickAskLayout;
    private ListView lvQuickAsk;

    /**
     * initView must run before initData, because initData sets the adapter on gvItems.
     */
    public MoreChatItemViewMgr(Fragment fragment, View view) {
        initView(view);
        initData(fragment.getActivity());
    }

    public void initView(View view) {
        rlMoreItem = view.findViewById(R.id.rl_more_item);
        gvItems = (GridView) view.findViewById(R.id.gv_items);
        llQuickAskLayout = view.findViewById(R.id.quick_ask_layout);
        lvQuickAsk = (ListView) view.findViewById(R.id.quick_ask_listview);
    }

    public MoreChatItemViewMgr(Activity mContext) {
        initView(mContext);
        initData(mContext);
    }

    public void initView(Activity mContext) {
        rlMoreItem = mContext.findViewById(R.id.rl_more_item);
        gvItems = (GridView) mContext.findViewById(R.id.gv_items);
        llQuickAskLayout = mContext.findViewById(R.id.quick_ask_layout);
        lvQuickAsk = (ListView) mContext.findViewById(R.id.quick_ask_listview);
    }

    /**
     * Each button's drawable is built by SelectorUtils.newSelector from the N and P ids at the
     * same index. The item's id is that index, so 2 is order selection.
     */
    public void initData(Context context) {
        List<Item> items = new ArrayList<Item>();
        for (int i = 0; i < itemName.length; i++) {
            Item item = new Item(itemName[i], SelectorUtils.newSelector(context, itemSourceIdN[i], itemSourceIdP[i], itemSourceIdP[i], itemSourceIdN[i]), i);
            items.add(item);
        }
        gvItems.setAdapter(new ItemButtonAdapter(items, context));
    }

    public static class Item {
        public String itemName;
        public Drawable drawable;
        public int id;

        public Item(String itemName, Drawable drawable, int id) {
            this.itemName = itemName;
            this.drawable = drawable;
            this.id = id;
        }
    }

    /**
     * Backs the grid. getItemId returns the position, which equals Item.id for lists built by
     * initData.
     */
    public static class ItemButtonAdapter extends BaseAdapter {
        List<Item> items;
        Context context;

        public ItemButtonAdapter(List<Item> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused and only rebound, so every row field must be set on each
            // call.
            if (convertView == null) {
                // Inflated with a null parent.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_online_gridview, null);
            }
            final ImageView iv = (ImageView) convertView.findViewById(R.id.ivImg);
            final TextView tv = (TextView) convertView.findViewById(R.id.tvStr);
            tv.setText(items.get(position).itemName);
            iv.setBackgroundDrawable(items.get(position).drawable);
            return convertView;
        }
    }

    /**
     * Each call installs a new adapter holding the given strings.
     */
    public void setQuickAskData(Context context, Vector<String> data) {
        QuickAskAdapter adapter = new QuickAskAdapter(context);
        adapter.setData(data);
        lvQuickAsk.setAdapter(adapter);
    }

    public void showQuickAskView() {
        llQuickAskLayout.setVisibility(View.VISIBLE);
    }

    public void dismissQuickAskView() {
        llQuickAskLayout.setVisibility(View.GONE);
    }

    /**
     * Opening the panel resets it to the grid by hiding the quick-reply list.
     */
    public void show() {
        rlMoreItem.setVisibility(View.VISIBLE);
        //隐藏常用语界面
        this.dismissQuickAskView();
    }

    public void dismiss() {
        rlMoreItem.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return rlMoreItem.getVisibility() == View.VISIBLE;
    }

    public void setOnQuickAskItemClickListener(AdapterView.OnItemClickListener listener) {
        lvQuickAsk.setOnItemClickListener(listener);
    }

    /**
     * Only this setter checks for null; the other setters use their views directly.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
        if (gvItems != null) {
            gvItems.setOnItemClickListener(mOnItemClickListener);
        }
    }

}
