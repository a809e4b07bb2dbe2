/*
 * Adapter that lists store activities, one row per StoreActiveDomain, showing its name,
 * description and detail picture. Rows are recycled through a ViewHolder kept in the view tag.
 * Sizing and text-size setup therefore run only when a row is first inflated, while text and image
 * are rebound on every call.
 */
package com.mivaro.mobile.overseasbuy.store.active.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.vi.EBuyViManager;
import com.mivaro.mobile.overseasbuy.host.vi.ViSettingConstants;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreActiveDomain;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;

/**
 * Function:门店活动列表适配器
 */
public class ActiveListAdapter extends BaseAdapter {
    /**
     * Used as the inflation context and for sizing each newly inflated row.
     */
    private BaseFragmentActivity mActivity;
    /**
     * May be null, in which case getCount reports zero and getItem returns null.
     */
    private ArrayList<StoreActiveDomain> mActives;
    /**
     * Supplied by the caller and used to load each row's picture with a placeholder drawable.
     */
    private ImageLoader mImageLoader;

    public ActiveListAdapter(BaseFragmentActivity activity,
                             ArrayList<StoreActiveDomain> actives, ImageLoader loader) {
        mActivity = activity;
        mActives = actives;
        mImageLoader = loader;
    }


    @Override
    public int getCount() {
        return mActives == null ? 0 : mActives.size();
    }

    @Override
    public Object getItem(int position) {
        return mActives == null ? null : mActives.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated, its views are cached in the holder and it is sized once; a
        // recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.store_item_active_list, null);
            View rlActive = convertView.findViewById(R.id.item_active);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv_active_pic);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_active_name);
            viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.tv_active_desc);
            // The activity container is sized once here through initWidgetDimens, before the text
            // sizes are applied.
            SuningFunctionUtils.initWidgetDimens(mActivity, rlActive, 0 - 0.0f - 0.5f, 0.306f, true);
            EBuyViManager.getManager().viTextSize(viewHolder.tvName, ViSettingConstants.EBuyTextSize._30PX);
            EBuyViManager.getManager().viTextSize(viewHolder.tvDesc, ViSettingConstants.EBuyTextSize._24PX);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every bind overwrites the name, description and image, so a recycled row never keeps
        // data from its previous position.
        viewHolder.tvName.setText(mActives.get(position).name);
        viewHolder.tvDesc.setText(mActives.get(position).description);

        String picUrl = mActives.get(position).detailPic;
        LogX.d(this, "身边苏宁活动PicUrl=" + picUrl);
        mImageLoader.loadImage(picUrl, viewHolder.iv, R.drawable.default_background_band_edge_small);

        return convertView;
    }


    /**
     * Caches the three looked-up views of a row so that rebinding skips repeated findViewById
     * calls.
     */
    private static class ViewHolder {
        private ImageView iv;
        private TextView tvName;
        private TextView tvDesc;
    }

}
