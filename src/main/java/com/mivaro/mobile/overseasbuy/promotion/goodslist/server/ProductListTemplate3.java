/*
 * Two-column product grid in which the row at position n shows items 2n and 2n+1 of the data list.
 * A row is inflated once with its child views cached in a holder kept as the tag. Products are
 * rebound on every call, and then the column containers and images are resized through the
 * utility's 720p dimension helper. Subclasses can change those sizes by overriding the two public
 * size getters.
 */
package com.mivaro.mobile.overseasbuy.promotion.goodslist.server;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.model.ProductDomain;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.List;

/**
 * 功能：双列显示
 */

public class ProductListTemplate3 extends ProductListTemplate {
    public ProductListTemplate3(BaseFragmentActivity activity, ImageLoader imageLoader) {
        super(activity, imageLoader);
        initConfig();
    }

    private void initConfig() {
        // The adapter divides its item count by this column count to get the number of rows.
        mColumns = 2;
        mProductBgResId = R.drawable.default_backgroud;
        mItemLayoutResId = R.layout.list_item_sales_middle_new;
    }

    @Override
    public View getConvertView(List<ProductDomain> dataList, int position, View convertView, ViewGroup parent) {
        return getTwoColumnsView(dataList, position, convertView);
    }

    private View getTwoColumnsView(List<ProductDomain> dataList, int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(mItemLayoutResId, null);
            findIvProducts(holder, convertView, R.id.product_icon1, R.id.product_icon2);
            findIvBigBangs(holder, convertView, R.id.energy_image1, R.id.energy_image2);
            findTvProductNames(holder, convertView, R.id.product_name1, R.id.product_name2);

            findTvPrices(holder, convertView, R.id.price_tv1, R.id.price_tv2);

            findTvPromotionPrices(holder, convertView, R.id.promotion_price_tv1, R.id.promotion_price_tv2);

            findLayoutProducts(holder, convertView, R.id.layout01, R.id.layout02);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Row 5, for example, binds items 10 and 11.
        int position01 = position * 2;
        int position02 = position * 2 + 1;
        setRowProductInfo(holder, dataList, position01, position02);

        // Sizing runs on every call, so recycled rows also get their dimensions reapplied.
        measureLayout(holder);
        return convertView;
    }

    private void measureLayout(ViewHolder holder) {
        // Each column takes its width from its own entry but its height from entry 0. The returned
        // arrays therefore need an entry per holder column, and entry 0's height applies to every
        // column.
        for (int i = 0; i < holder.layoutProduct.length; i++) {
            float[][] layoutwidthAndHeight = getLayoutWidthAndHeight();
            SuningFunctionUtils.init720pDimens(mActivity, holder.layoutProduct[i], layoutwidthAndHeight[i][0], layoutwidthAndHeight[0][1]);
        }

        for (int i = 0; i < holder.ivProduct.length; i++) {
            float[][] imagewidthAndHeight = getImageWidthAndHeight();
            SuningFunctionUtils.init720pDimens(mActivity, holder.ivProduct[i], imagewidthAndHeight[i][0], imagewidthAndHeight[0][1]);
        }
    }

    /**
     * Sizes are in 720p design units, 332 per column, and a new array is built on each call.
     */
    public float[][] getLayoutWidthAndHeight() {
        return new float[][]{{332, -2}, {332, -2}};
    }

    public float[][] getImageWidthAndHeight() {
        return new float[][]{{332, 332}, {332, 332}};
    }

}
