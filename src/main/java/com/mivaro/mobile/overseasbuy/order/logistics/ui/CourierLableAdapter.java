/*
 * Feeds a list of label strings to a container view, inflating one row per label and keeping its
 * text view in a holder stored as the row's tag, so recycled rows skip the lookup.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

import java.util.List;

public class CourierLableAdapter extends BaseAdapter {

    private List<String> mLable;

    private Context mContext;

    public CourierLableAdapter(List<String> lable , Context context) {
        this.mLable = lable;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the container asks for no views at all.
        return mLable == null ? 0 : mLable.size();
    }

    @Override
    public Object getItem(int position) {
        return mLable == null ? null : mLable.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // New rows are inflated with a null parent, so the inflater does not apply the row root's
        // layout parameters; a recycled row reuses the holder saved in its tag.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.courier_evaluate_layout, null);
            viewHolder.mLabelCb = (TextView) convertView.findViewById(R.id.label_cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mLabelCb.setText(mLable.get(position));
        return convertView;
    }

    class ViewHolder{
        TextView mLabelCb;
    }
}
