package com.mivaro.mobile.overseasbuy.promotion.lianban.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.model.ProductDomain;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.server.ProductListTemplate;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.server.ProductListTemplate2;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.ArrayList;

/**
 * Products of one floor, one per grid cell. Each cell is built and bound by the single-product
 * template, so it shows the same picture, name, price and click as the goods list.
 */
public class ProductListFloorChildAdapter extends BaseAdapter {

    private ArrayList<ProductDomain> mProductList;
    private ProductListTemplate mTemplate;

    public ProductListFloorChildAdapter(BaseFragmentActivity activity, ArrayList<ProductDomain> productList,
                                        ImageLoader imageLoader) {
        mProductList = productList;
        mTemplate = new ProductListTemplate2(activity, imageLoader);
    }

    /**
     * Swaps in another floor's products, for a recycled grid.
     */
    public void setData(ArrayList<ProductDomain> productList) {
        mProductList = productList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mProductList == null ? 0 : mProductList.size();
    }

    @Override
    public Object getItem(int position) {
        return mProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mTemplate.getConvertView(mProductList, position, convertView, parent);
    }
}
