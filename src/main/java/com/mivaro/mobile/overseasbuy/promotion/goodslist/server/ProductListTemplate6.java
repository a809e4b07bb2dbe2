/*
 * Three-column product grid in which row n shows items 3n, 3n+1 and 3n+2. The row view is inflated
 * once, with its image, name, price and container views cached in a holder set as the tag. Unlike
 * the two-column layout, it looks up no badge or promotion-price views and applies no size
 * adjustment.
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
 * 功能：三列显示
 */

public class ProductListTemplate6 extends ProductListTemplate {
    public ProductListTemplate6(BaseFragmentActivity activity, ImageLoader imageLoader) {
        super(activity, imageLoader);
        initConfig();
    }

    private void initConfig() {
        // The adapter divides its item count by this column count, so 7 products make 3 rows.
        mColumns = 3;
        mProductBgResId = R.drawable.default_backgroud;
        mItemLayoutResId = R.layout.list_item_sales_three_new;
    }

    @Override
    public View getConvertView(List<ProductDomain> dataList, int position, View convertView, ViewGroup parent) {
        return getThreeColumnsView(dataList, position, convertView);
    }

    private View getThreeColumnsView(List<ProductDomain> dataList, int position, View convertView) {
        ViewHolder holder;
        // Only a row with no recycled view is inflated and looked up.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(mItemLayoutResId, null);
            findIvProducts(holder, convertView, R.id.product_icon1, R.id.product_icon2, R.id.product_icon3);

            findTvProductNames(holder, convertView, R.id.product_name1, R.id.product_name2, R.id.product_name3);

            findTvPrices(holder, convertView, R.id.price_tv1, R.id.price_tv2, R.id.price_tv3);

            findLayoutProducts(holder, convertView, R.id.layout01, R.id.layout02, R.id.layout03);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Row 4, for example, binds items 12, 13 and 14.
        int position01 = position * 3;
        int position02 = position * 3 + 1;
        int position03 = position * 3 + 2;
        setRowProductInfo(holder, dataList, position01, position02, position03);


        return convertView;
    }
}
