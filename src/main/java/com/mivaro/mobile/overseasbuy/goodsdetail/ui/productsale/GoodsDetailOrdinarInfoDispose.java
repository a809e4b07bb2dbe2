/*
 * Fills the price area and the buy buttons of the product detail page for an ordinary product.
 * updatePage picks between an off-shelf layout and the normal layout, and both end in
 * showBottomBt. In the normal case showGoodsPrice first hides or shows the price block from the
 * parsed selling price, then sets the stock notice from hasStorage. Every call sets the visibility
 * of each view it touches, so it can be run again when the product changes.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

public class GoodsDetailOrdinarInfoDispose {

    private Context mContext;
    private GoodsDetailsViewHelp mViewHelp;

    public GoodsDetailOrdinarInfoDispose(Context context, GoodsDetailsViewHelp goodsDetailsViewHelp) {
        this.mContext = context;
        this.mViewHelp = goodsDetailsViewHelp;
    }

    /**
     * A product counts as off-shelf only when published is "0" and it is not isCshop. In that case
     * the same off-shelf text goes into both the price field and the notice, and the price lookup
     * is skipped.
     */
    public void updatePage(ProductInfo mProductInfo) {
        if (("0".equals(mProductInfo.published) && !mProductInfo.isCshop) ) {
            mViewHelp.mLlPriceControl.setVisibility(View.GONE);
            mViewHelp.mTvPhoneLableLayout.setVisibility(View.GONE);
            mViewHelp.mRlHasBought.setVisibility(View.GONE);
            mViewHelp.mTvWhatIsschedule.setVisibility(View.GONE);
            mViewHelp.mLlTimeLayout.setVisibility(View.GONE);
            mViewHelp.mLlRefreshAppoint.setVisibility(View.GONE);
            mViewHelp.mTvNoStoreContent.setVisibility(View.VISIBLE);
            mViewHelp.mTvSalePrice.setText(mContext.getString(R.string.act_goods_detail_mp_xia_jia));
            mViewHelp.mTvNoStoreContent.setText(mContext.getString(R.string.act_goods_detail_mp_xia_jia));
            showBottomBt(mProductInfo);
            mViewHelp.mTvSaleFormat.setVisibility(View.GONE);
        } else {
            // These views are hidden first so that showGoodsPrice can show again only the ones the
            // current product needs.
            mViewHelp.mLlPriceControl.setVisibility(View.GONE);
            mViewHelp.mRlHasBought.setVisibility(View.GONE);
            mViewHelp.mTvWhatIsschedule.setVisibility(View.GONE);
            mViewHelp.mLlTimeLayout.setVisibility(View.GONE);
            mViewHelp.mLlRefreshAppoint.setVisibility(View.GONE);
            mViewHelp.mTvNoStoreContent.setVisibility(View.GONE);
            showGoodsPrice(mProductInfo);
            showBottomBt(mProductInfo);
        }
    }

    /**
     * A null selling price is read as "0" and text that does not parse falls back to zero; any
     * price above 0.0001 counts as on sale.
     */
    public void showGoodsPrice(ProductInfo mProductInfo) {

        float price = 0.0f;
        try {
            price = Float.parseFloat(mProductInfo.sellingPrice != null ? mProductInfo.sellingPrice
                    : "0");
        } catch (NumberFormatException e) {
            price = 0.0f;
        }
        if (price > 0.0001) {
            mViewHelp.mLlPriceControl.setVisibility(View.VISIBLE);
            mViewHelp.mTvSalePrice.setVisibility(View.VISIBLE);

            mViewHelp.mIvActivitiesLabel.setVisibility(View.GONE);
            mViewHelp.mTvPhoneLableLayout.setVisibility(View.GONE);
            mViewHelp.mRlHasBought.setVisibility(View.GONE);

            // Commas are removed from the formatted price before it is shown, so a grouped value
            // is displayed without separators.
            String promotionPrice = StringUtil.formatPrice(
                    mProductInfo.sellingPrice).replace(",", "");
            mViewHelp.mTvSaleFormat.setVisibility(View.VISIBLE);
            mViewHelp.mTvSalePrice.setText(promotionPrice);
            // The reference price line needs all four: the item is not a book, referencePrice is
            // neither empty nor "0", and isneednetprice is "1".
            if (!mProductInfo.isbook
                    && !TextUtils.isEmpty(mProductInfo.referencePrice)
                    && !"0".equals(mProductInfo.referencePrice)
                    && !TextUtils.isEmpty(mProductInfo.isneednetprice)
                    && "1".equals(mProductInfo.isneednetprice)
                    ) {
                mViewHelp.mTvReferencePrice.setVisibility(View.VISIBLE);
                String netPrice = StringUtil.formatPrice(
                        mProductInfo.referencePrice).replace(",", "");
                mViewHelp.mTvReferencePrice.setText(String.format(mContext.getString(R.string.group_price), netPrice));
            } else {
                mViewHelp.mTvReferencePrice.setVisibility(View.GONE);
            }


        } else {
            mViewHelp.mLlPriceControl.setVisibility(View.GONE);
            mViewHelp.mIvActivitiesLabel.setVisibility(View.GONE);
            mViewHelp.mTvPhoneLableLayout.setVisibility(View.GONE);
            mViewHelp.mRlHasBought.setVisibility(View.GONE);
            // With no usable price, the price block is hidden and the sale price field shows a "no
            // sales" text instead.
            mViewHelp.mTvSalePrice.setText(mContext.getString(R.string.no_sales));
            mViewHelp.mTvSaleFormat.setVisibility(View.GONE);
        }

        // Only "Y" hides the stock notice. "N" shows the out-of-stock text, and any other value,
        // null included, shows the no-sales text and also hides the sale format label.
        if ("Y".equals(mProductInfo.hasStorage)) {
            mViewHelp.mLlTimeLayout.setVisibility(View.GONE);
            mViewHelp.mLlRefreshAppoint.setVisibility(View.GONE);
            mViewHelp.mTvNoStoreContent.setVisibility(View.GONE);
        } else {
            mViewHelp.mLlTimeLayout.setVisibility(View.GONE);
            mViewHelp.mLlRefreshAppoint.setVisibility(View.GONE);
            mViewHelp.mTvNoStoreContent.setVisibility(View.VISIBLE);
            if ("N".equals(mProductInfo.hasStorage)) {
                mViewHelp.mTvNoStoreContent.setText(mContext.getString(R.string.sorry_no_goods));
            } else {//无销售
                mViewHelp.mTvNoStoreContent.setText(mContext.getString(R.string.sorry_no_sales));
                mViewHelp.mTvSaleFormat.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The labels and the first pair of buttons are set every time. The second pair is shown only
     * when the confirm button is not already visible, so that a visible confirm button stays the
     * only button in that slot.
     */
    private void showBottomBt(ProductInfo mProductInfo) {
        mViewHelp.mBtnBuyNow.setText(mContext.getString(R.string.purchase_now));
        mViewHelp.mBtnAddShopCart.setText(mContext.getString(R.string.goods_detail_add_cart));
        mViewHelp.mBtnBuyNowTwo.setText(mContext.getString(R.string.purchase_now));
        mViewHelp.mBtnAddShopCartTwo.setText(mContext.getString(R.string.goods_detail_add_cart));

        mViewHelp.mBtnBuyNow.setVisibility(View.VISIBLE);
        mViewHelp.mBtnAddShopCart.setVisibility(View.VISIBLE);

        if (mViewHelp.mBtnSureBuy.getVisibility() == View.VISIBLE) {
            mViewHelp.mBtnSureBuy.setVisibility(View.VISIBLE);
        } else {
            mViewHelp.mBtnAddShopCartTwo.setVisibility(View.VISIBLE);
            mViewHelp.mBtnBuyNowTwo.setVisibility(View.VISIBLE);
        }
        // All five buttons are enabled, with opaque white text, only when hasStorage is "Y". In
        // every other case they are disabled and use the no_transparent_white colour.
        if ("Y".equals(mProductInfo.hasStorage)) {
            mViewHelp.mBtnBuyNow.setEnabled(true);
            mViewHelp.mBtnAddShopCart.setEnabled(true);
            mViewHelp.mBtnBuyNowTwo.setEnabled(true);
            mViewHelp.mBtnAddShopCartTwo.setEnabled(true);
            mViewHelp.mBtnSureBuy.setEnabled(true);
            mViewHelp.mBtnBuyNow.setTextColor(0xffffffff);
            mViewHelp.mBtnAddShopCart.setTextColor(0xffffffff);
            mViewHelp.mBtnBuyNowTwo.setTextColor(0xffffffff);
            mViewHelp.mBtnAddShopCartTwo.setTextColor(0xffffffff);
            mViewHelp.mBtnSureBuy.setTextColor(0xffffffff);
        } else {
            mViewHelp.mBtnBuyNow.setEnabled(false);
            mViewHelp.mBtnAddShopCart.setEnabled(false);
            mViewHelp.mBtnBuyNowTwo.setEnabled(false);
            mViewHelp.mBtnAddShopCartTwo.setEnabled(false);
            mViewHelp.mBtnSureBuy.setEnabled(false);
            mViewHelp.mBtnBuyNow.setTextColor(mContext.getResources().getColor(R.color.no_transparent_white));
            mViewHelp.mBtnAddShopCart.setTextColor(mContext.getResources().getColor(R.color.no_transparent_white));
            mViewHelp.mBtnBuyNowTwo.setTextColor(mContext.getResources().getColor(R.color.no_transparent_white));
            mViewHelp.mBtnAddShopCartTwo.setTextColor(mContext.getResources().getColor(R.color.no_transparent_white));
            mViewHelp.mBtnSureBuy.setTextColor(mContext.getResources().getColor(R.color.no_transparent_white));
        }
    }

}
