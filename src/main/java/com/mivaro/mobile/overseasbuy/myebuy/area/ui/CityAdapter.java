/*
 * Supplies the rows of a city list for one province. The constructor gives the list an empty view
 * if it has none and starts a CityProcessor request for the province code, so rows begin empty
 * until setAreas replaces the backing list. Tapping a row reports the city to the owning
 * AreaActivity, first through updateButton and then through updateDistrict.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area.ui;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.model.persistent.Area;
import com.mivaro.mobile.overseasbuy.myebuy.area.logical.CityProcessor;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter {
    private CityProcessor processor;
    private LayoutInflater mInflater;
    private List<Area> mAreas;
    private Handler mHandler = new Handler();
    public View emptyView;
    private AreaActivity mAreaActivity;

    /**
     * Passed on only to CityProcessor; DistrictActivity supplies null here.
     */
    private Handler mMainHandler;

    public CityAdapter(AreaActivity activity, ListView listView, String provinceCode, Handler handler) {
        mMainHandler = handler;

        mAreaActivity = activity;
        mInflater = LayoutInflater.from(mAreaActivity);
        mAreas = new ArrayList<>();
        emptyView = mInflater.inflate(R.layout.component_list_empty_view, null);
        // Only the first adapter on a list adds the empty view, so screens that build a new
        // adapter per tap do not stack empty views; the list must already sit in a ViewGroup
        // parent for the cast.
        if (listView.getEmptyView() == null) {
            View ev = emptyView;
            ViewGroup parentView = (ViewGroup) listView.getParent();
            parentView.addView(ev, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listView.setEmptyView(ev);
        }

        processor = new CityProcessor(mAreaActivity, mMainHandler);
        // The request starts from the constructor, so merely creating the adapter sends it.
        processor.post(provinceCode);

    }

    @Override
    public int getCount() {
        return mAreas.size();
    }

    @Override
    public Object getItem(int position) {
        return mAreas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call rather than reusing convertView; each row's
        // listener holds its own Area.
        convertView = mInflater.inflate(R.layout.list_item_area, null);
        TextView cityName = (TextView) convertView.findViewById(R.id.area_name);
        final Area area = (Area) getItem(position);
        cityName.setText(area.cityName);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogX.d("devuser", "cityclick");
                // updateButton runs first so the activity's labels and codes reflect this city
                // before updateDistrict receives its code.
                mAreaActivity.updateButton(area, AreaActivity.CITY);
                mAreaActivity.updateDistrict(area.cityCodeB2C);
            }
        });

        return convertView;
    }

    /**
     * The list is kept by reference, not copied, and a null list makes getCount throw. The swap and
     * the refresh are posted to the handler created with the adapter, so they run on that thread's looper.
     */
    public void setAreas(final List<Area> areas) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAreas = areas;
                notifyDataSetChanged();
            }
        });
    }
}
