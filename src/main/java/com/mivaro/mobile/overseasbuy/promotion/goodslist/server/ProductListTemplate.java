/*
 * Base renderer for product list rows, where each row shows mColumns products side by side. A
 * subclass sets the column count, row layout and placeholder image, and implements getConvertView.
 * It fills a ViewHolder through the find helpers, then calls setRowProductInfo with the list
 * indices for the row. Each filled slot gets its name, optional description, price or sold-out
 * text, optional icon and image, and a click that opens the product detail screen with code, id
 * and shop code.
 */
package com.mivaro.mobile.overseasbuy.promotion.goodslist.server;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.model.ProductDomain;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.util.ImageUtil;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.List;

public abstract class ProductListTemplate {

    private ImageLoader mImageLoader;
    protected BaseFragmentActivity mActivity;
    /**
     * Set by each subclass before any ViewHolder is built, since the holder arrays take their
     * length from it.
     */
    protected int mColumns;
    protected int mItemLayoutResId;
    protected int mProductBgResId;

    protected ProductListTemplate(BaseFragmentActivity activity, ImageLoader imageLoader) {
        mActivity = activity;
        mImageLoader = imageLoader;
    }

    public abstract View getConvertView(List<ProductDomain> productList, int position,
                                        View convertView, ViewGroup parent);


    /**
     * Lets callers know how many products one row holds.
     */
    public int getColumns() {
        return mColumns;
    }

    public class ViewHolder {
        /**
         * Inner class: each array is sized from the outer mColumns when the holder is created, one
         * slot per column.
         */
        ImageView[] ivProduct = new ImageView[mColumns];
        ImageView[] ivBigBang = new ImageView[mColumns];
        TextView[] tvProductName = new TextView[mColumns];
        TextView[] tvProductDes = new TextView[mColumns];
        TextView[] tvPrice = new TextView[mColumns];
        TextView[] tvPromotionPrice = new TextView[mColumns];
        View[] layoutProduct = new View[mColumns];
    }

    /**
     * As in each find helper below, the i-th id fills slot i; more ids than mColumns overflow the
     * array, and fewer leave the trailing slots null.
     */
    protected void findIvProducts(ViewHolder holder, View convertView, int... ivProductIds) {
        int ivProductIdsLength = ivProductIds.length;
        for (int i = 0; i < ivProductIdsLength; i++) {
            holder.ivProduct[i] = (ImageView) convertView
                    .findViewById(ivProductIds[i]);
        }
    }

    protected void findIvBigBangs(ViewHolder holder, View convertView, int... ivBigBangIds) {
        int ivBigBangIdsLength = ivBigBangIds.length;
        for (int i = 0; i < ivBigBangIdsLength; i++) {
            holder.ivBigBang[i] = (ImageView) convertView
                    .findViewById(ivBigBangIds[i]);
        }
    }

    protected void findTvProductNames(ViewHolder holder, View convertView, int... tvProductNameIds) {
        int tvProductNameIdsLength = tvProductNameIds.length;
        for (int i = 0; i < tvProductNameIdsLength; i++) {
            holder.tvProductName[i] = (TextView) convertView
                    .findViewById(tvProductNameIds[i]);
        }
    }

    protected void findTvProductDes(ViewHolder holder, View convertView, int... tvProductDesIds) {
        int tvProductDesIdsLength = tvProductDesIds.length;
        for (int i = 0; i < tvProductDesIdsLength; i++) {
            holder.tvProductDes[i] = (TextView) convertView
                    .findViewById(tvProductDesIds[i]);
        }
    }

    protected void findTvPrices(ViewHolder holder, View convertView, int... tvPriceIds) {
        int tvPriceIdsLength = tvPriceIds.length;
        for (int i = 0; i < tvPriceIdsLength; i++) {
            holder.tvPrice[i] = (TextView) convertView
                    .findViewById(tvPriceIds[i]);
        }
    }

    protected void findTvPromotionPrices(ViewHolder holder, View convertView,
                                         int... tvPromotionPriceIds) {
        int tvPromotionPriceIdsLength = tvPromotionPriceIds.length;
        for (int i = 0; i < tvPromotionPriceIdsLength; i++) {
            holder.tvPromotionPrice[i] = (TextView) convertView
                    .findViewById(tvPromotionPriceIds[i]);
        }
    }

    protected void findLayoutProducts(ViewHolder holder, View convertView, int... layoutProductIds) {
        int layoutProductIdsLength = layoutProductIds.length;
        for (int i = 0; i < layoutProductIdsLength; i++) {
            holder.layoutProduct[i] = convertView
                    .findViewById(layoutProductIds[i]);
        }
    }

