/*
 * Single-column list layout that reuses the parent template's binding, swapping in a small-image
 * row layout and background, with each list position binding exactly one product. The row view is
 * inflated once and its child views are cached in a holder stored as the view's tag, so recycled
 * rows reuse that holder.
 */
package com.mivaro.mobile.overseasbuy.promotion.goodslist.server;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.model.ProductDomain;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.List;

/**
 * 功能：小图，单列显示
 */

public class ProductListTemplate2 extends ProductListTemplate1 {
    public ProductListTemplate2(BaseFragmentActivity activity, ImageLoader imageLoader) {
        super(activity, imageLoader);
        initConfig();
    }

    /**
     * Runs after the super constructor, so these values replace any the parent assigned there.
     */
    private void initConfig() {
        mProductBgResId = R.drawable.default_backgroud;
        mItemLayoutResId = R.layout.list_item_sales_small_new;
    }

    @Override
    public View getConvertView(List<ProductDomain> dataList, int position, View convertView, ViewGroup parent) {
        return getOneColumnView(dataList, position, convertView);
    }

    protected View getOneColumnView(List<ProductDomain> dataList, int position, View convertView) {
        ViewHolder holder;
        // Only a row with no recycled view is inflated and has its children looked up; recycled
        // rows skip that work.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(mItemLayoutResId, null);
            findIvProducts(holder, convertView, R.id.product_icon);
            findIvBigBangs(holder, convertView, R.id.energy_image);
            findTvProductNames(holder, convertView, R.id.product_name);

            findTvProductDes(holder, convertView, R.id.product_description);
            findTvPrices(holder, convertView, R.id.price_tv);

            findTvPromotionPrices(holder, convertView, R.id.promotion_price_tv);

            findLayoutProducts(holder, convertView, R.id.product_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With one product per row, the list position is used directly as the index into dataList.
        setRowProductInfo(holder, dataList, position);
        return convertView;
    }
}
