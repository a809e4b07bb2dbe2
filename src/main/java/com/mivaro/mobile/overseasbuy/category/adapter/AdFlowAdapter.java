/*
 * Feeds a Gallery of ad images that scrolls without end. With two or more ads the reported count
 * is Integer.MAX_VALUE and every position wraps back onto the list by modulo. setData swaps the
 * list and refreshes the view. getView reuses ImageViews and loads each ad's URL through the
 * shared ImageLoader.
 */
package com.mivaro.mobile.overseasbuy.category.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.category.model.CategoryAdDomain;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.ArrayList;

import org.apache.http.util.TextUtils;

public class AdFlowAdapter extends BaseAdapter {

    private BaseFragmentActivity mActivity;
    private ArrayList<CategoryAdDomain> mAds;

    private ImageLoader mImageLoader;

    public AdFlowAdapter(BaseFragmentActivity activity,ImageLoader imageLoader) {
        mActivity = activity;
        mImageLoader=imageLoader;
    }

    public void setData(ArrayList<CategoryAdDomain> ads) {
        mAds = ads;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty or null list shows nothing. A single ad gives one fixed item that cannot
        // scroll. More ads give an effectively endless strip.
        if (mAds == null || mAds.size()==0) {
            return 0;
        } else if (mAds.size() > 1) {
            return Integer.MAX_VALUE;
        }

        return 1;
    }

    @Override
    public Object getItem(int position) {
        if (mAds == null || mAds.size()==0) {
            return null;
        }
        // Positions wrap onto the list: with 3 ads, position 7 maps to index 1.
        return mAds.get(position % mAds.size());
    }

    @Override
    public long getItemId(int position) {
        if (mAds == null || mAds.size()==0) {
            return 0;
        }
        return position % mAds.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = new ImageView(mActivity);

        }

        // No empty check is needed here, because getView is only reached when getCount is above
        // zero.
        int realPos = position % mAds.size();

        String imageURL = mAds.get(realPos).imgUrl.trim();

        // A blank URL shows the plain color instead of an image. Otherwise the real index is kept
        // as the view's tag.
        if (!TextUtils.isEmpty(imageURL)) {
            ((ImageView) convertView).setTag(realPos);
            // 进行图片设置
            mImageLoader.loadImage(imageURL, ((ImageView) convertView));
        } else {
            ((ImageView) convertView)
                    .setImageResource(R.color.pub_color_one);
        }
        // Fills the Gallery cell and stretches the image to it, ignoring aspect ratio.
        convertView.setLayoutParams(new Gallery.LayoutParams(
                Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
        ((ImageView) convertView).setScaleType(ImageView.ScaleType.FIT_XY);
        return convertView;
    }
}
