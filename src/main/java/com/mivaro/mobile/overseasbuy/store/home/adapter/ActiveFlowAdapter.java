/*
 * Feeds a Gallery-style carousel of activity banners: setData stores the list, setItemNum decides
 * whether the carousel repeats, and getView turns each position into a full-size ImageView whose
 * picture is fetched by the shared ImageLoader. Positions are mapped onto the list with a modulo,
 * so a count of Integer.MAX_VALUE lets the user keep scrolling through the same few items.
 */
package com.mivaro.mobile.overseasbuy.store.home.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreActiveDomain;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoadedParams;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.ArrayList;

public class ActiveFlowAdapter extends BaseAdapter {

    public static final int WIDTH_OPTIMIZATION = 10;
    private BaseFragmentActivity mActivity;
    private ArrayList<StoreActiveDomain> mActives;
    private ImageLoader mImageLoader;
    /**
     * Item count supplied by the caller through setItemNum; it is only compared with 1 and is
     * never checked against the actual size of mActives.
     */
    private int mNum;

    public ActiveFlowAdapter(final BaseFragmentActivity context,final ImageLoader imageLoader) {
        this.mActivity = context;
        this.mImageLoader = imageLoader;
    }

    public void setItemNum(int number) {
        this.mNum = number;
    }

    public void setData(final ArrayList<StoreActiveDomain> actives) {
        this.mActives = actives;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Above one item the count is Integer.MAX_VALUE so the gallery seems endless; with one or
        // fewer a single cell is shown, even while mActives is still null.
        return mNum > 1 ? Integer.MAX_VALUE : 1;
    }

    @Override
    public Object getItem(int position) {
        // Wraps the unbounded position onto the list, e.g. with 3 actives position 7 maps to 7 % 3
        // = 1.
        return (mActives == null || mActives.size() == 0) ? null : mActives.get(position
                % (mActives.size()));
    }

    @Override
    public long getItemId(int position) {
        return (mActives == null || mActives.size() == 0) ? 0 : position % (mActives.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = new ImageView(mActivity);
        }

        // No data yet: show a flat color placeholder instead of a picture.
        if (mActives == null || mActives.size() == 0) {
            ((ImageView)convertView).setImageResource(R.color.pub_color_one);
            ((ImageView)convertView).setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            int realPos = position % mActives.size();
            ImageView mImageView = ((ImageView)convertView);
            String detailUrl = mActives.get(realPos).detailPic;
            // Trimming makes a URL of only spaces count as blank, so it falls through to the
            // default background.
            if (detailUrl != null) {
                detailUrl = detailUrl.trim();
            }

            if (detailUrl != null && !"".equals(detailUrl)) {
                // Tag the view with the list index it now displays before the asynchronous load
                // starts.
                mImageView.setTag(realPos);
                mImageLoader.loadImage(detailUrl, mImageView, -1, new ImageLoader.OnLoadCompleteListener() {

                    @Override
                    public void onLoadComplete(Bitmap bitmap, View view, String url,
                            ImageLoadedParams params) {
                        int index = (Integer) ((ImageView)view).getTag();
                        // A null bitmap leaves whatever the view already shows in place.
                        if (bitmap != null) {
                            ((ImageView)view).setImageBitmap(bitmap);
                        }
                    }
                });
            } else {
                ((ImageView)convertView).setImageResource(R.drawable.default_background_big);
            }
        }

        // Gallery cells need Gallery.LayoutParams; filling the parent plus FIT_XY stretches each
        // banner over the whole cell, whichever branch ran above.
        convertView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ((ImageView)convertView).setScaleType(ImageView.ScaleType.FIT_XY);

        return convertView;
    }

}
