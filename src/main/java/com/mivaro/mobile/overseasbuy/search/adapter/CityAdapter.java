/*
 * Lists cities by name and marks the one whose number matches the city code stored in the
 * preferences under "cityCode". The stored code is read in every getView call. A change to that
 * preference therefore shows on the next redraw without touching the adapter, which keeps no
 * selection state of its own.
 */
package com.mivaro.mobile.overseasbuy.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.model.CityModel;

import java.util.List;

public class CityAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CityModel> mCityList;

    public CityAdapter(Context context, List<CityModel> cityList) {
        mContext = context;
        mCityList = cityList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        int size = 0;
        if (mCityList != null) {
            size = mCityList.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Returns null without a list; out-of-range positions still throw.
        return mCityList != null ? mCityList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.search_item_city, null);
            viewHolder.tvCityName = (TextView) convertView.findViewById(R.id.search_city_name);
            viewHolder.imgSelected = (ImageView) convertView.findViewById(R.id.icon_img_selected);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (mCityList != null) {
            CityModel json = mCityList.get(position);
            viewHolder.tvCityName.setText(json.cityName);
            String cityId = json.cityNo;
            // Read fresh for each row, with the literal passed as the default for a missing key.
            String mCityId = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
            // Calling equals on the preference value means a null cityNo simply does not match.
            // Both branches reset state a recycled row may carry.
            if (mCityId.equals(cityId)) {
                viewHolder.tvCityName.setSelected(true);
                viewHolder.imgSelected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvCityName.setSelected(false);
                viewHolder.imgSelected.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvCityName;
        ImageView imgSelected;
    }

}
