/*
 * Supplies a fixed list of three ZhengpinInfo entries, each holding one of three drawable resource
 * ids, to an Android list or grid. The constructor builds this list once through getZhengpinList,
 * and getCount and getItem read it. getView inflates the same item layout for every position and
 * reuses a recycled view when one is given.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ZhengpinInfo;

import java.util.ArrayList;

public class GoodsDetailZhengpinAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<ZhengpinInfo> zhengpinList;

    public GoodsDetailZhengpinAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        zhengpinList = getZhengpinList();
    }

    @Override
    public int getCount() {
        return zhengpinList == null ? 0 : zhengpinList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end, for example 3 with the three built-in
        // entries.
        return zhengpinList != null && zhengpinList.size() > position ? zhengpinList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No data from the list is put into the row here, so every position shows only what the
        // layout itself contains.
        View view = null;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.layout_goodsdetails_zhengpin_item, null);

        } else {
            view = convertView;
        }

        return view;
    }

    /**
     * Each call builds a new list of three entries. The adapter keeps only the one made in the
     * constructor, so calling this later does not change what is shown.
     */
    public ArrayList<ZhengpinInfo> getZhengpinList() {
        ArrayList<ZhengpinInfo> zhengpinList = new ArrayList<ZhengpinInfo>();
        ZhengpinInfo zhengpinInfo = new ZhengpinInfo();
        zhengpinInfo.setZhengpinTitle(R.drawable.img_zhengpin_one);
        zhengpinList.add(zhengpinInfo);

        ZhengpinInfo zhengpinInfo1 = new ZhengpinInfo();
        zhengpinInfo1.setZhengpinTitle(R.drawable.img_zhengpin_two);
        zhengpinList.add(zhengpinInfo1);

        ZhengpinInfo zhengpinInfo2 = new ZhengpinInfo();
        zhengpinInfo2.setZhengpinTitle(R.drawable.img_zhengpin_three);
        zhengpinList.add(zhengpinInfo2);

        return zhengpinList;


    }
}