    /**
     * Indices at or past the list end hide their slot with INVISIBLE, which keeps the row's
     * spacing. Example: with 3 columns and 7 products, indices 6, 7, 8 fill slot 0 and hide slots
     * 1 and 2.
     */
    protected void setRowProductInfo(ViewHolder holder, List<ProductDomain> productList,
                                     int... productIndexs) {
        int productListSize = productList.size();
        int productIndexsLength = productIndexs.length;
        for (int i = 0; i < productIndexsLength; i++) {
            if (productIndexs[i] < productListSize) {
                holder.layoutProduct[i].setVisibility(View.VISIBLE);
                setProductInfo(productList.get(productIndexs[i]), holder, i);
            } else {
                holder.layoutProduct[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Each bind rewrites the slot's name, price, image and click, so a recycled row drops the
     * previous product's values.
     */
    protected void setProductInfo(ProductDomain product, ViewHolder holder, int columnsIndex) {
        setProductName(product, holder, columnsIndex);
        setProductDes(product, holder, columnsIndex);
        setProductPrice(product, holder, columnsIndex);
        setProductBigBang(product, holder, columnsIndex);
        setProductImg(product, holder, columnsIndex);
        setProductClickListener(product, holder, columnsIndex);
    }

    private void setProductName(ProductDomain product, ViewHolder holder, int columnsIndex) {
        holder.tvProductName[columnsIndex].setText(product.productName);
    }

    private void setProductDes(ProductDomain product, ViewHolder holder, int columnsIndex) {
        // Layouts without a description view leave this slot null, and it is skipped.
        if (holder.tvProductDes[columnsIndex] != null) {
            holder.tvProductDes[columnsIndex].setText(product.description);
        }
    }

    protected void setProductPrice(ProductDomain product, ViewHolder holder, int columnsIndex) {
        // itemPrice is the optional struck-through second price; promotionPrice is the price the
        // row shows.
        String price = product.itemPrice, promotionPrice = product.promotionPrice;
        TextView tvShowPrice = getShowPriceTextView(holder, columnsIndex);
        // An empty promotion price shows the sold-out text and ends here; otherwise the currency
        // string comes before the price. Example: promotionPrice "99" and itemPrice "129" show the
        // currency and 99, and 129 appears struck through only when
        // isShow2ndPriceAfterComparePrice returns true.
        if (showPriceOrSoldOut(tvShowPrice, promotionPrice)) {
            if (TextUtils.isEmpty(price)) {
                return;
            }
            if (isShow2ndPriceAfterComparePrice(promotionPrice, price)) {
                show2ndPrice(holder, columnsIndex, price);
            }
        }
    }

    private void setProductBigBang(ProductDomain product, ViewHolder holder, int columnsIndex) {
        // Three-column rows never get the icon; other layouts get a bitmap built from the bigBang
        // value, when the view exists.
        if (mColumns != 3 && holder.ivBigBang[columnsIndex]!=null) {
            holder.ivBigBang[columnsIndex].setImageBitmap(ImageUtil.setBigEnergyIcons(mActivity,product.bigBang));
        }

    }

    private void setProductImg(ProductDomain product, ViewHolder holder, int columnsIndex) {
        // The size segment is "200" when high quality is on, else "160", and mProductBgResId goes
        // to the loader with the URL.
        String imageURL = ImageURIBuilder.buildImgURI(product.proCode, 1,
                SuningFunctionUtils.isGetHighQuality() ? "200" : "160");
        mImageLoader.loadImage(imageURL, holder.ivProduct[columnsIndex], mProductBgResId);
        // FIT_XY stretches the image to the view's bounds, ignoring its aspect ratio.
        holder.ivProduct[columnsIndex].setScaleType(ImageView.ScaleType.FIT_XY);
    }

    private void setProductClickListener(final ProductDomain product, ViewHolder holder, int columnsIndex) {
        // A new listener on each bind replaces the recycled one, so a tap opens the product now in
        // this slot.
        holder.layoutProduct[columnsIndex].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                go2CargoDetail(product);
            }
        });
    }

    private TextView getShowPriceTextView(ViewHolder holder, int columnsIndex) {
        TextView tvShowPrice = holder.tvPrice[columnsIndex];
        // With a promotion view, tvPrice is hidden on each bind, so a recycled row drops any
        // struck price until show2ndPrice shows it again; without one, tvPrice shows the main
        // price.
        if (holder.tvPromotionPrice[columnsIndex] == null) {
            holder.tvPrice[columnsIndex].setVisibility(View.VISIBLE);
        } else {
            holder.tvPrice[columnsIndex].setVisibility(View.INVISIBLE);
            holder.tvPromotionPrice[columnsIndex].setVisibility(View.VISIBLE);
            tvShowPrice = holder.tvPromotionPrice[columnsIndex];
        }
        return tvShowPrice;
    }

    private boolean showPriceOrSoldOut(TextView tvShowPrice, String promotionPrice) {
        boolean result = false;
        if (TextUtils.isEmpty(promotionPrice)) {
            tvShowPrice.setText(mActivity.getString(R.string.act_promotions_advertising_sold_out));
        } else {
            tvShowPrice.setText(mActivity.getString(R.string.global_yuan)
                    + promotionPrice);
            result = true;
        }
        return result;
    }

    /**
     * Hook for subclasses; the base returns false, so no second price is shown unless a subclass
     * overrides it.
     */
    protected boolean isShow2ndPriceAfterComparePrice(String promotionPriceStr, String priceStr) {
        return false;
    }

    private void show2ndPrice(ViewHolder holder, int columnsIndex, String price) {
        holder.tvPrice[columnsIndex].setText(mActivity
                .getString(R.string.global_yuan) + price);
        // setFlags replaces all paint flags with strike-through and anti-aliasing.
        holder.tvPrice[columnsIndex].getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.tvPrice[columnsIndex].setVisibility(View.VISIBLE);
    }

    private void go2CargoDetail(ProductDomain product) {
        // The detail screen receives productCode and productId, plus shopCode as set below.
        Intent intent = new Intent(mActivity, CargoDetailActivity.class);
        intent.putExtra("productCode", product.proCode);
        intent.putExtra("productId", product.productId);
        putFilterVendorCode(intent, product.providerCode);
        mActivity.startActivity(intent);
    }

    private void putFilterVendorCode(Intent intent, String vendorCode) {
        // The all-zero vendor code is passed on as an empty shop code
        if ("0000000000".equals(vendorCode)) {
            intent.putExtra("shopCode", "");
        } else if (!TextUtils.isEmpty(vendorCode)) {
            intent.putExtra("shopCode", vendorCode);
        }
    }
}
