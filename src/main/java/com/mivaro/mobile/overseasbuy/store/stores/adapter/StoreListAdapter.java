/*
 * Binds a list of StoreDomain entries to list rows showing name, address, distance and an optional
 * favourite tag. The list is kept by reference, so changes to it show after the adapter is
 * notified. Rows are recycled through a ViewHolder stored as the view's tag, and text sizes are
 * set only when a row is first inflated. The hasFavTag flag, fixed at construction, chooses per
 * adapter whether the favourite column is shown or folded away by widening the address.
 */
package com.mivaro.mobile.overseasbuy.store.stores.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreDomain;
import com.mivaro.mobile.overseasbuy.store.base.util.DistanceUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;

import java.util.ArrayList;

/**
 * 门店列表适配器
 */
public class StoreListAdapter extends BaseAdapter {

    private final BaseFragmentActivity mActivity;
    /**
     * Final, so every row of one adapter takes the same favourite branch and reused rows never
     * need their weights reset.
     */
    private final boolean mHasFavTag;
    private final ArrayList<StoreDomain> mStores;

    public StoreListAdapter(BaseFragmentActivity activity, boolean hasFavTag, final ArrayList<StoreDomain> stores) {
        this.mActivity = activity;
        this.mHasFavTag = hasFavTag;
        this.mStores = stores;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is only called when the list exists.
        return this.mStores == null ? 0 : this.mStores.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null; a valid list throws for a position outside its range.
        return this.mStores == null ? null : mStores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // New rows get views cached and scaled text sizes passed to initTextSize; reused rows skip
        // both and take the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.mActivity).inflate(R.layout.store_item_store, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.layoutFavourite = convertView.findViewById(R.id.layout_favourite);
            holder.tvFavourite = (TextView) convertView.findViewById(R.id.tv_favourite);
            SuningFunctionUtils.initTextSize(this.mActivity, holder.tvName, 0.05f, true);
            SuningFunctionUtils.initTextSize(this.mActivity, holder.tvAddress, 0.039f, true);
            SuningFunctionUtils.initTextSize(this.mActivity, holder.tvFavourite, 0.033f, true);
            SuningFunctionUtils.initTextSize(this.mActivity, holder.tvDistance, 0.039f, true);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(this.mStores.get(position).name);
        holder.tvAddress.setText(this.mStores.get(position).address);
        String distance = this.mStores.get(position).distance;
        // Shown as DistanceUtil.isShown says: "12.5" shows, "10000" or an empty string is hidden.
        if (DistanceUtil.isShown(distance)) {
            holder.tvDistance.setVisibility(View.VISIBLE);
            holder.tvDistance.setText((DistanceUtil.formatDistance(distance) + "KM"));
        } else {
            // INVISIBLE keeps the distance cell's space so row columns stay aligned.
            holder.tvDistance.setVisibility(View.INVISIBLE);
        }
        String isFav = this.mStores.get(position).isFavo;
        if (this.mHasFavTag) {
            // Only the exact string "1" shows the tag; null, empty or any other value hides it but
            // keeps its space.
            if (!TextUtils.isEmpty(isFav) && isFav.equals("1")) {
                holder.tvFavourite.setVisibility(View.VISIBLE);
            } else {
                holder.tvFavourite.setVisibility(View.INVISIBLE);
            }
        } else {
            // Without a favourite column the tag is removed from layout and the weights 9.7 and
            // 0.3 give nearly all the row width to the address.
            holder.tvFavourite.setVisibility(View.GONE);
            LinearLayout.LayoutParams addressParams = (LinearLayout.LayoutParams) holder.tvAddress.getLayoutParams();
            addressParams.weight = 9.7f;
            holder.tvAddress.setLayoutParams(addressParams);

            LinearLayout.LayoutParams favouriteParams = (LinearLayout.LayoutParams) holder.layoutFavourite.getLayoutParams();
            favouriteParams.weight = 0.3f;
            holder.layoutFavourite.setLayoutParams(favouriteParams);

        }
        return convertView;
    }

    /**
     * Caches one row's views so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private TextView tvName;
        private TextView tvAddress;
        private TextView tvDistance;
        private View layoutFavourite;
        private TextView tvFavourite;
    }

}
