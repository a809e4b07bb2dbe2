/*
 * Backs a parameter list built from a JSON array. Each element is a JSON object whose
 * snparameterdesc and snparameterVal fields become a row's title and value. Each string is passed
 * through three StringUtil cleanups before it is shown. Rows are recycled through a ViewHolder
 * stored as the view's tag.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists a book's parameters from a JSON array, one row per entry: its snparameterdesc as the
 * title and its snparameterVal as the value (the book list has no groups).
 */
public class GoodsDetailParamsListAdapter extends BaseAdapter {

    private Context mContext;
    private JSONArray mList;

    public GoodsDetailParamsListAdapter(Context context, JSONArray list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so the list shows no rows.
        return mList == null ? 0 : mList.length();
    }

    @Override
    public Object getItem(int position) {
        // optJSONObject returns null for an element that is not an object, rather than throwing.
        return mList.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_goodsdetail_params_item, null);
            holder = new ViewHolder();
            holder.titleTv = (TextView) convertView.findViewById(R.id.goodsdetail_param_title);
            holder.infoTv = (TextView) convertView.findViewById(R.id.goodsdetail_param_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A non-object element gives null here, and the row then shows an empty title and value.
        // Both text views are set on every call, so a recycled row never keeps old text.
        JSONObject map = mList.optJSONObject(position);
        String title = "";
        String info = "";
        if (map != null) {
            // optString gives an empty string for a missing key, so an absent field becomes an
            // empty cell instead of an exception. Three spaces are appended to the title before
            // the cleanups, which run delBlank first, then convertToDBC, then
            // filterSpecChineseChar.
            title = StringUtil.filterSpecChineseChar(StringUtil.convertToDBC(StringUtil.delBlank(map.optString("snparameterdesc") + "   ")));
            info = StringUtil.filterSpecChineseChar(StringUtil.convertToDBC(StringUtil.delBlank(map.optString("snparameterVal"))));
        }
        holder.titleTv.setText(title);
        holder.infoTv.setText(info);
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; it caches the two text views found
     * once per inflated row.
     */
    static class ViewHolder {
        TextView titleTv;
        TextView infoTv;
    }
}
