/*
 * Single-column product row template for floor pages, reusing the goods-list template's
 * view-finding and row-filling helpers. The constructor sets the column count, background and item
 * layout. getConvertView then builds or reuses one row view per list position.
 */
package com.mivaro.mobile.overseasbuy.promotion.lianban.server;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.model.ProductDomain;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.server.ProductListTemplate;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.server.ProductListTemplate10;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.List;

public class ProductListFloorTemplate extends ProductListTemplate10 {

    public ProductListFloorTemplate(BaseFragmentActivity act, ImageLoader imageLoader) {
        super(act, imageLoader);
        // Runs after the parent constructor, so these settings are in place before any row is
        // built.
        initConfig();
    }

    private void initConfig(){
        mColumns = 1;
        mProductBgResId = R.drawable.default_backgroud;
        mItemLayoutResId = R.layout.adv_model_item_two;
    }

    @Override
    public View getConvertView(List<ProductDomain> product_info, int position, View convertView, ViewGroup parent) {
        return getGridView(product_info, position, convertView);
    }
    
    /**
     * Uses the view holder pattern: a new row is inflated once and its child views are cached in
     * the tag. A recycled row reads the holder back from its tag.
     */
    private View getGridView(List<ProductDomain> product_info, int position, View convertView){
        ProductListTemplate.ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ProductListTemplate.ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(mItemLayoutResId, null);
            findIvProducts(viewHolder, convertView, R.id.product_icon);
            findIvBigBangs(viewHolder, convertView, R.id.energy_image);
            findTvProductNames(viewHolder, convertView, R.id.product_name);
            findTvPrices(viewHolder, convertView, R.id.price_tv);
            findTvPromotionPrices(viewHolder, convertView, R.id.promotion_price_tv);
            findLayoutProducts(viewHolder, convertView, R.id.item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProductListTemplate.ViewHolder) convertView.getTag();
        }
        // Runs for both new and recycled rows, so every bound field is refreshed for the current
        // position.
        setRowProductInfo(viewHolder, product_info, position);
        return convertView;
    }
}
