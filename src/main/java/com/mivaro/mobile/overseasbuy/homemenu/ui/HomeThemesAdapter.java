/*
 * Feeds the theme gallery. Each item shows a theme's name over its image and uses a highlighted
 * background when it is the selected position. Images load through a shared ImageLoader, and a
 * solid colour is shown when the URL is missing or blank. A short scale-up animation is attached
 * while both static flags on HomeMenuActivity are set.
 */
package com.mivaro.mobile.overseasbuy.homemenu.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeMenusInfoMode;
import com.mivaro.mobile.overseasbuy.utils.ViewHolder;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.ArrayList;

import org.apache.http.util.TextUtils;

/**
 * @desc 首页主题列表适配器
 */
public class HomeThemesAdapter extends BaseAdapter {

    private ImageLoader mImageLoader;
    private BaseFragmentActivity mActivity;
    private ArrayList<HomeMenusInfoMode> themes;
    /**
     * Starts at 0, so the first theme is highlighted until setSelectPosition is called.
     */
    private int selectPosition = 0;

    public HomeThemesAdapter(BaseFragmentActivity activity, ImageLoader imageLoader) {
        mActivity = activity;
        mImageLoader = imageLoader;
    }

    public void setData(ArrayList<HomeMenusInfoMode> ads) {
        themes = ads;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return themes != null ? themes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return themes != null ? themes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up by id through the ViewHolder utility on every call, whether
        // the row is new or recycled.
        if (null == convertView) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.theme_gallery_item_imagview, null);
        }
        LinearLayout mLlBg = ViewHolder.get(convertView, R.id.ll_crop_bg);
        TextView mTvName = ViewHolder.get(convertView, R.id.tv_theme_name);
        ImageView img = ViewHolder.get(convertView, R.id.gallery_img);

        mLlBg.setBackgroundResource(position == selectPosition ? R.drawable.ob_img_theme_d
                : R.drawable.ob_home_slid_bottom_bg);
        // The name is set only for a non-null entry, so a recycled row keeps its previous name
        // when the entry is null.
        if (themes.get(position) != null) {
            mTvName.setText(themes.get(position).getElementName());
        }
        if (themes.get(position) != null && themes.get(position).getImgUrl() != null) {

            // The URL is trimmed first, so one made only of spaces becomes empty and falls to the
            // colour placeholder. isEmpty here is the Apache HTTP helper, which returns true for
            // null or zero length.
            String imageURL = themes.get(position).getImgUrl().trim();

            if (!TextUtils.isEmpty(imageURL)) {

                img.setTag(position);
                mImageLoader.loadImage(imageURL, img);

            } else {
                img.setImageResource(R.color.pub_color_one);
            }
        } else {
            img.setImageResource(R.color.pub_color_one);
        }

        if (HomeMenuActivity.isSliding && HomeMenuActivity.isAnims) {
            setScaleAnimation(convertView);
        }

        return convertView;
    }

    /**
     * Redraws all rows so the old and new positions swap backgrounds.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    public int geteSelectPosition() {
        return selectPosition;
    }

    /**
     * 显示缩放动画
     *
     * @param mImageView
     */
    public void setScaleAnimation(View mImageView) {
        // Scales from 90% to full size about the view's centre over 600 ms. setAnimation attaches
        // it to the whole row passed in, so it plays when the row is next drawn rather than being
        // started here.
        Animation mScaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // 非线性插值器
        mScaleAnimation.setInterpolator(new DecelerateInterpolator());
        mScaleAnimation.setDuration(600);
        mImageView.setAnimation(mScaleAnimation);
    }
}
