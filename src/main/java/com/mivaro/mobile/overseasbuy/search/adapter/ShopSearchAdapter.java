/*
 * Shows a paged list of shop search results. Page loads go to a ShopSearchProcessor built with
 * this adapter and the handler; the keyword, st and hwg flag are fixed when the adapter is
 * created, and only the page number changes between calls. The page total set through
 * setTotalPageNum drives hasMore, and the result total set through setTotalCount decides which row
 * shows the end-of-results tip. Each row shows a shortened name, category, address and brand, a
 * service score with the number coloured, at most one type badge chosen by shopType, and a logo
 * loaded through ImageLoader.
 */
package com.mivaro.mobile.overseasbuy.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.search.logical.ShopSearchProcessor;
import com.mivaro.mobile.overseasbuy.search.model.ShopModel;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;

public class ShopSearchAdapter extends SubpageAdatper<ShopModel> {

    LayoutInflater mInflater;

    private ImageLoader mImageLoader;
    private ShopSearchProcessor processor;
    private String keyWord;
    private String st;

    /**
     * Starts at 0, so the tip stays hidden until a total is set.
     */
    private int mTotalCount = 0;

    /**
     * Starts at 0, so hasMore is false until setTotalPageNum is called.
     */
    private int mTotalPageNum;

    private Handler mHandler;

    private boolean mHwg = false;

    public ShopSearchAdapter(Context context, Handler handler, String key, String st, ImageLoader mImageLoader, boolean mHwg) {
        super(context, 0);
        this.mHandler = handler;
        mInflater = LayoutInflater.from(context);
        this.mImageLoader = mImageLoader;
        this.keyWord = key;
        this.st = st;
        this.mHwg = mHwg;
        // Built once per adapter; a new keyword needs a new adapter.
        processor = new ShopSearchProcessor(this, mHandler);
    }

    @Override
    public void loadPageData(int pagenum) {
        // The query stays the same; only pagenum differs from one call to the next.
        processor.loadShopData(keyWord, st, pagenum, mHwg);

    }

    @Override
    public boolean hasMore() {
        // Compares the pages loaded so far, from the base class, with the total: 2 of 5 gives
        // true, 5 of 5 gives false.
        return getLoadPageNum() < mTotalPageNum;
    }

    @Override
    public View getSPView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_shop_search, null);
            viewHolder.mShopName = (TextView) convertView.findViewById(R.id.shop_name);
            viewHolder.mShopLogo = (ImageView) convertView.findViewById(R.id.shop_logo);
            viewHolder.mShopMainCategory = (TextView) convertView.findViewById(R.id.shop_main_category);
            viewHolder.mShopLocation = (TextView) convertView.findViewById(R.id.shop_area_loaction);
            viewHolder.mTvBrand = (TextView) convertView.findViewById(R.id.shop_brand_name);
            viewHolder.mSwlIcon = (ImageView) convertView.findViewById(R.id.swl_icon);
            viewHolder.mHwlIcon = (ImageView) convertView.findViewById(R.id.hwg_icon);
            viewHolder.mTvNoMoreTip = (TextView) convertView.findViewById(R.id.tv_noshop_tip);
            viewHolder.mTvService = (TextView) convertView.findViewById(R.id.tv_service_score);
            viewHolder.mImgSnSelf = (ImageView) convertView.findViewById(R.id.sn_self_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The tip shows only on the row whose index is the overall total minus one; with 23
        // results that is row 22, so it appears once all pages are loaded.
        if (position == mTotalCount - 1) {
            viewHolder.mTvNoMoreTip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvNoMoreTip.setVisibility(View.GONE);
        }

        ShopModel shopModel = mDataList.get(position);
        String sname = shopModel.shopName;
        String catalog = shopModel.catalog;
        String shopAddress = shopModel.shopAddress;
        String logoUrl = shopModel.logoUrl;
        String shopType = shopModel.shopType;
        String brandname = shopModel.brandname;
        String supplySatisfyStar = shopModel.supplySatisfyStar;

        // Names are cut to 12 characters on screens wider than 720, and to 10 otherwise, with
        // "..." added. A 15-character name at width 720 becomes its first 10 characters plus
        // "...".
        if (HomeMenuActivity.width > 720) {
            if (sname.length() > 12) {
                sname = sname.substring(0, 12) + "...";
            }
        } else {
            if (sname.length() > 10) {
                sname = sname.substring(0, 10) + "...";
            }
        }

        viewHolder.mShopName.setText(sname);
        viewHolder.mShopMainCategory.setText(catalog);
        viewHolder.mShopLocation.setText(shopAddress);
        viewHolder.mTvBrand.setText(brandname);

        // The text is prefix + score + suffix, and the colour span covers only the score. With a
        // 5-character prefix and "4.8", the span runs from 5 to 8.
        if (!TextUtils.isEmpty(supplySatisfyStar)) {
            StringBuffer sb = new StringBuffer();
            String fText = StringUtil.getString(R.string.act_search_shop_service);
            sb.append(fText).append(supplySatisfyStar).append(StringUtil.getString(R.string.act_search_shop_fen));

            SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f29400")), fText.length(),
                    fText.length() + supplySatisfyStar.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewHolder.mTvService.setText(style);
        } else {
            // Cleared so a recycled row does not show an earlier shop's score.
            viewHolder.mTvService.setText("");
        }

        // Each branch sets all three badges, so a recycled row never keeps another shop's badge;
        // any other type hides all three.
        if ("2".equals(shopType)) {
            viewHolder.mSwlIcon.setVisibility(View.VISIBLE);
            viewHolder.mHwlIcon.setVisibility(View.GONE);
            viewHolder.mImgSnSelf.setVisibility(View.GONE);
        } else if ("3".equals(shopType)) {
            viewHolder.mSwlIcon.setVisibility(View.GONE);
            viewHolder.mHwlIcon.setVisibility(View.VISIBLE);
            viewHolder.mImgSnSelf.setVisibility(View.GONE);
        } else if ("1".equals(shopType)) {//自营
            viewHolder.mImgSnSelf.setVisibility(View.VISIBLE);
            viewHolder.mSwlIcon.setVisibility(View.GONE);
            viewHolder.mHwlIcon.setVisibility(View.GONE);
        } else {
            viewHolder.mSwlIcon.setVisibility(View.GONE);
            viewHolder.mHwlIcon.setVisibility(View.GONE);
            viewHolder.mImgSnSelf.setVisibility(View.GONE);
        }

        // A null or empty URL sets the default image directly and skips the loader.
        if (!TextUtils.isEmpty(logoUrl)) {
            mImageLoader.loadImage(logoUrl, viewHolder.mShopLogo, R.drawable.default_background_small);
        } else {
            viewHolder.mShopLogo.setImageResource(R.drawable.default_background_small);
        }
        return convertView;
    }

    /**
     * Sets the total page count used by hasMore.
     */
    public void setTotalPageNum(int pageNum) {
        this.mTotalPageNum = pageNum;
    }

    /**
     * Sets the total result count; this decides the row for the end-of-results tip.
     */
    public void setTotalCount(int totalCount) {
        this.mTotalCount = totalCount;
    }

    static class ViewHolder {
        TextView mShopName;
        TextView mShopMainCategory;
        TextView mShopLocation;
        TextView mTvBrand;
        ImageView mShopLogo;
        ImageView mSwlIcon;
        ImageView mHwlIcon;
        TextView mTvNoMoreTip;
        TextView mTvService;
        ImageView mImgSnSelf;
    }
}
