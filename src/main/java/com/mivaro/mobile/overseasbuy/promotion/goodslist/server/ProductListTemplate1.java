/*
 * Single-column row renderer, where each list position shows one product in a large item layout.
 * The constructor sets one column, the placeholder and the layout before any ViewHolder exists, so
 * the holder arrays have length one. getConvertView inflates a new row and caches its holder, or
 * reuses the tagged holder of a recycled row, then binds the product at the same index.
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

public class ProductListTemplate1 extends ProductListTemplate {

    public ProductListTemplate1(BaseFragmentActivity activity, ImageLoader imageLoader) {
        super(activity, imageLoader);
        initConfig();
    }

    private void initConfig() {
        mColumns = 1;
        mProductBgResId = R.drawable.default_backgroud;
        mItemLayoutResId = R.layout.list_item_sales_big_new;
    }

    @Override
    public View getConvertView(List<ProductDomain> productList, int position,
                               View convertView, ViewGroup parent) {
        return getOneColumnsView(productList, position, convertView);
    }

    protected View getOneColumnsView(List<ProductDomain> productList, int position,
                                     View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(mItemLayoutResId, null);
            // No description view is looked up, so description text is never set for this layout.
            findIvProducts(holder, convertView, R.id.product_icon);
            findIvBigBangs(holder, convertView,  R.id.energy_image);
            findTvProductNames(holder, convertView, R.id.product_name);
            findTvPrices(holder, convertView, R.id.price_tv);
            findTvPromotionPrices(holder, convertView, R.id.promotion_price_tv);
            findLayoutProducts(holder, convertView, R.id.product_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image view size is reapplied on every bind, for new and recycled rows alike.
        SuningFunctionUtils.init720pDimens(mActivity, holder.ivProduct[0], 680, 680);
        // Row position equals product index here; a position past the list end leaves the row
        // invisible.
        setRowProductInfo(holder, productList, position);
        return convertView;
    }
}
